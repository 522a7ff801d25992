package com.jalnonor.lagfix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketSearchListener implements DialogInterface.OnClickListener {
    private final AppEntry item;
    final SystemAppActivity activity;

	MarketSearchListener(SystemAppActivity activity, AppEntry item) {
        this.activity = activity;
		this.item = item;
	}

	/**
	 * Opens a store search for the label. Without an activity for the market scheme, the tap does
	 * nothing.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("market://search?q=" + item.label);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
