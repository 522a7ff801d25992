/*
 * Handler that dispatches command messages. Message 10 starts location updates when permission is
 * held, 20 runs the agreement request on a new thread, and 21 records the user's choice and
 * reloads the ad view.
 */
package net.daum.adam.publisher.impl.command;

import android.os.Handler;
import android.os.Message;

import net.daum.adam.publisher.impl.AdLogger;
import net.daum.adam.publisher.impl.ThreadConfig;

final class AdCommandHandler extends Handler {
	final AdCommandTask owner;

	AdCommandHandler(AdCommandTask owner) {
		super();
		this.owner = owner;
	}

	public final void handleMessage(Message message) {
		boolean agreed = false;
		switch (message.what) {
		case 10: {
			AdLogger.log("AdCommandTask", "MSG_INITIALIZE_GPS");

			try {
				if (this.owner.hasLocationPermission()) {
					this.owner.startLocationUpdates();
				} else {
					AdLogger.log("AdCommandTask", "위치 정보 수집 권한 없음");
				}
			} catch (Exception e) {
				AdLogger.log("AdCommandTask", "위치 정보 수집 기능 예외 발생", e);
			}

			break;
		}
		case 20: {
			// A missing or non-Boolean obj leaves agreed false, so empty messages, such as those
			// sent by the cancel and retry listeners, count as refusal.
			if ((message != null) && (message.obj instanceof Boolean)) {
				agreed = ((Boolean) message.obj).booleanValue();
			}

			this.owner.agreeThread = new Thread(new AgreeCommandRunnable(
					this.owner, agreed), "AgreeCommandThread");
			int priority = this.owner.agreeThread.getPriority();
			int configuredPriority = ThreadConfig.priority.get();
			// If applying the configured priority throws, the thread keeps its default priority
			// and still starts.
			if (priority != configuredPriority) {
				try {
					this.owner.agreeThread.setPriority(configuredPriority);
				} catch (Exception e) {
					this.owner.agreeThread.setPriority(priority);
				}

			}

			this.owner.agreeThread.start();
			break;
		}
		case 21: {
			if ((message != null) && (message.obj instanceof Boolean)) {
				agreed = ((Boolean) message.obj).booleanValue();
			}

			this.owner.setAgreed(agreed);
			this.owner.adView.reload();
			break;
		}
		}

	}
}
