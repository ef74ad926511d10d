/* Stand-in for the Google Mobile Ads SDK: how initialising the SDK ended. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
