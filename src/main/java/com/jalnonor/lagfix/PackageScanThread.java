/*
 * Scans the archives in /system/app on a background thread and reports, as an AppEntry, each one
 * whose package name appears in the activity's packageNames; at the end it reports that the scan
 * is done. Results travel as messages to the activity's handler, so list changes happen on the
 * handler's thread. The activity's volatile scanning flag is checked before each file, which lets
 * stopScan end the loop early.
 */
package com.jalnonor.lagfix;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;

import java.io.File;

final class PackageScanThread extends Thread {
    final SystemAppActivity activity;

    PackageScanThread(SystemAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

		final PackageManager pm = activity.getPackageManager();
		final File dir = new File("/system/app");
		File[] files = dir.listFiles();

		Log.d("SystemAppActivity(jalnonor lagfix)", "thread is started.");

		for (File file : files) {
			PackageInfo pInfo = null;

			if (!activity.scanning) {
				break;
			}
			
			String path = file.getAbsolutePath();

			try {
				pInfo = pm.getPackageArchiveInfo(path, 0);
			} catch (Exception e) {
				// Files that are unreadable or are not packages are skipped, whether they throw
				// here or yield a null result.
				continue;
			}
			
			if (pInfo == null) {
				continue;
			}

			for (int i = 0; i<activity.packageNames.length; i++) {
				if (activity.packageNames[i].equals(pInfo.packageName)) {
					// The archive's own path is set as the source so that the package manager can
					// load the label and icon from it.
					pInfo.applicationInfo.sourceDir = path;
					pInfo.applicationInfo.publicSourceDir = path;
	
					AppEntry ae = new AppEntry(activity);
					ae.label = pm.getApplicationLabel(pInfo.applicationInfo) != null ?
								pm.getApplicationLabel(pInfo.applicationInfo).toString() : "";
					ae.packageName = pInfo.packageName;
					ae.icon = pm.getApplicationIcon(pInfo.applicationInfo);
					ae.path = path;
					ae.size = file.length();
					Log.d("SystemAppActivity(jalnonor lagfix)", "found " + ae.label);

					// item found
					Message msg = activity.handler.obtainMessage(SystemAppActivity.msgItemFound);
					msg.obj = ae;
					activity.handler.sendMessage(msg);
					
					// One match per file is enough, so the remaining names are not compared.
					break;
				}
			}
			
		}

		// scan finished
		Message msg = activity.handler.obtainMessage(SystemAppActivity.msgScanDone);
		activity.handler.sendMessage(msg);

		Log.d("SystemAppActivity(jalnonor lagfix)", "thread is stopped.");
    }
}
