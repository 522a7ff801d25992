/*
 * Callback invoked when an ad expands.
 */
package net.daum.adam.publisher.impl.mraid;

public interface ExpandListener {
    void onExpand();
}
