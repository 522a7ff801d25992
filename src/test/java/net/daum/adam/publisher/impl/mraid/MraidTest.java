/*
 * Robolectric tests for the MRAID layer. Each test builds an MraidView on a started activity and
 * drives MraidView.handleMraidUri, the web view client's callbacks or the response handler. The
 * view's handler runs on the main looper, so messages it sends are recorded only after the test
 * idles the shadow looper. The tests then check controller state, started intents, listener order
 * and message codes, where code 1 is the load failure code sent by handleLoadFailure.
 */
package net.daum.adam.publisher.impl.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MraidTest {
	private static final String PAGE = "http://ad.example/";
	/**
	 * Messages the view's handler received, in arrival order; copies stay readable after the
	 * looper recycles the originals.
	 */
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The looper recycles a message once handleMessage returns, which clears what and obj,
			// so a copy is kept instead.
			messages.add(Message.obtain(msg));
		}
	};

	private MraidView view(PlacementType type) {
		return new MraidView(Robolectric.setupActivity(android.app.Activity.class), type, handler);
	}

	private static void run(MraidView view, String uri) {
		MraidView.handleMraidUri(view, URI.create(uri));
	}

	/**
	 * Consumes the next started intent, so repeated calls step through them and give null once
	 * none are left.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Packs state, size, URL and custom-close flag into one string so a single assertion checks
	 * them all.
	 */
	private static String expanded(MraidController c) {
		return c.state + " " + c.expandWidth + "x" + c.expandHeight + " " + c.expandUrl + " " + c.useCustomClose;
	}

	@Test
	public void commandsRunByName() {
		final MraidView view = view(PlacementType.INLINE);
		final MraidController c = view.getController();
		final int w = c.maxWidth;
		final int h = c.maxHeight;
		// Width -1 and height 99999 both fall back to the screen size (maxWidth x maxHeight); the
		// URL arrives decoded by handleMraidUri.
		run(view, "mraid://expand?width=-1&height=99999&url=http%3A%2F%2Fad.example%2Fbig&useCustomClose=true");
		assertEquals("EXPANDED " + w + "x" + h + " http://ad.example/big true", expanded(c));
		// A missing width reads as -1 and becomes maxWidth; URL and custom close return to null
		// and false rather than keeping the last expand's values.
		run(view, "mraid://expand?height=50");
		assertEquals("EXPANDED " + w + "x50 null false", expanded(c));
		// Height 0 also falls back to maxHeight.
		run(view, "mraid://expand?width=100&height=0");
		assertEquals("EXPANDED 100x" + h + " null false", expanded(c));
		run(view, "mraid://close");
		assertEquals(ViewState.DEFAULT, c.state);
		run(view, "mraid://usecustomclose?useCustomClose=true");
		assertTrue(c.useCustomClose);
		// On an inline view setExpandProperties does not expand. Names match case-sensitively: had
		// "Close" run, close() would turn DEFAULT into HIDDEN.
		run(view, "mraid://setExpandProperties?width=10&height=10");
		run(view, "mraid://Close");
		run(view, "mraid://unknown");
		assertEquals(ViewState.DEFAULT, c.state);
		final MraidView interstitial = view(PlacementType.INTERSTITIAL);
		run(interstitial, "mraid://setExpandProperties?width=10&height=10");
		// On an interstitial the same command expands at the given 10x10.
		assertEquals("EXPANDED 10x10 null false", expanded(interstitial.getController()));

		run(view, "mraid://makeCall?number=0101234");
		final Intent call = started();
		assertEquals(Intent.ACTION_DIAL + " tel:0101234", call.getAction() + " " + call.getDataString());
		run(view, "mraid://playVideo?url=http%3A%2F%2Fad.example%2Fv.mp4");
		final Intent video = started();
		assertEquals("http://ad.example/v.mp4 video/*", video.getDataString() + " " + video.getType());
		assertNull(started());
	}

	@Test
	public void openTellsTheAvailabilityThenOpensTheBrowser() {
		final MraidView view = view(PlacementType.INLINE);
		final List<String> heard = new ArrayList<String>();
		// Peeks without consuming, so "ENABLED null" shows the listener ran before the browser
		// intent was started.
		view.availabilityListener = state -> heard.add(state + " "
				+ shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		run(view, "mraid://open?url=http%3A%2F%2Fad.example%2Fshop");
		assertEquals(List.of("ENABLED null"), heard);
		assertEquals("http://ad.example/shop", started().getDataString());
	}

	@Test
	public void firstFinishOfAReadyViewSetsItUpOnce() {
		final MraidView view = view(PlacementType.INLINE);
		final MraidWebViewClient client = new MraidWebViewClient(view, handler);
		final List<String> calls = new ArrayList<String>();
		// Records the view's state at call time: DEFAULT, the placement event, loaded and viewable
		// must all be set before this listener runs.
		view.loadedListener = () -> calls.add(view.getController().state + " " + view.events + " " + view.isLoaded()
				+ " " + view.viewable);
		view.readyListener = () -> calls.add("ready");
		view.pendingMessage = Message.obtain(handler, 7);
		client.onPageStarted(view, PAGE, null);
		assertTrue(client.watcher.isAlive());
		// Finishing stops and clears the load watcher started by onPageStarted.
		client.onPageFinished(view, PAGE);
		assertNull(client.watcher);
		assertEquals(List.of("DEFAULT [placementType: inline, viewable: true] true true", "ready"), calls);
		view.pendingMessage = null;
		// With no pending message, a later finish only calls the ready listener again; the loaded
		// listener runs once.
		client.onPageFinished(view, PAGE);
		assertEquals(List.of("DEFAULT [placementType: inline, viewable: true] true true", "ready", "ready"), calls);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, messages.get(0).what);
	}

	@Test
	public void loadWatcherTimesOutAndErrorsAreReported() throws Exception {
		final MraidView view = view(PlacementType.INLINE);
		final MraidWebViewClient client = new MraidWebViewClient(view, handler);
		client.onPageStarted(view, PAGE, null);
		// Waits for the watcher to give up on a page that never finishes; it then reports message
		// 1.
		client.watcher.join(8000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.get(0).what);

		// With availability DISABLED, starting a page shows a progress dialog, and each restart
		// dismisses the previous one.
		view.getController().availability = Availability.DISABLED;
		client.onPageStarted(view, PAGE, null);
		final android.app.ProgressDialog redirected = client.progressDialog;
		client.onPageStarted(view, PAGE, null);
		assertFalse(redirected.isShowing());
		assertTrue(client.progressDialog.isShowing());
		client.onReceivedError(view, -2, "host lookup", PAGE);
		assertNull(client.watcher);
		assertFalse(client.progressDialog.isShowing());
		// The error report (code 1 with the description as obj) arrives only after the looper
		// clock advances.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("1 host lookup", messages.get(1).what + " " + messages.get(1).obj);

		client.onPageStarted(view, PAGE, null);
		// Cancelling the dialog hides the view, and a finish after that sends no further message.
		client.progressDialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ViewState.HIDDEN, view.getController().state);
		client.onPageFinished(view, PAGE);
		assertEquals(2, messages.size());
	}

	@Test
	public void aPageStartedAgainTimesOutOnceFromItsLastStart() throws Exception {
		final MraidView view = view(PlacementType.INLINE);
		final MraidWebViewClient client = new MraidWebViewClient(view, handler);
		client.onPageStarted(view, PAGE, null);
		client.onPageFinished(view, PAGE);
		client.onPageStarted(view, PAGE, null);
		// A restart replaces the watcher; the first one ends within a second without reporting,
		// and only the last reports, once.
		final Thread first = client.watcher;
		client.onPageStarted(view, PAGE, null);
		first.join(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(messages.isEmpty());
		client.watcher.join(8000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		assertEquals(1, messages.get(0).what);
	}

	@Test
	public void urlsGoToMraidOnlyFromAReadyView() {
		final MraidView view = view(PlacementType.INLINE);
		final MraidWebViewClient client = new MraidWebViewClient(view, handler);
		// MRAID URLs run in place and start no activity, while other URLs open the browser; both
		// return true.
		assertTrue(client.shouldOverrideUrlLoading(view, "mraid://usecustomclose?useCustomClose=true"));
		assertTrue(view.getController().useCustomClose);
		assertNull(started());
		assertTrue(client.shouldOverrideUrlLoading(view, PAGE));
		assertEquals(PAGE, started().getDataString());
		// Once the view is not ready, even an mraid URL is opened in the browser.
		view.ready = false;
		client.shouldOverrideUrlLoading(view, "mraid://close");
		assertEquals("mraid://close", started().getDataString());
	}

	private static HttpResponse response(int status, String body) throws Exception {
		final BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
		response.setEntity(new StringEntity(body));
		return response;
	}

	@Test
	public void bodyOfA2xxOr3xxResponseElseALoadFailure() throws Exception {
		final BodyResponseHandler body = new BodyResponseHandler(view(PlacementType.INLINE));
		// Lines are rejoined with "\n" after each one, so "a\r\nb" becomes "a\nb\n"; a 404 gives
		// null and sends message 1.
		assertEquals("a\nb\n", body.handleResponse(response(200, "a\r\nb")));
		assertEquals("moved\n", body.handleResponse(response(302, "moved")));
		assertNull(body.handleResponse(response(404, "missing")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.get(0).what);
	}

	@Test
	public void commandProperties() {
		// CloseCommand serves only as a concrete MraidCommand; the null view is never used because
		// execute is not called.
		final MraidCommand command = new CloseCommand(Map.of("w", "320", "x", "abc", "t", "true", "u", "TRUE"), null);
		assertEquals(320, command.getInt("w"));
		// Values that are missing or not numeric read as -1.
		assertEquals(-1, command.getInt("x"));
		assertEquals(-1, command.getInt("missing"));
		assertTrue(command.getBoolean("t"));
		// Only lowercase "true" counts, so "TRUE" reads as false.
		assertFalse(command.getBoolean("u"));
		assertFalse(command.getBoolean("missing"));
	}
}
