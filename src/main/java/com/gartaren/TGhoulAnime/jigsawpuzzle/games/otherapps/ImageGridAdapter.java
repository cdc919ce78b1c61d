/*
 * Binds each ImageItem to a recycled or newly inflated grid cell: its thumbnail, plus a solved
 * mark read from the shared preferences under a key made of the image number and difficulty name.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.otherapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.model.ImageItem;

import java.util.ArrayList;

/**
 * Shows each image's thumbnail, marked when that image is solved at that difficulty (the flag
 * ImagePuzzle writes on a win).
 */
public class ImageGridAdapter extends ArrayAdapter<ImageItem> {

	public ImageGridAdapter(Context context, ArrayList<ImageItem> imageItems) {
		super(context, R.layout.cell_image, imageItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, so every field of the cell below is set again on each call.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_image, parent, false);
		ImageItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.imageViewThumb)).setImageBitmap(item.bitmap);
		// The key joins the parts with no separator, so image 2 at Hard reads "Imgv22modeHard".
		// Casting null to String picks the name-based overload of getSharedPreferences.
		boolean solved = getContext().getApplicationContext().getSharedPreferences((String) null, Context.MODE_PRIVATE)
				.getBoolean("Imgv2" + item.imageNum + "mode" + item.difficulty.toString(), false);
		// INVISIBLE rather than GONE keeps the mark's space, so every cell has the same layout.
		convertView.findViewById(R.id.imageViewSolved).setVisibility(solved ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
