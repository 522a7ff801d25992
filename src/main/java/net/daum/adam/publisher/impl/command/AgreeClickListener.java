/*
 * Handles a click in the agreement dialog. It dismisses the dialog and posts message 21 with
 * Boolean true, so AdCommandHandler records agreement and reloads the ad view.
 */
package net.daum.adam.publisher.impl.command;

import android.content.DialogInterface;
import android.os.Message;

import net.daum.adam.publisher.impl.AdMessageFactory;
import net.daum.adam.publisher.impl.dialog.AdDialogManager;

final class AgreeClickListener implements DialogInterface.OnClickListener {
    final AdCommandTask owner;

    AgreeClickListener(AdCommandTask owner) {
        super();
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AdDialogManager.getInstance().dismiss();
        Message message = AdMessageFactory.create(this.owner.handler, 21, Boolean.valueOf(true));
        this.owner.handler.sendMessage(message);
    }
}
