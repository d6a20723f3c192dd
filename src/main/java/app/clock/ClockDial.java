/*
 * Holds the clock-face settings read from SharedPreferences, builds a dial image from a drawable
 * resource into square bitmaps, and speaks the time through one shared static TextToSpeech.
 * Bitmaps must exist first, through resizeBitmaps or by assigning frameBitmap and dialBitmap,
 * before drawDial or computeDialSize run. Setting cachedMinute to -1 marks the rendered face as
 * stale for callers that compare it with the current minute. A second tap within 300 ms may speak
 * the time and start tapCountdown, which tickCountdown then counts down.
 */
package app.clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockDial
{
	/**
	 * Static, so every ClockDial speaks through the one engine; ApplicationMy.onCreate assigns it,
	 * and speakTime skips speaking while it is null.
	 */
	public static TextToSpeech tts;

	public int dialIndex = -1;
	public boolean hideHandsOnDoubleTap;
	public int size;
	public int offsetX;
	public int offsetY;
	public boolean showSecondHand;
	
	public int backColor;
	public int secondColor;

	public Bitmap dialBitmap;
	public Bitmap frameBitmap;

	// tts
	public long lastTapTime;
	public boolean ttsOnDoubleTap;
	public int ttsInterval;

	public boolean showLogo;
	public String styleName;
	public boolean keepScreenOn;
	public int tapCountdown;





	/**
	 * Resets cachedMinute first so the next refresh redraws with the new values. Each colour is
	 * ORed with 0xff000000 to force full opacity: the default 0xe0f0ff becomes 0xffe0f0ff.
	 */
	public void loadPreferences(SharedPreferences p)
	{
		cachedMinute = -1;
		
		showSecondHand =
			p.getBoolean("show_second_hand", true);
		backColor =
			p.getInt("color_back", 0xe0f0ff)
			| 0xff000000;
		secondColor =
			p.getInt("color_2", 0xff0000)
			| 0xff000000;
		textColor =
			p.getInt("color_text", 0)
			| 0xff000000;
		keepScreenOn =
			p.getBoolean("keep_screen_on", false);
		size =
			p.getInt("size", 95);
		offsetX =
			p.getInt("dx", 0);
		offsetY =
			p.getInt("dy", 0);
		ttsOnDoubleTap =
			p.getBoolean("tts_double_tap", true);
		ttsInterval =
			p.getInt("tts_by_interval", 0);
		p.getBoolean("show_date", true);
		p.getBoolean("show_battery", true);
		showDigitalClock =
			p.getBoolean("show_digital_clock", true);

		// skin
		dialIndex = p.getInt("dial_index", 0);
		for (int l = 0; l < slots.length; l++) {
			String s = "slot_" + l;
			slots[l] = p.getInt(s, l + 1); } // No1=1, No2=2, ...
		showLogo = p.getBoolean("logo", true);
		styleName = "TIMEWORKS";

		showSecondHandWidget = p.getBoolean("show_second_hand_widget", false);
		widgetAction = p.getInt("widget_action", 1);

		hideHandsOnDoubleTap = p.getBoolean("hide_hands_by_double_tap", false);
	}



	public int textColor;
	public boolean showDigitalClock;
	public int[] slots = new int[] {0, 0, 0, 0};
	public boolean showSecondHandWidget;
	public int widgetAction;
	


	/**
	 * Formats the current time with or without a leading-zero-free 24-hour hour, following the
	 * system setting. In 12-hour mode the AM/PM marker is appended with no space, e.g. "3:05PM".
	 * QUEUE_FLUSH drops any speech still queued.
	 */
	public void speakTime(Context c)
	{
		Calendar cal = Calendar.getInstance();
		boolean is24 = DateFormat.is24HourFormat(c);
		SimpleDateFormat s =
			new SimpleDateFormat(is24 ? "H:mm" : "h:mm");
		String k = s.format(cal.getTime());
		if (!is24) {
			k += new SimpleDateFormat("a").format(cal.getTime()); }
		if (tts != null)
			tts.speak(k, TextToSpeech.QUEUE_FLUSH, null);
	}





	/**
	 * The bitmaps are square with side min(w, h). Both are reallocated only when that side differs
	 * from the current frame width, and a zero side falls back to 480.
	 */
	public void resizeBitmaps(int w, int h)
	{
		int s = Math.min(w, h);
		if (frameBitmap == null ||
			s != frameBitmap.getWidth())
		{
			if (frameBitmap != null) {
				frameBitmap.recycle();
				frameBitmap = null; }
			if (s == 0) { s = 480; }
			frameBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);

			if (dialBitmap != null) {
				dialBitmap.recycle();
				dialBitmap = null; }
			dialBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);

			cachedMinute = -1;
		}
	}



	public int lastDialIndex = -1;
	public int lastSize;
	public int lastWidth;



	/**
	 * Redraws only when the skin index, bitmap width or size percent changed since the last draw,
	 * so repeated calls are cheap. The resource is looked up by name from the index, e.g.
	 * dialIndex 3 gives drawable "d03".
	 */
	public void drawDial(Context c)
	{
		if (dialBitmap == null) {
			return; }

		if (lastDialIndex != dialIndex ||
			dialBitmap.getWidth() != lastWidth ||
			lastSize != size)
		{
			lastDialIndex = dialIndex;
			lastSize = size;
			lastWidth = dialBitmap.getWidth();

			// make transparent
			dialBitmap.eraseColor(0);

			Resources r = c.getResources();
			int dialResource = r.getIdentifier(
				"d" + String.format("%02d", dialIndex),
				"drawable", c.getPackageName());
			Bitmap dialBitmapLocal =
				BitmapFactory.decodeResource(r, dialResource);

			int dialSide = computeDialSize();
			// Centres the dial square inside the bitmap: width 481 and dialSide 455 give offset 13
			// and end 468.
			int offset = (dialBitmap.getWidth() - dialSide) / 2;
			int end = offset + dialSide;
			Canvas canvas = new Canvas(dialBitmap);

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			Rect src = new Rect(0, 0, dialBitmapLocal.getWidth(),
				dialBitmapLocal.getHeight());
			Rect dst = new Rect(offset, offset, end, end);
			canvas.drawBitmap(dialBitmapLocal, src, dst, p);

			dialBitmapLocal.recycle();
		}
	}





	/**
	 * Requires frameBitmap to be set. Takes its width less 2, scales it by size percent and forces
	 * the result odd: width 482 at size 95 gives 480*95/100 = 456, returned as 455.
	 */
	public int computeDialSize()
	{
		int width = frameBitmap.getWidth() - 2;
		int dialSize = width * size / 100;

		// to be non parity
		// to make dial center is exactly at pixel center
		if ((dialSize & 1) == 0) {
			dialSize -= 1; }

		return dialSize;
	}



	/**
	 * Speaks only if called during second 0 of a matching minute, so it depends on the caller
	 * ticking at least once in that second. With ttsInterval 15 it speaks at :00, :15, :30 and
	 * :45.
	 */
	public void speakOnInterval(Context c, Calendar now)
	{
		// speak at the start of every ttsInterval-th minute
		if (ttsInterval > 0) {
			int sec = now.get(Calendar.SECOND);
			if (sec == 0) {
				int min = now.get(Calendar.MINUTE);
				if (min % ttsInterval == 0) {
					speakTime(c); } } }
	}







	/**
	 * A tap counts as a double tap when it comes within 300 ms of the previous one. lastTapTime is
	 * updated on every tap, so three quick taps act as two double taps.
	 */
	public void handleTap(Context c)
	{
		if (System.currentTimeMillis() - lastTapTime < 300) {
			if (ttsOnDoubleTap) speakTime(c);
			if (hideHandsOnDoubleTap) {
				// Starts a countdown of three ticks, and clears cachedMinute so the face is
				// redrawn at once.
				tapCountdown = 3;
				cachedMinute = -1; } }
		lastTapTime = System.currentTimeMillis();
	}



	/**
	 * Minute of the last rendered face; -1 means stale and forces a redraw.
	 */
	public int cachedMinute = -1;



	/**
	 * Each tick while the count is positive also clears cachedMinute. A countdown of 3 therefore
	 * forces three more redraws, the last on the tick that reaches 0.
	 */
	public void tickCountdown()
	{
		if (tapCountdown > 0) {
			tapCountdown--;
			cachedMinute = -1; }
	}
}
