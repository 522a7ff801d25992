/*
 * Handles scan results on the activity's thread. A found AppEntry becomes a ListItem with its
 * formatted size as the summary and itself as the tag, and the done message stops the scan.
 */
package com.jalnonor.lagfix;

import android.os.Handler;
import android.os.Message;

final class ScanHandler extends Handler {
    final SystemAppActivity activity;
    
    ScanHandler(SystemAppActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case SystemAppActivity.msgItemFound: {
			AppEntry ae = (AppEntry) msg.obj;
			ListItem item = new ListItem(activity, ae.icon, ae.label, SystemAppActivity.formatSize(ae.size));
			// ItemClickListener reads this tag back as the AppEntry when the row is tapped.
			item.setTag(ae);
            activity.appList.addItem(item);
			break;
		}
		case SystemAppActivity.msgScanDone: {
            activity.stopScan();
			break;
		}
		}
	}
}
