package com.gartaren.TGhoulAnime.jigsawpuzzle.games.model;

import android.graphics.Bitmap;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity.Difficulty;

/**
 * One cell of the image grid: the thumbnail and the image and difficulty it opens.
 */
public class ImageItem {
    public Bitmap bitmap;
    public Difficulty difficulty;
    /**
     * Goes into the solved-flag key the grid reads, next to difficulty.
     */
    public int imageNum;
}
