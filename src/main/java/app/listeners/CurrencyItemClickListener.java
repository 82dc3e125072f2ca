/*
 * Handles a tap on a row of the currency picker. It reads the tapped row's map from the activity's
 * adapter and splits its display text at the dash. It stores the parts and the rate on the
 * activity, shows them in three views, recalculates and closes the picker dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvanix.gstcalculator.activities.CurrencyConverterActivity;

import java.util.HashMap;

public final class CurrencyItemClickListener implements AdapterView.OnItemClickListener {

    public final TextView codeView;
    public final TextView nameView;
    public final TextView valueView;
    public final CurrencyConverterActivity activity;

    public CurrencyItemClickListener(CurrencyConverterActivity activity, TextView nameView, TextView codeView, TextView valueView) {
        this.activity = activity;
        this.nameView = nameView;
        this.codeView = codeView;
        this.valueView = valueView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        CurrencyConverterActivity activity = this.activity;
        // The row must be a HashMap with "currency_name" and "currency_value" keys; otherwise the
        // cast or the toString on a missing value throws.
        HashMap item = (HashMap) activity.currencyAdapter.getItem(i);
        activity.selectedCurrency = item.get("currency_name").toString();
        // Entries look like "CODE - Name": split into the part before and after the dash
        String fullName = activity.selectedCurrency;
        // For "USD - US Dollar" the dash is at index 4, so substring(0, 3) gives "USD"; the minus
        // one drops the space before the dash. The next step keeps " US Dollar", leading space
        // included.
        activity.pickedCurrencyName = fullName.substring(0, fullName.indexOf("-") - 1);
        String codeAndName = activity.selectedCurrency;
        activity.selectedCurrency = codeAndName.substring(codeAndName.indexOf("-") + 1);
        activity.pickedCurrency = item.get("currency_value").toString();
        nameView.setText(activity.selectedCurrency);
        codeView.setText(activity.pickedCurrencyName);
        // List rates are dot-decimal; the comma formats read the rate view with ',' as the decimal.
        valueView.setText(activity.prefs.usesCommaDecimal() ? activity.pickedCurrency.replace('.', ',') : activity.pickedCurrency);
        activity.calculateConversion();
        activity.pickerDialog.dismiss();
    }
}
