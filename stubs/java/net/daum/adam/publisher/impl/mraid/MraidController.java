package net.daum.adam.publisher.impl.mraid;

import android.util.DisplayMetrics;

/**
 * Stand-in for the Ad@m library's MRAID display controller: the largest size an ad may expand
 * to (the screen), the availability and the view state that the commands change.
 */
final class MraidController {
	final int maxWidth;
	final int maxHeight;
	Availability availability = Availability.ENABLED;
	ViewState state = ViewState.LOADING;
	boolean useCustomClose;
	String expandUrl;
	int expandWidth;
	int expandHeight;

	MraidController(MraidView view) {
		final DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		maxWidth = metrics.widthPixels;
		maxHeight = metrics.heightPixels;
	}

	Availability getAvailability() {
		return availability;
	}

	void setDefaultState() {
		state = ViewState.DEFAULT;
	}

	/** An expanded ad goes back to its default state; a default one is hidden. */
	void close() {
		state = state == ViewState.EXPANDED ? ViewState.DEFAULT : ViewState.HIDDEN;
	}

	void expand(String url, int width, int height, boolean useCustomClose) {
		expandUrl = url;
		expandWidth = width;
		expandHeight = height;
		setUseCustomClose(useCustomClose);
		state = ViewState.EXPANDED;
	}

	void setUseCustomClose(boolean useCustomClose) {
		this.useCustomClose = useCustomClose;
	}
}
