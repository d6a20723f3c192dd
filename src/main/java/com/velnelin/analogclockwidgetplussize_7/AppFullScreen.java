/*
 * Sets up a title-less full-screen window, lets ClockActivity build the clock from R.layout.clock,
 * then applies the saved dial geometry.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.clock.ClockActivity;

/**
 * The clock alone on the screen, at the size and offset saved by SetAlignSize.
 */
public class AppFullScreen extends ClockActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, which is why these
        // two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.clock);
        super.onCreate(savedInstanceState);

        // Applied after super.onCreate returns, so these saved values override whatever it set on
        // the dial.
        clockView.dial.offsetX = savedOffsetX;
        clockView.dial.offsetY = savedOffsetY;
        clockView.dial.size = savedSize;
        updateKeepScreenOn();
    }
}
