/*
 * Callback for reporting a change in controller availability.
 */
package net.daum.adam.publisher.impl.mraid;

public interface AvailabilityListener {
    void onAvailabilityChanged(Availability state);
}
