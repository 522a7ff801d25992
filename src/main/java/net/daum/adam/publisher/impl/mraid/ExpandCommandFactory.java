/*
 * Factory registered under "expand"; each call builds a fresh ExpandCommand.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

final class ExpandCommandFactory implements CommandFactory {
    ExpandCommandFactory() {
    }

    @Override
    public final MraidCommand create(Map map, MraidView mraidview) {
        return new ExpandCommand(map, mraidview);
    }
}
