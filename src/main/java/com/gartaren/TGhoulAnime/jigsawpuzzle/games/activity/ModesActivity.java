/*
 * Shows the difficulty menu and a strip of other apps. onCreate loads package names from resources
 * and keeps only those that are not this app and are not installed. play, bound to the difficulty
 * buttons, maps the pressed button to a Difficulty and opens ImageSelectorActivity with it.
 * shareApp sends a store link through a chooser.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.utils.AppLauncher;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.otherapps.OtherAppsAdapter;

import java.util.ArrayList;

import view.HorizontalListView;

public class ModesActivity extends Activity{
    private Difficulty mode= Difficulty.Easy;
    /**
     * Never reassigned, so play always sends 0 as imageNum.
     */
    private int imageNum=0;
    OtherAppsAdapter adapter;
    String[] packageNames;
    private HorizontalListView otherAppsList;
    /**
     * Replaces packageNames with the kept entries in their original order. It must run before the
     * adapter is built, because the adapter and ModeItemClickListener both index into the filtered
     * array. If every entry is dropped, the array is empty.
     */
    private void filterInstalledPackages() {
        ArrayList<String> tempNames = new ArrayList<>();
        String myPackageName = getApplicationContext().getPackageName();
        for (int i = 0; i < packageNames.length; i++) {
            if (!packageNames[i].equals(myPackageName) && !AppLauncher.isAppInstalled(this, packageNames[i]))
                tempNames.add(packageNames[i]);
        }
        packageNames = new String[tempNames.size()];
        for (int i = 0; i < packageNames.length; i++)
            packageNames[i] = tempNames.get(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modes);
        packageNames = getResources().getStringArray(R.array.app_packages);
        filterInstalledPackages();
        otherAppsList=(HorizontalListView)findViewById(R.id.hListViewOtherApps);
        adapter=new OtherAppsAdapter(this,packageNames);
        otherAppsList.setAdapter(adapter);
        otherAppsList.setOnItemClickListener(new ModeItemClickListener(this));
    }
    /**
     * An id that matches no case keeps the previous mode, which starts as Easy.
     */
    public void play(View view){
        switch(view.getId()){
            case R.id.btnEasy:
                mode=Difficulty.Easy;
                break;
            case R.id.btnMedium:
                mode=Difficulty.Medium;
                break;
            case R.id.btnHard:
                mode=Difficulty.Hard;
                break;
            case R.id.btnXHard:
                mode=Difficulty.XHard;
                break;
            case R.id.btnXXHard:
                mode=Difficulty.XXHard;
                break;
            case R.id.btnXXXHard:
                mode=Difficulty.XXXHard;
                break;

        }
        Intent intent=new Intent(this,ImageSelectorActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("mode", mode.toString());
        bundle.putInt("imageNum", imageNum);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }
    public void shareApp(View view) {

        try {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT,

                    getResources().getString(R.string.app_name));



            // The text is the store page for this app's own package name, followed by two
            // newlines.
            String shareText = "https://play.google.com/store/apps/details?id=";

            shareText = shareText + getApplicationContext().getPackageName() + "\n\n";

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

            // Any exception is caught, so a failure leaves the menu showing and nothing is sent.
            startActivity(Intent.createChooser(shareIntent, "choose one"));

        } catch(Exception e) {


        }

    }

}
