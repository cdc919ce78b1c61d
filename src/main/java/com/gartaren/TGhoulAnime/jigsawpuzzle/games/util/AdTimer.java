package com.gartaren.TGhoulAnime.jigsawpuzzle.games.util;

/**
 * Remembers when ads were last requested, so interstitials are requested at most once per
 * INTERSTITIAL_INTERVAL.
 */
public class AdTimer {
    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    static final long INTERSTITIAL_INTERVAL = 2 * 60 * 1000;
    private static AdTimer instance;
    private long bannerRequestTime;
    // 0 while no interstitial has been requested.
    private long interstitialRequestTime;

    public static synchronized AdTimer getInstance() {
        if (instance == null)
            instance = new AdTimer();
        return instance;
    }

    public void setBannerRequestTime(long time) {
        bannerRequestTime = time;
    }

    public void setInterstitialRequestTime(long time) {
        interstitialRequestTime = time;
    }

    /**
     * This uses wall-clock time. If the clock is set back, the difference is negative and no
     * request is allowed until the clock catches up.
     */
    public boolean canRequestInterstitial() {
        return interstitialRequestTime == 0
                || System.currentTimeMillis() - interstitialRequestTime >= INTERSTITIAL_INTERVAL;
    }
}
