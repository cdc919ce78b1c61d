/*
 * Adds one ad banner to an activity's window and loads it; margins set through setMargins before
 * showBanner go into the one shared layout params.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner at the bottom of an activity's window and loads an ad into it.
 */
public class BannerAdHelper {
    private final Activity activity;
    /**
     * Each banner spans the full width, takes only the height it needs and sits at the bottom of
     * the content frame.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    public BannerAdHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only banners added after this call get these margins.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        params.setMargins(left, top, right, bottom);
    }

    public void showBanner() {
        AdView adView = new AdView(activity);
        // Each call adds a new AdView on top of the content, so calling twice shows two banners.
        activity.addContentView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
