/*
 * Edits widget-only options: whether the widget shows a second hand and what tapping it does.
 * onCreate copies the widget second-hand flag into the preview's showSecondHand and clears the
 * background color, both in memory only. Pressing ok stores showSecondHand as
 * show_second_hand_widget, stores widgetAction, invalidates the widget dial and finishes. Other
 * controls open app details or WidgetHelp.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.clock.ClockActivity;
import app.clock.WidgetUpdater;

/**
 * Allows the user to select a preference for the widget, including whether or not to show the second hand and
 * what clicking on the widget will open.
 */
public class SetWidget extends ClockActivity {
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.info: // Application details
                i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Application details need a package: URI naming this app.
                i.setData(Uri.parse("package:" + getPackageName()));
                startActivity(i);
                break;
            case R.id.widget_help:
                startActivity(new Intent(this, WidgetHelp.class));
                break;
            case R.id.ok:
                // Save settings
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext()).edit();
                // showSecondHand holds the widget choice here because onCreate copied it in.
                editor.putBoolean("show_second_hand_widget",
                        clockView.dial.showSecondHand);
                editor.putInt("widget_action", clockView.dial.widgetAction);
                editor.apply();
                WidgetUpdater.invalidateDial();
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_widget);
        super.onCreate(savedInstanceState);
        // The preview shows the widget's setting, and the ok branch saves it under the widget key,
        // not show_second_hand.
        clockView.dial.showSecondHand = clockView.dial.showSecondHandWidget;
        // A backColor of 0 means no background; this class never stores it.
        clockView.dial.backColor = 0;//No background

        CheckBox showSecond = findViewById(R.id.show_seconds);
        showSecond.setChecked(clockView.dial.showSecondHand);
        showSecond
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        captureSnapshot();
                        clockView.dial.showSecondHand = isChecked;
                        hideAnimation();
                    }
                });

        final RadioGroup rg = findViewById(R.id.rg);
        ((RadioButton) rg.getChildAt(clockView.dial.widgetAction)).setChecked(true);
        // widgetAction is the checked child's index, so the order of the radio buttons in the
        // layout defines the stored values.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                View checkedButton = group.findViewById(checkedId);
                clockView.dial.widgetAction = group.indexOfChild(checkedButton);
            }
        });

        // Disable alarm option before KitKat or if there's no alarm clock to start
        @SuppressLint("InlinedApi") Intent alarms = new Intent(AlarmClock.ACTION_SHOW_ALARMS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, alarms, 0);
        // Child 2 is the alarms option. It is disabled below KitKat, or when no PendingIntent or
        // no activity is available for showing alarms; the version test comes first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || pi == null || alarms.resolveActivity(getPackageManager()) == null)
            rg.getChildAt(2).setEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.widget_help)
            startActivity(new Intent(this, WidgetHelp.class));
        // Returns true for every item, including ones it does not handle.
        return true;
    }
}
