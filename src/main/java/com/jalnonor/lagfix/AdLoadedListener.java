/*
 * Reacts to each Ad@m ad-loaded callback by logging it and, the first time, swapping the
 * activity's fallback ad view out for the Ad@m view, then calling a(60) on the Ad@m view.
 */
package com.jalnonor.lagfix;

import android.util.Log;
import android.view.View;

import net.daum.adam.publisher.AdView;

final class AdLoadedListener implements AdView.OnAdLoadedListener {
	final jalnonor activity;

	AdLoadedListener(jalnonor activity){
			this.activity = activity;
	}

	@Override
	public final void a()
    {
        Log.w("jalnonor lagfix", "Ad@m got a new ad.");

        // Replace the fallback ad view with the Ad@m view once an ad arrives
        if (activity.adMobView.getVisibility() != View.GONE)
        {
                // Runs only while the fallback view is not GONE; once it is hidden, later ads skip
                // this whole block.
                activity.adMobView.b();
                activity.adMobView.setVisibility(View.GONE);
                activity.daumAdView.setVisibility(View.VISIBLE);
        }


        // Runs on every loaded ad, not only on the one that triggers the swap.
        activity.daumAdView.a(60);
    }
}
