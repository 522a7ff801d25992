/*
 * Robolectric tests of the ad command classes. A local HTTP server checks that fetchCommand posts
 * its parameters as a form and parses the command XML, and that failures return null and increase
 * the static failure counter. Other tests cover the agree-type mapping, location updates that
 * depend on the location permission, the listeners that reload the ad view, and when the agree
 * dialog is shown. JUnit builds a new instance for each test, so activity, adView, task and the
 * counters start fresh each time, unlike the static fields of AdCommandTask.
 */
package net.daum.adam.publisher.impl.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdMessageFactory;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdCommandTest {
	/**
	 * The task depends on the AdView, which depends on the activity, so these initializers must
	 * keep this order.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final AdView adView = new AdView(activity, null);
	private final AdCommandTask task = new AdCommandTask(adView);
	private int reloads;
	private int status;
	private String body;
	private String posted;

	/**
	 * Runs the messages queued on the main looper, which is needed after every handler send before
	 * results can be checked.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fetchCommandPostsTheParametersAndReadsTheXml() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address; the URL reads the
		// chosen port back.
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// status and body are read when each request arrives, so the test can change them between
		// fetches; posted keeps the last request body.
		server.createContext("/", exchange -> {
			posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		try {
			final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/command";
			final AdCommandFetcher fetcher = new AdCommandFetcher("command");
			status = 200;
			body = "<command><sequence>3</sequence><agreeType>agree</agreeType><sendType>send</sendType>"
					+ "<refreshInterval>60</refreshInterval><send>s1</send><refresh>r1</refresh><send>s2</send>"
					+ "<message>agree?</message></command>";
			// failedCommands is static and shared, so each check compares against a value read
			// just before the fetch.
			int failed = AdCommandTask.failedCommands;
			AdCommandResponse response = fetcher.fetchCommand(url, List.of(new BasicNameValuePair("id", "a b")));
			// The parameter value "a b" is form-encoded to "a+b".
			assertEquals("id=a+b", posted);
			assertEquals(3, response.getSequence());
			assertEquals(1, response.getAgreeType());
			assertEquals(60, response.getRefreshInterval());
			assertEquals(List.of("s1", "s2"), response.getSendCommands());
			assertEquals(List.of("r1"), response.getRefreshCommands());
			// Send and refresh commands keep their own lists, while the agree list collects both
			// in document order: s1, r1, s2.
			assertEquals(List.of("s1", "r1", "s2"), response.getAgreeCommands());
			assertEquals("agree?", response.getMessage());
			assertEquals(failed, AdCommandTask.failedCommands);

			// A null parameter list must give null and count one more failure.
			assertNull(fetcher.fetchCommand(url, null));
			assertTrue(AdCommandTask.failedCommands > failed);
			failed = AdCommandTask.failedCommands;
			status = 500;
			assertNull(fetcher.fetchCommand(url, List.of()));
			assertTrue(AdCommandTask.failedCommands > failed);
			failed = AdCommandTask.failedCommands;
			// a parse error leaves the response partly filled
			status = 200;
			body = "<command><sequence>4</sequence><message>";
			// With truncated XML, fetchCommand still returns the response with the sequence read
			// before the error, and the failure is counted.
			assertEquals(4, fetcher.fetchCommand(url, List.of()).getSequence());
			assertTrue(AdCommandTask.failedCommands > failed);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void commandTypes() {
		final AdCommandResponse response = new AdCommandResponse();
		// agree, send and refresh map to 1, 2 and 3. Any other string, null included, maps to 4.
		final String[] types = { "agree", "send", "refresh", "other", null };
		final int[] expected = { 1, 2, 3, 4, 4 };
		for (int i = 0; i < types.length; i++) {
			response.setAgreeType(types[i]);
			assertEquals(expected[i], response.getAgreeType());
		}
	}

	@Test
	public void locationUpdatesOnlyWithAPermission() {
		final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		final Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(37.5);
		fix.setLongitude(127.0);
		// Without a granted location permission, this message must leave no location listener on
		// the task.
		task.handler.sendEmptyMessage(10);
		idle();
		assertNull(task.locationListener);

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		task.handler.sendEmptyMessage(10);
		idle();
		// Once the permission is granted, the same message must register a listener, so a
		// simulated network fix reaches both the task's location and the reporter's coordinates.
		shadowOf(manager).simulateLocation(fix);
		idle();
		assertEquals(fix, task.location);
		assertEquals(37.5, task.locationReporter.latitude, 0);
		assertEquals(127.0, task.locationReporter.longitude, 0);
	}

	@Test
	public void agreeAnswersReloadTheAdView() throws Exception {
		// reloads counts runs of this lambda. The test expects one run for the agree message and
		// one each for retry, agree and cancel, four in all.
		adView.a(() -> reloads++);
		task.handler.sendMessage(AdMessageFactory.create(task.handler, 20, Boolean.TRUE));
		idle();
		// join waits for the agree thread the message started, and the next idle runs what that
		// thread queued.
		task.agreeThread.join();
		idle();
		assertTrue(task.agreed);
		assertEquals(1, reloads);

		new RetryClickListener(task).onClick(null, 0);
		idle();
		assertFalse(task.agreed);
		new AgreeClickListener(task).onClick(null, 0);
		idle();
		assertTrue(task.agreed);
		// dialogShownAt is static and set to a non-zero value, so the test can see cancel reset it
		// to 0.
		AdCommandTask.dialogShownAt = 5;
		new CancelListener(task).onCancel(null);
		idle();
		assertFalse(task.agreed);
		assertEquals(0, AdCommandTask.dialogShownAt);
		assertEquals(4, reloads);
	}

	@Test
	public void dialogShowsTheMessageUnlessEmptyOrRefresh500() {
		final AdCommandResponse response = new AdCommandResponse();
		// A response with no message must show no dialog, and neither may one whose refresh
		// interval is 500.
		new AdDialogRunnable(task, response).run();
		response.setMessage("agree?");
		response.setRefreshInterval(500);
		new AdDialogRunnable(task, response).run();
		assertNull(ShadowDialog.getLatestDialog());
		response.setRefreshInterval(60);
		new AdDialogRunnable(task, response).run();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("agree?", shadowOf((android.app.AlertDialog) dialog).getMessage());
		// Clicking agree must dismiss the dialog it was given.
		new AgreeClickListener(task).onClick(dialog, 0);
		assertFalse(dialog.isShowing());
	}
}
