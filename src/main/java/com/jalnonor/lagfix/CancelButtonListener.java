/*
 * Handles the progress dialog's cancel button by cancelling the dialog, which fires its cancel
 * listener and so stops the scan.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;

final class CancelButtonListener implements DialogInterface.OnClickListener {
    final SystemAppActivity activity;

    CancelButtonListener(SystemAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
