/*
 * Receives the Ad@m ad-failure callback and writes the error value and its message to the log as a
 * warning under the tag "jalnonor lagfix".
 */
package com.jalnonor.lagfix;

import android.util.Log;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.a_2;

final class AdFailedListener implements AdView.OnAdFailedListener {
	final jalnonor activity;

	AdFailedListener(jalnonor activity){
			this.activity = activity;
	}

	@Override
	public final void a(a_2 error, String message)
	{
		Log.w("jalnonor lagfix", error + ": " + message);
	}
}
