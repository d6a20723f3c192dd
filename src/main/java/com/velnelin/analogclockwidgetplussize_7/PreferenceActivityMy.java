/*
 * Top-level settings screen loaded from XML. Each of six entries opens its own sub-screen activity
 * when clicked. Sections for live wallpaper and widget-only settings are removed when
 * ApplicationMy reports the feature missing. Three ad entries get numbered titles.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class PreferenceActivityMy extends PreferenceActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);

		// Returning false lets the Preference go on with its default click handling after the
		// sub-screen is started; the same pattern repeats for each entry below.
		findPreference("align_size").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference p)
			{
				startActivity(new Intent(getApplicationContext(), SetAlignSize.class));

				return false;
			}
		});

		findPreference("colors").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference p)
			{
				startActivity(new Intent(getApplicationContext(), SetColor.class));

				return false;
			}
		});

		findPreference("show").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference p)
			{
				startActivity(new Intent(getApplicationContext(), SetShow.class));

				return false;
			}
		});

		findPreference("skin").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference p)
			{
				startActivity(new Intent(getApplicationContext(), SetSkin.class));

				return false;
			}
		});

		findPreference("time_to_speech").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference p)
			{
				startActivity(new Intent(getApplicationContext(), SetTimeToSpeech.class));

				return false;
			}
		});

		findPreference("settings_for_widgets").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference p)
			{
				startActivity(new Intent(getApplicationContext(), SetWidget.class));

				return false;
			}
		});

		// Relies on the flags ApplicationMy set at process start. findPreference returns null if
		// the key is absent from the XML.
		if (!ApplicationMy.hasLiveWallpaper) {
			getPreferenceScreen().removePreference(findPreference("live_wallpaper")); }

		if (!ApplicationMy.widgetsSupported) {
			getPreferenceScreen().removePreference(findPreference("for_widgets_only")); }

		// Titles are set in code so each shares the same text, prefixed with "1. ", "2. " or "3.
		// ".
		findPreference("ac1").setTitle("1. " + getString(R.string.ads_text));
		findPreference("ac2").setTitle("2. " + getString(R.string.ads_text));
		findPreference("ac3").setTitle("3. " + getString(R.string.ads_text));
	}
}
