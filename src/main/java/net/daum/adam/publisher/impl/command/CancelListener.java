/*
 * When the dialog is cancelled, dismisses it, resets AdCommandTask.dialogShownAt to 0 and posts an
 * empty message 21, which AdCommandHandler treats as refusal.
 */
package net.daum.adam.publisher.impl.command;

import android.content.DialogInterface;

import net.daum.adam.publisher.impl.dialog.AdDialogManager;

final class CancelListener implements DialogInterface.OnCancelListener {
	final AdCommandTask owner;

	CancelListener(AdCommandTask owner) {
		this.owner = owner;
	}

	public final void onCancel(DialogInterface dialog) {
		AdDialogManager.getInstance().dismiss();
		AdCommandTask.dialogShownAt = 0;

		this.owner.handler.sendEmptyMessage(21);
	}
}
