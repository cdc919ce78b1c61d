/*
 * Turns an array of app names into list cells, each showing that app's icon bitmap from the
 * bundled assets. A cell passed back for reuse keeps its holder in its tag, so only new cells are
 * inflated and searched for the image view. The icon is loaded again on every getView call, even
 * for a reused cell.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.otherapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.util.BitmapAssets;

public class OtherAppsAdapter extends ArrayAdapter<String> {

	/**
	 * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
	 * the context passed in.
	 */
	private LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	public OtherAppsAdapter(Context context, String[] apps) {
		super(context, R.layout.cell_other_app, apps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_other_app, parent, false);
			holder = new ViewHolder();
			holder.appImage = (ImageView) convertView.findViewById(R.id.imageViewAppImage);
			// Keeping the holder in the tag lets a reused cell skip findViewById.
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Each app's icon is bundled as an asset named after the app
		String app = "OtherApps/" + getItem(position) + ".png";
		Bitmap bitmap = BitmapAssets.loadBitmap(getContext(), app);
		holder.appImage.setImageBitmap(bitmap);

		return convertView;
	}

}
