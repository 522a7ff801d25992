/*
 * Maps MRAID command names to factories and builds a command for a name. The table is filled once
 * when the class loads and is never changed afterwards.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.HashMap;
import java.util.Map;

public final class CommandRegistry
{
    private static final Map factories;

    static 
    {
        factories = new HashMap();
        factories.put("close", new CloseCommandFactory());
        factories.put("expand", new ExpandCommandFactory());
        factories.put("usecustomclose", new UseCustomCloseCommandFactory());
        factories.put("open", new OpenCommandFactory());
        factories.put("setExpandProperties", new SetExpandPropertiesCommandFactory());
        factories.put("makeCall", new MakeCallCommandFactory());
        factories.put("playVideo", new PlayVideoCommandFactory());
    }
    
    public static MraidCommand create(String name, Map map, MraidView mraidview) {
        CommandFactory factory = (CommandFactory)factories.get(name);
        // Unknown names give null, and so do factories that return null, so callers must check the
        // result. For example, "resize" is not a key here.
        return factory != null ? factory.create(map, mraidview) : null;
    }
}
