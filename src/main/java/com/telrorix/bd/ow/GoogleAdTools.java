package com.telrorix.bd.ow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Singleton holding one interstitial and one banner. init must run before banner or showPop,
 * because both use fields that init sets.
 */
public class GoogleAdTools {

    private static GoogleAdTools gat = null;
    private Context mContext;
    private static InterstitialAd mInterstitialAd;
    private static AdView mAdView;


    public static GoogleAdTools getInstance() {
        if (gat == null) {
            gat = new GoogleAdTools();
        }
        return gat;
    }


    public void init(Context context) {
        mContext = context;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The first interstitial load starts here. Each later load is started from onAdClosed, or
        // from showPop after a failed load.
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                System.out.println("load mInterstitialAd1");
                // An interstitial can be shown only once, so closing it starts loading the next
                // one.
                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                System.out.println("load mInterstitialAd2");
                super.onAdLoaded();
            }

        });
    }


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void banner(final LinearLayout adlayout) {
        //BANNER
        mAdView = new AdView(mContext);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);
        System.out.println("banner1");
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("banner2");
                // onAdLoaded fires again on every refresh. Clearing first stops addView from
                // throwing when mAdView already has this layout as its parent.
                adlayout.removeAllViews();
                adlayout.addView(mAdView);
            }
        });
    }


    public void showPop() {
        // If no ad has loaded yet, the request is dropped, not queued. If none is loading either,
        // as after a failed load, the next ad is requested for a later call.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (!mInterstitialAd.isLoading()) {
            requestNewInterstitial();
        }
    }

    public void destroyBanner() {
        // The static banner would otherwise outlive, and keep loading for, the activity it was
        // made with.
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
    }

}
