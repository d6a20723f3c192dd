/*
 * Lets the user choose a dial background by index. Radio buttons are built at run time, one per
 * drawable named d00, d01 and so on, and labelled from 1. A selection sets dial.dialIndex from the
 * button's position. Pressing ok stores dial_index, invalidates the widget dial and finishes.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.clock.ClockActivity;
import app.clock.WidgetUpdater;

import java.util.Locale;

/**
 * Allows the user to select a different background for the clock
 */
public class SetSkin extends ClockActivity {
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                SharedPreferences.Editor pe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                pe.putInt("dial_index", clockView.dial.dialIndex);
                pe.apply();
                WidgetUpdater.invalidateDial();
                finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_skin);
        super.onCreate(savedInstanceState);
        // Generate radio buttons for the skins available
        final RadioGroup rg = findViewById(R.id.rg);
        Resources res = getResources();
        // Stops at the first missing name, so skins must be numbered without gaps. For example,
        // d00, d01 and d03 yield only two buttons.
        for (int i = 0; ; i++) {
            if (res.getIdentifier("d" + String.format(Locale.ENGLISH, "%02d", i), "drawable", getPackageName()) == 0)
                break;
            else {
                RadioButton rb = new RadioButton(this);
                rb.setText("" + (i + 1));
                rg.addView(rb);
            }
        }
        // Check the current skin
        ((RadioButton) rg.getChildAt(clockView.dial.dialIndex)).setChecked(true);
        // The current skin is checked before this listener is attached, so the initial check takes
        // no snapshot. dialIndex must be below the number of buttons, or getChildAt returns null.
        // The child position maps back to the index because buttons were added in number order.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                captureSnapshot();
                // find which radio button is selected
                View checkedButton = group.findViewById(checkedId);
                clockView.dial.dialIndex = group.indexOfChild(checkedButton);
                hideAnimation();
            }
        });
    }
}
