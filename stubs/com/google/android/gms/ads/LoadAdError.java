/* Stand-in for the Google Mobile Ads SDK: why an ad didn't load (the stand-in's always do). */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
