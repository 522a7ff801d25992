/*
 * Robolectric tests of the main activity talking to a real kernel service process. screen() starts
 * a service with the given state and then opens the activity through Screen.start, which waits for
 * the handshake. The tests check the version text, which menu rows appear for each API level,
 * model and lagfix state, the command each row sends and the reply dialog, the lost connection
 * after reboot commands, the launch intents, reply parsing and handshake refusals. The @After
 * method stops the last service, so no process outlives a test.
 */
package com.jalnonor.lagfix;

import static com.jalnonor.lagfix.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;

import java.io.File;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private KernelServiceProcess service;

	/**
	 * The previous service is stopped before a new one starts, so each call gives a screen whose
	 * handshake saw exactly the given key=value state.
	 */
	private jalnonor screen(String... state) throws Exception {
		if (service != null) {
			service.stop();
		}
		service = new KernelServiceProcess(state);
		return start();
	}

	@After
	public void stopService() throws InterruptedException {
		if (service != null) {
			service.stop();
		}
	}

	/**
	 * Resolves the resource ids to their strings in the order given, so the list compares directly
	 * with rowTitles.
	 */
	static List<String> titles(jalnonor activity, int... ids) {
		final List<String> titles = new ArrayList<String>();
		for (int id : ids) {
			titles.add(string(activity, id));
		}
		return titles;
	}

	/**
	 * Keeps the part of each "title|explanation" row before the first '|'. The bar is escaped
	 * because split takes a regular expression.
	 */
	static List<String> rowTitles(jalnonor activity) {
		final List<String> titles = new ArrayList<String>();
		for (String row : rows(activity)) {
			titles.add(row.split("\\|")[0]);
		}
		return titles;
	}

	@Test
	public void startShowsTheKernelAndItsMenu() throws Exception {
		// Build 38, sub b2 and the model must come back as the first two lines of the version
		// text, and the rows must appear in exactly this order.
		final jalnonor activity = screen("build=38", "sub=b2", "model=M110S");
		assertTrue(text(activity, R.id.version).startsWith("jalnonor kernel build 38 b2\njalnonor kernel model M110S\n"
				+ "jalnonor lagfix version 1.0\n*system = "));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.version_layer).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.error).getVisibility());
		assertEquals(titles(activity, R.string.menu_system_app_remover, R.string.menu13, R.string.menu12, R.string.menu01,
				R.string.menu09, R.string.menu11, R.string.menu03, R.string.menu04, R.string.menu_run_overclock,
				R.string.menu_guide, R.string.menu05, R.string.menu06, R.string.menu07, R.string.menu08), rowTitles(activity));
	}

	@Test
	public void startWithoutServiceShowsConnectError() throws Exception {
		// No service is started here, so the handshake cannot connect: the connect error shows and
		// the list stays empty.
		final jalnonor activity = start();
		assertTrue(text(activity, R.id.error).contains(string(activity, R.string.error_connect)));
		assertEquals(0, rows(activity).size());
	}

	/** taps the row, answers Yes, and waits for the reply, which the service logs as "request -> reply" */
	private void run(jalnonor activity, int row, String logged) throws Exception {
		tap(activity, row);
		answer(BUTTON_POSITIVE);
		// The progress dialog may open and close within one idle. So run waits for it to be
		// hidden, then checks it was shown at some point, titled with the row.
		waitFor(() -> !activity.progressDialog.isShowing());
		assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
		assertEquals(string(activity, row), shadowOf(activity.progressDialog).getTitle());
		// The service log is the assertion message, so a failure shows every "request -> reply"
		// line the service printed.
		assertTrue(service.log.toString(), service.log.contains(logged));
	}

	@Test
	public void lagfixAndSuperuserRowsShowTheResult() throws Exception {
		jalnonor activity = screen("lagfix=0");
		run(activity, R.string.menu01, "ENABLE_LAGFIX -> OK:ENABLE_LAGFIX:done");
		// An alert reads "title|" plus the success or failure string, a newline, and the text
		// after the reply's second colon.
		assertEquals("Lagfix|" + string(activity, R.string.succeeded_to_apply) + "\ndone", alert());
		// the list is older than the state now: the service refuses
		run(activity, R.string.menu01, "ENABLE_LAGFIX -> ERROR:ENABLE_LAGFIX:already so");
		assertEquals("Lagfix|" + string(activity, R.string.failed_to_apply) + "\nalready so", alert());

		activity = screen("lagfix=1");
		run(activity, R.string.menu02, "DISABLE_LAGFIX -> OK:DISABLE_LAGFIX:done");
		assertEquals("Unlagfix|" + string(activity, R.string.succeeded_to_apply) + "\ndone", alert());

		// The superuser command carries the path of Superuser.apk in the app's files directory,
		// and that file must exist after the run.
		final String apk = "/data/data/com.jalnonor.lagfix/files/Superuser.apk";
		run(activity, R.string.menu03, "ENABLE_SUPERUSER:" + apk + " -> OK:ENABLE_SUPERUSER:" + apk);
		assertTrue(new File(activity.getFilesDir(), "Superuser.apk").exists());
		assertEquals("Enable superuser|" + string(activity, R.string.succeeded_to_apply) + "\n" + apk, alert());
		run(activity, R.string.menu04, "DISABLE_SUPERUSER -> OK:DISABLE_SUPERUSER:done");
		assertEquals("Disable superuser|" + string(activity, R.string.succeeded_to_apply) + "\ndone", alert());
	}

	@Test
	public void partitionRowsSendTheirCommands() throws Exception {
		// Each row gets a fresh screen because its row only appears in that state, for example the
		// cache unlagfix row needs cache=1.
		run(screen("cache=0"), R.string.menu09, "ENABLE_CACHE_LAGFIX -> OK:ENABLE_CACHE_LAGFIX:done");
		run(screen("cache=1"), R.string.menu10, "DISABLE_CACHE_LAGFIX -> OK:DISABLE_CACHE_LAGFIX:done");
		run(screen("system=0"), R.string.menu11, "ENABLE_SYSTEM_LAGFIX -> OK:ENABLE_SYSTEM_LAGFIX:done");
		final jalnonor activity = screen("cache=1");
		run(activity, R.string.menu12, "ENABLE_JALNONOR_LAGFIX_ALL -> OK:ENABLE_JALNONOR_LAGFIX_ALL:done");
		run(activity, R.string.menu13,
				"ENABLE_JALNONOR_LAGFIX_ALL_WITH_DATA_TO_STL9 -> OK:ENABLE_JALNONOR_LAGFIX_ALL_WITH_DATA_TO_STL9:done");
		run(activity, R.string.menu14, "DISABLE_JALNONOR_LAGFIX_ALL -> OK:DISABLE_JALNONOR_LAGFIX_ALL:done");
	}

	@Test
	public void rebootRowsLoseTheConnection() throws Exception {
		// rows and commands are parallel arrays: row i must send commands[i], and the service
		// echoes it after "OK:".
		final int[] rows = { R.string.menu05, R.string.menu06, R.string.menu07, R.string.menu08 };
		final String[] commands = { "SHELL:reboot", "SHELL:reboot download", "SHELL:reboot recovery", "SHELL:reboot -p" };
		for (int i = 0; i < rows.length; i++) {
			final jalnonor activity = screen();
			run(activity, rows[i], commands[i] + " -> OK:" + commands[i]);
			// After a reboot command the list must hide and the lost-connection error must show,
			// and the service process itself must exit within 5 seconds.
			waitFor(() -> activity.findViewById(R.id.list).getVisibility() == View.GONE);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());
			assertTrue(text(activity, R.id.error).contains(string(activity, R.string.lost_connection)));
			assertTrue(service.process.waitFor(5, TimeUnit.SECONDS));
		}
	}

	/**
	 * Registers an activity named packageName + ".Main" with a MAIN/LAUNCHER filter, so the
	 * package manager can resolve a launch intent for that package.
	 */
	private static void launchable(PackageManager pm, String packageName) {
		final ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(pm).addActivityIfNotPresent(main);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, filter);
	}

	@Test
	public void overclockRowLaunchesTheInstalledAppElseItsMarketPage() throws Exception {
		final jalnonor activity = screen();
		// With no overclock package installed, the tap must open the store details page for it.
		tap(activity, R.string.menu_run_overclock);
		assertEquals("market://details?id=com.jalnonor.overclock", shadowOf(activity).getNextStartedActivity().getDataString());
		// From here on, starting an activity that nothing resolves throws. The tap on the next
		// line must therefore not start the store page again, or the test fails.
		shadowOf(activity.getApplication()).checkActivities(true);
		tap(activity, R.string.menu_run_overclock);
		launchable(activity.getPackageManager(), "com.jalnonor.overclock");
		tap(activity, R.string.menu_run_overclock);
		assertEquals("com.jalnonor.overclock", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		// With both packages launchable, the ultimate package must win.
		launchable(activity.getPackageManager(), "com.jalnonor.overclock.ultimate");
		tap(activity, R.string.menu_run_overclock);
		assertEquals("com.jalnonor.overclock.ultimate",
				shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void guideRowOpensTheGuide() throws Exception {
		final jalnonor activity = screen();
		tap(activity, R.string.menu_guide);
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(string(activity, R.string.url_guide), intent.getDataString());
	}

	@Test
	public void confirmNoAlreadyDoneAndBusyRows() throws Exception {
		final jalnonor activity = screen("lagfix=1", "cache=1");
		tap(activity, R.string.menu01);
		// Answering No must close the confirmation without opening the progress dialog, so nothing
		// is sent.
		assertFalse(answer(BUTTON_NEGATIVE).isShowing());
		assertFalse(activity.progressDialog.isShowing());

		// Fields are set directly to skip the handshake. Level 2 must make the Lagfix row show the
		// "already lagfixed" alert at once instead of a confirmation.
		activity.lagfixLevel = 2;
		tap(activity, R.string.menu01);
		assertEquals("Lagfix|" + string(activity, R.string.already_lagfixed), alert());
		activity.lagfixLevel = 0;
		tap(activity, R.string.menu02);
		assertEquals("Unlagfix|" + string(activity, R.string.already_unlagfixed), alert());
		activity.cacheLagfixed = 0;
		tap(activity, R.string.menu10);
		assertEquals("Cache unlagfix|" + string(activity, R.string.already_cache_unlagfixed), alert());

		// A showing progress dialog marks a request in flight, so tapping a row must open no new
		// dialog.
		activity.progressDialog.show();
		final int shown = ShadowDialog.getShownDialogs().size();
		tap(activity, R.string.menu04);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void replyFormat() {
		// isOkResponse needs the prefix to be exactly OK. extractMessage returns the third field
		// only for an OK or ERROR reply with exactly three fields and a non-empty message;
		// "OK:X:a:b", "OK:X:" and "DONE:X:y" come back whole.
		assertTrue(jalnonor.isOkResponse("OK:ENABLE_LAGFIX:done"));
		assertEquals("done", jalnonor.extractMessage("OK:ENABLE_LAGFIX:done"));
		assertFalse(jalnonor.isOkResponse("ERROR:ENABLE_LAGFIX:why"));
		assertEquals("why", jalnonor.extractMessage("ERROR:ENABLE_LAGFIX:why"));
		assertFalse(jalnonor.isOkResponse("OKAY:X:y"));
		assertFalse(jalnonor.isOkResponse(""));
		assertEquals("OK:X:a:b", jalnonor.extractMessage("OK:X:a:b"));
		assertEquals("OK:X:", jalnonor.extractMessage("OK:X:"));
		assertEquals("DONE:X:y", jalnonor.extractMessage("DONE:X:y"));
	}

	/**
	 * Sets the handshake fields directly and rebuilds the list with updateMenuList, so menu rules
	 * are tested without a service.
	 */
	private static List<String> menu(jalnonor activity, int apiLevel, String model, int lagfix, int cache, int system,
			int onenand) {
		activity.apiLevel = apiLevel;
		activity.deviceModel = model;
		activity.lagfixLevel = lagfix;
		activity.cacheLagfixed = cache;
		activity.systemLagfixed = system;
		activity.onenandMode = onenand;
		jalnonor.updateMenuList(activity);
		return rowTitles(activity);
	}

	@Test
	public void menuRowsFollowTheKernelAndItsState() throws Exception {
		// No service here: the activity only serves as the object whose fields and list
		// updateMenuList rewrites on each call.
		final jalnonor a = start();
		final int[] common = { R.string.menu03, R.string.menu04, R.string.menu_run_overclock, R.string.menu_guide,
				R.string.menu05, R.string.menu06, R.string.menu07, R.string.menu08 };
		// These eight rows appear last in every case below.
		final List<String> always = titles(a, common);
		final List<String> rows = titles(a, R.string.menu01, R.string.menu09);
		rows.addAll(always);
		// At API level 4 with nothing lagfixed, only the Lagfix and cache rows come before the
		// common ones.
		assertEquals(rows, menu(a, 4, "M110S", 0, 0, 0, 0));

		rows.clear();
		rows.addAll(titles(a, R.string.menu_system_app_remover, R.string.menu13, R.string.menu12, R.string.menu14,
				R.string.menu01, R.string.menu02, R.string.menu10));
		rows.addAll(always);
		// At level 38 with every state at 1, all partition rows show. Lagfix level 1 must produce
		// "1 of 2" explanations for both the Lagfix and Unlagfix rows.
		assertEquals(rows, menu(a, 38, "M110S", 1, 1, 1, 0));
		assertTrue(rows(a).contains("Lagfix|Lagfix level 1 of 2. Converts the rest of the data partition."));
		assertTrue(rows(a).contains("Unlagfix|Lagfix level 1 of 2. Converts the data partition back."));

		// these models count any lagfix level as full
		rows.clear();
		rows.addAll(titles(a, R.string.menu_system_app_remover, R.string.menu12, R.string.menu14, R.string.menu09,
				R.string.menu11, R.string.menu02));
		rows.addAll(always);
		assertEquals(rows, menu(a, 38, "M130K", 1, 0, 0, 0));
		assertTrue(rows(a).contains("Unlagfix|" + string(a, R.string.menu02_01)));

		rows.clear();
		rows.addAll(titles(a, R.string.menu_system_app_remover, R.string.menu14, R.string.menu09));
		rows.addAll(always);
		// With onenand mode set, only the system app remover, the unlagfix-all row and the cache
		// row stay before the common rows.
		assertEquals(rows, menu(a, 38, "M110S", 0, 0, 0, 1));

		rows.clear();
		rows.addAll(titles(a, R.string.menu_system_app_remover));
		rows.addAll(always);
		// A model outside the handled ones gets only the system app remover before the common
		// rows.
		assertEquals(rows, menu(a, 38, "I9100", 0, 0, 0, 0));

		// An unknown model at API level 10 must be replaced by the default model string.
		menu(a, 10, "unknown", 0, 0, 0, 0);
		assertEquals("M110S", a.deviceModel);
	}

	@Test
	public void handshakeRefusesUnknownBuildsAndStates() throws Exception {
		// Builds 1 and 47 must both be refused with the version error and leave the list empty.
		for (String build : new String[] { "build=1", "build=47" }) {
			final jalnonor activity = screen(build);
			assertTrue(text(activity, R.id.error).contains(string(activity, R.string.error_version)));
			assertEquals(0, rows(activity).size());
		}
		// A negative cache state must be refused as an invalid lagfix state.
		jalnonor activity = screen("cache=-1");
		assertTrue(text(activity, R.id.error).contains(string(activity, R.string.error_invalid_lagfix)));
		assertEquals(0, rows(activity).size());

		// Build 9 shows the build-6 text in place of the error, yet the handshake still fills the
		// menu.
		activity = screen("build=9");
		assertEquals(string(activity, R.string.error_build_6), text(activity, R.id.error));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());
		assertTrue(rows(activity).size() > 0);
	}
}
