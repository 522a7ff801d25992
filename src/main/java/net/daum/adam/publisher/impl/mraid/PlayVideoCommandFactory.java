/*
 * Factory registered under "playVideo"; each call builds a PlayVideoCommand.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

final class PlayVideoCommandFactory implements CommandFactory {
    PlayVideoCommandFactory() {
    }

    @Override
    public final MraidCommand create(Map map, MraidView mraidview) {
        return new PlayVideoCommand(map, mraidview);
    }
}
