/*
 * Tests the image selector under Robolectric: the grid cells and banner, starting a puzzle for a
 * result, when an interstitial is requested and shown through AdTimer, and the analytics lines the
 * ad listeners log. Events are read back from the "Analytics" log tag.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.util.AdTimer;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {

    private static ImageSelectorActivity open(String mode) {
        Intent intent = new Intent().putExtra("mode", mode);
        return Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
    }

    /**
     * Returns the newest line logged under "Analytics", in the form "category | action | label |
     * value" that trackEvent writes.
     */
    static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        return logs.get(logs.size() - 1).msg;
    }

    private static void clickCell(ImageSelectorActivity selector, int position) {
        GridView grid = selector.findViewById(R.id.gridViewImages);
        // The position is passed as both the position and the id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void gridShowsEachThumbnailWithItsSolvedMarkAndABanner() {
        // commit() writes synchronously, so the solved flag for image 2 at Hard is stored before
        // the grid reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences((String) null, Context.MODE_PRIVATE)
                .edit().putBoolean("Imgv22modeHard", true).commit();
        ImageSelectorActivity selector = open("Hard");
        GridView grid = selector.findViewById(R.id.gridViewImages);
        assertEquals(3, grid.getAdapter().getCount());
        // 320 / 300 is integer division, so the grid must have one column.
        assertEquals(320 / 300, grid.getNumColumns());
        // Passing a null convertView makes the adapter inflate a new cell.
        View first = grid.getAdapter().getView(0, null, grid);
        assertNotNull(((ImageView) first.findViewById(R.id.imageViewThumb)).getDrawable());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.imageViewSolved).getVisibility());
        View second = grid.getAdapter().getView(1, null, grid);
        // Position 1 holds image 2, the one flagged as solved above.
        assertEquals(View.VISIBLE, second.findViewById(R.id.imageViewSolved).getVisibility());
        ViewGroup content = selector.findViewById(android.R.id.content);
        // addContentView appends, so the banner is the last child of the content frame.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void cellOpensItsPuzzleForResultAndRequestsADueInterstitial() {
        ImageSelectorActivity selector = open("XHard");
        // Setting the last request an hour back, well past the two-minute interval, makes an
        // interstitial due.
        AdTimer.getInstance().setInterstitialRequestTime(System.currentTimeMillis() - 60 * 60 * 1000);
        clickCell(selector, 1);
        ShadowActivity.IntentForResult started = shadowOf(selector).getNextStartedActivityForResult();
        // The click must start the puzzle for a result with request code 1. Grid positions start
        // at 0 and image numbers at 1, so position 1 opens image 2.
        assertEquals(1, started.requestCode);
        assertEquals(ImagePuzzle.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("XHard", started.intent.getStringExtra("mode"));
        assertEquals(2, started.intent.getIntExtra("imageNum", 0));
        assertTrue(lastEvent(), lastEvent().contains("Start") && lastEvent().contains("Image: 2"));
        // InterstitialAd.loadAd marks the ad loaded at once. The request time is then set, so
        // another request is not allowed yet.
        assertTrue(selector.interstitialAd.isLoaded());
        assertFalse(AdTimer.getInstance().canRequestInterstitial());
    }

    @Test
    public void returningFromAPuzzleShowsALoadedInterstitialOnly() {
        ImageSelectorActivity selector = open("Easy");
        AdTimer.getInstance().setInterstitialRequestTime(System.currentTimeMillis() - 60 * 60 * 1000);
        clickCell(selector, 0);
        Intent puzzle = shadowOf(selector).peekNextStartedActivityForResult().intent;
        // Delivers the puzzle's result. The loaded ad is shown, and show() opens and closes it and
        // clears its loaded state, so the last event logged is "Closed".
        shadowOf(selector).receiveResult(puzzle, Activity.RESULT_OK, null);
        assertFalse(selector.interstitialAd.isLoaded());
        assertTrue(lastEvent(), lastEvent().contains("Closed"));

        clickCell(selector, 0);
        // Less than two minutes have passed since the last request, so this click must not load
        // another ad.
        assertFalse(selector.interstitialAd.isLoaded());
        puzzle = shadowOf(selector).peekNextStartedActivityForResult().intent;
        shadowOf(selector).receiveResult(puzzle, Activity.RESULT_OK, null);
        // With no loaded ad, returning logs nothing new, and the "Start" from the click stays the
        // last event.
        assertTrue(lastEvent(), lastEvent().contains("Start"));
    }

    @Test
    public void adListenersReportEachEventAndNameFailedLoads() {
        ImageSelectorActivity selector = open("Easy");
        SelectorAdListener listener = new SelectorAdListener(selector);
        listener.onAdLeftApplication();
        assertEquals("AdEvent | Interstitial Ad | Clicked | Easy", lastEvent());
        listener.onAdLoaded();
        assertEquals("AdEvent | Interstitial Ad | Loaded | Easy", lastEvent());
        // Code 2 is logged by its constant name. Code 7 has no name, so the last field is empty.
        listener.onAdFailedToLoad(2);
        assertEquals("AdEvent | Interstitial Ad | Failed | ERROR_CODE_NETWORK_ERROR", lastEvent());
        listener.onAdFailedToLoad(7);
        assertEquals("AdEvent | Interstitial Ad | Failed | ", lastEvent());

        // A listener built on a puzzle logs that puzzle's mode, here Hard.
        AdEventListener puzzleListener = new AdEventListener(ImagePuzzleTest.open("Hard", 1));
        puzzleListener.onAdClosed();
        assertEquals("AdEvent | Interstitial Ad | Closed | Hard", lastEvent());
        puzzleListener.onAdFailedToLoad(0);
        assertEquals("AdEvent | Interstitial Ad | Failed | ERROR_CODE_INTERNAL_ERROR", lastEvent());
    }
}
