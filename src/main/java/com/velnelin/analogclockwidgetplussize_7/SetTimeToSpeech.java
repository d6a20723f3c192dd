/*
 * Edits text-to-speech settings in a plain Activity that keeps its own ClockDial, loaded from the
 * default preferences. The interval spinner is built from a string array: entry 0 keeps its label
 * with value 0, and the rest are parsed as minute counts and suffixed with an abbreviation.
 * Pressing ok stores tts_by_interval and tts_double_tap. The menu speaks the time, opens the
 * system TTS settings, or opens a store page for a speech engine.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.clock.ClockDial;

/**
 * Activity offers to select a time-to-speech interval and double tap to activate the time-to-speech.
 */
public class SetTimeToSpeech extends Activity {
    /**
     * Only read for saved values and used for speakTime; choices go straight to preferences, not
     * through this object.
     */
    public ClockDial settings = new ClockDial();
    public Spinner intervalSpinner;
    public String[] intervalLabels;
    /**
     * Parallel to intervalLabels, and index 0 stays 0.
     */
    public int[] intervalValues;
    public CheckBox doubleTapBox;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The stored value is looked up by the spinner position in the parallel array.
                prefs.edit()
                        .putInt("tts_by_interval", intervalValues[ intervalSpinner.getSelectedItemPosition()])
                        .putBoolean("tts_double_tap",doubleTapBox.isChecked())
                        .apply();
                finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_time_to_speech);
        settings.loadPreferences(PreferenceManager.getDefaultSharedPreferences(this));

        // Intervals
        intervalLabels = getResources().getStringArray(R.array.time_interval);
        intervalValues = new int[intervalLabels.length];
        // Only the first character of the minutes word is used, and the length check keeps an
        // empty string from making substring throw.
        String min = getString(R.string.minutes);
        if(min.length()>0)
            min = min.substring(0, 1);
        int selection = 0;
        for (int n = 0; n < intervalLabels.length; n++) {
            // Entry 0 is never parsed and keeps value 0. For example, label "15" gets value 15 and
            // is shown as "15 m." when the minutes word starts with m.
            if (n != 0) {
                intervalValues[n] = Integer.parseInt(intervalLabels[n]);
                intervalLabels[n] = intervalLabels[n] + " " + min + ".";
            }
            // If no value matches the stored interval, the selection stays at entry 0.
            if (intervalValues[n] == settings.ttsInterval)
                selection = n;
        }
        intervalSpinner = findViewById(R.id.interval);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, intervalLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        intervalSpinner.setAdapter(adapter);
        intervalSpinner.setSelection(selection);

        doubleTapBox = findViewById(R.id.by_double_tap);
        doubleTapBox.setChecked(settings.ttsOnDoubleTap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            case R.id.test:
                settings.speakTime(this);
                break;
            case R.id.settings:
                i = new Intent();
                i.setAction("com.android.settings.TTS_SETTINGS");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starting only when something resolves the intent avoids
                // ActivityNotFoundException.
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
                break;
            case R.id.install:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts"));
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
                break;
        }
        // Menu items are handled above, and the superclass result is returned for all of them.
        return super.onOptionsItemSelected(item);
    }
}
