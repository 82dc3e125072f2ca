/*
 * Reacts to a click on one of the activity's five rate switches and enables or disables the rate
 * field paired with it. index picks the switch: 0 to 3 the first four, any other value the fifth.
 * Before changing the field it passes the other four switches to GSTActivity.allSwitchesOff; when
 * that returns true, the click is undone by checking this switch again and a toast asks to keep at
 * least one rate enabled.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.GSTActivity;

/**
 * Only the field and index differ between instances; all switch references are read from the
 * activity at click time.
 */
public final class RateToggleListener implements View.OnClickListener {
    public final int index;
    public final GSTActivity activity;
    /**
     * The input whose enabled state and background follow this listener's switch.
     */
    public final EditText rateField;

    public RateToggleListener(GSTActivity activity, EditText rateField, int index) {
        this.index = index;
        this.activity = activity;
        this.rateField = rateField;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        View rateView = this.rateField;
        GSTActivity activity = this.activity;
        // For a switch, the click has already flipped its checked state before onClick runs, so
        // isChecked gives the new state.
        switch (index) {
            case 0: {
                // The switch being toggled is left out of the list; only the other four are
                // passed.
                if (GSTActivity.allSwitchesOff(activity, activity.rateSwitch2, activity.rateSwitch3, activity.rateSwitch4, activity.rateSwitch5)) {
                    Toast.makeText(activity, "Keep at least single rate enabled", Toast.LENGTH_SHORT).show();
                    // setChecked does not raise a click, so this does not re-enter onClick; the
                    // field is left as it was.
                    activity.rateSwitch1.setChecked(true);
                } else if (activity.rateSwitch1.isChecked()) {
                    rateView.setEnabled(true);
                    // Enabling restores the rounded input drawable, which the grey colour set when
                    // disabling had replaced.
                    rateView.setBackground(activity.getDrawable(R.drawable.rounded_text_input));
                } else {
                    // Turning it off disables the field and greys its background.
                    rateView.setEnabled(false);
                    rateView.setBackgroundColor(Color.LTGRAY);
                }
                break;
            }
            // Cases 1 to 3 repeat case 0 for the second to fourth switch, each leaving its own
            // switch out of the check.
            case 1: {
                if (GSTActivity.allSwitchesOff(activity, activity.rateSwitch1, activity.rateSwitch3, activity.rateSwitch4, activity.rateSwitch5)) {
                    Toast.makeText(activity, "Keep at least single rate enabled", Toast.LENGTH_SHORT).show();
                    activity.rateSwitch2.setChecked(true);
                } else if (activity.rateSwitch2.isChecked()) {
                    rateView.setEnabled(true);
                    rateView.setBackground(activity.getDrawable(R.drawable.rounded_text_input));
                } else {
                    rateView.setEnabled(false);
                    rateView.setBackgroundColor(Color.LTGRAY);
                }
                break;
            }
            case 2: {
                if (GSTActivity.allSwitchesOff(activity, activity.rateSwitch1, activity.rateSwitch2, activity.rateSwitch4, activity.rateSwitch5)) {
                    Toast.makeText(activity, "Keep at least single rate enabled", Toast.LENGTH_SHORT).show();
                    activity.rateSwitch3.setChecked(true);
                } else if (activity.rateSwitch3.isChecked()) {
                    rateView.setEnabled(true);
                    rateView.setBackground(activity.getDrawable(R.drawable.rounded_text_input));
                } else {
                    rateView.setEnabled(false);
                    rateView.setBackgroundColor(Color.LTGRAY);
                }
                break;
            }
            case 3: {
                if (GSTActivity.allSwitchesOff(activity, activity.rateSwitch1, activity.rateSwitch2, activity.rateSwitch3, activity.rateSwitch5)) {
                    Toast.makeText(activity, "Keep at least single rate enabled", Toast.LENGTH_SHORT).show();
                    activity.rateSwitch4.setChecked(true);
                } else if (activity.rateSwitch4.isChecked()) {
                    rateView.setEnabled(true);
                    rateView.setBackground(activity.getDrawable(R.drawable.rounded_text_input));
                } else {
                    rateView.setEnabled(false);
                    rateView.setBackgroundColor(Color.LTGRAY);
                }
                break;
            }
            // Any index above 3 lands here and handles the fifth switch.
            default: {
                if (GSTActivity.allSwitchesOff(activity, activity.rateSwitch1, activity.rateSwitch2, activity.rateSwitch3, activity.rateSwitch4)) {
                    Toast.makeText(activity, "Keep at least single rate enabled", Toast.LENGTH_SHORT).show();
                    activity.rateSwitch5.setChecked(true);
                } else if (activity.rateSwitch5.isChecked()) {
                    rateView.setEnabled(true);
                    rateView.setBackground(activity.getDrawable(R.drawable.rounded_text_input));
                } else {
                    rateView.setEnabled(false);
                    rateView.setBackgroundColor(Color.LTGRAY);
                }
                break;
            }
        }
    }
}
