/*
 * Lists the system apps in /system/app whose package names appear in packageNames and lets the
 * user pick one, returning its path. onResume clears the list, shows a cancellable progress dialog
 * and starts a PackageScanThread, whose results come back through the ScanHandler. The scan ends
 * through stopScan when it finishes, when it is cancelled or when the activity pauses. A tapped
 * row opens a confirmation dialog whose yes button finishes the activity with the chosen path.
 */
package com.jalnonor.lagfix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.google.ads.AdRequest;

import net.daum.adam.publisher.AdView;

public class SystemAppActivity extends Activity {
	protected ProgressDialog progressDialog;
	protected AlertDialog.Builder alertBuilder;

	private AdView daumAdView = null;
	private com.google.ads.AdView admobView = null;

    AppListController appList;

	private Thread scanThread;
	/**
	 * The UI thread writes this flag and the scan thread reads it, so it is volatile. Setting it
	 * false makes the scan loop stop before its next file.
	 */
	volatile boolean scanning;

	static final int msgItemFound = 0;
	static final int msgUnused = 1;
	static final int msgScanDone = 2;
	/**
	 * A scanned archive's package name must match one of these exactly for the app to be listed.
	 */
	final String[] packageNames = new String[] {
			"com.iloen.melon",
			"com.google.android.youtube",
			"com.sktelecom.hoppin.mobile",
			"com.android.textore",
			"com.textore.android",
			"com.kyobo.ebook.ebookcase",
			"com.kyobo.ebook.ebookcase.s2",
			"com.kyobo.ebook.common.b2c",
			"com.kiwiple.ovjet",
			"com.skt.sptagentgl",
			"com.skt.smartbill",
			"com.skt.skaf.A0000VS001"
	};
	
	/**
	 * Each unit applies only strictly above its threshold: 1024 gives "1024 bytes", 1536 gives
	 * "1.50 KB" and 1048576 gives "1024.00 KB". The decimal separator follows the default locale.
	 */
	public static String formatSize(long size) {
		if (size > 1024 * 1024 * 1024) {
			return String.format("%.2f GB", (float) size / (1024 * 1024 * 1024));
		} else if (size > 1024 * 1024) {
			return String.format("%.2f MB", (float) size / (1024 * 1024));
		} else if (size > 1024) {
			return String.format("%.2f KB", (float) size / 1024);
		} else {
			return String.format("%d bytes", size);
		}
	}

    /**
     * The handler is created with the activity on the UI thread, so scan messages are handled
     * there.
     */
    Handler handler = new ScanHandler(this);

	final void stopScan() {
		if (scanThread != null) {
			scanning = false;

			try {
				// join blocks the calling thread until the scan loop sees scanning false and
				// finishes its current file. An interrupt ends the wait early.
				scanThread.join();
			} catch (InterruptedException e) {
			}
			// Clearing scanThread makes further calls do nothing and lets onResume start a new
			// scan.
			scanThread = null;
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_app);

		admobView = (com.google.ads.AdView)findViewById(R.id.admob_view);
        admobView.loadAd(new AdRequest());
		
		alertBuilder = new AlertDialog.Builder(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        ListView list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new ItemClickListener(this));

        appList = new AppListController(this, list);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (daumAdView != null) {
			daumAdView.f();
			daumAdView = null;
		}
		if (admobView != null) {
			admobView.a();
			admobView = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here means the next onResume finds scanThread null and starts a fresh scan.
		stopScan();
	}

	@Override
	protected void onResume() {
        super.onResume();

        // Rows from an earlier scan are dropped, so each resume lists results from the new scan
        // alone.
        appList.clearItems();
		appList.refresh();
		
		if (scanThread == null) {
			progressDialog.setTitle(getResources().getString(R.string.menu_system_app_remover));
			progressDialog.setMessage(getResources().getString(R.string.wait));
			progressDialog.setButton(ProgressDialog.BUTTON2, getResources().getString(R.string.cancel), new CancelButtonListener(this));
			progressDialog.setOnCancelListener(new CancelDialogListener(this));
			progressDialog.show();

			scanThread = new PackageScanThread(this);
			scanning = true;
			scanThread.start();
		}
	}
}
