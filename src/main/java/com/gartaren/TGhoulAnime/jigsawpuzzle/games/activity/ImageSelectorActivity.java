/*
 * Builds the image grid for one difficulty. onCreate reads the mode extra, decodes one thumbnail
 * per image number from the thumbs assets folder into ImageItem objects, and gives them to an
 * ImageGridAdapter. A tap goes to ImageItemClickListener, which may load the interstitial set up
 * here and then opens the puzzle. When the puzzle returns with request code 1, the ad is shown if
 * it has loaded.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.model.ImageItem;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.ads.BannerAdHelper;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.otherapps.ImageGridAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * This Activity displays a grid of the image thumbnails contained in the "thumbs" assets directory.
 * The difficulty level chosen by the user on the earlier screen is passed as the "mode" extra,
 * and the number of columns follows the screen width.
 */

public class ImageSelectorActivity extends FragmentActivity {

    ArrayList<ImageItem> imageItems=new ArrayList<>();
    private GridView gridView ;
    /**
     * Set from the images_count resource in onCreate. The field is static, so every instance
     * shares it.
     */
    private static int imageCount=0;
    /**
     * Replaced in onCreate by the mode extra, and read by the click and ad listeners.
     */
    Difficulty difficulty=Difficulty.Easy;
    InterstitialAd interstitialAd;
    private AdListener adListener=new SelectorAdListener(this);

    /**
     * Builds the path as folder, slash, the id padded to three digits, then .jpg, so id 7 in
     * thumbs gives thumbs/007.jpg. DecimalFormat uses the default locale's digits, so the result
     * passes through toAsciiDigits. Returns null if the asset cannot be opened.
     */
    public static Bitmap loadImageFromAssets(Context context, int imageId, String folderName) {
        String imageName = folderName + "/" + toAsciiDigits(new DecimalFormat("#000.###").format(imageId)) + ".jpg";
        Bitmap image = null;
        try (InputStream stream = context.getAssets().open(imageName)) {
            image = BitmapFactory.decodeStream(stream);
        } catch (IOException ex) {
            Log.e("getImageFromAssets", ex.getMessage());
            return null;
        }
        return image;

    }

    // Maps Arabic-Indic and Extended Arabic-Indic digits to ASCII digits.
    private static String toAsciiDigits(String string) {
        // Each list is in digit order, so indexOf gives the digit's value and picks the matching
        // ASCII character from digitsAscii.
        ArrayList<Character> easternArabicDigits = new ArrayList<Character>();
        easternArabicDigits.add((char) 0x6F0);
        easternArabicDigits.add((char) 0x6F1);
        easternArabicDigits.add((char) 0x6F2);
        easternArabicDigits.add((char) 0x6F3);
        easternArabicDigits.add((char) 0x6F4);
        easternArabicDigits.add((char) 0x6F5);
        easternArabicDigits.add((char) 0x6F6);
        easternArabicDigits.add((char) 0x6F7);
        easternArabicDigits.add((char) 0x6F8);
        easternArabicDigits.add((char) 0x6F9);
        ArrayList<Character> arabicIndicDigits = new ArrayList<Character>();
        arabicIndicDigits.add((char) 0x660);
        arabicIndicDigits.add((char) 0x661);
        arabicIndicDigits.add((char) 0x662);
        arabicIndicDigits.add((char) 0x663);
        arabicIndicDigits.add((char) 0x664);
        arabicIndicDigits.add((char) 0x665);
        arabicIndicDigits.add((char) 0x666);
        arabicIndicDigits.add((char) 0x667);
        arabicIndicDigits.add((char) 0x668);
        arabicIndicDigits.add((char) 0x669);
        char[] digitsAscii = new char[]
                {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        StringBuilder builder = new StringBuilder();
        // Any character found in neither list, such as an ASCII digit, is copied unchanged.
        for (int i = 0; i < string.length(); i++) {
            if (arabicIndicDigits.contains(string.charAt(i))) {
                char digit = digitsAscii[arabicIndicDigits.indexOf(string.charAt(i))];
                builder.append(digit);
            } else if (easternArabicDigits.contains(string.charAt(i))) {
                char digit = digitsAscii[easternArabicDigits.indexOf(string.charAt(i))];
                builder.append(digit);
            } else builder.append(string.charAt(i));
        }
        return builder.toString();
    }


    /**
     * Must run before any tap, because ImageItemClickListener calls loadAd on this field. That is
     * why onCreate calls it first.
     */
    private void setupInterstitialAd()
    {
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(adListener);
    }
    /**
     * Does nothing until an ad has finished loading.
     */
    public void showInterstitialAd()
    {
        if(interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the ad is shown however the puzzle ended.
        if(requestCode==1)
            showInterstitialAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        setupInterstitialAd();

        BannerAdHelper bannerAdHelper=new BannerAdHelper(this);
        bannerAdHelper.setMargins(3,3,3,3);
        bannerAdHelper.showBanner();


        imageCount=getResources().getInteger(R.integer.images_count);
        // The mode extra is required and must be a Difficulty name such as Hard; otherwise this
        // line throws.
        difficulty=Difficulty.valueOf(getIntent().getExtras().get("mode").toString());
        gridView=(GridView)findViewById(R.id.gridViewImages);
        // Image numbers run from 1 to imageCount inclusive. A thumbnail that fails to load leaves
        // a null bitmap in its item.
        for(int i=1;i<=imageCount;i++)
        {
            ImageItem imageItem=new ImageItem();
            imageItem.bitmap=loadImageFromAssets(this,i,"thumbs");
            imageItem.difficulty=difficulty;
            imageItem.imageNum=i;
            imageItems.add(imageItem);
        }
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ImageGridAdapter imageGridAdapter=new ImageGridAdapter(this,imageItems);
        gridView.setAdapter(imageGridAdapter);
        // One column for each full 300 px of screen width, rounded down, so a 1080 px screen gets
        // 3 columns.
        int numColumns=displayMetrics.widthPixels/300;
        gridView.setNumColumns(numColumns);
        gridView.setOnItemClickListener(new ImageItemClickListener(this));
    }
    @Override
    protected void onDestroy() {
        // Null bitmaps are skipped. Recycled bitmaps must not be drawn afterward.
        for(ImageItem imageItem:imageItems)
        {
            if(imageItem.bitmap!=null)
                imageItem.bitmap.recycle();
        }
        imageItems=null;
        gridView=null;
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        // A fresh adapter on each resume redraws the grid from the same imageItems list.
        ImageGridAdapter imageGridAdapter=new ImageGridAdapter(this,imageItems);
        gridView.setAdapter(imageGridAdapter);
        super.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
