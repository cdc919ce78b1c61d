/*
 * Reports interstitial ad events on the puzzle screen to Analytics. Each callback sends one event
 * with category AdEvent and label Interstitial Ad, and the action names the event: Loaded, Opened,
 * Clicked, Closed or Failed. The value is the puzzle's current difficulty, except on a load
 * failure, where it is a readable name for the error code.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import com.google.android.gms.ads.AdListener;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.helpers.Analytics;

class AdEventListener extends AdListener {
    final ImagePuzzle puzzle;

    AdEventListener(ImagePuzzle imagePuzzle) {
        puzzle = imagePuzzle;
    }

    @Override
    public void onAdClosed() {
        Analytics.getInstance(puzzle).trackEvent("AdEvent", "Interstitial Ad", "Closed", puzzle.difficulty.toString());
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // Codes 0 to 3 get names. Any other code falls to default and is sent with this initial
        // value unchanged.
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
        Analytics.getInstance(puzzle).trackEvent("AdEvent", "Interstitial Ad", "Failed", strErrorCode);
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app from the ad is tracked under the action Clicked.
        Analytics.getInstance(puzzle).trackEvent("AdEvent", "Interstitial Ad", "Clicked", puzzle.difficulty.toString());
    }

    @Override
    public void onAdLoaded() {
        Analytics.getInstance(puzzle).trackEvent("AdEvent", "Interstitial Ad", "Loaded", puzzle.difficulty.toString());
    }

    @Override
    public void onAdOpened() {
        Analytics.getInstance(puzzle).trackEvent("AdEvent", "Interstitial Ad", "Opened", puzzle.difficulty.toString());
    }
}
