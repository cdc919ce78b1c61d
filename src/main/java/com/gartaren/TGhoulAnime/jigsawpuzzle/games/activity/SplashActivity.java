/*
 * Shows the splash layout and schedules SplashTimerTask to run once, 2000 ms later, on the Timer's
 * background thread.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    private Timer timer;
    private TimerTask splashTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        timer=new Timer();
        splashTask=new SplashTimerTask(this);
        timer.schedule(splashTask,2000);
    }
    @Override
    protected void onDestroy() {
        // Cancelling drops the task if it has not run yet, so the mode screen does not open after
        // the splash is gone.
        timer.cancel();
        super.onDestroy();
    }
}
