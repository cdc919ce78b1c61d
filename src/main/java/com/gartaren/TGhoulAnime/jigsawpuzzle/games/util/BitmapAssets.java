/*
 * Loads a bitmap from the app's assets and returns null instead of throwing when the file cannot
 * be opened.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitmapAssets {
    /**
     * Decodes the asset at path; null when it cannot be opened.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        // The try-with-resources block closes the stream once decoding ends or fails.
        try (InputStream stream = context.getAssets().open(path)) {
            // BitmapFactory also returns null when the bytes are not an image it can decode.
            return BitmapFactory.decodeStream(stream);
        } catch (IOException ex) {
            Log.e("BitmapAssets", ex.getMessage());
            return null;
        }
    }
}
