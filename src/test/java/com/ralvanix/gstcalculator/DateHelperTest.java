/*
 * Checks that a date picked for the interest calculator's start date is written in the pattern set
 * by date_format.
 */
package com.ralvanix.gstcalculator;

import static com.ralvanix.gstcalculator.Screens.open;
import static com.ralvanix.gstcalculator.Screens.page;
import static com.ralvanix.gstcalculator.Screens.pickDate;
import static com.ralvanix.gstcalculator.Screens.setting;
import static com.ralvanix.gstcalculator.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralvanix.gstcalculator.activities.InterestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    @Test
    public void pickedDateFollowsDateFormatSetting() {
        setting("date_format", "yyyy-MM-dd");
        InterestActivity activity = open(R.id.roi_cv, InterestActivity.class);
        View page = page(activity, Fragment.class);

        // Calendar months count from 0, so JANUARY with day 5 gives 2021-01-05 in the yyyy-MM-dd
        // pattern.
        pickDate(page, R.id.start_date, 2021, Calendar.JANUARY, 5);

        assertEquals("2021-01-05", text(page, R.id.start_date));
    }
}
