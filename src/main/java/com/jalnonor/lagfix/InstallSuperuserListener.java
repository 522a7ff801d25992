/*
 * Copies the bundled raw superuser resource into the app's files directory as Superuser.apk, then
 * sends ENABLE_SUPERUSER with that file's absolute path after a colon and shows the progress
 * dialog titled menu03. The command goes out only after both streams are closed, so the file is
 * fully written when its path is sent. Any exception is logged and ends the handler without
 * sending anything.
 */
package com.jalnonor.lagfix;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;

final class InstallSuperuserListener implements DialogInterface.OnClickListener {
	final jalnonor activity;

	InstallSuperuserListener(jalnonor activity){
			this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
        	// Copy the bundled Superuser.apk into the app's files directory, then request its installation
        	byte[] buffer = new byte[1024];
        	InputStream input = activity.getResources().openRawResource(R.raw.superuser);
        	FileOutputStream output = activity.openFileOutput("Superuser.apk", Context.MODE_WORLD_READABLE);
            while (true)
            {
                // read returns -1 only at end of stream; any other value is the count of bytes
                // just placed in the buffer.
                int bytesRead = input.read(buffer);
                if (bytesRead == -1)
                {
                    input.close();
                    output.close();
                    // Built by hand from the data directory and package name; with "/data" and a
                    // package named com.jalnonor.lagfix it yields
                    // /data/data/com.jalnonor.lagfix/files/Superuser.apk.
                    String apkPath = Environment.getDataDirectory().getAbsolutePath() + "/data/" + activity.getPackageName() + "/files/Superuser.apk";
                    activity.sendCommand("ENABLE_SUPERUSER:" + apkPath);
                    activity.progressDialog.setTitle(activity.getResources().getString(R.string.menu03));
                    activity.progressDialog.setMessage(activity.getResources().getString(R.string.wait));
                    activity.progressDialog.show();
                    return;
                }
                // Writes only bytesRead bytes, because the last read may fill the 1024-byte buffer
                // only partly.
                output.write(buffer, 0, bytesRead);
            }
        }
        catch (Exception e)
        {
            Log.e("jalnonor lagfix", e.toString());
        }
    }
}
