/*
 * Runs the main screen that talks to a kernel-side service over a socket. It builds a list of
 * actions from the kernel build number, device model and lagfix flags held in its fields, asks for
 * confirmation, and hands each confirmed action to a listener. onCreate builds the dialogs and ad
 * views and then starts the socket thread. onDestroy stops that thread by shutting the socket down
 * before joining it. Commands go out through sendCommand as text lines, and handleResponse parses
 * replies of the form STATUS:COMMAND:MESSAGE to show a result alert and close the progress dialog.
 */
package com.jalnonor.lagfix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.ads.AdRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.daum.adam.publisher.AdView;

public class jalnonor extends Activity {
	// socket for kernel service communication
	protected Socket socket = null;
	/**
	 * Text streams over socket; sendCommand writes lines to writer, which must be assigned before
	 * any command is sent.
	 */
	protected BufferedReader reader;
	protected BufferedWriter writer;
	/**
	 * Line ending added to every queued text and placed between the lines of the version text.
	 */
	protected final static String EOL = "\n";

	// custom kernel version
	protected int apiLevel = 0;
	/**
	 * Shown right after the apiLevel build number in the version text; apiLevel itself gates menu
	 * items at 4, 5, 9 and 36 and triggers the model default at 10 or below.
	 */
	protected String kernelBuild = "";
	/**
	 * Stays "unknown" until assigned; updateMenuList replaces it with M110S on builds 10 and
	 * below.
	 */
	protected String deviceModel = "unknown";

	// lagfix state
	protected int lagfixLevel = 0;
	/**
	 * For cacheLagfixed, systemLagfixed and onenandMode, a value above zero means applied and zero
	 * or less means not; lagfixLevel runs 0 to 2, and onMenuItemClicked treats 2 as complete.
	 */
	protected int cacheLagfixed = 0;
	protected int systemLagfixed = 0;
	/**
	 * A positive onenandMode hides most partition actions in updateMenuList and adds a notice line
	 * to the mount listing.
	 */
	protected int onenandMode = 0;

	// thread for reading kernel service connection
	protected KernelServiceThread socketThread = new KernelServiceThread(this);
	/**
	 * Set true just before the socket thread starts and cleared in onDestroy before the socket is
	 * shut down.
	 */
	protected boolean running = false;

	// alert dialog
	protected AlertDialog.Builder dialogBuilder = null;
	/**
	 * Both dialogs are shared by every action. While the progress dialog shows, menu clicks are
	 * ignored.
	 */
	protected ProgressDialog progressDialog = null;

	// app version
	protected String appVersion = "";

	// Daum Ad@m & AdMob
	AdView daumAdView = null;
	/**
	 * Both ad views are released and set to null in onDestroy after the socket thread has ended.
	 */
	com.google.ads.AdView adMobView = null;

