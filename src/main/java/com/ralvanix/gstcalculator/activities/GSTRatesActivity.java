package com.ralvanix.gstcalculator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.ralvanix.gstcalculator.R;

import app.util.m_2;

/**
 * Static GST rates screen. Unlike the other screens, it applies no saved theme.
 */
public class GSTRatesActivity extends m_2 {
    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_gstrates);
        Toolbar toolbar = findViewById(R.id.toolbar);
        t().m(toolbar);
        u().M(true);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back, returning to the previous screen.
                onBackPressed();

                return true;
        }

        return false;
    }


}
