/*
 * Expands the ad to a size taken from the command parameters, clamped to the controller's maximum
 * size. The url and useCustomClose parameters are passed to the controller unchanged.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

import net.daum.adam.publisher.impl.AdLogger;

final class ExpandCommand extends MraidCommand
{
    ExpandCommand(Map properties, MraidView mraidview) {
        super(properties, mraidview);
    }

    @Override
    final void execute() {
        if (adView != null) {
            int width = getInt("width");
            int height = getInt("height");
            String url = getString("url");
            boolean useCustomClose = getBoolean("useCustomClose");

            if (adView != null && adView.getController() != null) {              
                // A missing or unparsable size reads as -1, so it falls to the maximum, as do 0
                // and anything too large. For example, with maxWidth 320, a width of "-1", "0" or
                // "500" becomes 320, while "200" stays 200.
                if (width <= 0 || width > adView.getController().maxWidth) {
                    width = adView.getController().maxWidth ;
                }
                if (height <= 0 || height > adView.getController().maxHeight) {
                    height = adView.getController().maxHeight;
                }
                
                AdLogger.log("MraidCommandExpand", "Expand Width : " + width + ", Height : " + height);
               adView.getController().expand(url, width, height, useCustomClose);
            }
        }
    }
}
