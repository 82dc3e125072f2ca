package sharing;

import android.content.Context;
import android.content.Intent;

/**
 * Starts activities for the share mode of app.calculator.ui.DialogClickListener.
 */
public final class ActivityStarter {
    public static void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
