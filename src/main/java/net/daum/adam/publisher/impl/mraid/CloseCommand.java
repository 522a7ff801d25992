/*
 * Command that asks the view's controller to close the ad.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

import net.daum.adam.publisher.impl.AdLogger;

final class CloseCommand extends MraidCommand
{
    CloseCommand(Map properties, MraidView mraidview) {
        super(properties, mraidview);
    }

    @Override
    final void execute() {
        try {          
            adView.getController().close();
        }
        catch (Exception e) {
            AdLogger.log("MraidCommandClose", e.toString());
        }
    }
}
