/* Stand-in for the Google Mobile Ads SDK: told how loading a rewarded ad ended. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
