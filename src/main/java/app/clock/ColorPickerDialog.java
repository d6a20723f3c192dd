/*
 * Builds a color dialog with red, green and blue seek bars, a preview, a row of preset buttons and
 * a row of gradient swatches. Colors travel as decimal text stored in each button: onClick parses
 * that text and animates the bars toward it, and every bar change repaints the preview from all
 * three bars. Preset ids run from 999 downward and swatch ids from 1000 upward, so an id under
 * 1000 marks a preset. Clicking a preset rebuilds the swatches as a black-to-color-to-white ramp.
 * The overlays, with ids from 2000 upward, show each swatch's previous color and fade out over it.
 */
package app.clock;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnelin.analogclockwidgetplussize_7.R;

public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * RGB values without alpha. The 13 entries set the number of presets, swatches and gradient
     * pixels.
     */
    public static final int PRESET_COLORS[] = new int[]{ 0xFF0000, 0xFF8000, 0xFFFF00, 0x80FF00, 0x00FF00,
            0x00FF80, 0x00FFFF, 0x0080FF, 0x0000FF, 0x8000FF, 0xFF00FF, 0xFF0080, 0x808080 };
    public TextView preview;
    public AlertDialog.Builder dialogBuilder;
    public View dialogView;
    public SeekBar blueSeek;
    public SeekBar greenSeek;
    public SeekBar redSeek;

    public ColorPickerDialog(Activity activity, int initialColor, String title) {

        // initialize a dialog builder with the interface
        dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.pref_color, null);
        redSeek = dialogView.findViewById(R.id.seekBarR);
        greenSeek = dialogView.findViewById(R.id.seekBarG);
        blueSeek = dialogView.findViewById(R.id.seekBarB);
        preview = dialogView.findViewById(R.id.textView);
        // The bars move from their current progress to the initial color over 500 ms.
        animateTo(initialColor);
        redSeek.setOnSeekBarChangeListener(this);
        greenSeek.setOnSeekBarChangeListener(this);
        blueSeek.setOnSeekBarChangeListener(this);

        // create the preset color buttons and gradient squares
        DisplayMetrics dm = dialogView.getResources().getDisplayMetrics();
        // Button height is a fifteenth of the shorter screen side; for example, 1080x1920 gives 72
        // px for presets and 72*2/3 = 48 px for swatches.
        int dimens = Math.min(dm.widthPixels, dm.heightPixels) / 15;
        LinearLayout colorPresets = dialogView.findViewById(R.id.preset);
        LinearLayout gradientSquares = dialogView.findViewById(R.id.gradient);
        // Zero width with weight 1 shares each row evenly among its 13 views; the 1 px left margin
        // separates them.
        LinearLayout.LayoutParams lparFill = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        FrameLayout.LayoutParams flpFill = new FrameLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
        lparFill.setMargins(1,0,0,0);
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            // a preset button
            TextView tv2 = new TextView(dialogView.getContext());
            tv2.setHeight(dimens);
            tv2.setWidth(0);
            // The background gets full alpha, but the text color keeps the raw value with alpha 0,
            // so the stored number is transparent and does not show.
            tv2.setBackgroundColor(0xFF000000 | PRESET_COLORS[i]);
            tv2.setTextColor(PRESET_COLORS[i]);
            tv2.setText(""+PRESET_COLORS[i]);
            // Ids 999 down to 987, all below 1000, which onClick uses to tell presets apart.
            tv2.setId(1000-i-1);
            tv2.setOnClickListener(this);
            colorPresets.addView(tv2, lparFill);

            // a gradient swatch(es)
            FrameLayout swatchContainer = new FrameLayout(dialogView.getContext());
            tv2 = new TextView(dialogView.getContext());
            tv2.setHeight(dimens*2/3);
            tv2.setWidth(0);
            // Swatch i gets id 1000+i and its overlay 2000+i, the ids updateGradient looks up.
            tv2.setId(1000+i);
            tv2.setOnClickListener(this);
            TextView overlay = new TextView(dialogView.getContext());
            overlay.setHeight(dimens*2/3);
            overlay.setWidth(0);
            overlay.setId(2000+i);
            // Hidden except while FadeListener shows it during a fade.
            overlay.setVisibility(View.INVISIBLE);
            swatchContainer.addView(tv2, flpFill);
            swatchContainer.addView(overlay, flpFill);
            gradientSquares.addView(swatchContainer, lparFill);
        }

        // update the gradients
        updateGradient(dialogView, PRESET_COLORS[0]);

        // finalize.
        dialogBuilder.setView(dialogView)
                .setTitle(title)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { }
                })
                .create();

    }

    public int currentColor() {
        // Alpha is always 255, so the result is opaque whatever the bars hold.
        return Color.argb(255, redSeek.getProgress(), greenSeek.getProgress(), blueSeek.getProgress());
    }

    /**
     * Each channel gets its own 500 ms animator that starts from the bar's current progress. Every
     * setProgress fires onProgressChanged, so the preview follows the animation frame by frame.
     */
    public void animateTo(int color) {

        ValueAnimator colorAnimation;

        // red
        colorAnimation = ValueAnimator.ofInt(redSeek.getProgress(), Color.red(color));
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int animatedValue = (Integer)animator.getAnimatedValue();
                redSeek.setProgress(animatedValue);
            }
        });
        colorAnimation.start();

        // green
        colorAnimation = ValueAnimator.ofInt(greenSeek.getProgress(), Color.green(color));
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int animatedValue = (Integer)animator.getAnimatedValue();
                greenSeek.setProgress(animatedValue);
            }
        });
        colorAnimation.start();

        // blue
        colorAnimation = ValueAnimator.ofInt(blueSeek.getProgress(), Color.blue(color));
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int animatedValue = (Integer)animator.getAnimatedValue();
                blueSeek.setProgress(animatedValue);
            }
        });
        colorAnimation.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores which bar moved and whether the user moved it; the preview is always rebuilt
        // from all three bars.
        preview.setBackgroundColor(currentColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {  }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {  }

    @Override
    public void onClick(View v) {

        TextView tv = (TextView)v;
        // Preset text has no alpha bits, while swatch text is a full ARGB int, often negative
        // (0xFF000000 is -16777216). animateTo reads only the red, green and blue channels, so
        // both forms work.
        int color = Integer.parseInt(tv.getText().toString());
        animateTo(color);

        // Swatch clicks only move the bars, so the ramp stays tied to the last preset clicked.
        if (tv.getId() < 1000) { // a preset was clicked; update the swatch(es)
           updateGradient(dialogView, color);
        }

    }

    public void updateGradient(View dialogView, int color) {
        // get three gradient colors; black to color to white
        color = 0xFF000000 | color;
        // One pixel per swatch: a 13x1 bitmap is filled with the gradient and then sampled pixel
        // by pixel.
        Bitmap gradient = Bitmap.createBitmap(PRESET_COLORS.length, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gradient);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Null positions spread the three colors evenly, so pixel 6, centered at 6.5 of 13, lands
        // on the chosen color.
        Shader shader = new LinearGradient(0, 0, gradient.getWidth(), 0, new int[]{ 0xFF000000, color, 0xFFFFFFFF }, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawPaint(paint);
        // set a series of gradient squares
        for (int i=0; i<PRESET_COLORS.length; i++) {
            int c = gradient.getPixel(i, 0);
            // Pixel centers sit half a pixel in from the ends, so sampled ends are only near black
            // and white; only for grays, with all channels equal, are they forced exact.
            if (Color.blue(color) == Color.red(color) && Color.blue(color) == Color.green(color)) {
                if (i == 0) c = 0xFF000000;
                else if (i == PRESET_COLORS.length-1) c = 0xFFFFFFFF;
            }
            TextView swatch = dialogView.findViewById(i+1000);
            String t = swatch.getText().toString();
            // On the first call the swatches have empty text, so 0 is used, which as a color is
            // fully transparent.
            if (t.length()==0) t = "0";
            int oldColor = Integer.parseInt(t);
            swatch.setBackgroundColor(c);
            swatch.setTextColor(c);
            swatch.setText(""+c);
            TextView overlay = dialogView.findViewById(i+2000);
            // The overlay shows the previous color on top and fades out over 500 ms, revealing the
            // new one beneath.
            overlay.setBackgroundColor(oldColor);
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(500);
            FadeListener fadeListener = new FadeListener();
            fadeListener.view = overlay;
            anim.setAnimationListener(fadeListener);
            overlay.startAnimation(anim);
        }
    }

    /**
     * Makes a view visible for its fade and hides it again when the fade ends: a swatch overlay
     * here, or a clock screen's snapshot (ClockFadeListener).
     */
    public static class FadeListener implements Animation.AnimationListener {
        /**
         * Must be set before the animation starts, since both the start and end callbacks use it.
         */
        public View view;

        public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.INVISIBLE);
        }

        public void onAnimationRepeat(Animation animation) { }

        public void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
