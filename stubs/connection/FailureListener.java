package connection;

import status.ConnectionStatus;

/** Stand-in for Google Play services' connection-failed listener (used by the Mobile Ads SDK). */
public interface FailureListener {
    void setCallback(ConnectionStatus callback);
}
