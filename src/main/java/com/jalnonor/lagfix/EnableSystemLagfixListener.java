/*
 * When its dialog button is clicked, sends ENABLE_SYSTEM_LAGFIX through the activity, then shows
 * the activity's shared progress dialog titled with menu11 and the wait message.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;
import android.util.Log;

final class EnableSystemLagfixListener implements DialogInterface.OnClickListener {
	final jalnonor activity;

	EnableSystemLagfixListener(jalnonor activity){
			this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
        	// Sent first, so if sendCommand throws, the progress dialog is never shown.
        	activity.sendCommand("ENABLE_SYSTEM_LAGFIX");
        	activity.progressDialog.setTitle(activity.getResources().getString(R.string.menu11));
        	activity.progressDialog.setMessage(activity.getResources().getString(R.string.wait));
        	activity.progressDialog.show();
        }
        catch (Exception e)
        {
            // Any exception is only logged; nothing is retried or reported to the user.
            Log.e("jalnonor lagfix", e.toString());
        }
    }
}
