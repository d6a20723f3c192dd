/*
 * Lets the user pick three dial colors (background, second hand and text) through color-picker
 * dialogs, showing each pick on the preview dial and tinting each button's icons to match. All
 * edits go into clockView.dial from the base activity. Each accepted pick calls captureSnapshot,
 * writes the new color, retints the buttons and then calls hideAnimation. Only the ok branch
 * writes the three colors to the default shared preferences, then calls
 * WidgetUpdater.invalidateDial and closes the activity.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import app.clock.ClockActivity;
import app.clock.ColorPickerDialog;
import app.clock.WidgetUpdater;

/**
 * Allows the user to set custom colors to the clock widget including background color,
 * second hand color, and text color.
 */
public class SetColor extends ClockActivity {
    /**
     * Tints the compound drawables of a button with the given color
     */
    public void tintButtons(int id, int color) {
        Button b = findViewById(id);
        // A button has up to four compound drawables, and absent positions are null, hence the
        // check. OR-ing 0xFF000000 forces full alpha, so a stored color of 0 tints the icon opaque
        // black rather than making it vanish. SRC_IN keeps each icon's shape and replaces its
        // color.
        for(Drawable d : b.getCompoundDrawables())
            if (d != null)
                d.setColorFilter(new PorterDuffColorFilter(0xFF000000 | color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Reads the current colors from the dial, so it must run after any color change for the
     * buttons to match. onCreate and each dialog's OK handler call it.
     */
    public void applyColors() {
        tintButtons(R.id.color_back, clockView.dial.backColor);
        tintButtons(R.id.color_2, clockView.dial.secondColor);
        tintButtons(R.id.color_text, clockView.dial.textColor);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.color_back:
                // The dialog starts at the current color, and its currentColor is read only when
                // OK is pressed, so dismissing it leaves the dial unchanged.
                ColorPickerDialog dialogBack = new ColorPickerDialog(this, clockView.dial.backColor, getString(R.string.color_back));
                dialogBack.dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // captureSnapshot runs before the color is written, so it sees the dial as
                        // it was before this pick.
                        captureSnapshot();
                        clockView.dial.backColor = dialogBack.currentColor();
                        applyColors();
                        hideAnimation();
                    }
                });
                dialogBack.dialogBuilder.show();
                break;
            case R.id.color_2:
                ColorPickerDialog dialogSecond = new ColorPickerDialog(this, clockView.dial.secondColor, getString(R.string.second_hand));
                dialogSecond.dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        captureSnapshot();
                        clockView.dial.secondColor = dialogSecond.currentColor();
                        applyColors();
                        hideAnimation();
                    }
                });
                dialogSecond.dialogBuilder.show();
                break;
            case R.id.color_text:
                ColorPickerDialog dialogText = new ColorPickerDialog(this, clockView.dial.textColor, getString(R.string.text));
                dialogText.dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        captureSnapshot();
                        clockView.dial.textColor = dialogText.currentColor();
                        applyColors();
                        hideAnimation();
                    }
                });
                dialogText.dialogBuilder.show();
                break;
            // This is the last case, so it needs no break.
            case R.id.ok:
                SharedPreferences.Editor pe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                pe.putInt("color_back", clockView.dial.backColor);
                pe.putInt("color_2", clockView.dial.secondColor);
                pe.putInt("color_text", clockView.dial.textColor);
                pe.apply();
                // Preferences are written first, then the widget dial is invalidated, and the
                // activity finishes last.
                WidgetUpdater.invalidateDial();
                finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and applyColors runs only afterwards, since it
        // finds the buttons in this layout and reads clockView.dial from the base activity.
        setContentView(R.layout.set_color);
        super.onCreate(savedInstanceState);
        applyColors();
    }
}
