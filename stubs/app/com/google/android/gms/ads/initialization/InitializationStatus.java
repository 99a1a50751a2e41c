package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK's InitializationStatus: no adapters to report. */
public interface InitializationStatus {
}
