package com.jalnonor.lagfix;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does, beside the kernel service stand-in, and prints the main screen.
 * Run by name: mvn -q test -Dtest=StartApp [-Dkernel="build=38 model=M110S lagfix=0"]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		final KernelServiceProcess service = new KernelServiceProcess(
				System.getProperty("kernel", "build=38 model=M110S").split(" "));
		try {
			final jalnonor activity = Screen.start();
			for (int id : new int[] { R.id.result, R.id.error, R.id.version }) {
				final TextView view = (TextView) activity.findViewById(id);
				if (view.isShown()) {
					System.out.println(view.getText());
				}
			}
			System.out.println("Menu:");
			for (String row : Screen.rows(activity)) {
				System.out.println("  " + row.replace("|", " - "));
			}
		} finally {
			service.stop();
		}
	}
}
