/* Stand-in for the Google Mobile Ads SDK: why an ad didn't load (here, only for want of a network). */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
