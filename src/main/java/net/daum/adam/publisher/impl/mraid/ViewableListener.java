/*
 * Callback invoked when the ad's viewability changes.
 */
package net.daum.adam.publisher.impl.mraid;

public interface ViewableListener {
    void onViewableChanged(boolean viewable);
}
