/*
 * The pause and resume actions of the puzzle screen, implemented by DefaultPuzzleController.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

public interface PuzzleController {
    void pause();

    void resume();
}
