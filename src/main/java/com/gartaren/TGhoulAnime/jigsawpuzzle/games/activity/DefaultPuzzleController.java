/*
 * Slides the puzzle's pause layout between its collapsed and lowered positions, and pauses or
 * resumes the shared GameTimer along with it. Both methods set canPause false and attach a
 * listener that sets it true again when the 500 ms slide ends. This keeps PauseTouchListener from
 * starting a pause while a slide is still running. hintShowing records whether the panel is
 * lowered.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.util.GameTimer;

class DefaultPuzzleController implements PuzzleController {
    final ImagePuzzle puzzle;

    DefaultPuzzleController(ImagePuzzle imagePuzzle) {
        puzzle = imagePuzzle;
    }

    @Override
    public void resume() {
        puzzle.hintShowing = false;
        GameTimer.getInstance(puzzle, false).resume();
        // Slides from 0 up to minus the layout height plus the button height, so only the button's
        // strip stays visible. A 600 px layout with an 80 px button ends at -520.
        final ObjectAnimator animateImagePanel = ObjectAnimator.ofFloat(puzzle.pauseLayout, "translationY", 0.0F, -puzzle.pauseLayout.getHeight() + puzzle.pauseButton.getHeight());
        animateImagePanel.setDuration(500);
        animateImagePanel.start();
        puzzle.canPause = false;
        // The panel stays visible while it slides up; ResumeAnimationListener hides it when the
        // slide ends.
        animateImagePanel.addListener(new ResumeAnimationListener(this));
        puzzle.pauseLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void pause() {
        // The reverse of resume. The panel is made visible first so it can be seen while it
        // slides down to 0, and canPause is false until the animation ends.
        puzzle.hintShowing = true;
        GameTimer.getInstance(puzzle, false).pause();
        puzzle.pausePanel.setVisibility(View.VISIBLE);
        final ObjectAnimator animateImagePanel = ObjectAnimator.ofFloat(puzzle.pauseLayout, "translationY", -puzzle.pauseLayout.getHeight() + puzzle.pauseButton.getHeight(), 0.0F);
        animateImagePanel.setDuration(500);
        animateImagePanel.start();
        puzzle.canPause = false;
        animateImagePanel.addListener(new PauseAnimationListener(this));
        puzzle.pauseLayout.setBackgroundColor(Color.argb(200, 0, 0, 0));
    }
}
