package app.clock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Static clock face drawing methods. They read their configuration from a
 * ClockDial and the time from Calendar.getInstance().
 */
public class ClockFaceRenderer {

    /**
     * These are the x offsets of the slot labels as fractions of the radius. c.slots must have at
     * most four entries, or markerOffsets[i] throws.
     */
    public static final float[] markerOffsets = new float[]{-0.5f, -0.25f, 0.25f, 0.5f};

    /**
     * Draws the clock face into the dial's frameBitmap (bitmap buffer).
     */
    public static void drawFace(Context context, ClockDial c) {

        int dimen = c.computeDialSize();

        // Both centers use the height, so the frame bitmap is treated as square.
        float cx = c.frameBitmap.getHeight() / 2;
        float cy = c.frameBitmap.getHeight() / 2;

        c.frameBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(c.frameBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The dial image is drawn first; everything after it is painted on top.
        canvas.drawBitmap(c.dialBitmap, 0, 0, null);

        // Integer division: dimen 301 gives radius 150, and dimen 400 gives radius 200 with font
        // size 24.
        float clockRadius = dimen / 2;
        float fontSize = dimen * 0.06f;

        // font size = half the size of the marker label font size
        float watermarkTextSize = (float) (fontSize / 2.0);
        float watermarkDist = 0.45f * clockRadius;
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(watermarkTextSize);
        paint.setStrokeWidth(watermarkTextSize * 0.025f);
        if (c.showLogo) drawOutlinedText(canvas, paint, c.styleName, cx, cy - watermarkDist * 0.8f, Color.BLACK);

        float hourHandLength = clockRadius * 0.53f;
        float minuteHandLength = clockRadius * 0.77f;
        float centerRadius = clockRadius * 0.05f;
        float hourHandWidth = dimen * 0.035f;
        float minuteHandWidth = dimen * 0.025f;
        // Integer division: below 150 px the shadow offset is 0, and dimen 400 gives offset 2 and
        // radius 2.
        float hourHandShadowOffset = dimen / 150;
        float hourHandShadowRadius = dimen / 200;

        paint.setStrokeWidth(fontSize * 0.025f);
        Calendar cal = Calendar.getInstance();
        paint.getTextBounds("0", 0, 1, new Rect());

        // draw the slot labels (weekday, battery level, month, day of month)
        Rect bounds = new Rect();
        // The label width limit is 94% of the gap between neighboring markers; for example, radius
        // 200 gives 47 px.
        float maxLabelWidth = (Math.abs(markerOffsets[1] - markerOffsets[0]) * clockRadius) * 0.94f;
        for (int i = 0; i < c.slots.length; i++) {
            int slot = c.slots[i];

            String label, text = "";
            SimpleDateFormat sdf = null;
            switch (slot) {
                case 1:
                    sdf = new SimpleDateFormat("EEE");
                    break;
                case 2:
                    int level = 0;
                    int scale = 0;
                    try {
                        // A null receiver only reads the sticky battery intent. A null result
                        // throws inside the try, and the label then shows 0%.
                        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                    } catch (Exception ignored) {
                        // ignored
                    }
                    // Integer percent: level 57 of scale 100 gives 57%, and a zero level or scale
                    // shows 0%.
                    text = (level != 0 && scale != 0) ? "" + (level * 100 / scale) + "%" : "0%";
                    break;
                case 3:
                    sdf = new SimpleDateFormat("LLL");
                    break;
                case 4:
                    sdf = new SimpleDateFormat("dd");
                    break;
                default:
                    // unknown slot: nothing is drawn
                    continue;
            }

            if (sdf != null) text = sdf.format(cal.getTime());
            label = text.toUpperCase();
            // Drops one trailing period from an abbreviated name.
            if (label.length() > 0 && label.charAt(label.length() - 1) == '.')
                label = label.substring(0, label.length() - 1);
            // Reset on each pass, because a previous long label may have shrunk the size.
            paint.setTextSize(fontSize);
            float measuredPx = paint.measureText(label);
            if (measuredPx > maxLabelWidth) {
                float f = maxLabelWidth / measuredPx;
                // f is below 1 here, so the size only shrinks.
                paint.setTextSize(Math.min(paint.getTextSize() * f, paint.getTextSize()));
            }

            paint.getTextBounds("A", 0, 1, bounds);
            drawOutlinedText(canvas, paint, label, cx + markerOffsets[i] * clockRadius, cy + bounds.height() / 2, c.textColor);
        }

        int digitalY = 0;
        if (c.showDigitalClock) {
            boolean is24Hour = DateFormat.is24HourFormat(context);
            // hh gives 12-hour time with a leading zero, e.g. 03:07.
            SimpleDateFormat sdf = is24Hour ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat("hh:mm");
            String timeString = sdf.format(cal.getTime());

            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(fontSize);

            float digitalBaseline = cy + 0.4f * clockRadius;
            digitalY = (int) digitalBaseline;
            drawOutlinedText(canvas, paint, timeString, cx, digitalBaseline, c.textColor);

            // draw the am/pm
            if (!is24Hour) {
                boolean isAM = cal.get(Calendar.AM_PM) == Calendar.AM;
                String amPm = isAM ? "AM" : "PM";
                float width = paint.measureText(timeString);
                paint.setTextSize(paint.getTextSize() / 2f);
                paint.setTextAlign(Paint.Align.LEFT);
                Rect bounds2 = new Rect();
                paint.getTextBounds("A", 0, 1, bounds2);
                // AM/PM sits just right of the centered time at half size. It is raised by one
                // letter height and follows a narrow no-break space.
                drawOutlinedText(canvas, paint, "\u202f" + amPm, width / 2f + cx, digitalY - bounds2.height(), c.textColor);
            }
        }
        paint.setColor(Color.BLACK);

        // draw the hour and minute hands, only while tapCountdown is zero
        if (c.tapCountdown == 0) {
            paint.setShadowLayer(hourHandShadowRadius, hourHandShadowOffset, hourHandShadowOffset, Color.argb(64, 0, 0, 0));
            paint.setAlpha(192);

            // draw hour hand (degrees converted to radians)
            float hoursRad = (cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) / 60f) * 360f / 12f * 0.017453292f;
            float x = handX(hoursRad, hourHandLength, cx);
            float y = handY(hoursRad, hourHandLength, cy);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(hourHandWidth);
            canvas.drawLine(x, y, cx, cy, paint);

            // draw minute hand
            float minsRad = cal.get(Calendar.MINUTE) * 6f * 0.017453292f;
            x = handX(minsRad, minuteHandLength, cx);
            y = handY(minsRad, minuteHandLength, cy);
            paint.setStrokeWidth(minuteHandWidth);
            canvas.drawLine(x, y, cx, cy, paint);
        }

        // draw the anchor point
        paint.setAlpha(255);
        // Opaque and shadowless, so the black center dot covers the ends of the hands.
        paint.clearShadowLayer();
        canvas.drawCircle(cx, cy, centerRadius, paint);
    }

