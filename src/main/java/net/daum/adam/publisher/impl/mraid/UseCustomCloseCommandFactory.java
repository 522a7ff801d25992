/*
 * Factory registered under "usecustomclose"; each call builds a fresh UseCustomCloseCommand.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

final class UseCustomCloseCommandFactory implements CommandFactory {
    UseCustomCloseCommandFactory() {
    }

    @Override
    public final MraidCommand create(Map map, MraidView mraidview) {
        return new UseCustomCloseCommand(map, mraidview);
    }
}
