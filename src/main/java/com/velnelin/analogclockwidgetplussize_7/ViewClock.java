package com.velnelin.analogclockwidgetplussize_7;

import android.content.Context;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.clock.ClockDial;
import app.clock.ClockFaceRenderer;

/**
 * Preview of the clock dial; in interactive mode touches move the dial offset.
 */
public class ViewClock extends View {
    public ClockDial dial = new ClockDial();
    public boolean interactive = false;

    public ViewClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        dial.loadPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ClockFaceRenderer.draw(canvas, dial, getContext());
    }

    @Override public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Bitmaps must be resized to the new view size before the dial is drawn into them.
        dial.resizeBitmaps(w, h);
        dial.drawDial(getContext());
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (interactive) {
            int x = ((int) event.getX());
            int y = ((int) event.getY());
            if (event.getAction() == MotionEvent.ACTION_DOWN ||event.getAction() == MotionEvent.ACTION_MOVE) {
                // Offsets are scaled to -100..100 of the free space around the dial. For example,
                // width 500 and dial size 100 give 200; a touch at x=350 gives xOff 100 and
                // offsetX 50.
                int widthValue = (getWidth() - dial.computeDialSize()) / 2;
                int xOff = x - getWidth() / 2;
                dial.offsetX = Math.max(-100, Math.min(100, xOff * 100 / widthValue));
                int heightValue = (getHeight() - dial.computeDialSize()) / 2;
                int yOff = y - getHeight() / 2;
                dial.offsetY = Math.max(-100, Math.min(100, yOff * 100 / heightValue));
                invalidate();
            }
            // In interactive mode, every touch is consumed, so the view never passes it on.
            return true;
        }
        else
            return super.onTouchEvent(event);
    }
}
