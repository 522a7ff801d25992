/*
 * Confirms the cache choice by passing ENABLE_CACHE_LAGFIX to the owner's sendCommand, then shows
 * the owner's progress dialog with the menu09 title and a wait message.
 */
package com.jalnonor.lagfix;

import android.content.DialogInterface;
import android.util.Log;

final class EnableCacheListener implements DialogInterface.OnClickListener {
    final jalnonor owner;
    
    EnableCacheListener (jalnonor owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			owner.sendCommand("ENABLE_CACHE_LAGFIX");
			owner.progressDialog.setTitle(owner.getResources().getString(R.string.menu09));
			owner.progressDialog.setMessage(owner.getResources().getString(R.string.wait));
			owner.progressDialog.show();
		} catch (Exception e) {
			// A failure, including one in sendCommand, is only logged, and the progress dialog may
			// then not be shown.
			Log.e("jalnonor lagfix", e.toString());
		}
	}
}
