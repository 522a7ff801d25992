/*
 * Callback invoked after each page finish on an MraidView.
 */
package net.daum.adam.publisher.impl.mraid;

public interface ReadyListener {
    void onReady();
}
