/*
 * Full-screen clock screen driven by a once-a-second tick that the handler runs between onStart
 * and onStop. Each tick runs the dial's speak and countdown steps. It redraws when the second hand
 * is shown, or when the minute has changed since the last draw. onCreate loads preferences and
 * keeps the loaded offsets and size, then overrides them for this screen. captureSnapshot copies
 * the current clock image into animView's background. hideAnimation rebuilds the dial and fades
 * animView out, so the two can cross-fade an old image onto the new dial.
 */
package app.clock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.velnelin.analogclockwidgetplussize_7.R;
import com.velnelin.analogclockwidgetplussize_7.ViewClock;

import java.util.Calendar;

public class ClockActivity extends Activity {
    /**
     * Created with no looper argument, so it posts to the thread that constructs the activity.
     */
    public Handler handler = new Handler();
    public ViewClock clockView;
    public ImageView animView;
    /**
     * Last image from captureSnapshot; it is recycled before a new capture replaces it.
     */
    public Bitmap snapshot;
    /**
     * Values loaded from preferences, kept before onCreate resets the dial to offset 0 and size
     * 95.
     */
    public int savedOffsetY;
    public int savedOffsetX;
    public int savedSize;

    public Runnable tickRunnable = new Runnable() {
        public void run() {
            // These two dial calls run every second, whether or not a redraw follows.
            clockView.dial.speakOnInterval(getApplicationContext(), Calendar.getInstance());

            clockView.dial.tickCountdown();

            // Removing before posting collapses any extra queued ticks into one pending tick.
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, 1000);

            // refresh the clock if necessary
            if (clockView.dial.showSecondHand || clockView.dial.cachedMinute == -1 || Calendar.getInstance().get(Calendar.MINUTE) != clockView.dial.cachedMinute) {
                // Reached every second while the second hand is shown; otherwise only when
                // cachedMinute is -1 or no longer matches the current minute.
                clockView.invalidate();
            }
        }
    };

    public void hideAnimation() {
        clockView.dial.drawDial(this);
        // No minute equals -1, so the next minute check counts as changed and the face is redrawn.
        clockView.dial.cachedMinute = -1;
        clockView.invalidate();

        // Without an anim view the dial is still refreshed, but nothing fades.
        if (animView == null) return;

        {
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setInterpolator(new LinearInterpolator());
            // Takes the snapshot from opaque to clear over 750 ms.
            anim.setDuration(750);

            anim.setAnimationListener(new ClockFadeListener(this));

            animView.startAnimation(anim);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // destroy tick runnable
        handler.removeCallbacks(tickRunnable);
    }

    public void captureSnapshot() {
        if (animView == null) return;

        // save a snapshot of the clock view for animation
        if (snapshot != null) snapshot.recycle();
        snapshot = null;

        // A view not yet laid out has zero size, and createBitmap rejects that. In that case
        // snapshot stays null and the background keeps its old image.
        if (clockView.getWidth() > 0 && clockView.getHeight() > 0) {
            snapshot = Bitmap.createBitmap(clockView.getWidth(), clockView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            // Renders the view as it is currently drawn into the bitmap.
            clockView.draw(canvas);
            animView.setBackgroundDrawable(new BitmapDrawable(getResources(), snapshot));
        }
    }

    public void updateKeepScreenOn() {
        // keep the screen on, or not depending on user pref
        if(clockView.dial.keepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        clockView = findViewById(R.id.clock);

        // load the user preferences
        clockView.dial.loadPreferences(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));

        // The loaded offsets and size are kept here, then reset, so this screen draws the clock
        // centered at size 95.
        savedOffsetX = clockView.dial.offsetX;
        savedOffsetY = clockView.dial.offsetY;
        clockView.dial.offsetY = 0;
        clockView.dial.offsetX = 0;

        savedSize = clockView.dial.size;
        clockView.dial.size = 95;

        animView = findViewById(R.id.anim);

        // A positive tapCountdown after a tap needs an immediate redraw instead of waiting for the
        // next tick.
        clockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clockView.dial.handleTap(getApplicationContext());
                if (clockView.dial.tapCountdown > 0) clockView.invalidate();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Forces the first tick to redraw even if the minute is the same as when the screen
        // stopped.
        clockView.dial.cachedMinute = -1;

        // run the first tick
        handler.post(tickRunnable);
    }

}
