/*
 * Screen for adjusting the dial's size and position on the live ClockView. The seek bar maps to a
 * size percent through sizeOffset, the centre buttons zero one offset, and OK stores size, dx and
 * dy before closing. Each change is wrapped in captureSnapshot before it and hideAnimation after
 * it, in that order.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.clock.ClockActivity;

public class SetAlignSize extends ClockActivity implements SeekBar.OnSeekBarChangeListener
{
	public int sizeOffset;
	public SeekBar seekBar;

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.center_horizontal:
				captureSnapshot();
				clockView.dial.offsetX = 0;
				break;

			case R.id.center_vertical:
				captureSnapshot();
				clockView.dial.offsetY = 0;
				break;


			case R.id.ok:

				SharedPreferences.Editor p =
					PreferenceManager.getDefaultSharedPreferences(
						getApplicationContext()).edit();

				// Uses the same progress-to-percent mapping as onProgressChanged, so the stored
				// size matches what was on screen.
				p.putInt("size", seekBar.getProgress() + sizeOffset);
				p.putInt("dx", clockView.dial.offsetX);
				p.putInt("dy", clockView.dial.offsetY);
				p.apply();

				finish();

				return;

			// Unknown views return early, skipping hideAnimation because nothing changed.
			default:
				// nothing to update
				return;
		}

		hideAnimation();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seek)
	{
	}

	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
	{
		captureSnapshot();
		clockView.dial.size = seekBar.getProgress() + sizeOffset;
		hideAnimation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.set_align_size);
		super.onCreate(savedInstanceState);

		{
			clockView.dial.offsetX = savedOffsetX;
			clockView.dial.offsetY = savedOffsetY;
			clockView.dial.size = savedSize;
			clockView.interactive = true; }

		seekBar = findViewById(R.id.seekBarSize);

		// offset so that the bar's maximum means size 100
		sizeOffset = 100 - seekBar.getMax();
			// The listener is attached before setProgress, so an initial progress change passes
			// through onProgressChanged and sets the same size again.
			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setProgress(clockView.dial.size - sizeOffset);
	}
}
