/* Stand-in for the Google Mobile Ads SDK: why an ad didn't show (the stand-in's always do). */
package com.google.android.gms.ads;

public class AdError {
}
