/*
 * Shows a preference's new value as its summary before that value is stored, and returns true so
 * the change is kept.
 */
package app.listeners;

import android.preference.ListPreference;
import android.preference.Preference;

public final class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String stringValue = newValue.toString();
        CharSequence summary = stringValue;
        if (preference instanceof ListPreference) {
            ListPreference myList = (ListPreference) preference;
            int listIndex = myList.findIndexOfValue(stringValue);
            // For a list, the summary becomes the label of the entry whose value matches, and a
            // value not found among the entries clears the summary to null.
            summary = (listIndex >= 0) ? myList.getEntries()[listIndex] : null;
        }
        preference.setSummary(summary);
        return true;
    }
}
