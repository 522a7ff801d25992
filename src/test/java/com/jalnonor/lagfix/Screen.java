/*
 * Static helpers, imported by the main screen tests, that act on the activity and then run the
 * main looper. waitFor idles the main looper and then checks its condition, polling every 20 ms
 * for up to 15 seconds before failing with "timed out". start, tap and answer each end with
 * waitFor(() -> true), which runs the main looper once, so effects queued by a click are visible
 * when the helper returns. rows and tap read the adapter's Map items through the keys "text1" and
 * "text2".
 */
package com.jalnonor.lagfix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the main screen the way a user does, running the main looper in between. */
final class Screen {
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		final long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper is idled before each check, so callbacks queued on the main looper run
			// before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// The deadline is only checked after a failed condition, so a condition already true
			// at the deadline still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Starts the main screen and waits until the handshake has ended. */
	static jalnonor start() throws InterruptedException {
		final jalnonor activity = Robolectric.buildActivity(jalnonor.class).setup().get();
		// The handshake counts as over when the socket thread has ended, as with no service, or
		// when the progress view is gone.
		waitFor(() -> !activity.socketThread.isAlive()
				|| activity.findViewById(R.id.progress).getVisibility() == View.GONE);
		// One more idle runs whatever the handshake's end queued, such as the list update.
		waitFor(() -> true);
		return activity;
	}

	static String text(jalnonor activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String string(jalnonor activity, int resId) {
		return activity.getResources().getString(resId);
	}

	/** the menu rows as "title|explanation" */
	static List<String> rows(jalnonor activity) {
		final List<String> rows = new ArrayList<String>();
		final ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
		// Before a successful handshake the list may have no adapter; rows then returns an empty
		// list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			final Map<?, ?> item = (Map<?, ?>) adapter.getItem(i);
			rows.add(item.get("text1") + "|" + item.get("text2"));
		}
		return rows;
	}

	static void tap(jalnonor activity, int titleResId) throws InterruptedException {
		final ListView list = (ListView) activity.findViewById(R.id.list);
		final String title = string(activity, titleResId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("text1"))) {
				// The click passes the adapter's row view, with both position and id equal to i.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				waitFor(() -> true);
				return;
			}
		}
		// Fails when no row has this title, for example when the current state hides it.
		throw new AssertionError("no row " + title);
	}

	/** clicks a button of the dialog shown last */
	static AlertDialog answer(int button) throws InterruptedException {
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		waitFor(() -> true);
		return dialog;
	}

	static String alert() {
		final ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		return dialog.getTitle() + "|" + dialog.getMessage();
	}
}
