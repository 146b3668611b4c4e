// Stand-in for the Audience Network ad SDK, an ad service that is not rebuilt here: it never has
// an ad, so banners stay empty and interstitials never load.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner, as tall as its AdSize. */
public class AdView extends View implements Ad {
    private final int heightPx;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // The placementId is ignored here; the SDK's view sends it with each ad request.
        heightPx = Math.round(size.height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(heightPx, heightMeasureSpec));
    }

    public void loadAd() {
    }
}
