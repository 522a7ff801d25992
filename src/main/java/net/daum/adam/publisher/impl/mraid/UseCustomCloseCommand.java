/*
 * Command that tells the controller whether the ad draws its own close control.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

import net.daum.adam.publisher.impl.AdLogger;

final class UseCustomCloseCommand extends MraidCommand
{
    UseCustomCloseCommand(Map map, MraidView mraidview) {
        super(map, mraidview);
    }

    @Override
    final void execute() {
        // A missing value reads as false. Any failure from the controller is logged, not thrown.
        boolean useCustomClose = getBoolean("useCustomClose");

        try {
            adView.getController().setUseCustomClose(useCustomClose);
        }
        catch (Exception e) {
            AdLogger.log("MraidCommandUseCustomClose", e.toString());
        }
    }
}
