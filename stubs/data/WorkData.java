package data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WorkManager's Data (androidx.work, which comes into the app with the Mobile Ads
 * SDK and is not served to this build): a copy of the values given.
 */
public final class WorkData {
    public static final String TAG = "Data";

    public final Map values;

    public WorkData(Map values) {
        this.values = new HashMap(values);
    }

    public static void serialize(WorkData data) {
    }
}
