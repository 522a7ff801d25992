/*
 * When its dialog button is clicked, sends a SHELL: command carrying "reboot recovery" through the
 * activity, then shows the shared progress dialog titled menu07.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;
import android.util.Log;

final class RebootRecoveryListener implements DialogInterface.OnClickListener {
	final jalnonor activity;

	RebootRecoveryListener(jalnonor activity){
			this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
        	// Sent first, so if sendCommand throws, the progress dialog is never shown.
        	activity.sendCommand("SHELL:reboot recovery");
        	activity.progressDialog.setTitle(activity.getResources().getString(R.string.menu07));
        	activity.progressDialog.setMessage(activity.getResources().getString(R.string.wait));
        	activity.progressDialog.show();
        }
        catch (Exception e)
        {
            // Any exception is only logged; nothing is retried.
            Log.e("jalnonor lagfix", e.toString());
        }
    }
}
