/*
 * When its dialog button is clicked, sends ENABLE_JALNONOR_LAGFIX_ALL through the activity, then
 * shows the activity's shared progress dialog titled with menu12 and the wait message.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;
import android.util.Log;

final class EnableJalnonorLagfixAllListener implements DialogInterface.OnClickListener {
	final jalnonor activity;

	EnableJalnonorLagfixAllListener(jalnonor activity){
			this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
        	// Sent first, so if sendCommand throws, the progress dialog is never shown.
        	activity.sendCommand("ENABLE_JALNONOR_LAGFIX_ALL");
        	activity.progressDialog.setTitle(activity.getResources().getString(R.string.menu12));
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
