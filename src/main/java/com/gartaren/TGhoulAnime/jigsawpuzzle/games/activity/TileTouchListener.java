/*
 * Records the touched tile as the puzzle's dragged tile, but only while the timer runs. Returning
 * false lets the touch pass on to the view's other handlers.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TileTouchListener implements View.OnTouchListener {
    final ImagePuzzle puzzle;

    TileTouchListener(ImagePuzzle imagePuzzle) {
        puzzle = imagePuzzle;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        if (puzzle.timerRunning)
            puzzle.draggedTile = v;
        return false;
    }
}
