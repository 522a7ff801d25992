/*
 * Shows the response's message in a dialog built on the ad view's context. It does so only when a
 * response exists, its refresh interval is not 500 and the message is non-empty.
 */
package net.daum.adam.publisher.impl.command;

import net.daum.adam.publisher.impl.dialog.AdDialogManager;

final class AdDialogRunnable implements Runnable {
	final AdCommandTask task;
	final AdCommandResponse command;

	AdDialogRunnable(final AdCommandTask task, final AdCommandResponse command) {
		this.task = task;
		this.command = command;
	}

	public final void run() {
		if ((command != null) && (this.command.getRefreshInterval() != 500)
				&& (this.command.getMessage().length() > 0)) {
			AdDialogManager.getInstance()
					.createDialog(this.command.getMessage())
					.setContext(task.adView.getContext()).build().show();
		}
	}
}
