/*
 * Command that reports the controller's availability, then opens the given url in the in-app
 * browser.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

import net.daum.adam.publisher.impl.AdLogger;

final class OpenCommand extends MraidCommand {
    OpenCommand(Map properties, MraidView mraidview) {
        super(properties, mraidview);
    }

    @Override
    final void execute() { 
        notifyStateChange();

        String url = getString("url");        
        // Any failure while getting the browser or opening the url, including a null view, is only
        // logged.
        try {
            InAppBrowserController browser = adView.getBrowserController();
            AdLogger.log("MraidBrowserController", "Opening in-app browser: " + url);
            browser.getBrowser().open(url);
        }
        catch (Exception error) {
            AdLogger.log("MraidCommandOpen", error.toString());
        }
    }
}
