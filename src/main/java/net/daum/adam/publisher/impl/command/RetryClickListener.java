/*
 * On click, dismisses the dialog and posts an empty message 21. With no Boolean attached,
 * AdCommandHandler records refusal and reloads the ad view.
 */
package net.daum.adam.publisher.impl.command;

import android.content.DialogInterface;

import net.daum.adam.publisher.impl.dialog.AdDialogManager;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final AdCommandTask owner;

	RetryClickListener(AdCommandTask owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		AdDialogManager.getInstance().dismiss();

		this.owner.handler.sendEmptyMessage(21);

	}
}
