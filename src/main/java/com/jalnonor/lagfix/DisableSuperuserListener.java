/*
 * When its dialog button is clicked, sends DISABLE_SUPERUSER through the activity, then shows the
 * activity's shared progress dialog titled with menu04 and the wait message.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;
import android.util.Log;

final class DisableSuperuserListener implements DialogInterface.OnClickListener {
	final jalnonor activity;

	DisableSuperuserListener(jalnonor activity){
			this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
        	// Sent before the dialog is set up, so a throwing sendCommand leaves no progress
        	// dialog open.
        	activity.sendCommand("DISABLE_SUPERUSER");
        	activity.progressDialog.setTitle(activity.getResources().getString(R.string.menu04));
        	activity.progressDialog.setMessage(activity.getResources().getString(R.string.wait));
        	activity.progressDialog.show();
        }
        catch (Exception e)
        {
            // Failures are logged under the app tag and otherwise ignored.
            Log.e("jalnonor lagfix", e.toString());
        }
    }
}
