package app.clock;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the activity's snapshot view while it fades out over the redrawn clock, and hides it
 * when the fade ends.
 */
public class ClockFadeListener implements Animation.AnimationListener {
    public final ClockActivity activity;

    public ClockFadeListener(ClockActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.animView.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) { }

    public void onAnimationStart(Animation animation) {
        activity.animView.setVisibility(View.VISIBLE);
    }
}
