/*
 * Robolectric tests of SystemAppActivity over real files under /system/app on the host file
 * system. The @Before method creates any missing directories and records them parents first. It
 * then copies the built APKs from target/system-app and adds a readme.txt that is not an archive.
 * The @After method stops the service and deletes the recorded files in reverse order, so files go
 * before their directories. The main test opens the remover from the main screen, lists the apps,
 * tries the dialog's buttons, hands the chosen path back to the main screen, and checks that the
 * service's removal drops the app from a new listing.
 */
package com.jalnonor.lagfix;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.jalnonor.lagfix.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SystemAppRemoverTest {
	private static final File APPS = new File("/system/app");
	/** what the test laid, parents first */
	private final List<File> made = new ArrayList<File>();
	private KernelServiceProcess service;

	/** lays the APKs that the build packed from stubs/system-app, and a file that is no APK */
	@Before
	public void laySystemApps() throws Exception {
		// Walks up from /system/app to the first existing directory and puts each missing one at
		// the front. With only / present, made starts [/system, /system/app].
		for (File dir = APPS; !dir.exists(); dir = dir.getParentFile()) {
			made.add(0, dir);
		}
		APPS.mkdirs();
		for (File apk : new File("target/system-app").listFiles()) {
			made.add(Files.copy(apk.toPath(), new File(APPS, apk.getName()).toPath()).toFile());
		}
		// The remover is expected to leave this file out because it is not an archive.
		made.add(Files.writeString(new File(APPS, "readme.txt").toPath(), "not an archive").toFile());
	}

	@After
	public void removeThem() throws Exception {
		if (service != null) {
			service.stop();
		}
		for (int i = made.size() - 1; i >= 0; i--) {
			made.get(i).delete();
		}
	}

	private static SystemAppActivity openRemover(jalnonor main) throws Exception {
		// The main screen must have started the remover for a result; its intent builds the
		// remover activity.
		final ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		final SystemAppActivity remover = Robolectric.buildActivity(SystemAppActivity.class, started.intent).setup().get();
		// The remover's progress dialog must be hidden, which is the cue that its listing is done.
		waitFor(() -> !remover.progressDialog.isShowing());
		return remover;
	}

	/** rows as "title|size" */
	private static TreeSet<String> rows(SystemAppActivity remover) {
		final TreeSet<String> rows = new TreeSet<String>();
		final ListView list = (ListView) remover.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			final ListItem item = remover.appList.getItem(i);
			rows.add(((TextView) item.getView().findViewById(R.id.title)).getText() + "|"
					+ ((TextView) item.getView().findViewById(R.id.content)).getText());
		}
		return rows;
	}

	private static String row(String apk) {
		// The expected size text is formatSize applied to the copied file's length.
		return apk + "|" + SystemAppActivity.formatSize(new File(APPS, apk + ".apk").length());
	}

	@Test
	public void removerListsSystemAppsAndRemovesThePickedOne() throws Exception {
		service = new KernelServiceProcess();
		final jalnonor main = start();
		tap(main, R.string.menu_system_app_remover);
		SystemAppActivity remover = openRemover(main);
		// Calculator's package is not listed, and readme.txt is no archive
		assertEquals(new TreeSet<String>(List.of(row("Melon"), row("YouTube"))), rows(remover));

		final ListView list = (ListView) remover.findViewById(R.id.list);
		// The list order is not fixed, so the first item's AppEntry label decides which position
		// to click.
		final int melon = ((AppEntry) remover.appList.getItem(0).getTag()).label.equals("Melon") ? 0 : 1;
		list.performItemClick(null, melon, melon);
		// Yes, with nothing to handle the store, must start a store search for the label.
		answer(BUTTON_POSITIVE);
		assertEquals("market://search?q=Melon", shadowOf(remover).getNextStartedActivity().getDataString());
		// From here, starting an unresolvable activity throws, so the next Yes must not try to
		// start the search again.
		shadowOf(remover.getApplication()).checkActivities(true);
		list.performItemClick(null, melon, melon);
		answer(BUTTON_POSITIVE);
		list.performItemClick(null, melon, melon);
		assertFalse(answer(BUTTON_NEGATIVE).isShowing());
		list.performItemClick(null, melon, melon);
		// The neutral button must end the remover with RESULT_OK and the APK's path in the "path"
		// extra.
		answer(BUTTON_NEUTRAL);
		assertEquals(Activity.RESULT_OK, shadowOf(remover).getResultCode());

		final String path = new File(APPS, "Melon.apk").getPath();
		assertEquals(path, shadowOf(remover).getResultIntent().getStringExtra("path"));
		// Feeds that result back to the main screen as if the remover had returned. The main
		// screen must then send SYSTEM_APP_REMOVE for the path and get "removed" back.
		shadowOf(main).receiveResult(new Intent(main, SystemAppActivity.class), Activity.RESULT_OK,
				shadowOf(remover).getResultIntent());
		waitFor(() -> !main.progressDialog.isShowing());
		assertTrue(service.log.contains("SYSTEM_APP_REMOVE:" + path + " -> OK:SYSTEM_APP_REMOVE:removed"));
		// The main screen must start the remover again after the removal, and the new listing no
		// longer holds the file the service deleted.
		remover = openRemover(main);
		assertEquals(new TreeSet<String>(List.of(row("YouTube"))), rows(remover));
	}

	@Test
	public void formatSizeThresholds() {
		// Up to 1024 bytes the size stays in bytes. Past a unit's 1024 the value moves up one unit
		// with two decimals, so 1536 gives "1.50 KB". Exactly 1024 * 1024 still reads "1024.00
		// KB".
		assertEquals("1024 bytes", SystemAppActivity.formatSize(1024));
		assertEquals("1.50 KB", SystemAppActivity.formatSize(1536));
		assertEquals("1024.00 KB", SystemAppActivity.formatSize(1024 * 1024));
		assertEquals("1.50 MB", SystemAppActivity.formatSize(1536 * 1024));
		assertEquals("1024.00 MB", SystemAppActivity.formatSize(1024 * 1024 * 1024));
		assertEquals("1.50 GB", SystemAppActivity.formatSize(1536L * 1024 * 1024));
	}

	@Test
	public void removerLoadsAdMobAndDestroysIt() {
		// Built without an intent, just to follow the AdMob view through the lifecycle.
		final ActivityController<SystemAppActivity> controller = Robolectric.buildActivity(SystemAppActivity.class).setup();
		final com.google.ads.AdView adMob = (com.google.ads.AdView) controller.get().findViewById(R.id.admob_view);
		assertNotNull(adMob.request);
		// Pausing, stopping and destroying the remover must destroy its AdMob view after the
		// request made at setup.
		controller.pause().stop().destroy();
		assertTrue(adMob.destroyed);
	}
}
