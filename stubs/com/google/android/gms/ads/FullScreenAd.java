/*
 * Stand-in for the Google Mobile Ads SDK: what its full-screen ads share here. Loading one
 * succeeds, or fails when the device has no network; showing one reports it shown, then (for a
 * rewarded ad) the reward, then dismissed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected static <AdT> void loaded(Context context, final AdLoadCallback<AdT> loadCallback, final AdT ad) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) loadCallback.onAdLoaded(ad);
                else loadCallback.onAdFailedToLoad(new LoadAdError());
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
