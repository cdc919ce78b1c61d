/*
 * Reports interstitial ad events from the image selector to Analytics, one event per callback,
 * with category AdEvent and label Interstitial Ad. The value is the selector's current difficulty,
 * except on a load failure, where it is a readable name for the error code.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import com.google.android.gms.ads.AdListener;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.helpers.Analytics;

class SelectorAdListener extends AdListener {
    final ImageSelectorActivity activity;

    SelectorAdListener(ImageSelectorActivity imageSelectorActivity) {
        activity = imageSelectorActivity;
    }

    @Override
    public void onAdClosed() {
        Analytics.getInstance(activity).trackEvent("AdEvent", "Interstitial Ad", "Closed", activity.difficulty.toString());
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // Codes 0 to 3 get names. Any other code is sent with this initial value unchanged.
        String strErrorCode = "";
        switch (error) {
            case 0:
                strErrorCode = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case 1:
                strErrorCode = "ERROR_CODE_INVALID_REQUEST";
                break;
            case 2:
                strErrorCode = "ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                strErrorCode = "ERROR_CODE_NO_FILL";
                break;
            default:
                break;
        }
        Analytics.getInstance(activity).trackEvent("AdEvent", "Interstitial Ad", "Failed", strErrorCode);
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app from the ad is tracked under the action Clicked.
        Analytics.getInstance(activity).trackEvent("AdEvent", "Interstitial Ad", "Clicked", activity.difficulty.toString());
    }

    @Override
    public void onAdLoaded() {
        // After this load, showInterstitialAd can display the ad when a puzzle returns.
        Analytics.getInstance(activity).trackEvent("AdEvent", "Interstitial Ad", "Loaded", activity.difficulty.toString());
    }

    @Override
    public void onAdOpened() {
        Analytics.getInstance(activity).trackEvent("AdEvent", "Interstitial Ad", "Opened", activity.difficulty.toString());
    }
}
