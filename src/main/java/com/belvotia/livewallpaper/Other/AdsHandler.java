/*
 * Application subclass that initializes the Audience Network SDK on process start, publishes
 * itself through the static instance field, and creates one interstitial ad and starts loading it.
 * showInterstitial shows that ad when it has loaded; otherwise it swaps in a fresh ad and starts
 * loading that one. Each dismissal reloads the same object, so a shown ad is followed by the next
 * load. loadBanner adds a 50-high banner to a given layout and loads it only when a network is up.
 */
package com.belvotia.livewallpaper.Other;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.belvotia.livewallpaper.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdsHandler extends Application {
    /**
     * Set in onCreate, so it stays null until the Application has been created.
     */
    public static AdsHandler instance;

    private InterstitialAd interstitialAd;
    /**
     * createInterstitial must have run first, or interstitialAd is null.
     */
    private void loadInterstitial() {
        interstitialAd.loadAd();
    }
    private InterstitialAd createInterstitial() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after each dismissal, so the next showInterstitial call can find a
                // loaded ad if the load succeeds.
                loadInterstitial();
            }
            @Override
            public void onError(Ad ad, AdError adError) {

            }
            @Override
            public void onAdLoaded(Ad ad) {
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        return interstitialAd;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a connection that is still connecting as available.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }
    public void loadBanner(LinearLayout layout) {
        AdView adView = new AdView( this, getResources().getString(R.string.admob_banner), AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        if (isNetworkAvailable()) {
            layout.setVisibility(View.VISIBLE);
            adView.loadAd();
        } else {
            // Without a network the banner view is still added, but the layout is hidden and no
            // load is requested.
            layout.setVisibility(View.GONE);
        }
    }
    public void showInterstitial() {
        try {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                // Replaces the reference to an ad that is still loading or has failed, then starts
                // a new load; nothing is shown on this call.
                this.createInterstitial();
                loadInterstitial();
            }
        } catch (Exception e) {
            Log.e("adshandler", e.getMessage());
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        this.createInterstitial();
        loadInterstitial();
    }
}
