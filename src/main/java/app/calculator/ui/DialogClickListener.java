/*
 * Handles a dialog's button click in one of two modes, chosen by the constructor used. The save
 * mode takes a name from an input field, joins it with the loan fragment's current field values
 * into one '#'-separated entry, and appends it to the list stored under "LOAN_PROFILE". The share
 * mode wraps the stored text in a plain-text send intent and starts it through a chooser. The two
 * Object fields carry different things in each mode, and onClick casts them back.
 */
package app.calculator.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;

import services.ServiceRegistry;
import sharing.ActivityStarter;
import sharing.ShareTarget;
import app.util.MiscHelpers;

 /*  Handles the button clicks of a dialog box; each mode performs a
 different operation: mode 0 saves a loan profile, mode 1 shares text.*/

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * In mode 1, before holds the ShareTarget and after holds the text; in mode 0, before holds
     * the name EditText and after holds the LoanFragment. The casts in onClick depend on this
     * pairing.
     */
    public final int mode; public final Object before, after;
    public DialogClickListener(ShareTarget shareIntent, String amountToShare) {
        mode = 1;
        this.before = shareIntent;
        this.after = amountToShare;
    }
    public DialogClickListener(LoanFragment loanFragment, EditText editText) {
        mode = 0;
        this.after = loanFragment;
        this.before = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: { // Save profile
                EditText nameInput;
                nameInput = (EditText) this.before;
                LoanFragment f;
                f = (LoanFragment) after;
                // A name is required: with an empty name nothing is stored and only the hint toast
                // is shown.
                if (!MiscHelpers.isEditTextEmpty(nameInput)) {
                /* save the entered profile to the stored list */
                        if (f.prefs.loadList(f.context,
                                "LOAN_PROFILE") != null) {
                            // Starting from the stored list means the new entry is appended to
                            // earlier profiles. If nothing is stored, the in-memory list is
                            // emptied first.
                            f.pendingProfiles = f.prefs.loadList(// obtaining the storedProfile
                                    f.context, "LOAN_PROFILE");
                        } else {
                            f.pendingProfiles.clear();
                        }
                        // Entry layout is
                        // name#EMI#amount#rate#period#periodOpt#totalInterest#totalPayment, which
                        // gives eight fields per saved profile.
                        f.pendingProfiles.add(nameInput.getText().toString() + '#' +
                                f.monthlyPayText.getText().toString() + '#' +
                                f.loanAmountInput.getText().toString() + '#' +
                                f.rateInput.getText().toString() + '#' +
                                f.periodInput.getText().toString() + '#' +
                                f.periodOpt + '#' + f.tot_interest.getText().toString()
                                + '#' + f.tot_pay.getText().toString());
                        // The whole list is written back under the same key, replacing the stored
                        // copy.
                        f.prefs.saveList(f.context, f.pendingProfiles, "LOAN_PROFILE");
                        Toast.makeText(f.context, f.getString
                                        (R.string.loan_profile_saved_successfully),
                                Toast.LENGTH_SHORT).show();
                    // cancel is only reached after a successful save.
                    dialog.cancel(); // close the dialog after the button press
                } else {
                    Toast.makeText(f.context, f.getString(R.string.enter_loan_name),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Any mode other than 0 ends here, and only the share constructor sets such a mode.
            default: {
                /* share the text through a chooser */
                ShareTarget shareTarget;
                shareTarget = (ShareTarget) this.before;
                String text = (String) this.after;
                ActivityStarter share = ServiceRegistry.INSTANCE.activityStarter;
                Intent sendIntent = new Intent(Intent.ACTION_SEND).
                        setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
                Intent intent = Intent.createChooser(sendIntent, "Share via");   // share Intent dialogue
                ActivityStarter.startIntent(shareTarget.context, intent);
                break;
            }
        }
    }
}
