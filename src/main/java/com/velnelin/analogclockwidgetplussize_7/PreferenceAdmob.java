/*
 * Preference whose view carries an ad banner. Each time the view is created, a new request is
 * built and passed to the AdView found in that view.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ads.wrapper.AdRequest;

import com.google.android.gms.ads.AdView;

public class PreferenceAdmob extends Preference
{
	@Override
	public View onCreateView(ViewGroup parent)
	{
        View view = super.onCreateView(parent);

        // load an ad into the banner of this preference's layout
        AdView adView = view.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = new AdRequest(builder, null);
        adView.a(request);

	    return view;
	}

	/**
	 * The two-argument constructor is the one preference XML inflation calls.
	 */
	public PreferenceAdmob(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
