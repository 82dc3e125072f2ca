/*
 * Shows the fixed layout activity_gstrates under its own toolbar, which is set as the action bar
 * so the up arrow can appear.
 */
package com.ralvanix.gstcalculator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.ralvanix.gstcalculator.R;

import androidx.appcompat.app.AppCompatActivity;

public class GSTRatesActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_gstrates);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back, returning to whichever screen lies beneath rather than
                // starting MainActivity.
                onBackPressed();

                return true;
        }

        return false;
    }


}
