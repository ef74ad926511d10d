/*
 * Stand-in for the Google Mobile Ads SDK: what its full-screen ads share here. Loading one
 * succeeds; showing one reports it shown, then (for a rewarded ad) the reward, then dismissed.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected static <AdT> void loaded(final AdLoadCallback<AdT> loadCallback, final AdT ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    /** The callback is read once the ad shows, so one set just after show() is told too. */
    protected void present(final Runnable reward) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FullScreenContentCallback told = callback;
                if (told != null) told.onAdShowedFullScreenContent();
                if (reward != null) reward.run();
                if (told != null) told.onAdDismissedFullScreenContent();
            }
        });
    }
}
