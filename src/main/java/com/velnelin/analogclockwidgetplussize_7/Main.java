/*
 * Main clock screen built on ClockActivity. On each resume it reloads preferences into the
 * displayed dial but forces it to the centre at 95% size. Its options menu opens the live
 * wallpaper picker, the store page, a share sheet, the full-screen clock, widget pinning or widget
 * help.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.clock.ClockActivity;

public class Main extends ClockActivity
{
	@Override
	public void onResume()
	{
		super.onResume();

		// Stored offsets and size are overridden after loading, so this screen ignores the user's
		// alignment. drawDial then redraws only if the size or skin differs from its last draw.
		clockView.dial.loadPreferences(PreferenceManager
			.getDefaultSharedPreferences(getApplicationContext()));
		clockView.dial.offsetX =
		clockView.dial.offsetY = 0;
		clockView.dial.size = 95;
		clockView.dial.drawDial(this);
		updateKeepScreenOn();
	}

	public void onClick(View v)
	{
 		switch (v.getId()) {
			case R.id.ok:
				startActivity(new Intent(this, PreferenceActivityMy.class));
				break; }
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent;
		// Cases that break fall through to the single startActivity at the end; cases that return
		// true have already handled the item or chose to do nothing.
		switch (item.getItemId())
		{
			case R.id.set_as_wallpaper:

				// First tries the picker aimed directly at this app's wallpaper service. If
				// nothing handles it, falls back to the general live wallpaper chooser, and shows
				// a toast when neither resolves.
				if (ApplicationMy.hasLiveWallpaper)
				{
					intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					boolean resolved = false;
					if (intent.resolveActivity(getPackageManager()) != null) {
						intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(this, WallpaperServiceMy.class));
						resolved = true; }

					if (!resolved) {
						intent = new Intent();
						intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						resolved = intent.resolveActivity(getPackageManager()) != null; }

					if (resolved) {
					 	startActivity(intent); }
					else {
						Toast.makeText(this, "Upps! Set as live wallpaper manually.",
							Toast.LENGTH_SHORT).show(); }
				}
				else {
					Toast.makeText(this, R.string.not_supported,
						Toast.LENGTH_LONG).show(); }

				return true; // skip intent to start

			case R.id.rate_us:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
				// If no app can open the store page, the item silently does nothing.
				if (intent.resolveActivity(getPackageManager()) == null) return true;
				break;

			case R.id.share:
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ", https://play.google.com/store/apps/details?id=" + getPackageName());
				if (intent.resolveActivity(getPackageManager()) == null) return true;
				break;

			case R.id.full_screen:
				intent = new Intent(this, AppFullScreen.class);
				break;


			case R.id.set_widget:
				
				// The system shows its own pin dialog, so nothing is started here. The inner
				// version check repeats what canPinWidget already implies. Without pin support the
				// widget help screen opens instead.
				if (ApplicationMy.canPinWidget) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
						ComponentName myProvider = new ComponentName("com.velnelin.analogclockwidgetplussize_7", Widget.class.getName());
						appWidgetManager.requestPinAppWidget(myProvider, null, null);
					}

					return true; // cause system handle pinning 
				}



				intent = new Intent(this, WidgetHelp.class);
				break;

			// Every other item is reported as handled without doing anything.
			default:
				return true;
		}

		startActivity(intent);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Hides the widget item on devices that lack app widget support.
		menu.findItem(R.id.set_widget).setVisible(ApplicationMy.widgetsSupported);
		return super.onPrepareOptionsMenu(menu);
	}
}
