package net.daum.adam.publisher.impl.command;

import net.daum.adam.publisher.impl.AdMessageFactory;

/**
 * Stand-in for the Ad@m library's agree command (the Ad@m ad service is not rebuilt): it hands the
 * agreed flag back to the task's handler as message 21.
 */
final class AgreeCommandRunnable implements Runnable {
	private final AdCommandTask task;
	private final boolean agreed;

	AgreeCommandRunnable(AdCommandTask task, boolean agreed) {
		this.task = task;
		this.agreed = agreed;
	}

	public void run() {
		task.handler.sendMessage(AdMessageFactory.create(task.handler, 21, Boolean.valueOf(agreed)));
	}
}
