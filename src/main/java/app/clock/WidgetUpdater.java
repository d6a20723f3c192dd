/*
 * Renders every home-screen instance of the widget provider through one shared static ClockDial,
 * keeping bitmaps for each widget in the static WidgetState list. Each updateWidgets call reloads
 * preferences when the minute changes and matches the list against the ids from AppWidgetManager.
 * It then resizes bitmaps to each widget's reported size, redraws the face when needed, and draws
 * hands onto a separate render bitmap when the second hand is on. Results are pushed through
 * RemoteViews, states for removed widgets are dropped, and finally the tap countdown and interval
 * speech are ticked. The dial's bitmap fields are repointed at each widget's bitmaps before
 * drawing, so those bitmaps belong to WidgetState.
 */
package app.clock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.velnelin.analogclockwidgetplussize_7.R;
import com.velnelin.analogclockwidgetplussize_7.Widget;

import java.util.ArrayList;
import java.util.Calendar;

public class WidgetUpdater
{
	public static ArrayList<WidgetState> widgets = new ArrayList<>();
	public static ClockDial dial = new ClockDial();
	public static ComponentName widgetComponent = new ComponentName(
		"com.velnelin.analogclockwidgetplussize_7", Widget.class.getName());












	/**
	 * Makes the next updateWidgets call reload preferences and redraw every widget.
	 */
	public static void invalidateDial()
	{
		dial.cachedMinute = -1;
	}





	/**
	 * Bitmaps and flags for one widget id. active is only meaningful during updateWidgets, where
	 * it marks ids still reported by the manager.
	 */
	public static class WidgetState
	{
		public int widgetId;
		public Bitmap renderBitmap;
		public Canvas renderCanvas;
		public Bitmap dialBitmap;
		public Bitmap frameBitmap;
		public int widgetSize;
		public boolean active;
		public int lastDialIndex;
		public boolean clickListenerSet;

		/**
		 * Called just before the state is removed from the list.
		 */
		public void recycleBitmaps()
		{
			if (renderBitmap != null) {
				renderBitmap.recycle();
				renderBitmap = null; }
			if (frameBitmap != null) {
				frameBitmap.recycle();
				frameBitmap = null; }
			if (dialBitmap != null) {
				dialBitmap.recycle();
				dialBitmap = null; }
		}
	}







