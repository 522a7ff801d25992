/*
 * Callback invoked once the view's page has been set up.
 */
package net.daum.adam.publisher.impl.mraid;

public interface LoadedListener {
    void onLoaded();
}
