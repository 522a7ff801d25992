/*
 * Watches one page load from a background thread. It sleeps 10 s when the view's controller is
 * disabled, or 5 s otherwise, then checks the client's loaded flag under the client's lock unless
 * it was interrupted. If the flag is still true, no finish or error callback cleared it, so the
 * progress dialog is hidden and message 1 goes to the client's handler.
 */
package net.daum.adam.publisher.impl.mraid;

import net.daum.adam.publisher.impl.AdLogger;

final class ContentLoadingChecker extends Thread {

    final MraidWebViewClient client;
    final MraidView adView;

    ContentLoadingChecker(MraidWebViewClient webviewclient, String name, MraidView mraidview) {
        super(name);
        
        client = webviewclient;
        adView = mraidview;
    }

    @Override
    public final void run() { 
        long startTime = System.currentTimeMillis();
        try {
            AdLogger.log("MraidView", "++++++++++++++++++++ Contents Loading ++++++++++++++++++++");
            if (MraidWebViewClient.isControllerDisabled(adView)) {
                Thread.sleep(10000);
            }
            else {
                Thread.sleep(5000);
            }
        }
        catch (InterruptedException e) {
            AdLogger.log("MraidView", "++++++++++++++++++++ Thread has been interrupted ++++++++++++++++++++");
            // Catching the interrupt clears it: restore it so that the timeout report is skipped.
            Thread.currentThread().interrupt();
        }
        
        // Thread.interrupted() both tests and clears the flag. An interrupt from the client,
        // whether it comes during the sleep or after it, ends up here, and then only the elapsed
        // time is logged.
        if (!Thread.interrupted()) {
            synchronized(client.lock) {
                AdLogger.log("MraidView", (System.currentTimeMillis() - startTime) + " Millis");
                if (client.loaded.get()) {
                    AdLogger.log("MraidView", "++++++++++++++++++++ Thread timeout ++++++++++++++++++++");
                    client.hideProgress();
                    client.handler.sendEmptyMessage(1);    
                }
                else {
                    AdLogger.log("MraidView", "++++++++++++++++++++ Success Loading ++++++++++++++++++++");
                }
            }
        }
        else {
            AdLogger.log("MraidView", (System.currentTimeMillis() - startTime) + " Millis");
        }
    }
}
