/*
 * Ends the slide started by DefaultPuzzleController.pause: when the animation finishes, canPause
 * is set true so the next tap on the button can act. The cancel, repeat and start callbacks are
 * empty.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.animation.Animator;

class PauseAnimationListener implements Animator.AnimatorListener {
    final DefaultPuzzleController controller;

    PauseAnimationListener(DefaultPuzzleController defaultPuzzleController) {
        controller = defaultPuzzleController;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.puzzle.canPause = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
