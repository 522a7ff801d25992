package com.google.ads;

/**
 * Stand-in for the AdMob ad request (the AdMob service is not rebuilt): a request with no
 * targeting, as the app makes it.
 */
public class AdRequest {
}
