/*
 * Runs once per process start: records device capabilities in static flags that Main and
 * PreferenceActivityMy read, and creates the TextToSpeech engine that ClockDial uses.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import b.b.b.a.f.a.s42;
import app.clock.ClockDial;

public class ApplicationMy extends Application
{
	public static boolean hasLiveWallpaper;
	public static boolean widgetsSupported = true;
	public static boolean canPinWidget;

	@Override
	public void onCreate()
	{
		super.onCreate();

		s42.a().a(this,
			getString(R.string.app_id),
			null);

		hasLiveWallpaper = getPackageManager()
			.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);

		// Before Jelly Bean MR2 the feature is not queried and widgetsSupported keeps its default
		// of true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			widgetsSupported = getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS); }

		// Pinning needs both widget support and Android O, so canPinWidget stays false on older
		// devices.
		if (widgetsSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			canPinWidget = AppWidgetManager.getInstance(this).isRequestPinAppWidgetSupported(); }

		// init tts not on use time
		ClockDial.tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
			}
		});
	}
}
