/*
 * Opens the app at the tapped position through AppLauncher. The positions line up because the
 * adapter was built from the same filtered packageNames array.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.utils.AppLauncher;

class ModeItemClickListener implements AdapterView.OnItemClickListener {
    final ModesActivity activity;

    ModeItemClickListener(ModesActivity modesActivity) {
        activity = modesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLauncher.openApp(activity, activity.packageNames[position]);
    }
}
