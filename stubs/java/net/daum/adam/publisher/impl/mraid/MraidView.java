package net.daum.adam.publisher.impl.mraid;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Ad@m library's MRAID ad view (the ad renderer is not rebuilt): a WebView with
 * the members that this project's MRAID classes call. It keeps the events it fires in a list
 * instead of handing them to the ad's script. Load failures go to the handler as message 1.
 */
public class MraidView extends WebView {
	private final PlacementType placementType;
	private final MraidController controller;
	private final InAppBrowserController browserController;
	final Handler handler;
	final List<String> events = new ArrayList<String>();
	boolean ready = true;
	boolean loaded;
	boolean viewable;
	AvailabilityListener availabilityListener;
	LoadedListener loadedListener;
	ReadyListener readyListener;
	Message pendingMessage;

	public MraidView(Context context, PlacementType placementType, Handler handler) {
		super(context);
		this.placementType = placementType;
		this.handler = handler;
		controller = new MraidController(this);
		browserController = new InAppBrowserController(this);
		setWebViewClient(new MraidWebViewClient(this, handler));
	}

	/** Runs mraid://name?key=value&... as the command registered under that name. */
	static void handleMraidUri(MraidView view, URI uri) {
		final Map<String, String> properties = new HashMap<String, String>();
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				final int eq = pair.indexOf('=');
				if (eq > 0) {
					properties.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		final MraidCommand command = CommandRegistry.create(uri.getHost(), properties, view);
		if (command != null) {
			command.execute();
		}
	}

	static void handleLoadFailure(MraidView view) {
		view.handler.sendEmptyMessage(1);
	}

	/** Opens a URL that is not an MRAID command in the browser. */
	boolean handleUrl(String url) {
		browserController.getBrowser().open(url);
		return true;
	}

	MraidController getController() {
		return controller;
	}

	InAppBrowserController getBrowserController() {
		return browserController;
	}

	PlacementType getPlacementType() {
		return placementType;
	}

	AvailabilityListener getAvailabilityListener() {
		return availabilityListener;
	}

	LoadedListener getLoadedListener() {
		return loadedListener;
	}

	ReadyListener getReadyListener() {
		return readyListener;
	}

	Message getPendingMessage() {
		return pendingMessage;
	}

	boolean isReady() {
		return ready;
	}

	boolean isLoaded() {
		return loaded;
	}

	/** The ad's script bridge is not rebuilt: there is nothing to prepare. */
	void prepare() {
	}

	void fireEvent(MraidEvent event) {
		events.add(event.describe());
	}

	void finishLoad() {
		loaded = true;
	}

	void setViewable(boolean viewable) {
		this.viewable = viewable;
	}
}
