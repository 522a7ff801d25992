package net.daum.adam.publisher.impl.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the Ad@m library's dialog manager: one message dialog at a time.
 */
public final class AdDialogManager {
	private static final AdDialogManager instance = new AdDialogManager();
	private String message;
	private Context context;
	private AlertDialog dialog;

	public static AdDialogManager getInstance() {
		return instance;
	}

	public AdDialogManager createDialog(String message) {
		this.message = message;
		return this;
	}

	public AdDialogManager setContext(Context context) {
		this.context = context;
		return this;
	}

	public AlertDialog build() {
		dismiss();
		dialog = new AlertDialog.Builder(context).setMessage(message).create();
		return dialog;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
