/*
 * Runs on the Timer's thread two seconds after the splash opens. It starts ModesActivity, then
 * finishes the splash so it is removed from the back stack.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final SplashActivity activity;

    SplashTimerTask(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ModesActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
