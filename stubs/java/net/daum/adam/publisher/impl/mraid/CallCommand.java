package net.daum.adam.publisher.impl.mraid;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for the Ad@m library's makeCall command: opens the dialer with the "number" property.
 */
final class CallCommand extends MraidCommand {
	CallCommand(Map properties, MraidView adView) {
		super(properties, adView);
	}

	@Override
	final void execute() {
		final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString("number")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adView.getContext().startActivity(intent);
	}
}
