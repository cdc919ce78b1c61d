/*
 * Hides the zoomed help image and clears zoomShowing, undoing HelpClickListener. GONE also removes
 * the image's space from the layout.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {
    final ImagePuzzle puzzle;

    ZoomClickListener(ImagePuzzle imagePuzzle) {
        puzzle = imagePuzzle;
    }

    @Override
    public void onClick(View v) {
        puzzle.helpZoomedImage.setVisibility(View.GONE);
        puzzle.zoomShowing = false;
    }
}
