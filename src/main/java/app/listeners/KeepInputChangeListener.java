/*
 * Clears every value in the keep_last_input_pref store when the keep-last-input switch is turned
 * off.
 */
package app.listeners;

import android.content.Context;
import android.preference.Preference;
import android.preference.SwitchPreference;

public final class KeepInputChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;
    public final SwitchPreference preference;
    public KeepInputChangeListener(SettingsFragment sf, SwitchPreference param) {
        this.fragment = sf;
        this.preference = param;
    }
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The change listener runs before the new value is stored, so isChecked still reports the
        // old state, and true here means the switch is going from on to off. Returning true lets
        // the change be saved.
        if (this.preference.isChecked()) {
            fragment.getActivity().getSharedPreferences("keep_last_input_pref",
                    Context.MODE_PRIVATE).edit().clear().commit();
        }  
        return true;
    }
    
}
