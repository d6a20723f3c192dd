/*
 * Binds the inherited FadeListener view field to the activity's animView when constructed.
 */
package app.clock;

/**
 * Shows the activity's snapshot view while it fades out over the redrawn clock, and hides it
 * when the fade ends.
 */
public class ClockFadeListener extends ColorPickerDialog.FadeListener {
    public ClockFadeListener(ClockActivity activity) {
        view = activity.animView;
    }
}
