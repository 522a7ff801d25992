/*
 * Close-button display modes: always shown, always hidden, or left to the ad.
 */
package net.daum.adam.publisher.impl.mraid;

public enum ButtonVisibility
{  
    ALWAYS_VISIBLE, ALWAYS_HIDDEN, AD_CONTROLLED;    
}
