/*
 * Base for MRAID commands: it holds the raw string parameters and the target view, and offers
 * typed readers over them.
 */
package net.daum.adam.publisher.impl.mraid;

import java.util.Map;

abstract class MraidCommand
{
    protected final Map properties;
    protected final MraidView adView;

    abstract void execute();

    MraidCommand(Map properties, MraidView adView) {
        this.properties = properties;
        this.adView = adView;
    }

    /**
     * Returns -1 when the key is absent or its value is not a base-10 integer. For example, "12"
     * gives 12, while "12px" and a missing key both give -1.
     */
    protected final int getInt(String name) {
        int value = -1;
        String s = (String)properties.get(name);

        if (s == null) {
            value = -1;
        }
        else {
            try {
                value = Integer.parseInt(s, 10);
            }
            catch (NumberFormatException e) {
                value = -1;
            }
        }

        return value;
    }

    protected final String getString(String s) {
        return (String) properties.get(s);
    }

    /**
     * Does nothing when the view or its listener is null.
     */
    protected final void notifyStateChange() {
        if (adView != null && adView.getAvailabilityListener() != null) {
            adView.getAvailabilityListener().onAvailabilityChanged(adView.getController().getAvailability());
        }
    }

    /**
     * Only the exact string "true" counts. "TRUE", "1" or a missing key all give false.
     */
    protected final boolean getBoolean(String s) {
        return "true".equals(properties.get(s));
    }
}
