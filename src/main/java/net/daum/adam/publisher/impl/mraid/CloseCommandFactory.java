/*
 * Factory registered under "close"; each call builds a fresh CloseCommand.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

final class CloseCommandFactory implements CommandFactory {
    CloseCommandFactory() {
    }

    @Override
    public final MraidCommand create(Map map, MraidView mraidview) {
        return new CloseCommand(map, mraidview);
    }
}
