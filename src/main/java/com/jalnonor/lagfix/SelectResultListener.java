/*
 * Handles the yes button for a chosen app. It returns RESULT_OK with the app's archive path in the
 * path extra and finishes SystemAppActivity, so the calling activity receives that path.
 */
package com.jalnonor.lagfix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SelectResultListener implements DialogInterface.OnClickListener {
    private final AppEntry item;
    final SystemAppActivity activity;

	SelectResultListener(SystemAppActivity activity, AppEntry item) {
        this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent();
        intent.putExtra("path", item.path);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
}
