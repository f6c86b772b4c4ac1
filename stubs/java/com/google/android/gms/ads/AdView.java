/*
 * Stand-in for Google Mobile Ads' AdView (play-services-ads is not served here): a plain, empty,
 * banner-high grey view. loadAd fetches nothing and contacts nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        iniciar();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciar();
    }

    private void iniciar() {
        setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.rgb(224, 224, 224));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
    }
}
