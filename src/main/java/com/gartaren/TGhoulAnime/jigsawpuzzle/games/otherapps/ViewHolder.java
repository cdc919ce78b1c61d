/*
 * Holds one cell's icon view, which the adapter stores in that cell's tag.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.otherapps;

import android.widget.ImageView;

class ViewHolder {
	public ImageView appImage;
}