	public static void updateWidgets(Context c)
	{
		SharedPreferences p = PreferenceManager
			.getDefaultSharedPreferences(c);

		Calendar cal = Calendar.getInstance();
		int minNow = cal.get(Calendar.MINUTE);
		// True on the first call of each new minute, and after invalidateDial or the tap
		// countdown.
		boolean needRedraw = minNow != dial.cachedMinute;
		// for reload the dial if need redraw
		if (needRedraw) {
			dial.loadPreferences(p);
			// Forces size 100 after loading, so the widget dial fills its bitmap whatever size the
			// in-app alignment screen stored.
			dial.size = 100;
			dial.cachedMinute = minNow;
		}

		AppWidgetManager manager = AppWidgetManager.getInstance(c);
		int[] ids = manager.getAppWidgetIds(widgetComponent);

		// find deleted widgets
		// mark all as inactive
		for (int l = 0; l < widgets.size(); l++) {
			// Any state not found among the current ids stays inactive and is recycled and removed
			// at the end.
			widgets.get(l).active = false; }

		// take all widget info
		// render into bitmaps
		// and then render these bitmaps into widgets
		for (int id : ids)
		{
			WidgetState state = null;

			// найти в списке виджетов
			for (int j = 0; j < widgets.size(); j++) {
				if (widgets.get(j).widgetId == id) {
					state = widgets.get(j);
					break;
				}
			}

			// не нашли - создать
			if (state == null) {
				state = new WidgetState();
				state.widgetId = id;
				widgets.add(state);
			}

			state.active = true;

			// determine widget size
			int widgetMin = 256; // used in not resized for defaults(small widget)
			// The maximum width and height options are in dp. If they are missing, non-positive,
			// or the platform predates Jelly Bean, 256 dp is used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

				Bundle options = manager.getAppWidgetOptions(id);
				if (options != null) {
					int w = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
					int h = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
					widgetMin = Math.min(w, h);
					if (widgetMin <= 0) widgetMin = 256;
				}
			}

			boolean sizeChanged = state.frameBitmap == null || state.widgetSize != widgetMin;

			// resize bitmaps if widget size was initialized or changed
			if (sizeChanged)
			{
				state.widgetSize = widgetMin;

				if (state.frameBitmap != null) {
					state.frameBitmap.recycle();
					state.frameBitmap = null;
				}

				// Converts dp to pixels with rounding, then forces the side odd so the dial centre
				// lands on a pixel. At density 2.0, 256 dp gives (int)(512 + 0.5) = 512, then 511.
				int s = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					widgetMin, c.getResources().getDisplayMetrics()) + 0.5f);
				if ((s & 1) == 0) s--;
				state.frameBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
				needRedraw = true;
			}

			// The dial bitmap is rebuilt when missing, when its width no longer matches the frame,
			// or when the skin changed. dial.frameBitmap must be assigned before drawDial because
			// computeDialSize reads its width.
			if (state.dialBitmap == null ||
				state.frameBitmap.getWidth() != state.dialBitmap.getWidth() ||
				dial.dialIndex != state.lastDialIndex)
			{
				if (state.dialBitmap != null) {
					state.dialBitmap.recycle();
					state.dialBitmap = null;
				}

				state.lastDialIndex = dial.dialIndex;

				state.dialBitmap = Bitmap.createBitmap(
					state.frameBitmap.getWidth(),
					state.frameBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
				dial.frameBitmap = state.frameBitmap;
				dial.dialBitmap = state.dialBitmap;
				dial.drawDial(c);
				needRedraw = true;
			}

			boolean secondHand = dial.showSecondHandWidget;

			// if need second hand, we need to draw it into own bitmap, and just used already rendered clock into it
			// create bitmap only once to prevent leaks
			if (secondHand &&
				(state.renderBitmap == null ||
					state.renderBitmap.getWidth() != state.frameBitmap.getWidth()))
			{
				if (state.renderBitmap != null) {
					state.renderBitmap.recycle();
					state.renderBitmap = null; }
				state.renderBitmap = Bitmap.createBitmap(
					state.frameBitmap.getWidth(),
					state.frameBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
				state.renderCanvas = new Canvas(state.renderBitmap);
			}

			// Repoints the shared dial at this widget's bitmaps before drawFace, since the dial's
			// fields still refer to whichever widget was handled last.
			if (needRedraw) {
				dial.frameBitmap = state.frameBitmap;
				dial.dialBitmap = state.dialBitmap;
				ClockFaceRenderer.drawFace(c.getApplicationContext(), dial); }

			// With the second hand on, every call copies the frame into the render bitmap, draws
			// the hands over it and pushes it, whether or not needRedraw is set.
			if (secondHand) {

				// always redraw
				state.renderBitmap.eraseColor(0);
				state.renderCanvas.drawBitmap(state.frameBitmap, 0, 0, null);
				dial.frameBitmap = state.frameBitmap;
				ClockFaceRenderer.drawHands(state.renderCanvas, dial);

				RemoteViews views = new RemoteViews("com.velnelin.analogclockwidgetplussize_7",
					R.layout.widget);
				views.setImageViewBitmap(R.id.dial,
					state.renderBitmap);

				// The first push per state uses updateAppWidget and attaches a click that
				// broadcasts "tap_on_widget" to Widget. Later pushes use partiallyUpdateAppWidget
				// and only replace the bitmap. The flag lives in memory, so a new process starts
				// with a full update again.
				if (!state.clickListenerSet) {

					Intent intent = new Intent(c, Widget.class);
					intent.setAction("tap_on_widget");
					PendingIntent pendingIntent = PendingIntent
						.getBroadcast(c, 0, intent, 0);
					views.setOnClickPendingIntent(R.id.dial,
						pendingIntent);
					manager.updateAppWidget(id, views);
					state.clickListenerSet = true;
				}
				else {
					manager.partiallyUpdateAppWidget(id, views);
				}
			}
			else if (needRedraw) {
				// Without the second hand the frame bitmap itself is sent, and only when the face
				// was redrawn.
				RemoteViews views = new RemoteViews("com.velnelin.analogclockwidgetplussize_7",
					R.layout.widget);
				views.setImageViewBitmap(R.id.dial,
					state.frameBitmap);
				if (!state.clickListenerSet) {
					Intent intent = new Intent(c, Widget.class);
					intent.setAction("tap_on_widget");
					PendingIntent pendingIntent = PendingIntent
						.getBroadcast(c, 0, intent, 0);
					views.setOnClickPendingIntent(R.id.dial,
						pendingIntent);
					manager.updateAppWidget(id, views);
					state.clickListenerSet = true;
				}
				else {
					manager.partiallyUpdateAppWidget(id, views);
				}
			}
		}



		// get deleted widgets and recycle them
		for (int l = widgets.size() - 1; l >= 0; l--) {
			// Walks backwards so removing an entry does not shift the ones still to be checked.
			if (!widgets.get(l).active) {
				widgets.get(l).recycleBitmaps();
				widgets.remove(l);
			}
		}





		// tap countdown
		dial.tickCountdown();

		// speak time if need
		dial.speakOnInterval(c, cal);
	}
}
