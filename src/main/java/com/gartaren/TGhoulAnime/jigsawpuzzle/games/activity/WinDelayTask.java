/*
 * Lowers the pause panel and updates the pause icon, unless hintShowing says the panel is already
 * down, so a second pause is not started.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

class WinDelayTask implements Runnable {
    final ImagePuzzle puzzle;

    WinDelayTask(ImagePuzzle imagePuzzle) {
        puzzle = imagePuzzle;
    }

    @Override
    public void run() {
        if (!puzzle.hintShowing) {
            puzzle.puzzleController.pause();
            puzzle.updatePauseIcon();
        }
    }
}
