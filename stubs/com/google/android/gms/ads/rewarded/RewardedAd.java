/* Stand-in for the Google Mobile Ads SDK: a rewarded ad; every showing earns the reward. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        // Unlike the SDK, adUnitId and adRequest are ignored; only the network decides.
        loaded(context, loadCallback, new RewardedAd());
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        present(new Runnable() {
            @Override
            public void run() {
                listener.onUserEarnedReward(new RewardItem() { });
            }
        });
    }
}
