/*
 * Lacks the SDK's other callbacks.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's listener, with the callbacks that the app overrides.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
