/*
 * Stand-in for Google Mobile Ads' AdView (ads are not rebuilt here): only the type, which
 * the app declares but never creates.
 */
package com.google.android.gms.ads;

public class AdView {
}
