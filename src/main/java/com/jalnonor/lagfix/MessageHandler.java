/*
 * Applies UI updates for messages keyed by what: 0 and 1 append text to the result and error
 * views, 2 ends the loading stage and refreshes the menu list, 3 hands a response string to the
 * activity, 4 swaps the menu list for the error view, and 5 refreshes the version text. Any other
 * what value is ignored.
 */
package com.jalnonor.lagfix;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

final class MessageHandler extends Handler {
	final jalnonor activity;

	MessageHandler(jalnonor activity){
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message msg)
    {
        // For what 0, 1 and 3, obj must be a String, otherwise the cast throws ClassCastException.
        if (msg.what == 0)
        {
            ((TextView)activity.findViewById(R.id.result)).append((String)msg.obj);
        }
        else if (1 == msg.what)
        {
            ((TextView)activity.findViewById(R.id.error)).append((String)msg.obj);
        }
        else if (2 == msg.what)
        {
            activity.findViewById(R.id.progress).setVisibility(View.GONE);
            activity.findViewById(R.id.result).setVisibility(View.GONE);
            TextView tv = (TextView)activity.findViewById(R.id.error);

            // Example: apiLevel 8 matches the case list, so the error view gets the error_build_6
            // text and keeps its visibility; apiLevel 10 takes default and the error view is
            // hidden.
            switch (activity.apiLevel) {
            	case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
            		tv.setText(activity.getResources().getString(R.string.error_build_6));
            		break;
            	default:
            		activity.findViewById(R.id.error).setVisibility(View.GONE);
            		break;
            }

        	// Runs for every apiLevel, after the views above are set.
        	jalnonor.updateMenuList(activity);
        }
        else if (3 == msg.what)
        {
            activity.handleResponse((String)msg.obj);
        }
        else if (4 == msg.what)
        {
            activity.findViewById(R.id.list).setVisibility(View.GONE);
            activity.findViewById(R.id.error).setVisibility(View.VISIBLE);

            // The check lets this message arrive whether or not a command's progress dialog is
            // open.
            if (activity.progressDialog.isShowing())
            	activity.progressDialog.dismiss();
        }
        else if (5 == msg.what)
        {
            activity.updateVersionText();
        }
    }
}
