package net.daum.adam.publisher.impl.mraid;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Ad@m library's browser controller: opens a URL in the device's browser.
 */
class BrowserController {
	final MraidView adView;

	BrowserController(MraidView adView) {
		this.adView = adView;
	}

	BrowserController getBrowser() {
		return this;
	}

	void open(String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adView.getContext().startActivity(intent);
	}
}
