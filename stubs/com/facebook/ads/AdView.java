// Stand-in for the Audience Network ad SDK, an ad service that is not rebuilt here: it never has
// an ad, so banners stay empty and interstitials never load.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
