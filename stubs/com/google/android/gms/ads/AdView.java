// Stand-in for a class of the ad SDK, which no registry here serves: it keeps the ad wrappers running and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ads.wrapper.AdRequest;

/** The banner view: a plain box that says "Ad" once a banner is requested. */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the real AdView, which fetches and renders an ad, this only shows the text "Ad".
     */
    public void a(AdRequest request) {
        setText("Ad");
    }
}
