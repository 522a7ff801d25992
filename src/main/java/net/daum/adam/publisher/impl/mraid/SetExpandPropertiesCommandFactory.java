/*
 * Factory for "setExpandProperties" that turns the request into an expand for interstitials only.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

final class SetExpandPropertiesCommandFactory implements CommandFactory {
    SetExpandPropertiesCommandFactory() {
    }

    @Override
    public final MraidCommand create(Map map, MraidView mraidview) {
        MraidCommand command = null;
        // An inline placement gets null, which CommandRegistry.create passes back to its caller.
        if (mraidview.getPlacementType().equals(PlacementType.INTERSTITIAL)) {
            command = new ExpandCommand(map, mraidview);
        }

        return command;      
    }
}
