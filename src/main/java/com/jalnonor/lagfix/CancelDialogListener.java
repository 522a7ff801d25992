/*
 * Runs when the progress dialog is cancelled, by the back key or by its cancel button, and stops
 * the running package scan.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final SystemAppActivity activity;

    CancelDialogListener(SystemAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.stopScan();
    }
}