	/**
	 * builds the menu list for the detected kernel and lagfix state
	 */
	static void updateMenuList(jalnonor activity) {
		List<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

		// Kernels with build 10 or lower that report no model are treated as M110S; the assignment
		// stays on the activity, so later reads of deviceModel see the replaced value.
		if (activity.apiLevel <= 10 && activity.deviceModel.equals("unknown")) {
			activity.deviceModel = "M110S";
		}

		// On these five models any partial lagfix counts as full: level 1 becomes 2, which hides
		// the enable-lagfix item below (it needs a level under 2) and makes the undo item pick its
		// full-level text.
		if ((activity.deviceModel.equals("M130K") || activity.deviceModel.equals("M130L")
				|| activity.deviceModel.equals("M180S") || activity.deviceModel.equals("M180L")
				|| activity.deviceModel.equals("M180W")) && activity.lagfixLevel > 0) {
			activity.lagfixLevel = 2;
		}

		// show file systems of the mounted partitions
		if (activity.apiLevel >= 9) {
			ArrayList mounts = Read("/proc/mounts");
			String systemFs = "";
			String dataFs = "";
			String cacheFs = "";
			for (int index = 0; index < mounts.size(); index++) {
				// Fields are split on a single space or tab, e.g. "/dev/block/x /data ext4 rw 0 0"
				// gives fields[1] "/data" and fields[2] "ext4"; shorter lines are skipped and a
				// mount point not listed leaves its value empty.
				final String[] fields = ((String) mounts.get(index)).split(" |\t");
				if (fields.length >= 3) {
					if (fields[1].equals("/system")) {
						systemFs = fields[2];
					}
					if (fields[1].equals("/data")) {
						dataFs = fields[2];
					}
					if (fields[1].equals("/cache")) {
						cacheFs = fields[2];
					}
				}
			}
			final StringBuffer buf = new StringBuffer();
			buf.append(activity.onenandMode > 0 ? "*onenand mode!!!\n" : "");
			buf.append("*system = ").append(systemFs).append(EOL);
			buf.append("*data, dbdata = ").append(dataFs).append(EOL);
			buf.append("*cache = ").append(cacheFs);
			((TextView) activity.findViewById(R.id.version)).append(buf.toString());
		}

		// Items are added in this fixed order: the system app remover first (build 36 and up),
		// then the combined actions, then single partition actions, then the entries every model
		// gets.
		if (activity.apiLevel >= 36) {
			final HashMap<String, String> item = new HashMap<String, String>();
			item.put("text1", activity.getResources().getString(R.string.menu_system_app_remover));
			item.put("text2", activity.getResources().getString(R.string.exp_system_app_remover));
			menuItems.add(item);
		}

		// The combined item that includes the data partition is offered only for these five
		// models, from build 9, and never in onenand mode.
		if (activity.apiLevel >= 9 && activity.onenandMode <= 0
				&& (activity.deviceModel.equals("M110S") || activity.deviceModel.equals("M190S")
						|| activity.deviceModel.equals("I9000") || activity.deviceModel.equals("I9000M")
						|| activity.deviceModel.equals("GB1"))) {
			final HashMap<String, String> item = new HashMap<String, String>();
			item.put("text1", activity.getResources().getString(R.string.menu13));
			item.put("text2", activity.getResources().getString(R.string.menu13_01));
			menuItems.add(item);
		}

		// Offered while any of system lagfix, cache lagfix or full lagfix is still missing; once
		// all three are applied it disappears.
		if (activity.apiLevel >= 9 && activity.onenandMode <= 0
				&& (activity.systemLagfixed <= 0 || activity.cacheLagfixed <= 0 || activity.lagfixLevel < 2)
				&& (activity.deviceModel.equals("M110S") || activity.deviceModel.equals("M130K")
						|| activity.deviceModel.equals("M130L") || activity.deviceModel.equals("M180S")
						|| activity.deviceModel.equals("M180L") || activity.deviceModel.equals("M180W")
						|| activity.deviceModel.equals("M190S") || activity.deviceModel.equals("I9000")
						|| activity.deviceModel.equals("I9000M") || activity.deviceModel.equals("GB1"))) {
			final HashMap<String, String> item = new HashMap<String, String>();
			item.put("text1", activity.getResources().getString(R.string.menu12));
			item.put("text2", activity.getResources().getString(R.string.menu12_01));
			menuItems.add(item);
		}

		// Appears as soon as anything is applied, onenand mode included, so it can show together
		// with the item above while lagfix is partial.
		if (activity.apiLevel >= 9
				&& (activity.onenandMode > 0 || activity.systemLagfixed > 0 || activity.cacheLagfixed > 0
						|| activity.lagfixLevel > 0)
				&& (activity.deviceModel.equals("M110S") || activity.deviceModel.equals("M130K")
						|| activity.deviceModel.equals("M130L") || activity.deviceModel.equals("M180S")
						|| activity.deviceModel.equals("M180L") || activity.deviceModel.equals("M180W")
						|| activity.deviceModel.equals("M190S") || activity.deviceModel.equals("I9000")
						|| activity.deviceModel.equals("I9000M") || activity.deviceModel.equals("GB1"))) {
			final HashMap<String, String> item = new HashMap<String, String>();
			item.put("text1", activity.getResources().getString(R.string.menu14));
			item.put("text2", activity.getResources().getString(R.string.menu14_01));
			menuItems.add(item);
		}

		if (activity.lagfixLevel < 2 && activity.onenandMode <= 0
				&& (activity.deviceModel.equals("M110S") || activity.deviceModel.equals("M130K")
						|| activity.deviceModel.equals("M130L") || activity.deviceModel.equals("M180S")
						|| activity.deviceModel.equals("M180L") || activity.deviceModel.equals("M180W")
						|| activity.deviceModel.equals("M190S") || activity.deviceModel.equals("I9000")
						|| activity.deviceModel.equals("I9000M") || activity.deviceModel.equals("GB1"))) {
			final HashMap<String, String> item = new HashMap<String, String>();
			item.put("text1", activity.getResources().getString(R.string.menu01));
			String explanation;
			// Level 0 picks menu01_01; level 1 fills menu01_02 so %CURRENT% becomes "1" and %FULL%
			// becomes "2".
			switch (activity.lagfixLevel) {
			case 0:
				explanation = activity.getResources().getString(R.string.menu01_01);
				break;
			case 1:
				explanation = activity.getResources().getString(R.string.menu01_02)
						.replace("%CURRENT%", "" + activity.lagfixLevel).replace("%FULL%", "2");
				break;
			default:
				explanation = activity.getResources().getString(R.string.menu01_03);
				break;
			}
			item.put("text2", explanation);
			menuItems.add(item);
		}

		// This cache item and the cache undo item further down use opposite tests on cacheLagfixed
		// with the same build and model checks, so exactly one of them shows for a listed model
		// from build 4 up.
		if (4 <= activity.apiLevel && activity.cacheLagfixed <= 0
				&& (activity.deviceModel.equals("M110S") || activity.deviceModel.equals("M130K")
						|| activity.deviceModel.equals("M130L") || activity.deviceModel.equals("M180S")
						|| activity.deviceModel.equals("M180L") || activity.deviceModel.equals("M180W")
						|| activity.deviceModel.equals("M190S") || activity.deviceModel.equals("I9000")
						|| activity.deviceModel.equals("I9000M") || activity.deviceModel.equals("GB1"))) {
			final HashMap<String, String> item = new HashMap<String, String>();
			item.put("text1", activity.getResources().getString(R.string.menu09));
			if (activity.cacheLagfixed > 0) {
				item.put("text2", activity.getResources().getString(R.string.menu09_02));
			} else {
				item.put("text2", activity.getResources().getString(R.string.menu09_01));
			}
			menuItems.add(item);
		}

		// System lagfix needs build 5 or later and is withheld in onenand mode.
		if (5 <= activity.apiLevel && activity.systemLagfixed <= 0 && activity.onenandMode <= 0
				&& (activity.deviceModel.equals("M110S") || activity.deviceModel.equals("M130K")
						|| activity.deviceModel.equals("M130L") || activity.deviceModel.equals("M180S")
						|| activity.deviceModel.equals("M180L") || activity.deviceModel.equals("M180W")
						|| activity.deviceModel.equals("M190S") || activity.deviceModel.equals("I9000")
						|| activity.deviceModel.equals("I9000M") || activity.deviceModel.equals("GB1"))) {
			final HashMap<String, String> item = new HashMap<String, String>();
			item.put("text1", activity.getResources().getString(R.string.menu11));
			if (activity.systemLagfixed > 0) {
				item.put("text2", activity.getResources().getString(R.string.menu11_02));
			} else {
				item.put("text2", activity.getResources().getString(R.string.menu11_01));
			}
			menuItems.add(item);
		}

		if (activity.lagfixLevel > 0 && activity.onenandMode <= 0
				&& (activity.deviceModel.equals("M110S") || activity.deviceModel.equals("M130K")
						|| activity.deviceModel.equals("M130L") || activity.deviceModel.equals("M180S")
						|| activity.deviceModel.equals("M180L") || activity.deviceModel.equals("M180W")
						|| activity.deviceModel.equals("M190S") || activity.deviceModel.equals("I9000")
						|| activity.deviceModel.equals("I9000M") || activity.deviceModel.equals("GB1"))) {
			final HashMap<String, String> item = new HashMap<String, String>();
			item.put("text1", activity.getResources().getString(R.string.menu02));
			String explanation;
			// Level 1 fills the placeholders of menu02_02 with "1" and "2"; level 2 or above falls
			// to menu02_01.
			switch (activity.lagfixLevel) {
			case 0:
				explanation = activity.getResources().getString(R.string.menu02_03);
				break;
			case 1:
				explanation = activity.getResources().getString(R.string.menu02_02)
						.replace("%CURRENT%", "" + activity.lagfixLevel).replace("%FULL%", "2");
				break;
			default:
				explanation = activity.getResources().getString(R.string.menu02_01);
				break;
			}
			item.put("text2", explanation);
			menuItems.add(item);
		}

		if (4 <= activity.apiLevel && activity.cacheLagfixed > 0
				&& (activity.deviceModel.equals("M110S") || activity.deviceModel.equals("M130K")
						|| activity.deviceModel.equals("M130L") || activity.deviceModel.equals("M180S")
						|| activity.deviceModel.equals("M180L") || activity.deviceModel.equals("M180W")
						|| activity.deviceModel.equals("M190S") || activity.deviceModel.equals("I9000")
						|| activity.deviceModel.equals("I9000M") || activity.deviceModel.equals("GB1"))) {
			final HashMap<String, String> item = new HashMap<String, String>();
			item.put("text1", activity.getResources().getString(R.string.menu10));
			if (activity.cacheLagfixed > 0) {
				item.put("text2", activity.getResources().getString(R.string.menu10_01));
			} else {
				item.put("text2", activity.getResources().getString(R.string.menu10_02));
			}
			menuItems.add(item);
		}

		// items shown for every model
		final HashMap<String, String> enableSuperuserItem = new HashMap<String, String>();
		enableSuperuserItem.put("text1", activity.getResources().getString(R.string.menu03));
		enableSuperuserItem.put("text2", activity.getResources().getString(R.string.menu03_01));
		menuItems.add(enableSuperuserItem);

		final HashMap<String, String> disableSuperuserItem = new HashMap<String, String>();
		disableSuperuserItem.put("text1", activity.getResources().getString(R.string.menu04));
		disableSuperuserItem.put("text2", activity.getResources().getString(R.string.menu04_01));
		menuItems.add(disableSuperuserItem);

		final HashMap<String, String> overclockItem = new HashMap<String, String>();
		overclockItem.put("text1", activity.getResources().getString(R.string.menu_run_overclock));
		overclockItem.put("text2", activity.getResources().getString(R.string.explain_run_overclock));
		menuItems.add(overclockItem);

		final HashMap<String, String> guideItem = new HashMap<String, String>();
		guideItem.put("text1", activity.getResources().getString(R.string.menu_guide));
		// The second line shows the guide address itself, which onMenuItemClicked opens when this
		// row is tapped.
		guideItem.put("text2", activity.getResources().getString(R.string.url_guide));
		menuItems.add(guideItem);

		final HashMap<String, String> rebootItem = new HashMap<String, String>();
		rebootItem.put("text1", activity.getResources().getString(R.string.menu05));
		rebootItem.put("text2", activity.getResources().getString(R.string.menu05_01));
		menuItems.add(rebootItem);

		final HashMap<String, String> rebootDownloadItem = new HashMap<String, String>();
		rebootDownloadItem.put("text1", activity.getResources().getString(R.string.menu06));
		rebootDownloadItem.put("text2", activity.getResources().getString(R.string.menu06_01));
		menuItems.add(rebootDownloadItem);

		final HashMap<String, String> rebootRecoveryItem = new HashMap<String, String>();
		rebootRecoveryItem.put("text1", activity.getResources().getString(R.string.menu07));
		rebootRecoveryItem.put("text2", activity.getResources().getString(R.string.menu07_01));
		menuItems.add(rebootRecoveryItem);

		final HashMap<String, String> powerOffItem = new HashMap<String, String>();
		powerOffItem.put("text1", activity.getResources().getString(R.string.menu08));
		powerOffItem.put("text2", activity.getResources().getString(R.string.menu08_01));
		menuItems.add(powerOffItem);

		// Each map's text1 and text2 fill the two lines of the platform two-line row;
		// onMenuItemClicked identifies a row only by its text1, so titles must differ from each
		// other.
		final SimpleAdapter adapter = new SimpleAdapter(activity, menuItems,
				android.R.layout.simple_list_item_2, new String[] { "text1", "text2" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		final ListView listView = (ListView) activity.findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(activity));
	}

	/**
	 * show alert dialog
	 */
	private void showAlert(final String title, final String message) {
		// The builder is shared with showConfirmDialog, so negative and neutral buttons are
		// cleared here; otherwise a No button left from an earlier confirm dialog would appear on
		// this alert.
		dialogBuilder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						getResources().getString(R.string.confirm),
						null)
				.setNegativeButton(null, null).setNeutralButton(null, null)
				.setCancelable(true).show();
	}

