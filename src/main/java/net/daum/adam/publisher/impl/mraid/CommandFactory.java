/*
 * Builds a command from its parameter map for a given view.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

interface CommandFactory
{  
    public abstract MraidCommand create(Map map, MraidView mraidview);
}
