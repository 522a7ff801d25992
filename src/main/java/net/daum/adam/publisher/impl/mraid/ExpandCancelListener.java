/*
 * Lets the user cancel the loading dialog, which abandons the load and closes the ad.
 */
package net.daum.adam.publisher.impl.mraid;

import android.content.DialogInterface;

import net.daum.adam.publisher.impl.AdLogger;

final class ExpandCancelListener implements DialogInterface.OnCancelListener {

    final MraidWebViewClient client;
    final MraidView adView;
    ExpandCancelListener(MraidWebViewClient webviewclient, MraidView mraidview) {
        client = webviewclient;
        adView = mraidview;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AdLogger.log("MraidView", "Close window before expandable ad loaded");
        // Stopping the load first keeps the page from loading on after the ad is closed.
        adView.stopLoading();
        adView.getController().close();
        
    }
}
