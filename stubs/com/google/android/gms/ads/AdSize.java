package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's banner size.
 */
public class AdSize {

    /** Full width and, as on a phone, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
