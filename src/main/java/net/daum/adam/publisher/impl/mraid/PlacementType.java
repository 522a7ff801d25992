/*
 * Where the ad is placed: inline in content or as an interstitial.
 */
package net.daum.adam.publisher.impl.mraid;

public enum PlacementType {

    INLINE, INTERSTITIAL;
}
