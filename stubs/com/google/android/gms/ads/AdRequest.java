package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request. No network is used: a load is answered
 * later on the main looper, as an ad network answers after loadAd has returned.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        /**
         * Ignores deviceId, which the SDK records as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    void answer(Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(loaded);
    }
}
