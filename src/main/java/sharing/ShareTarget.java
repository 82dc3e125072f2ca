package sharing;

import android.content.Context;

/**
 * The screen a share text is sent from (share mode of app.calculator.ui.DialogClickListener).
 */
public class ShareTarget {
    public Context context;
}
