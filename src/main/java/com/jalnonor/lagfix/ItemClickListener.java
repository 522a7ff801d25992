/*
 * Opens a confirmation dialog when a row of the system app list is tapped. The dialog offers a
 * store search, a yes button that returns the app's path to the caller, and a no button.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SystemAppActivity activity;
    
    ItemClickListener(SystemAppActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ListItem item = activity.appList.getItem(position);

        // ScanHandler tags every row it adds with its AppEntry, so this cast holds for rows that
        // come from the scan.
        AppEntry ae = (AppEntry) item.getTag();
        DialogInterface.OnClickListener marketSearchListener = new MarketSearchListener(activity, ae);
        DialogInterface.OnClickListener selectResultListener = new SelectResultListener(activity, ae);
        // alertBuilder is shared by the activity, so each click overwrites the previous title,
        // icon and buttons before show builds a new dialog. The no button has no listener and just
        // closes the dialog.
        activity.alertBuilder.setTitle(ae.label).setMessage(activity.getResources().getString(R.string.confirm_delete)).setIcon(ae.icon).
                setPositiveButton(activity.getResources().getString(R.string.play_store), marketSearchListener).
                setNeutralButton(activity.getResources().getString(R.string.yes), selectResultListener).
                setNegativeButton(activity.getResources().getString(R.string.no), null).
                setCancelable(true).show();
    }
}