	/**
	 * show confirm dialog
	 */
	private void showConfirmDialog(final String title, final String message,
			final DialogInterface.OnClickListener listener) {
		// Yes runs listener and No just closes the dialog; every call sets all buttons on the
		// shared builder again before show().
		dialogBuilder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						getResources().getString(R.string.yes),
						listener)
				.setNegativeButton(
						getResources().getString(R.string.no), null)
				.setNeutralButton(null, null).setCancelable(true).show();
	}

	/**
	 * if the package is donation package
	 */
	private boolean isDonationPackage() {
		// When this returns true, onCreate suppresses both ad views.
		return this.getPackageName().equals("com.jalnonor.lagfix.donation");
	}

	/**
	 * check status of the value "OK:COMMAND:MESSAGE"
	 */
	public static boolean isOkResponse(final String response) {
		// Only the first colon-separated part is checked: "OK:ENABLE_LAGFIX:done" gives true,
		// while "ERROR:..." or a reply without colons gives false.
		if (response.split(":")[0].equals("OK")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * message from the value "OK:COMMAND:MESSAGE"
	 */
	public static String extractMessage(final String response) {
		// The message part is returned only for exactly three parts with status OK or ERROR:
		// "ERROR:DISABLE_LAGFIX:busy" gives "busy", while "OK:X" or a message with another colon
		// such as "OK:X:a:b" returns the whole response.
		final String[] split = response.split(":");
		if (3 == split.length
				&& (split[0].equals("OK") || split[0].equals("ERROR"))) {
			return split[2];
		} else {
			return response;
		}
	}

	/**
	 * get whole file lines as array list
	 * 
	 * @return lines read so far
	 */
	static ArrayList Read(String filename) {
		// An empty list comes back when the file cannot be opened; on a later I/O error the lines
		// read so far are returned. Both errors are swallowed.
		ArrayList lines = new ArrayList();

		File file = new File(filename);
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			String text = null;

			while (null != (text = reader.readLine())) {
				lines.add(text);
			}

			reader.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return lines;
	}

	private final int reserved = 0;

	/**
	 * Every send method posts here, with the what code telling the kind of payload: 0 for text, 1
	 * for info, 3 for an object, or any code given to sendWhat.
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * update version text
	 */
	protected final void updateVersionText() {
		// Replaces the whole version text with build, model and app version lines and makes its
		// layer visible; anything appended before, such as the mount listing from updateMenuList,
		// is lost.
		final StringBuffer buf = new StringBuffer();
		buf.append("jalnonor kernel build ").append(apiLevel).append(" ")
				.append(kernelBuild).append(EOL);
		buf.append("jalnonor kernel model ").append(deviceModel).append(EOL);
		buf.append("jalnonor lagfix version ").append(appVersion).append(EOL);
		final TextView version = (TextView) this.findViewById(R.id.version);
		version.setText(buf.toString());
		findViewById(R.id.version_layer).setVisibility(View.VISIBLE);
	}

	/**
	 * Queues a message carrying only the code, with obj left null.
	 */
	public final void sendWhat(final int what) {
		final Message msg = this.handler.obtainMessage();
		msg.what = what;
		this.handler.sendMessage(msg);
	}

	/**
	 * Text messages use code 0 and end the payload with EOL so consecutive texts arrive line by
	 * line; sendResourceText resolves the string resource first.
	 */
	public final void sendText(final String text) {
		final Message msg = this.handler.obtainMessage();
		msg.what = 0;
		msg.obj = text + EOL;
		this.handler.sendMessage(msg);
	}

	public final void sendResourceText(final int resId) {
		final Message msg = this.handler.obtainMessage();
		msg.what = 0;
		msg.obj = this.getResources().getString(resId) + EOL;
		this.handler.sendMessage(msg);
	}

	/**
	 * Code 1 marks the payload as info; otherwise it is built like the text variants.
	 */
	public final void sendInfo(final String text) {
		final Message msg = this.handler.obtainMessage();
		msg.what = 1;
		msg.obj = text + EOL;
		this.handler.sendMessage(msg);
	}

	public final void sendResourceInfo(final int resId) {
		final Message msg = this.handler.obtainMessage();
		msg.what = 1;
		msg.obj = this.getResources().getString(resId) + EOL;
		this.handler.sendMessage(msg);
	}

	/**
	 * Passes obj on unchanged under code 3, with no EOL added.
	 */
	public final void sendObject(final Object obj) {
		final Message msg = this.handler.obtainMessage();
		msg.what = 3;
		msg.obj = obj;
		this.handler.sendMessage(msg);
	}
	
	/**
	 * Writes one command line and flushes at once so the service gets it without waiting for the
	 * buffer; an IOException goes to the caller.
	 */
	public final void sendCommand(String msg) throws IOException {
		writer.write(msg);
		writer.newLine();
		writer.flush();
	}

	/**
	 * Manages all menu item activation
	 * @param view clicked list item
	 */
	protected final void onMenuItemClicked(View view) {
		// While the progress dialog is showing, clicks do nothing; handleResponse dismisses it
		// when a reply arrives.
		if(progressDialog.isShowing()) {
			return;
		}
		
		// The row is matched by its title against the same string resources updateMenuList used; a
		// title with no match does nothing.
		final String clicked = ((TextView)view.findViewById(android.R.id.text1)).getText().toString();
		
		// State-changing actions recheck the current flag and show an alert instead of a
		// confirmation when the state already matches, e.g. cache undo while cacheLagfixed is 0.
		if(clicked.equals(getResources().getString(R.string.menu09))) {
			if (cacheLagfixed > 0) {
				showAlert(getResources().getString(R.string.menu09), getResources().getString(R.string.already_cache_lagfixed));
			} else {
				showConfirmDialog(
						getResources().getString(R.string.menu09),
						getResources().getString(R.string.confirm_cache_lagfix),
						new EnableCacheListener(this));
			}
		} else if(clicked.equals(getResources().getString(R.string.menu10))) {
			if (cacheLagfixed == 0) {
				showAlert(getResources().getString(R.string.menu10), getResources().getString(R.string.already_cache_unlagfixed));
			} else {
				showConfirmDialog(
						getResources().getString(R.string.menu10),
						getResources().getString(R.string.confirm_cache_unlagfix),
						new DisableCacheListener(this));
			}
		} else if(clicked.equals(getResources().getString(R.string.menu11))) {
			if (systemLagfixed > 0) {
				showAlert(getResources().getString(R.string.menu11), getResources().getString(R.string.already_system_lagfixed));
			} else {
				showConfirmDialog(
						getResources().getString(R.string.menu11),
						getResources().getString(R.string.confirm_system_lagfix),
						new EnableSystemLagfixListener(this));
			}
		} else if(clicked.equals(getResources().getString(R.string.menu01))) {
			// Lagfix counts as complete only at level 2, so level 1 still asks to apply the rest.
			if (2 <= lagfixLevel) {
				showAlert(getResources().getString(R.string.menu01), getResources().getString(R.string.already_lagfixed));
			} else {
				showConfirmDialog(
						getResources().getString(R.string.menu01),
						getResources().getString(R.string.confirm_lagfix),
						new EnableLagfixListener(this));
			}
		} else if(clicked.equals(getResources().getString(R.string.menu02))) {
			if (lagfixLevel == 0) {
				showAlert(getResources().getString(R.string.menu02), getResources().getString(R.string.already_unlagfixed));
			} else {
				showConfirmDialog(
						getResources().getString(R.string.menu02),
						getResources().getString(R.string.confirm_unlagfix),
						new DisableLagfixListener(this));
			}
		} else if(clicked.equals(getResources().getString(R.string.menu03))) {
			// Actions without a state check always ask first; the listener runs only when Yes is
			// tapped.
			showConfirmDialog(
					getResources().getString(R.string.menu03),
					getResources().getString(R.string.confirm_enable_superuser),
					new InstallSuperuserListener(this));
		} else if(clicked.equals(getResources().getString(R.string.menu04))) {
			showConfirmDialog(
					getResources().getString(R.string.menu04),
					getResources().getString(R.string.confirm_disable_superuser),
					new DisableSuperuserListener(this));
		} else if(clicked.equals(getResources().getString(R.string.menu05))) {
			showConfirmDialog(
					getResources().getString(R.string.menu05),
					getResources().getString(R.string.confirm_reboot),
					new RebootListener(this));
		} else if(clicked.equals(getResources().getString(R.string.menu06))) {
			showConfirmDialog(
					getResources().getString(R.string.menu06),
					getResources().getString(R.string.confirm_reboot_download_mode),
					new RebootDownloadListener(this));
		} else if(clicked.equals(getResources().getString(R.string.menu07))) {
			showConfirmDialog(
					getResources().getString(R.string.menu07),
					getResources().getString(R.string.confirm_reboot_recovery_mode),
					new RebootRecoveryListener(this));
		} else if(clicked.equals(getResources().getString(R.string.menu08))) {
			showConfirmDialog(
					getResources().getString(R.string.menu08),
					getResources().getString(R.string.confirm_poweroff),
					new PowerOffListener(this));
		} else if(clicked.equals(getResources().getString(R.string.menu12))) {
			showConfirmDialog(
					getResources().getString(R.string.menu12),
					getResources().getString(R.string.menu12_confirm),
					new EnableJalnonorLagfixAllListener(this));
		} else if(clicked.equals(getResources().getString(R.string.menu13))) {
			showConfirmDialog(
					getResources().getString(R.string.menu13),
					getResources().getString(R.string.menu13_confirm),
					new EnableAllWithDataListener(this));
		} else if(clicked.equals(getResources().getString(R.string.menu14))) {
			showConfirmDialog(
					getResources().getString(R.string.menu14),
					getResources().getString(R.string.menu14_confirm),
					new DisableAllListener(this));
		} else if (clicked.equals(getResources().getString(R.string.menu_run_overclock))) {
			//try run com.jalnonor.overclock.ultimate.
			final PackageManager pm = getPackageManager();
			// Launch order: the ultimate package if installed, else the plain overclock package,
			// else its market page; if no activity handles the market link the error is only
			// printed.
			try {
				PackageInfo pi = pm.getPackageInfo("com.jalnonor.overclock.ultimate", 0);
		        startActivity(pm.getLaunchIntentForPackage(pi.packageName));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				try {
					PackageInfo pi = pm.getPackageInfo("com.jalnonor.overclock", 0);
					startActivity(pm.getLaunchIntentForPackage(pi.packageName));
				} catch (NameNotFoundException e1) {
					e1.printStackTrace();
					Uri uri = Uri.parse("market://details?id=com.jalnonor.overclock");
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (ActivityNotFoundException e2) {
						e2.printStackTrace();
					}
				}
			}
		} else if (clicked.equals(getResources().getString(R.string.menu_guide))) {
			// The guide opens in whichever app handles the url_guide address.
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getResources().getString(R.string.url_guide)));
			startActivity(intent);
		} else if (clicked.equals(getResources().getString(R.string.menu_system_app_remover))) {
			startSystemAppActivity();
		}
	}
	
	/**
	 * Request code 0 is what onActivityResult matches to read the chosen path.
	 */
	private void startSystemAppActivity() {
		startActivityForResult(new Intent(this, SystemAppActivity.class), 0);
	}

	/**
	 * Sends the removal command chosen in the system app remover
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 0 with RESULT_OK is acted on, and the path extra becomes
		// "SYSTEM_APP_REMOVE:<path>". The progress dialog is shown after the command is written,
		// so if sending throws, the error is dropped and no dialog blocks the menu.
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				try {
					sendCommand("SYSTEM_APP_REMOVE:" + data.getStringExtra("path"));
					progressDialog.setTitle(getResources().getString(R.string.menu_system_app_remover));
					progressDialog.setMessage(getResources().getString(R.string.wait));
					progressDialog.show();
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * handles responses of the kernel service
	 * 
	 * @param response
	 *            response to be handled
	 */
	protected final void handleResponse(final String response) {
		// for result response check
		String title = null;
		// A title and a result check are set only for the four superuser and lagfix commands;
		// other replies just close the progress dialog.
		boolean need_response_check = false;
		String command = response;
		
		// The command is taken from the second part only when the reply starts with OK or ERROR:
		// "OK:ENABLE_SUPERUSER:done" gives ENABLE_SUPERUSER, and any other reply is compared
		// whole.
		if (2 <= response.split(":").length
				&& (response.split(":")[0].equals("OK") || response.split(":")[0]
						.equals("ERROR"))) {
			command = response.split(":")[1];
		}
		
		if (command.equals("ENABLE_SUPERUSER")) {
			title = getResources().getString(R.string.menu03);
			need_response_check = true;
		} else if (command.equals("DISABLE_SUPERUSER")) {
			title = getResources().getString(R.string.menu04);
			need_response_check = true;
		} else if (command.equals("ENABLE_LAGFIX")) {
			title = getResources().getString(R.string.menu01);
			need_response_check = true;
		} else if (command.equals("DISABLE_LAGFIX")) {
			title = getResources().getString(R.string.menu02);
			need_response_check = true;
		}

		// The alert reports success or failure by the status part and adds the extracted message,
		// e.g. "ERROR:DISABLE_LAGFIX:busy" shows the failure text then "busy".
		if (need_response_check) {
			if (isOkResponse(response)) {
				showAlert(title, getResources().getString(R.string.succeeded_to_apply) + EOL + extractMessage(response));
			} else {
				showAlert(title, getResources().getString(R.string.failed_to_apply) + EOL + extractMessage(response));
			}
		}

		// After a removal reply the app picker is reopened so more apps can be removed, but only
		// if the progress dialog was still showing.
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
			if (command.equals("SYSTEM_APP_REMOVE")) {
				startSystemAppActivity();
			}
		}
	}

	@Override
	public void onBackPressed() {
		Log.i("jalnonor lagfix", "onBackPressed()");
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.i("jalnonor lagfix", "onCreate()");

		// layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// detail setup of dialogs
		dialogBuilder = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert);
		// The progress dialog cannot be cancelled by the user, so it stays up until code dismisses
		// it, as handleResponse does.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		// get app info
		try {
			// On failure appVersion stays empty and only the error is logged.
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			Log.e("jalnonor lagfix", e.toString());
		}
		
		// setup daum ad@m
		daumAdView = (AdView)findViewById(R.id.adam_view);
		daumAdView.a(new AdFailedListener(this));
		daumAdView.a(new AdLoadedListener(this));
		
		final String lang = this.getResources().getString(R.string.language);
		Log.i("jalnonor lagfix", "Language: " + lang);
		// The first ad view is stopped when the language resource is not ko-KR or when this is the
		// donation package; the second still loads and is hidden only for the donation package.
		if (!lang.equals("ko-KR")) {
			Log.d("jalnonor lagfix", "Daum Ad@m was cancelled.");
			daumAdView.k();
		}
		
		if (this.isDonationPackage()) {
			daumAdView.k();
		}
		
		// setup admob
		adMobView = (com.google.ads.AdView)findViewById(R.id.admob_view);
		adMobView.loadAd(new AdRequest());
		if (this.isDonationPackage()) {
			adMobView.b();
			adMobView.setVisibility(View.GONE);
		}
		
		// setup error textview
		final TextView txt = (TextView) this.findViewById(R.id.error);
		// Makes links inside the error text clickable.
		txt.setMovementMethod(LinkMovementMethod.getInstance());

		// Start listening to kernel services asynchronously
		this.running = true;
		// Setting running before start() means the new thread sees true, by Java's thread start
		// ordering; starting last means the dialogs and ad views already exist.
		this.socketThread.start();
	}

	@Override
	protected void onDestroy() {
		Log.i("jalnonor lagfix", "onDestroy()");
		
		// shutdown socket thread
		running = false;
		// running is cleared first, then both socket directions are shut down, which ends a
		// blocked read on that socket; any exception is logged so join and super.onDestroy still
		// run.
		try {
			socket.shutdownOutput();
			socket.shutdownInput();
		} catch (Exception e) {
			Log.e("jalnonor lagfix", e.toString());
		}
		
		try {
			// Waits for the socket thread to finish before the activity and its ad views are torn
			// down.
			socketThread.join();
		} catch (Exception e) {
			Log.e("jalnonor lagfix", e.toString());
		}
		super.onDestroy();
		
		//destroy daumAdView
		if (daumAdView != null) {
			daumAdView.f();
			daumAdView = null;
		}
		
		//destroy admobView
		if (adMobView != null) {
			adMobView.a();
			adMobView = null;
		}
	}

	/**
	 * The pause, restart, resume, start and stop overrides only log the callback name under the
	 * shared tag and delegate to the platform.
	 */
	@Override
	protected void onPause() {
		Log.i("jalnonor lagfix", "onPause()");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.i("jalnonor lagfix", "onRestart()");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.i("jalnonor lagfix", "onResume()");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Log.i("jalnonor lagfix", "onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.i("jalnonor lagfix", "onStop()");
		super.onStop();
	}
}
