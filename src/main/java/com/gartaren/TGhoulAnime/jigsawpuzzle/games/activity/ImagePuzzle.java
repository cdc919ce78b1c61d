/*
 * Runs a drag-and-swap jigsaw. It cuts one asset image into a gridSize-by-gridSize set of
 * ImageViews inside puzzleLayout, shuffles their layout positions, and lets the player drop one
 * tile onto another to swap them. tileOrder mirrors the arrangement: every swap updates it, and
 * checkWin declares a win when each entry equals its own index. onCreate picks the grid size and
 * checks SharedPreferences for a saved game, but the tiles are only built in onWindowFocusChanged,
 * once the background has real dimensions, after which the player chooses resume or newGame. Saved
 * progress, wins, ads and analytics events are all keyed by the same image index and difficulty.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.helpers.Analytics;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.util.AdTimer;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.util.GameTimer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImagePuzzle extends Activity {
    private int imageIndex;
    Bitmap puzzleBitmap;

    Difficulty difficulty;
    /**
     * Grid edge length. onCreate replaces the default with a value from 3 to 8 based on the
     * difficulty, and tileOrder, the preference keys and the win check all use gridSize *
     * gridSize.
     */
    int gridSize = 3;

    /**
     * Indexed by a tile's tag, which is its home cell, row * gridSize + column. buildPuzzle fills
     * it with the identity order, then shuffles and drops swap entries. The puzzle counts as
     * solved only when tileOrder[i] == i for every i.
     */
    int[] tileOrder;

    FrameLayout backgroundLayout;
    /**
     * The tile being dragged. onTouchEvent only moves a tile while this is non-null, and
     * onTileDropped sets it back to null after every drop.
     */
    View draggedTile = null;
    private boolean solved = false;
    boolean timerRunning = true;
    private long startTime;
    private int elapsedSeconds;
    private int moveCount = 0;
    int pauseMoveCount = 0;

    boolean hintShowing = false;
    /**
     * Starts true so that onWindowFocusChanged does not shuffle before the player has chosen.
     * onCreate and nextImage set it to false when no saved tiles exist.
     */
    private boolean resumingSavedGame = true;
    boolean canPause = true;
    boolean zoomShowing = false;

    RelativeLayout pauseLayout;
    RelativeLayout pausePanel;
    FrameLayout resumeOptionsLayout;
    TextView hoursText;
    TextView minutesText;
    TextView secondsText;
    ImageView pauseButton;
    ImageView helpImage;
    ImageView helpZoomedImage;
    ImageButton nextImageButton;
    TextView nextImageText;
    AdView bannerAd;
    InterstitialAd interstitialAd;
    FrameLayout puzzleLayout;
    ImageView tileView;

    /**
     * Bounds of the dragged tile at ACTION_DOWN. It is used to send the tile back on a miss, or to
     * move the swapped tile into the dragged tile's old place.
     */
    Rect selectedBounds;

    /**
     * Each listener is built with this activity. The tile listener is shared by every tile view
     * that buildPuzzle creates.
     */
    View.OnTouchListener tileTouchListener = new TileTouchListener(this);
    PuzzleController puzzleController = new DefaultPuzzleController(this);
    private AdListener adListener = new AdEventListener(this);

    /**
     * Straight-line distance between two points; for example, (0,0) and (3,4) give 5.
     */
    private float distance(int x1, int y1, int x2, int y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Picks a drop target from the other tiles whose bounds contain the dropped tile's center,
     * keeping the one whose center is nearest. A miss restores the tile to selectedBounds. A hit
     * swaps the two views' positions and their tileOrder entries, counts a move and checks for a
     * win.
     */
    private boolean onTileDropped(MotionEvent e) {
        int top = draggedTile.getTop();
        int left = draggedTile.getLeft();
        int width = draggedTile.getWidth();
        int height = draggedTile.getHeight();
        int right = left + width;
        int bottom = top + height;
        Rect finalBounds = new Rect(left, top, right, bottom);
        ArrayList<View> intersected = new ArrayList<View>();
        View closestView = null;
        Rect closestBounds = null;
        // Collect the tiles under the center of the dropped tile
        for (int i = 0; i < puzzleLayout.getChildCount(); i++) {
            View view = puzzleLayout.getChildAt(i);
            // The dragged tile lies within the same layout, so it is skipped to keep it from
            // matching itself.
            if (view != draggedTile) {
                int viewLeft = view.getLeft();
                int viewTop = view.getTop();
                int viewRight = viewLeft + view.getWidth();
                int viewBottom = viewTop + view.getHeight();
                Rect bounds = new Rect(viewLeft, viewTop, viewRight,
                        viewBottom);
                boolean intersection = Rect.intersects(bounds, finalBounds);
                boolean contains = bounds.contains(finalBounds.centerX(), finalBounds.centerY());
                if (intersection && contains) {
                    intersected.add(view);
                }
            }
        }
        // Starts at the tile's area in pixels; for a 324x243 tile that is 78732, which any
        // containing tile of that size is closer than. The first containing tile becomes the best
        // match, and later ones replace it only when they are nearer.
        float minDistance = finalBounds.width() * finalBounds.height();
        for (View view : intersected) {
            int viewLeft = view.getLeft();
            int viewTop = view.getTop();
            int viewRight = viewLeft + view.getWidth();
            int viewBottom = viewTop + view.getHeight();
            Rect bounds = new Rect(viewLeft, viewTop, viewRight, viewBottom);
            float distance = distance(finalBounds.centerX(),
                    finalBounds.centerY(), bounds.centerX(), bounds.centerY());
            if (distance < minDistance) {
                minDistance = distance;
                closestBounds = bounds;
                closestView = view;
            }
        }
        // No target was found, so only the left and top margins are reset to selectedBounds, and
        // the tile snaps back to where the drag began.
        if (closestView == null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) draggedTile
                    .getLayoutParams();
            lp.leftMargin = selectedBounds.left;
            lp.topMargin = selectedBounds.top;
            lp.gravity = Gravity.TOP;
            draggedTile.setLayoutParams(lp);
            draggedTile = null;
            selectedBounds = null;
        } else {

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) draggedTile
                    .getLayoutParams();
            lp.leftMargin = closestBounds.left;
            lp.topMargin = closestBounds.top;
            lp.rightMargin = closestBounds.right;
            lp.bottomMargin = closestBounds.bottom;
            lp.gravity = Gravity.TOP;
            draggedTile.setLayoutParams(lp);

            // The target takes the dragged tile's starting bounds, so the two views trade places
            // on screen.
            FrameLayout.LayoutParams closestParams = (FrameLayout.LayoutParams) closestView.getLayoutParams();
            closestParams.leftMargin = selectedBounds.left;
            closestParams.topMargin = selectedBounds.top;
            closestParams.rightMargin = selectedBounds.right;
            closestParams.bottomMargin = selectedBounds.bottom;
            lp.gravity = Gravity.TOP;
            closestView.setLayoutParams(closestParams);

            // Tags are the home-cell indices set in buildPuzzle. Swapping their tileOrder entries
            // keeps the array in step with the two views that just traded places. For example, if
            // tileOrder[2] is 5 and tileOrder[5] is 2, dropping tile 2 on tile 5 makes both
            // entries equal their indices.
            int draggedIndex = Integer.parseInt(draggedTile.getTag()
                    .toString());
            int dropIndex = Integer.parseInt(closestView.getTag().toString());
            int temp = tileOrder[draggedIndex];
            tileOrder[draggedIndex] = tileOrder[dropIndex];
            tileOrder[dropIndex] = temp;

            // The move count rises only on a real swap, and before checkWin, so the win event
            // logged by onPuzzleSolved includes this move.
            moveCount++;
            checkWin();
            draggedTile = null;
            selectedBounds = null;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Reads the app label from its string resource. The result is used as the folder name for
     * saved and shared images.
     */
    public static String getAppName(Context context) {
        return context.getString(context.getApplicationInfo().labelRes);
    }

    /**
     * Saves the whole image as <external storage>/<app name>/<image index>.jpg at JPEG quality
     * 100. Returns false, after telling the user, when the file cannot be written.
     */
    private boolean downloadImage(boolean giveMessage) {
        String folder = Environment.getExternalStorageDirectory() + File.separator + getAppName(this) + "/";
        String imageName = ""
                + this.imageIndex;

        String filename = folder + imageName + ".jpg";
        // Compresses a mutable ARGB_8888 copy into memory and recycles only that copy, so
        // puzzleBitmap stays usable for the tiles and hint views.
        final Bitmap bm = puzzleBitmap.copy(Bitmap.Config.ARGB_8888, true);
        final ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bs);
        bm.recycle();
        File file = new File(folder);
        // mkdir creates only the final folder, so this relies on the external storage root already
        // existing.
        if (!file.exists()) {
            file.mkdir();
        }
        File newFile = new File(filename);

        try {

            // An IOException from creating or writing the file lands in the catch.
            // try-with-resources closes the stream even when the write fails.
            newFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(newFile)) {
                fos.write(bs.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save in: " + folder, Toast.LENGTH_LONG).show();
            return false;
        }

        String message = "Saved in: " + folder;
        if (giveMessage) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        // The analytics event is sent only after a successful write, because a failed save returns
        // before reaching it.
        Analytics.getInstance(this).trackEvent("GameOptionsEvent", difficulty.toString(), "Save Image", "Image: " + imageIndex);
        return true;
    }

    /**
     * Removes only the per-tile keys for this image and difficulty; the "time:" keys written by
     * saveGame stay. Once the tile0 key is gone, onCreate and nextImage treat the game as new.
     */
    private void clearSavedState() {
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences((String) null,
                Context.MODE_PRIVATE).edit();
        for (int i = 0; i < gridSize * gridSize; i++) {
            String prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString()
                    + "tile" + i;
            edit.remove(prefName);
        }
        edit.commit();
    }

    /**
     * Inflates the resume/new-game choice into the background layout. resume and newGame remove it
     * again and set the field to null, which is the value onBackPressed checks.
     */
    private void showResumeLayout() {
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.layout_resume, backgroundLayout);
        resumeOptionsLayout = (FrameLayout) findViewById(R.id.frameLayoutResumeOptions);
    }

    /**
     * Loads the first banner and records its request time in AdTimer, puts the full image into
     * both hint views, and wires the pause button. LayoutReadyTask is posted to pauseLayout's
     * queue instead of running immediately.
     */
    private void initViews() {
        AdRequest request = new AdRequest.Builder().build();
        bannerAd.loadAd(request);
        AdTimer.getInstance().setBannerRequestTime(System.currentTimeMillis());
        helpImage.setImageBitmap(puzzleBitmap);
        helpZoomedImage.setImageBitmap(puzzleBitmap);
        pauseLayout.post(new LayoutReadyTask(this));
        View.OnTouchListener pauseTouchListener = new PauseTouchListener(this);
        pauseButton.setOnTouchListener(pauseTouchListener);
    }

    /**
     * Any visibility other than INVISIBLE, including GONE, shows the resume icon. Only an
     * invisible panel shows the pause icon.
     */
    final void updatePauseIcon() {
        if (pausePanel.getVisibility() != View.INVISIBLE) {
            pauseButton.setImageResource(R.drawable.resume_button_normal);
        } else {
            pauseButton.setImageResource(R.drawable.pause_button_alpha);
        }
    }

    /**
     * startTime is the millisecond base for the win time in onPuzzleSolved. onCreate, nextImage
     * and resetGame restart it.
     */
    private void startTimer() {
        timerRunning = true;
        startTime = System.currentTimeMillis();
    }

    /**
     * Builds the interstitial once per activity with adListener attached, records the request time
     * in AdTimer, and loads an ad tagged with the configured test device. nextImage reuses this
     * same instance for later loads.
     */
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(
                R.string.admob_interstitial_id));
        interstitialAd.setAdListener(adListener);
        Log.d("Puzzle", "InterstitialAdRequested: Now");
        AdTimer.getInstance().setInterstitialRequestTime(System.currentTimeMillis());
        AdRequest interstitialAdRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device)).build();
        interstitialAd.loadAd(interstitialAdRequest);
    }

    /**
     * Records the win under the "Imgv2<image>mode<difficulty>" key, drops the saved tiles, logs
     * the moves and the whole seconds elapsed since startTimer, and runs WinDelayTask after 2
     * seconds.
     */
    private void onPuzzleSolved() {
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences((String) null,
                Context.MODE_PRIVATE).edit();
        String prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString();
        edit.putBoolean(prefName, true);
        edit.commit();
        clearSavedState();
        long endTime = System.currentTimeMillis();
        long timeTaken = endTime - startTime;
        // Integer division drops the fraction; for example, 65432 ms gives 65 seconds.
        elapsedSeconds = (int) (timeTaken / 1000);


        String playMessage = "Image: " + imageIndex + ", Moves: " + moveCount + ", Time: " + elapsedSeconds;
        Analytics.getInstance(this).trackEvent("GamePlayEvent", difficulty.toString(), "Win", playMessage);
        // WinDelayTask runs on this thread's looper 2000 ms later, after checkWin has already
        // shown the toast and the options bar.
        new Handler().postDelayed(new WinDelayTask(this), 2000);
    }

    /**
     * For i over every child but the last, swaps layout params and tileOrder entries between child
     * i and a random child drawn from that same range. Positions stay a permutation because each
     * step is a swap. For example, with 9 tiles childCount is 8, so randomIndex lies in 0..7.
     */
    private void shuffleTiles() {
        int childCount = puzzleLayout.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            int randomIndex = (int) (Math.random() * childCount);
            if (randomIndex != i) {
                Log.d("Puzzle", String.valueOf(randomIndex));
                View first = puzzleLayout.getChildAt(i);
                View second = puzzleLayout.getChildAt(randomIndex);
                ViewGroup.LayoutParams firstParams = first.getLayoutParams();
                first.setLayoutParams(second.getLayoutParams());
                second.setLayoutParams(firstParams);
                int temp = tileOrder[i];
                tileOrder[i] = tileOrder[randomIndex];
                tileOrder[randomIndex] = temp;
            }
        }
    }

    /**
     * Snapshots every child's params first, because assigning in place would let later children
     * read params that were already reassigned. Child i then takes the params of child
     * tileOrder[i]; for example, tileOrder {1, 0, 2} puts child 0 where child 1 was built and
     * child 1 where child 0 was.
     */
    private void applyTileOrder() {
        int count = puzzleLayout.getChildCount();
        ViewGroup.LayoutParams[] temp = new ViewGroup.LayoutParams[count];
        for (int i = 0; i < count; i++) {
            temp[i] = puzzleLayout.getChildAt(i).getLayoutParams();
        }
        for (int i = 0; i < temp.length; i++) {
            puzzleLayout.getChildAt(i).setLayoutParams(temp[tileOrder[i]]);
        }
    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise it does nothing.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Fits the puzzle frame to the background and cuts the bitmap into cells. For an 800x600 image
     * on a 1080x1800 background, the differences are 280 and 1200, so height follows width: the
     * frame is 1080 - 108 = 972 wide and 972 / (800/600) = 729 high. On grid 3 each view is
     * 324x243 and each bitmap piece 266x200, leaving 2 pixel columns unused. The background must
     * already be laid out, because zero sizes give a zero frame.
     */
    public void buildPuzzle() {
        puzzleLayout = (FrameLayout) findViewById(R.id.framelayout_puzzle);
        int widthDifference = Math.max(puzzleBitmap.getWidth(),
                backgroundLayout.getWidth())
                - Math.min(puzzleBitmap.getWidth(), backgroundLayout.getWidth());
        int heightDifference = Math.max(puzzleBitmap.getHeight(),
                backgroundLayout.getHeight())
                - Math.min(puzzleBitmap.getHeight(),
                backgroundLayout.getHeight());
        int absoluteWidth = puzzleBitmap.getWidth();
        int absoluteHeight = puzzleBitmap.getHeight();
        float imageRatio = (float) absoluteWidth / absoluteHeight;
        int availableWidth = backgroundLayout.getWidth()
                - (int) (0.1 * backgroundLayout.getWidth());
        int availableHeight = backgroundLayout.getHeight()
                - (int) (0.018 * backgroundLayout.getHeight());
        if (widthDifference < heightDifference) {
            availableHeight = (int) (availableWidth * (1 / imageRatio));
        } else {
            availableWidth = (int) (availableHeight * imageRatio);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) puzzleLayout
                .getLayoutParams();
        params.width = availableWidth;
        params.height = availableHeight;
        params.gravity = Gravity.CENTER;
        int tileWidth = availableWidth / gridSize;
        int tileHeight = availableHeight / gridSize;
        int pieceWidth = absoluteWidth / gridSize;
        int pieceHeight = absoluteHeight / gridSize;
        for (int y = 0; y < gridSize; y++) {
            for (int x = 0; x < gridSize; x++) {
                tileView = new ImageView(this);
                // Row-major home index. It is stored as the tag that onTileDropped parses, and it
                // seeds the identity order.
                int index = y * gridSize + x;
                tileOrder[index] = index;
                tileView.setTag(String.valueOf(index));
                // Ids come from (row + 2) raised to (column + 4); for example, 16 for the top-left
                // tile and 32 for its right neighbour.
                tileView.setId((int) Math.pow(y + 2, x + 4));
                Bitmap tileImage = Bitmap.createBitmap(puzzleBitmap, x
                        * pieceWidth, y * pieceHeight, pieceWidth, pieceHeight);
                tileView.setImageBitmap(tileImage);
                FrameLayout.LayoutParams tileParams = new FrameLayout.LayoutParams(
                        tileWidth, tileHeight);
                // Tiles in the first column or row keep a zero margin; each offset is the tile
                // size times its column or row.
                if (x != 0)
                    tileParams.leftMargin = tileWidth * x;
                if (y != 0)
                    tileParams.topMargin = tileHeight * y;
                tileParams.gravity = Gravity.TOP;
                tileView.setLayoutParams(tileParams);
                tileView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Tiles are added in row-major order, so child index equals tag until a drag calls
                // bringToFront, which moves that child to the end.
                puzzleLayout.addView(tileView);

                tileView.setOnTouchListener(tileTouchListener);
            }
        }
    }

    /**
     * Checks every cell without stopping early, so only a full identity order counts. On a win it
     * sets solved, which makes onTouchEvent ignore further drags. It then records the win, shows a
     * toast, adds a bottom-aligned view one eighth of the frame's size, and reveals the options
     * bar.
     */
    public void checkWin() {
        boolean win = true;
        for (int i = 0; i < gridSize * gridSize; i++) {
            if (tileOrder[i] != i) {
                win = false;
            }
        }
        if (win) {
            solved = true;
            onPuzzleSolved();
            Toast.makeText(this,
                    getResources().getString(R.string.congratulations),
                    Toast.LENGTH_SHORT).show();

            ImageView congrats = new ImageView(this);
            congrats.setScaleType(ImageView.ScaleType.FIT_CENTER);

            FrameLayout.LayoutParams congratsLayoutParams = new FrameLayout.LayoutParams(
                    puzzleLayout.getWidth() / 8, puzzleLayout.getHeight() / 8);
            congratsLayoutParams.gravity = Gravity.BOTTOM;
            congrats.setLayoutParams(congratsLayoutParams);
            puzzleLayout.addView(congrats);
            LinearLayout linearLayoutOptions = (LinearLayout) findViewById(R.id.linearLayoutOptions);
            linearLayoutOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads each tile's saved entry, defaulting to -1 when a key is missing, and loads the saved
     * hours, minutes and seconds into the shared GameTimer. applyTileOrder then moves the views.
     * This must run after buildPuzzle, because applyTileOrder reads the children that buildPuzzle
     * creates.
     */
    public void loadSavedState() {
        SharedPreferences shared = getApplicationContext()
                .getSharedPreferences((String) null, Context.MODE_PRIVATE);
        for (int i = 0; i < gridSize * gridSize; i++) {
            String prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString()
                    + "tile" + i;
            tileOrder[i] = shared.getInt(prefName, -1);
            Log.d("Puzzle", "Tile: " + tileOrder[i]);
        }
        String prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString()
                + "time:hours";
        GameTimer.getInstance(this, false).hours = shared.getInt(prefName, 0);
        prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString()
                + "time:minutes";
        GameTimer.getInstance(this, false).minutes = shared.getInt(prefName, 0);
        prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString()
                + "time:seconds";
        GameTimer.getInstance(this, false).seconds = shared.getInt(prefName, 0);
        applyTileOrder();
    }

    /**
     * Button handler for saving the image. It passes true so the success toast is shown.
     */
    public void downloadImage(View v) {
        downloadImage(true);
    }

    /**
     * finish() only schedules the close, so the analytics call after it still runs. The exit event
     * is logged only for unsolved games.
     */
    public void home(View v) {
        finish();
        if (!solved) {
            String playMessage = "Image: " + imageIndex;
            Analytics.getInstance(this).trackEvent("GamePlayEvent", difficulty.toString(), "Exit", playMessage);
        }
    }

    /**
     * Starts fresh from the resume prompt. The saved tiles are dropped, the tiles built at window
     * focus are shuffled, and the prompt is removed before GameTimer is fetched with true and then
     * resumed.
     */
    public void newGame(View v) {
        resumingSavedGame = false;
        clearSavedState();
        shuffleTiles();
        backgroundLayout.removeView(resumeOptionsLayout);
        resumeOptionsLayout = null;
        GameTimer.getInstance(this, true);
        GameTimer.getInstance(this, false).resume();
    }

    /**
     * Moves to the following image. The next button hides once the index reaches images_count, the
     * board is rebuilt and shuffled, and the resume prompt appears if that image has saved tiles.
     * Any already loaded interstitial is shown first, and another is requested only when
     * AdTimer.canRequestInterstitial allows it.
     */
    public void nextImage(View v) {
        imageIndex++;
        int noOfImages = getResources().getInteger(R.integer.images_count);
        if (imageIndex >= noOfImages) {
            nextImageButton.setVisibility(View.INVISIBLE);
            nextImageText.setVisibility(View.INVISIBLE);
        }
        puzzleBitmap = ImageSelectorActivity.loadImageFromAssets(this, imageIndex, "images");

        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences((String) null, Context.MODE_PRIVATE);
        // The tile0 key alone marks a saved game, because saveGame writes all tile keys together
        // and clearSavedState removes them together.
        String prefString = "Imgv2" + imageIndex + "mode" + difficulty.toString() + "tile" + 0;
        boolean containsPreferences = preferences.contains(prefString);
        if (containsPreferences) {
            showResumeLayout();
        } else {
            resumingSavedGame = false;
            GameTimer.getInstance(this, true);
            GameTimer.getInstance(this, false).resume();
        }
        // The board is rebuilt and shuffled even when a saved game exists. resume() rebuilds it
        // again and then applies the saved order.
        puzzleLayout.removeAllViews();
        buildPuzzle();
        shuffleTiles();
        puzzleController.resume();
        updatePauseIcon();
        solved = false;
        helpImage.setImageBitmap(puzzleBitmap);
        helpZoomedImage.setImageBitmap(puzzleBitmap);
        startTimer();
        AdRequest request = new AdRequest.Builder().build();
        bannerAd.loadAd(request);
        AdTimer.getInstance().setBannerRequestTime(System.currentTimeMillis());
        showInterstitialAd();
        if (AdTimer.getInstance().canRequestInterstitial()) {
            Log.d("Puzzle", "InterstitialAdRequested: Now");
            AdTimer.getInstance().setInterstitialRequestTime(System.currentTimeMillis());
            AdRequest interstitialAdRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.test_device)).build();
            interstitialAd.loadAd(interstitialAdRequest);
        }
        Analytics.getInstance(this).trackEvent("GameOptionsEvent", difficulty.toString(),
                "Next Image", "Image: " + imageIndex);
    }

    @Override
    public void onBackPressed() {
        Log.d("Puzzle", "CanPause: " + canPause);
        // Back is handled in priority order. With the resume prompt visible, it falls through to
        // the default action. Otherwise, when pausing is allowed, it closes the zoomed image
        // first, then resumes from a shown hint, and else pauses. When canPause is false it does
        // nothing.
        if (resumeOptionsLayout != null && resumeOptionsLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (canPause) {
            if (zoomShowing) {
                helpZoomedImage.setVisibility(View.GONE);
                zoomShowing = false;
            } else if (hintShowing) {
                puzzleController.resume();
            } else {
                puzzleController.pause();
            }
            updatePauseIcon();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_puzzle);

        backgroundLayout = (FrameLayout) findViewById(R.id.framelayout_background);
        startTimer();

        Bundle extras = getIntent().getExtras();
        // Both extras must be present: "mode" must match a Difficulty constant name, and
        // "imageNum" selects the asset image.
        difficulty = Difficulty.valueOf(extras.get("mode").toString());
        imageIndex = extras.getInt("imageNum");

        puzzleBitmap = ImageSelectorActivity.loadImageFromAssets(this, imageIndex, "images");

        // Maps difficulty to grid size, from 3 for Easy up to 8 for XXXHard. Any other constant
        // keeps the default of 3.
        if (difficulty == Difficulty.Easy) {
            gridSize = 3;
        } else if (difficulty == Difficulty.Medium) {
            gridSize = 4;
        } else if (difficulty == Difficulty.Hard) {
            gridSize = 5;
        } else if (difficulty == Difficulty.XHard) {
            gridSize = 6;
        } else if (difficulty == Difficulty.XXHard) {
            gridSize = 7;
        } else if (difficulty == Difficulty.XXXHard) {
            gridSize = 8;
        }

        // Sized before anything indexes it. buildPuzzle fills it later, when onWindowFocusChanged
        // runs.
        tileOrder = new int[gridSize * gridSize];
        setupInterstitialAd();

        pauseLayout = (RelativeLayout) findViewById(R.id.relativeLayoutPause);
        pauseButton = (ImageView) findViewById(R.id.imageViewPause);
        pausePanel = (RelativeLayout) findViewById(R.id.relativeLayoutPausePanel);
        hoursText = (TextView) findViewById(R.id.textViewHoursValue);
        minutesText = (TextView) findViewById(R.id.textViewMinutesValue);
        secondsText = (TextView) findViewById(R.id.textViewSecondsValue);
        helpImage = (ImageView) findViewById(R.id.imageViewHelp);
        bannerAd = (AdView) findViewById(R.id.adViewBanner);
        nextImageButton = (ImageButton) findViewById(R.id.buttonNextImage);
        nextImageText = (TextView) findViewById(R.id.textViewNext);
        helpZoomedImage = (ImageView) findViewById(R.id.imageViewHelpZoomed);
        int noOfImages = getResources().getInteger(R.integer.images_count);
        if (imageIndex >= noOfImages) {
            nextImageButton.setVisibility(View.INVISIBLE);
            nextImageText.setVisibility(View.INVISIBLE);
        }

        initViews();

        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences((String) null, Context.MODE_PRIVATE);
        String prefString = "Imgv2" + imageIndex + "mode" + difficulty.toString() + "tile" + 0;
        boolean containsPreferences = preferences.contains(prefString);
        if (containsPreferences) {
            showResumeLayout();
        } else {
            // If there is no saved game, the timer is created fresh and resumingSavedGame is
            // cleared, so onWindowFocusChanged will shuffle the tiles.
            resumingSavedGame = false;
            GameTimer.getInstance(this, true);
            GameTimer.getInstance(this, false).resume();
        }
        helpImage.setOnClickListener(new HelpClickListener(this));
        helpZoomedImage.setOnClickListener(new ZoomClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Frees the full image's pixels before the activity goes away. After this, puzzleBitmap is
        // null.
        puzzleBitmap.recycle();
        puzzleBitmap = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (solved) {
            return super.onTouchEvent(e);
        } else if (draggedTile != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {

                selectedBounds = new Rect(draggedTile.getLeft(),
                        draggedTile.getTop(), draggedTile.getRight(),
                        draggedTile.getBottom());
                draggedTile.bringToFront();
            }


            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    draggedTile.getWidth(), draggedTile.getHeight());
            // The margin puts the touch point at the tile's center, relative to the puzzle frame.
            // For example, x = 500 with width 324 and frame left 54 gives 500 - 162 - 54 = 284.
            layoutParams.leftMargin = (int) e.getX() - layoutParams.width / 2
                    - puzzleLayout.getLeft();
            layoutParams.topMargin = (int) e.getY() - layoutParams.height / 2
                    - puzzleLayout.getTop();
            layoutParams.gravity = Gravity.TOP;
            draggedTile.setLayoutParams(layoutParams);

            if (e.getAction() == MotionEvent.ACTION_UP) {
                return onTileDropped(e);
            }
            return super.onTouchEvent(e);
        } else {
            return super.onTouchEvent(e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs only once, because buildPuzzle sets puzzleLayout. buildPuzzle needs the
        // background's width and height, which are non-zero only after layout. super is called
        // only inside this branch.
        if (puzzleLayout == null) {
            buildPuzzle();
            // When resumingSavedGame is true, the resume path is waiting and loadSavedState will
            // set the order, so no shuffle is done here.
            if (!resumingSavedGame)
                shuffleTiles();
            super.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Restarts the same image: the board is rebuilt and reshuffled, play resumes through the
     * controller, and startTime is reset.
     */
    public void resetGame(View v) {
        puzzleLayout.removeAllViews();
        buildPuzzle();
        shuffleTiles();
        puzzleController.resume();
        updatePauseIcon();
        solved = false;
        startTimer();
        Analytics.getInstance(this).trackEvent("GameOptionsEvent", difficulty.toString(),
                "REST GAME", "Image: " + imageIndex);
    }

    /**
     * Rebuilds the board in home order and then applies the saved order, so loadSavedState always
     * works on freshly built views. It then removes the prompt and resumes GameTimer.
     */
    public void resume(View v) {
        resumingSavedGame = true;
        puzzleLayout.removeAllViews();
        buildPuzzle();
        loadSavedState();
        backgroundLayout.removeView(resumeOptionsLayout);
        resumeOptionsLayout = null;
        GameTimer.getInstance(this, false);
        GameTimer.getInstance(this, false).resume();
    }

    /**
     * Writes every tile entry plus the timer's hours, minutes and seconds under the same key
     * prefix, and commits synchronously. A solved game writes nothing, so a finished puzzle leaves
     * no resumable state.
     */
    public void saveGame() {
        if (!solved) {
            SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences((String) null,
                    Context.MODE_PRIVATE).edit();
            for (int i = 0; i < gridSize * gridSize; i++) {
                String prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString()
                        + "tile" + i;
                edit.putInt(prefName, tileOrder[i]);
                Log.d("Puzzle", "Tile: " + tileOrder[i]);
            }
            String prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString()
                    + "time:hours";
            edit.putInt(prefName, GameTimer.getInstance(this, false).hours);
            prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString()
                    + "time:minutes";
            edit.putInt(prefName, GameTimer.getInstance(this, false).minutes);
            prefName = "Imgv2" + imageIndex + "mode" + difficulty.toString()
                    + "time:seconds";
            edit.putInt(prefName, GameTimer.getInstance(this, false).seconds);
            edit.commit();
        }
    }

    /**
     * The "Saved." toast and the event are sent even when the game is solved and nothing was
     * written.
     */
    public void saveGame(View v) {
        saveGame();
        Toast toast = Toast
                .makeText(this, "Saved.", Toast.LENGTH_LONG);
        toast.show();
        Analytics.getInstance(this).trackEvent("GameOptionsEvent", difficulty.toString(),
                "Save Game", "Image: " + imageIndex);
    }

    public void shareImage(View v) {
        // Writes the image without its toast, then rebuilds the same path that downloadImage used.
        // The two path expressions must stay identical for the shared file to exist. The chooser
        // receives a file Uri with read permission granted.
        if (!downloadImage(false))
            return;
        String folder = Environment.getExternalStorageDirectory() + File.separator + getAppName(this) + "/";
        String imageName = ""
                + this.imageIndex;

        String filename = folder + imageName + ".jpg";
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(filename));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
        Analytics.getInstance(this).trackEvent("GameOptionsEvent", difficulty.toString(), "Share Image", "Image: " + imageIndex);
    }

}