    /**
     * Draws the second hand on the canvas.
     * Returns early while tapCountdown is positive.
     */
    public static void drawHands(Canvas canvas, ClockDial c) {

        if (c.tapCountdown > 0) return;

        int dimen = c.computeDialSize();
        float clockRadius = dimen / 2;
        float hourHandShadowOffset = dimen / 150;
        float hourHandShadowRadius = dimen / 200;
        float secondHandLength = 0.8f * clockRadius;
        float secondHandUnderLength = 0.2f * clockRadius;

        // The offset moves the center by offsetX/200 of the free width, in integer arithmetic. For
        // example, width 500, dial size 300 and offsetX 100 give 350.
        float cx = canvas.getWidth() / 2 + (canvas.getWidth() - c.computeDialSize()) * c.offsetX / 200;
        float cy = canvas.getHeight() / 2 + (canvas.getHeight() - c.computeDialSize()) * c.offsetY / 200;

        float secondHandWidth = dimen * 0.0125f;
        float secondHandUnderWidth = dimen / 50;
        float centerRadius = clockRadius * 0.035f;

        Calendar cal = Calendar.getInstance();
        float x, y;
        float rad;
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // draw second hand
        int sec = cal.get(Calendar.SECOND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShadowLayer(hourHandShadowRadius, hourHandShadowOffset, hourHandShadowOffset, Color.argb(64, 0, 0, 0));
        paint.setColor(c.secondColor);
        paint.setAlpha(192);
        // Six degrees per second, so the hand steps once per tick.
        rad = sec * 6 * 0.017453292f;
        x = handX(rad, secondHandLength, cx);
        y = handY(rad, secondHandLength, cy);
        paint.setStrokeWidth(secondHandWidth);
        canvas.drawLine(x, y, cx, cy, paint);

        // draw line representing hand from center to opposite side of shaft
        rad = rad + (float) Math.PI;
        // The short tail points the opposite way and is 20% of the radius long.
        x = handX(rad, secondHandUnderLength, cx);
        y = handY(rad, secondHandUnderLength, cy);
        paint.setStrokeWidth(secondHandUnderWidth);
        canvas.drawLine(x, y, cx, cy, paint);

        paint.clearShadowLayer();
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, centerRadius, paint);
    }

