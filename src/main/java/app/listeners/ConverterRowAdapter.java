/*
 * Binds converter result rows through SimpleAdapter using a fixed row layout. Under any theme
 * other than "Dark" it stripes alternate rows. It also bolds the row whose unit matches the
 * activity's target unit.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralvanix.gstcalculator.R;
import com.ralvanix.gstcalculator.activities.ConverterMoreActivity;

import java.util.ArrayList;
import java.util.Map;

public final class ConverterRowAdapter extends SimpleAdapter {
	public final ConverterMoreActivity activity;

	public ConverterRowAdapter(ConverterMoreActivity activity, Context context, ArrayList<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.convert_more_list_view_row, from, to);
		this.activity = activity;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView unitName;
		unitName = view.findViewById(R.id.unit_name);
		String str = unitName.getText().toString();
		// The unit is the trimmed text after the first '-', so "USD - Dollar" gives "Dollar". With
		// no '-', indexOf returns -1 and the whole text is kept.
		final String convertToUnit = str.substring(str.indexOf("-")+1).trim();

		// Rows at odd positions (the second, fourth and so on) take listViewEvenRowColor, and all
		// others take listViewOddRowColor.
		if (position % 2 == 1) {
			if ( (!activity.savedTheme.equals("Dark")) )
				view.setBackgroundColor(activity.getResources().getColor(R.color.listViewEvenRowColor));
		}
		else
			if ( (!activity.savedTheme.equals("Dark") ))
				view.setBackgroundColor(activity.getResources().getColor(R.color.listViewOddRowColor));

		// The typeface is set in both branches because getView may reuse a convertView. Without
		// the NORMAL branch, a recycled row could stay bold.
		if (convertToUnit.equals(activity.toUnit.trim()))
			unitName.setTypeface(null, Typeface.BOLD);
		else
			unitName.setTypeface(null, Typeface.NORMAL);

		return view;
	}

}
