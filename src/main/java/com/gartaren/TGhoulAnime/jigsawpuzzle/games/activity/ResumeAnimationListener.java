/*
 * Finishes DefaultPuzzleController.resume once the upward slide ends: it hides the pause panel,
 * gives the button its translucent pause image and sets canPause true again.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.animation.Animator;
import android.view.View;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;

class ResumeAnimationListener implements Animator.AnimatorListener {
    final DefaultPuzzleController controller;

    ResumeAnimationListener(DefaultPuzzleController defaultPuzzleController) {
        controller = defaultPuzzleController;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hiding happens here, not in resume, so the panel stays visible while it slides away.
        // PauseTouchListener reads this visibility to choose between pause and resume.
        controller.puzzle.pausePanel.setVisibility(View.INVISIBLE);
        controller.puzzle.pauseButton.setImageResource(R.drawable.pause_button_alpha);
        controller.puzzle.canPause = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
