/*
 * Factory registered under "makeCall"; each call builds a CallCommand for the view.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

final class MakeCallCommandFactory implements CommandFactory
{

    MakeCallCommandFactory()
    {
       
    }

    @Override
    public final MraidCommand create(Map map, MraidView mraidview)
    {
        return new CallCommand(map, mraidview);
    }
}