    /**
     * Draws the complete clock on the given canvas: background color,
     * bitmap buffer (dial + time labels), and second hand.
     */
    public static void draw(Canvas canvas, ClockDial c, Context context) {

        Calendar cal = Calendar.getInstance();
        // The face is rebuilt only when the minute changes; setting cachedMinute to -1 forces a
        // rebuild.
        if (cal.get(Calendar.MINUTE) != c.cachedMinute) {
            c.cachedMinute = cal.get(Calendar.MINUTE);
            drawFace(context, c);
        }

        // draw background color
        canvas.drawColor(c.backColor);

        int dimen = c.frameBitmap.getHeight();
        // Same offset rule as drawHands, applied to the bitmap's top-left corner so its center
        // lands on the hand center.
        int x = ((canvas.getWidth() - c.computeDialSize()) * c.offsetX / 200) + (canvas.getWidth() - dimen) / 2;
        int y = ((canvas.getHeight() - c.computeDialSize()) * c.offsetY / 200) + (canvas.getHeight() - dimen) / 2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // draw image
        Rect dstRec = new Rect(x, y, x + dimen, dimen + y);
        // Source and destination are the same size, so the bitmap is copied unscaled.
        Rect srcRec = new Rect(0, 0, dimen, dimen);

        canvas.drawBitmap(c.frameBitmap, srcRec, dstRec, paint);

        // draw second hand if enabled
        if (c.showSecondHand) drawHands(canvas, c);
    }

    /**
     * The angle runs clockwise from 12 o'clock: rad 0 gives cx, and rad pi/2 gives cx + len.
     */
    public static float handX(float rad, float len, float cx) {
        return len * (float) Math.sin(rad) + cx;
    }

    /**
     * Screen y grows downward, so cos is subtracted; rad 0 puts the tip len above cy.
     */
    public static float handY(float rad, float len, float cy) {
        return cy - len * (float) Math.cos(rad);
    }

    /**
     * Draws a text string with a white outline.
     *
     * @param canvas    the canvas on which to draw.
     * @param paint     the paint object which controls the size, color, and other attributes of the text.
     * @param text      the text to draw on the canvas.
     * @param left      x pixel coordinate at which to draw the text.
     * @param bottom    y pixel coordinate at which to draw the text.
     * @param textColor the foreground (inner) color to use with the text.
     */
    public static void drawOutlinedText(Canvas canvas, Paint paint, String text, float left, float bottom, int textColor) {

        // The stroke is drawn first and the fill second, so the fill sits inside the white
        // outline.
        paint.setColor(Color.WHITE);
        paint.setAlpha(160);
        paint.setStyle(Paint.Style.STROKE);
        // left goes straight to drawText, so its meaning follows the paint's alignment, which is
        // centered in most calls here.
        canvas.drawText(text, left, bottom, paint);

        paint.setColor(textColor);
        paint.setAlpha(160);
        // The paint is left in FILL style with textColor at alpha 160, and callers see that state.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, left, bottom, paint);
    }

}
