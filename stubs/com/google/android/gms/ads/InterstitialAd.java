/*
 * Stand-in for Google Mobile Ads' InterstitialAd (ads are not rebuilt here): never loaded.
 */
package com.google.android.gms.ads;

public class InterstitialAd {

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
