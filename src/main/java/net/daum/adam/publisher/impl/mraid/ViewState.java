/*
 * Lifecycle states of an MRAID ad view.
 */
package net.daum.adam.publisher.impl.mraid;

public enum ViewState {
    
    LOADING, DEFAULT, EXPANDED, HIDDEN;
}
