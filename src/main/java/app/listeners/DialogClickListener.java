/*
 * A single DialogInterface click handler for many dialogs, where kind picks the action and payload
 * carries what that action needs, cast to the expected type inside each case. Depending on kind,
 * it opens another screen or clears a saved list from fc_user_saved_prefs together with the
 * adapter that shows it. It can also close the dialog, record which item was pressed, run a
 * callback, or open a help page through the ads SDK's URL launcher. A payload of the wrong type
 * for its kind throws at the cast.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.internal.ads.AdSdk;
import com.google.android.gms.internal.ads.ActionCallback;
import com.google.android.gms.internal.ads.ContextHolder;
import com.google.android.gms.internal.ads.UrlLauncher;

import app.calculator.ui.LoanFormClickListener;

import com.ralvanix.gstcalculator.activities.CashActivity;
import com.ralvanix.gstcalculator.activities.MainActivity;
import com.ralvanix.gstcalculator.activities.SettingsActivity;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener implements DialogInterface.OnClickListener  {
    public final int kind;
    public final Object payload;
    public DialogClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch(kind) {
            case 0: {
               // Kind 0 expects a CashActivity and opens the settings screen from it.
               CashActivity activity = (CashActivity) payload;                
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            }

            case 1: {
                // Kind 1 clears the GST history both in memory and in storage, as
                // ClearHistoryClickListener does for CASH_HISTORY.
                GstClickListener gcl = (GstClickListener) payload;
                gcl.activity.historyList.clear();
                gcl.activity.historyAdapter.notifyDataSetChanged();
                gcl.activity.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE)
                        .edit().remove("GST_HISTORY").commit();
                break;
            }

            case 2:
                dialogInterface.dismiss();
                break;

            case 3:
                // Kind 3 is the OK button shown after a reward is granted, and it sends the user
                // to MainActivity.
                PurchaseRewardListener prl = (PurchaseRewardListener) payload;
                prl.activity.startActivity(new Intent(prl.activity,
                        MainActivity.class));

                break;

            case 4: {
                dialogInterface.cancel();
                break;
            }

            case 5: {
                // Kind 5 clears the saved loan profiles, both the fragment's list and the
                // LOAN_PROFILE key.
                LoanFormClickListener lfcl = (LoanFormClickListener) payload;
                lfcl.fragment.profiles.clear();
                lfcl.fragment.adapter.notifyDataSetChanged();
                lfcl.fragment.context.getSharedPreferences("fc_user_saved_prefs", Context.MODE_PRIVATE)
                        .edit().remove("LOAN_PROFILE").commit();
                break;
            }

            case 6: {
                // For list clicks, which is the tapped item's index, and for buttons it is a
                // negative BUTTON_ constant. The value is kept in the shared AtomicInteger so the
                // caller can read the choice later.
                AtomicInteger tagger = (AtomicInteger) payload;
                tagger.set(which);
                break;
            }

            case 7: {
                ActionCallback cb = (ActionCallback) payload;
                cb.run();
                break;
            }

            default: {
                ContextHolder ck = (ContextHolder) payload;
                // The launcher opens a fixed help page address in the context carried by the
                // payload.
                UrlLauncher launcher = AdSdk.instance.urlLauncher;
                Uri uri = Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push");
                launcher.launch(ck.context, uri);
                break;
            }
            
        }//end switch
        
    }
}
