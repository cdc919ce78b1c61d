/*
 * Handles touches on the pause button. Every event sets the button image according to whether the
 * pause panel is visible. Moves can drag the button sideways. A release after few enough moves
 * counts as a tap and pauses or resumes through the puzzle's controller.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;

/**
 * pauseMoveCount counts the move events in the current gesture. At most five moves counts as a
 * tap, and more than six drags the pause button sideways.
 */
class PauseTouchListener implements View.OnTouchListener {
    final ImagePuzzle puzzle;

    PauseTouchListener(ImagePuzzle imagePuzzle) {
        puzzle = imagePuzzle;
    }

    private void handleClick() {
        // The count is reset on every release, tap or not, so each gesture starts from 0.
        if (puzzle.pauseMoveCount < 6) {
            Log.d("onTouch", "Click");
            // Pauses only when the panel is hidden and no slide is running. Any other state,
            // including a tap during a slide, calls resume.
            if (puzzle.pausePanel.getVisibility() == View.INVISIBLE && puzzle.canPause) {
                puzzle.puzzleController.pause();
            } else {
                puzzle.puzzleController.resume();
            }
        }
        puzzle.pauseMoveCount = 0;
    }

    private void handleMove(MotionEvent event) {
        puzzle.pauseMoveCount++;
        Log.d("onTouch", "Move");
        // Keeps the whole button inside the background's width. For a 100 px button on a 1080 px
        // background, raw x must be above 50 and below 1030.
        if (puzzle.pauseMoveCount > 6
                && ((int) event.getRawX() - puzzle.pauseButton.getWidth() / 2) > 0
                && ((int) event.getRawX() + puzzle.pauseButton.getWidth() / 2) < puzzle.backgroundLayout.getWidth()) {
            puzzle.pauseButton.setX((int) event.getRawX() - puzzle.pauseButton.getWidth() / 2);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        if (puzzle.pausePanel.getVisibility() == View.INVISIBLE) {
            puzzle.pauseButton.setImageResource(R.drawable.pause_button);
        } else {
            puzzle.pauseButton.setImageResource(R.drawable.resume_button_hover);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            handleMove(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handleClick();
            puzzle.updatePauseIcon();
        }
        // Returning true consumes the touch, so the move and up events of the gesture keep coming
        // here.
        return true;
    }
}
