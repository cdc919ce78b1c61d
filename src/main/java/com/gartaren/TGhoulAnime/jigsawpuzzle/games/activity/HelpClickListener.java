/*
 * Shows the zoomed help image and sets zoomShowing; ZoomClickListener reverses both.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final ImagePuzzle puzzle;

    HelpClickListener(ImagePuzzle imagePuzzle) {
        puzzle = imagePuzzle;
    }

    @Override
    public void onClick(View v) {
        this.puzzle.helpZoomedImage.setVisibility(View.VISIBLE);
        this.puzzle.zoomShowing = true;
    }
}
