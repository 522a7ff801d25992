/*
 * Captures the default display's metrics at construction and prepares an AlertDialog.Builder
 * preset with the system alert icon. The metrics are a snapshot taken once, so a later display
 * change is not seen.
 */
package com.jalnonor.lagfix;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenDialogBuilder {
	Context context;
	DisplayMetrics metrics;
	protected AlertDialog.Builder builder;
	
	public ScreenDialogBuilder(Context context) {
		this.context = context;
		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		builder = new AlertDialog.Builder(this.context)
					.setIcon(android.R.drawable.ic_dialog_alert);
	}
}
