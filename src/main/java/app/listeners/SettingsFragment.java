/*
 * Builds the general settings screen from the pref_general XML and attaches
 * KeepInputChangeListener to the keep-last-input switch. It also has SettingsActivity.bindSummary
 * show the current values of the tax calculator, theme, decimal places and number format
 * preferences. The home button in the action bar starts SettingsActivity again.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.SettingsActivity;

public final class SettingsFragment extends PreferenceFragment {
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        // Needed so that the home item's click reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        // The key must name a SwitchPreference in pref_general, or the cast throws.
        SwitchPreference keepLastInputPref = (SwitchPreference) findPreference("button_keep_last_input");
        keepLastInputPref.setOnPreferenceChangeListener(new KeepInputChangeListener(this, keepLastInputPref));
        SettingsActivity.bindSummary((ListPreference) findPreference("tax_calculator"));
        SettingsActivity.bindSummary(findPreference("theme"));
        SettingsActivity.bindSummary(findPreference("decimal_places"));
        SettingsActivity.bindSummary(findPreference("number_format"));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
