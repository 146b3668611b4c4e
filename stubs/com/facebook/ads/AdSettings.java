// Stand-in for the Audience Network ad SDK, an ad service that is not rebuilt here: it never has
// an ad, so banners stay empty and interstitials never load.
package com.facebook.ads;

public class AdSettings {
    /**
     * The hash is ignored here, while the SDK marks that device to get test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
