package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.animation.ObjectAnimator;

class LayoutReadyTask implements Runnable {
    final ImagePuzzle puzzle;

    LayoutReadyTask(ImagePuzzle imagePuzzle) {
        puzzle = imagePuzzle;
    }

    @Override
    public void run() {
        // Moves the pause layout up instantly until only the pause button's height shows. A 600 px
        // layout with an 80 px button ends at -520, the same end position resume animates to.
        ObjectAnimator animateImagePanel = ObjectAnimator.ofFloat(puzzle.pauseLayout, "translationY", 0.0F, -puzzle.pauseLayout.getHeight() + puzzle.pauseButton.getHeight());
        animateImagePanel.setDuration(0);
        animateImagePanel.start();
    }
}
