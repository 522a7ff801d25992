package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AdMob banner view (the AdMob service is not rebuilt). With no ad server it
 * shows nothing; it only keeps the request it was asked to load until loading stops.
 */
public class AdView extends View {
	/** The request being served, or null once loading stopped. */
	public AdRequest request;
	public boolean destroyed;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/** stops loading */
	public void b() {
		request = null;
	}

	/** destroys the view */
	public void a() {
		b();
		destroyed = true;
	}
}
