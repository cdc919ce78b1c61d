package com.gartaren.TGhoulAnime.jigsawpuzzle.games.helpers;

import android.content.Context;
import android.util.Log;

/**
 * The app's one event reporter. No analytics server exists here, so each event is written as one
 * log line under the tag "Analytics".
 */
public class Analytics {
    private static Analytics instance;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null)
            instance = new Analytics();
        return instance;
    }

    /**
     * Tests read these lines back under the "Analytics" tag and compare them whole, so keep the
     * separator and the field order.
     */
    public void trackEvent(String category, String action, String label, String value) {
        Log.i("Analytics", category + " | " + action + " | " + label + " | " + value);
    }
}
