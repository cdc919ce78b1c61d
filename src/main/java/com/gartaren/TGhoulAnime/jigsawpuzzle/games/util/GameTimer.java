package com.gartaren.TGhoulAnime.jigsawpuzzle.games.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;

/**
 * The puzzle's play clock. It counts one second at a time on the main looper and shows the time
 * in the pause panel of the puzzle that last asked for it.
 */
public class GameTimer implements Runnable {
    private static GameTimer instance;
    public int hours;
    public int minutes;
    public int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * show() reads the clock views from this activity, so whatever activity is passed in must
     * contain them.
     */
    private Activity puzzle;
    // Each tick is due a second after the one before, so handler delays don't add up.
    private long nextTick;

    /**
     * Returns the one timer; reset, or the first call, replaces it with a stopped one at 0:00:00.
     */
    public static GameTimer getInstance(Context context, boolean reset) {
        if (instance == null || reset) {
            if (instance != null)
                instance.pause();
            // Pausing the replaced timer removes its pending tick. Otherwise that tick would keep
            // counting and writing to the views.
            instance = new GameTimer();
        }
        // The context must be an Activity. It is re-pointed on every call, not only on reset.
        instance.puzzle = (Activity) context;
        return instance;
    }

    public void resume() {
        // Dropping any pending tick first means two calls to resume do not run two tick chains at
        // double speed.
        handler.removeCallbacks(this);
        nextTick = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(this, nextTick);
        // This shows the current time at once instead of waiting a second for the first tick.
        show();
    }

    public void pause() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        seconds++;
        // Carry example: 0:59:59 ticks to 1:00:00. Hours have no upper bound.
        if (seconds == 60) {
            seconds = 0;
            minutes++;
        }
        if (minutes == 60) {
            minutes = 0;
            hours++;
        }
        show();
        nextTick += 1000;
        handler.postAtTime(this, nextTick);
    }

    private void show() {
        ((TextView) puzzle.findViewById(R.id.textViewHoursValue)).setText(String.valueOf(hours));
        ((TextView) puzzle.findViewById(R.id.textViewMinutesValue)).setText(String.format("%02d", minutes));
        ((TextView) puzzle.findViewById(R.id.textViewSecondsValue)).setText(String.format("%02d", seconds));
    }
}
