/*
 * When its dialog button is clicked, sends the DISABLE_LAGFIX command through the activity, then
 * shows the activity's shared progress dialog titled with menu02 and the wait message.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;
import android.util.Log;

final class DisableLagfixListener implements DialogInterface.OnClickListener {
	final jalnonor activity;

	DisableLagfixListener(jalnonor activity){
			this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
        	// Sent first, so if sendCommand throws, the progress dialog is never shown.
        	activity.sendCommand("DISABLE_LAGFIX");
        	activity.progressDialog.setTitle(activity.getResources().getString(R.string.menu02));
        	activity.progressDialog.setMessage(activity.getResources().getString(R.string.wait));
        	activity.progressDialog.show();
        }
        catch (Exception e)
        {
            // Any failure is only logged; the dialog click itself completes normally.
            Log.e("jalnonor lagfix", e.toString());
        }
    }
}
