package appset;

import tasks.TaskImpl;

/** Stand-in for Google Play services' App Set ID client (used by the Mobile Ads SDK). */
public class AppSetClient {
    public AppSetClient fallbackClient;

    public TaskImpl fetchAppSetId() {
        return new TaskImpl();
    }
}
