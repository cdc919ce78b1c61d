package com.gartaren.TGhoulAnime.jigsawpuzzle.games.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;

public class BitmapAssets {
    /**
     * Decodes the asset at path; null when it cannot be opened.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        try {
            return BitmapFactory.decodeStream(context.getAssets().open(path));
        } catch (IOException ex) {
            Log.e("BitmapAssets", ex.getMessage());
            return null;
        }
    }
}
