/*
 * Confirms the enable-with-data choice by passing ENABLE_JALNONOR_LAGFIX_ALL_WITH_DATA_TO_STL9 to
 * the owner's sendCommand, then shows the owner's progress dialog with the menu13 title and a wait
 * message.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;
import android.util.Log;

final class EnableAllWithDataListener implements DialogInterface.OnClickListener {
    final jalnonor owner;
    
	EnableAllWithDataListener (jalnonor owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			owner.sendCommand("ENABLE_JALNONOR_LAGFIX_ALL_WITH_DATA_TO_STL9");
			owner.progressDialog.setTitle(owner.getResources().getString(R.string.menu13));
			owner.progressDialog.setMessage(owner.getResources().getString(R.string.wait));
			owner.progressDialog.show();
		} catch (Exception e) {
			// A failure, including one in sendCommand, is only logged, and the progress dialog may
			// then not be shown.
			Log.e("jalnonor lagfix", e.toString());
		}
	}
}
