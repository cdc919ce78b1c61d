/*
 * Starts a puzzle when a thumbnail in the image selector is tapped, first loading an interstitial
 * ad if AdTimer allows one. The difficulty and a 1-based image number go to ImagePuzzle as extras.
 * The puzzle is started for a result with request code 1, and a start event is sent to Analytics.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.ads.AdRequest;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.helpers.Analytics;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.util.AdTimer;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ImageSelectorActivity activity;

    ImageItemClickListener(ImageSelectorActivity imageSelectorActivity) {
        activity = imageSelectorActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The request time is recorded before loading, so another request waits until AdTimer
        // reports one due again. The loaded ad is shown by onActivityResult when the puzzle
        // returns.
        if (AdTimer.getInstance().canRequestInterstitial()) {
            Log.d("Puzzle", "InterstitialAdRequested: Now");
            AdTimer.getInstance().setInterstitialRequestTime(System.currentTimeMillis());
            AdRequest interstitialAdRequest = new AdRequest.Builder().addTestDevice(activity.getResources().getString(R.string.test_device)).build();
            activity.interstitialAd.loadAd(interstitialAdRequest);
        }

        Intent intent = new Intent(activity, ImagePuzzle.class);
        Bundle bundle = new Bundle();
        bundle.putString("mode", activity.difficulty.toString());
        // Grid positions start at 0 and image numbers start at 1, so position 0 opens image 1, the
        // same numbering the selector uses for its thumbnails.
        bundle.putInt("imageNum", position + 1);
        intent.putExtras(bundle);
        // Request code 1 is the one onActivityResult checks before it shows the ad.
        activity.startActivityForResult(intent, 1);
        Analytics.getInstance(activity).trackEvent("GamePlayEvent", activity.difficulty.toString(), "Start", "Image: " + (position + 1));
    }


}
