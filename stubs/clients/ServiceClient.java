package clients;

import status.ConnectionStatus;

/** Stand-in for Google Play services' service client (used by the Mobile Ads SDK). */
public class ServiceClient {
    public void onConnectionFailed(ConnectionStatus status) {
    }
}
