/*
 * Factory registered under "open"; each call builds a fresh OpenCommand.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

final class OpenCommandFactory implements CommandFactory {
    OpenCommandFactory() {
    }

    @Override
    public final MraidCommand create(Map map, MraidView mraidview) {
        return new OpenCommand(map, mraidview);
    }
}
