/*
 * Lets the user choose what each dial slot shows and toggle the digital clock, second hand and
 * logo. Each slot button opens a popup through SlotClickListener; the chosen label index is
 * written into clockView.dial.slots, and refreshSlots relabels the buttons. Checkboxes write the
 * dial flags directly, after captureSnapshot. Pressing ok stores slot_0 through slot_(n-1) plus
 * three booleans, invalidates the widget dial and finishes.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.clock.ClockActivity;
import app.clock.WidgetUpdater;

import java.util.ArrayList;

/**
 * Allows the user to control the elements displayed on the widget clock.
 */
public class SetShow extends ClockActivity {
    /**
     * Indexed by slot value: 0 is the short line, then day, battery charge, month and date. Every
     * value in dial.slots must be 0 to 4, or get throws when relabelling. Popup item ids are these
     * indexes.
     */
    public ArrayList<String> slotLabels = new ArrayList<>();

    /**
     * Updates the slot buttons with the labels of the selected slot functions
     */
    public void refreshSlots() {
        for (int n = 0; n < clockView.dial.slots.length; n++) {
            // The layout needs an id slot_0, slot_1 and so on for every slot. For example, slot 2
            // looks up slot_2; a missing id makes getIdentifier return 0 and findViewById return
            // null.
            Button sb = findViewById(getResources().getIdentifier("slot_" + n, "id", getPackageName()));
            sb.setText(slotLabels.get(clockView.dial.slots[n]));
        }
        hideAnimation();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // Save settings
                SharedPreferences.Editor pe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                // These keys use the same slot_n naming as the button ids.
                for (int n = 0; n < clockView.dial.slots.length; n++)
                    pe.putInt("slot_" + n, clockView.dial.slots[n]);
                pe.putBoolean("show_digital_clock", clockView.dial.showDigitalClock);
                pe.putBoolean("show_second_hand", clockView.dial.showSecondHand);
                // The logo flag is stored under the key "logo", unlike its checkbox id.
                pe.putBoolean("logo", clockView.dial.showLogo);
                pe.apply();
                WidgetUpdater.invalidateDial();
                finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_show);
        // Labels are filled after super.onCreate and before refreshSlots, which reads them.
        super.onCreate(savedInstanceState);
        // Prepare slot labels
        slotLabels.add("\u2500");//Short line
        slotLabels.add(getString(R.string.day));
        slotLabels.add(getString(R.string.battery_charge));
        slotLabels.add(getString(R.string.month));
        slotLabels.add(getString(R.string.date));
        // Set slot buttons click listeners
        for (int i = 0; i < clockView.dial.slots.length; i++) {
            // The resolved id goes to the listener so its popup anchors on this button.
            final int slotId = getResources().getIdentifier("slot_" + i, "id", getPackageName());
            Button slotButton = findViewById(slotId);
            slotButton.setOnClickListener(new SlotClickListener(this, slotId, i));
        }
        refreshSlots();
        //Digital / Analog options
        CheckBox showDigitalClock = findViewById(R.id.show_digital_clock);
        // The box is checked before its listener is attached, so setting the initial state takes
        // no snapshot; the same order holds for the two boxes below.
        showDigitalClock.setChecked(clockView.dial.showDigitalClock);
        showDigitalClock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                captureSnapshot();
                clockView.dial.showDigitalClock = isChecked;
                hideAnimation();
            }
        });
        CheckBox showSecond = findViewById(R.id.show_second_hand);
        showSecond.setChecked(clockView.dial.showSecondHand);
        showSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                captureSnapshot();
                clockView.dial.showSecondHand = isChecked;
                hideAnimation();
            }
        });
        CheckBox showLogo = findViewById(R.id.show_logo);
        showLogo.setChecked(clockView.dial.showLogo);
        showLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                captureSnapshot();
                clockView.dial.showLogo = isChecked;
                hideAnimation();
            }
        });
    }
}
