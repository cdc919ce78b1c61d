/*
 * Drives a real ImagePuzzle under Robolectric. Helpers send made-up touches in window coordinates
 * to the activity, run the paused main looper by hand, and click views by their text. Each test
 * then reads the activity's fields (tileOrder, puzzleLayout, the clock texts), its toasts, or the
 * default shared preferences. In tileOrder, entry i equal to i means the grid is in solved order.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;
import com.gartaren.TGhoulAnime.jigsawpuzzle.games.util.GameTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePuzzleTest {

    /**
     * setup() takes the activity through create, start, resume and visible. Focus is then reported
     * and the looper runs, so work done on gaining focus or posted to the looper is finished
     * before a test reads the activity.
     */
    static ImagePuzzle open(String mode, int imageNum) {
        Intent intent = new Intent().putExtra("mode", mode).putExtra("imageNum", imageNum);
        ActivityController<ImagePuzzle> controller =
                Robolectric.buildActivity(ImagePuzzle.class, intent).setup();
        controller.windowFocusChanged(true);
        idle(0);
        return controller.get();
    }

    /**
     * The main looper only runs posted tasks when told to. This runs every task due within the
     * given time, and idle(0) runs only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(ImagePuzzle puzzle, int action, float x, float y) {
        // Down and event times are both 0 and no meta keys are set. The activity dispatches the
        // event down its view tree as a real touch.
        puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static float[] center(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Window coordinates match what dispatchTouchEvent on the activity expects.
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    private static void drag(ImagePuzzle puzzle, View tile, float[] to) {
        drag(puzzle, center(tile), to);
    }

    /**
     * The looper runs after the move and again after the lift, so posted work from each step is
     * done before the next.
     */
    private static void drag(ImagePuzzle puzzle, float[] from, float[] to) {
        touch(puzzle, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(puzzle, MotionEvent.ACTION_MOVE, to[0], to[1]);
        idle(0);
        touch(puzzle, MotionEvent.ACTION_UP, to[0], to[1]);
        idle(0);
    }

    private static void tap(ImagePuzzle puzzle, View view) {
        float[] at = center(view);
        touch(puzzle, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(puzzle, MotionEvent.ACTION_UP, at[0], at[1]);
        // Waits 600 ms after the lift so that work the tap posts with a delay has run before the
        // caller checks.
        idle(600);
    }

    private static View tile(ImagePuzzle puzzle, int index) {
        // Tiles are found by a tag holding their index as a string.
        return puzzle.puzzleLayout.findViewWithTag(String.valueOf(index));
    }

    /**
     * Depth-first walk that clicks every TextView, including any Button, whose text matches
     * exactly. Every match is clicked, not just the first.
     */
    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                click(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private static boolean inOrder(int[] order) {
        for (int i = 0; i < order.length; i++)
            if (order[i] != i) return false;
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences((String) null, Context.MODE_PRIVATE);
    }

    private static String seconds(ImagePuzzle puzzle) {
        return puzzle.secondsText.getText().toString();
    }

    @Test
    public void dragSwapsTilesAndADropOnNoTileSnapsBack() {
        ImagePuzzle puzzle = open("Easy", 1);
        // Easy is a 3×3 grid, so there are 9 tiles.
        assertEquals(9, puzzle.puzzleLayout.getChildCount());
        View dragged = tile(puzzle, 0);
        View target = tile(puzzle, 1);
        int[] before = puzzle.tileOrder.clone();
        int left = dragged.getLeft();
        // Dropping on (5, 5), a point the test expects to hold no tile, must leave the order
        // unchanged and return the tile to its old left edge.
        drag(puzzle, dragged, new float[]{5, 5});
        assertArrayEquals(before, puzzle.tileOrder);
        assertEquals(left, dragged.getLeft());
        // A later touch that starts on no tile moves no tile.
        drag(puzzle, new float[]{5, 5}, center(target));
        assertArrayEquals(before, puzzle.tileOrder);

        // A drop on another tile swaps their tileOrder entries, and the target moves to where the
        // dragged tile started.
        drag(puzzle, dragged, center(target));
        assertEquals(before[1], puzzle.tileOrder[0]);
        assertEquals(before[0], puzzle.tileOrder[1]);
        assertEquals(left, target.getLeft());
    }

    @Test
    public void xxxHardGridIsShuffledAndTilesWithRepeatedIdsSwap() {
        ImagePuzzle puzzle = open("XXXHard", 1);
        // XXXHard is 8×8, so there are 64 tiles, and the grid must not start solved.
        assertEquals(64, puzzle.puzzleLayout.getChildCount());
        assertFalse(inOrder(puzzle.tileOrder));
        // Tiles 4 (x=4, y=0) and 16 (x=0, y=2) both get the id 2^8 = 4^4.
        int[] before = puzzle.tileOrder.clone();
        drag(puzzle, tile(puzzle, 4), center(tile(puzzle, 16)));
        assertEquals(before[16], puzzle.tileOrder[4]);
        assertEquals(before[4], puzzle.tileOrder[16]);
    }

    @Test
    public void solvingStoresTheFlagShowsOptionsAndPausesLater() {
        ImagePuzzle puzzle = open("Easy", 2);
        // Walks the slots in order. For each slot not already holding its own index, it drags
        // between the tile tagged with that index and the slot where tileOrder holds it, so the
        // grid ends solved.
        for (int t = 0; t < 9; t++) {
            if (puzzle.tileOrder[t] == t) continue;
            int inSlot = 0;
            while (puzzle.tileOrder[inSlot] != t) inSlot++;
            drag(puzzle, tile(puzzle, t), center(tile(puzzle, inSlot)));
        }
        // Image 2 at Easy gives the key "Imgv2" + "2" + "mode" + "Easy".
        assertTrue(prefs(puzzle).getBoolean("Imgv22modeEasy", false));
        assertEquals("Congratulations!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.linearLayoutOptions).getVisibility());
        // Right after the win the pause panel is still hidden. It must appear within the next 2600
        // ms.
        assertEquals(View.INVISIBLE, puzzle.pausePanel.getVisibility());
        idle(2600);
        assertEquals(View.VISIBLE, puzzle.pausePanel.getVisibility());
    }

    @Test
    public void pauseButtonAndBackPauseAndResumeTheGame() {
        ImagePuzzle puzzle = open("Easy", 1);
        // A tap made of real touches opens the pause panel and stops the clock. After 3 s the
        // seconds text must not have changed.
        tap(puzzle, puzzle.pauseButton);
        assertEquals(View.VISIBLE, puzzle.pausePanel.getVisibility());
        String paused = seconds(puzzle);
        idle(3000);
        assertEquals(paused, seconds(puzzle));
        // A second tap hides the panel, and one more second must change the seconds text.
        tap(puzzle, puzzle.pauseButton);
        assertEquals(View.INVISIBLE, puzzle.pausePanel.getVisibility());
        idle(1000);
        assertFalse(paused.equals(seconds(puzzle)));

        // While the zoomed help is open, the first back press only closes the zoom. The next back
        // press pauses the game and the one after that resumes it.
        puzzle.helpImage.performClick();
        puzzle.onBackPressed();
        assertEquals(View.GONE, puzzle.helpZoomedImage.getVisibility());
        assertEquals(View.INVISIBLE, puzzle.pausePanel.getVisibility());
        puzzle.onBackPressed();
        idle(600);
        assertEquals(View.VISIBLE, puzzle.pausePanel.getVisibility());
        puzzle.onBackPressed();
        idle(600);
        assertEquals(View.INVISIBLE, puzzle.pausePanel.getVisibility());
    }

    @Test
    public void clockCarriesSecondsIntoMinutesAndHours() {
        ImagePuzzle puzzle = open("Easy", 1);
        // 3661 s is 1 h + 1 min + 1 s. Hours show unpadded and minutes and seconds show with two
        // digits, as GameTimer.show formats them.
        idle(3661 * 1000L);
        assertEquals("1", puzzle.hoursText.getText().toString());
        assertEquals("01", puzzle.minutesText.getText().toString());
        assertEquals("01", seconds(puzzle));
    }

    @Test
    public void helpImageTapShowsTheZoomAndATapOnItHidesIt() {
        ImagePuzzle puzzle = open("Easy", 1);
        puzzle.helpImage.performClick();
        assertEquals(View.VISIBLE, puzzle.helpZoomedImage.getVisibility());
        puzzle.helpZoomedImage.performClick();
        assertEquals(View.GONE, puzzle.helpZoomedImage.getVisibility());
    }

    @Test
    public void savedGameIsOfferedAndResumedOrDropped() {
        ImagePuzzle first = open("Medium", 1);
        // Runs five seconds of clock ticks before saving, so a resumed game must show "05".
        idle(5000);
        click(first.backgroundLayout, "Save game");
        int[] saved = first.tileOrder.clone();

        // Opening the same mode and image again finds the saved game in the shared preferences and
        // offers the resume options.
        ImagePuzzle resumed = open("Medium", 1);
        assertNotNull(resumed.findViewById(R.id.frameLayoutResumeOptions));
        click(resumed.backgroundLayout, "Resume");
        assertArrayEquals(saved, resumed.tileOrder);
        assertEquals("05", seconds(resumed));
        // Choosing an option must remove the options view from the hierarchy, not just hide it.
        assertNull(resumed.findViewById(R.id.frameLayoutResumeOptions));

        ImagePuzzle restarted = open("Medium", 1);
        click(restarted.backgroundLayout, "New game");
        // "New game" must drop the saved keys, such as the tile entries for image 1 at Medium,
        // restart the clock at "00" and deal a fresh shuffle.
        assertFalse(prefs(restarted).contains("Imgv21modeMediumtile0"));
        assertNull(restarted.findViewById(R.id.frameLayoutResumeOptions));
        assertEquals("00", seconds(restarted));
        assertFalse(inOrder(restarted.tileOrder));
    }

    @Test
    public void resetRebuildsAndReshufflesTheTiles() {
        ImagePuzzle puzzle = open("Medium", 1);
        click(puzzle.backgroundLayout, "Reset");
        // Medium is 4×4, so there are 16 tiles.
        assertEquals(16, puzzle.puzzleLayout.getChildCount());
        assertFalse(inOrder(puzzle.tileOrder));
    }

    @Test
    public void nextImageLoadsANewGridAndHidesNextAtTheLastImage() {
        ImagePuzzle puzzle = open("Medium", 2);
        puzzle.nextImageButton.performClick();
        assertEquals(16, puzzle.puzzleLayout.getChildCount());
        assertFalse(inOrder(puzzle.tileOrder));
        // Next is hidden after the move to image 3, which the test takes as the last image.
        assertEquals(View.INVISIBLE, puzzle.nextImageButton.getVisibility());
        assertEquals(View.INVISIBLE, puzzle.nextImageText.getVisibility());
        // The event is read back from the "Analytics" log tag, where Analytics.trackEvent writes
        // it.
        String last = ImageSelectorActivityTest.lastEvent();
        assertTrue(last, last.contains("Next Image") && last.contains("Image: 3"));
    }

    @Test
    public void imageIsSavedAndShared() {
        ImagePuzzle puzzle = open("Easy", 3);
        // The expected file path: the folder "Jigsaw Puzzle" in external storage, with the image
        // number as the file name.
        File file = new File(Environment.getExternalStorageDirectory(), "Jigsaw Puzzle/3.jpg");
        click(puzzle.backgroundLayout, "Save image");
        assertTrue(file.length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved in: "));

        click(puzzle.backgroundLayout, "Share");
        Intent chooser = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, and its stream must point at the same saved
        // file.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // With no storage to write to, the user is told so and nothing is shared.
        ShadowEnvironment.setExternalStorageDirectory(new File(file.getParent(), "unmounted/sdcard").toPath());
        // When saving fails, no activity starts and a toast reports the failure.
        click(puzzle.backgroundLayout, "Share");
        assertNull(shadowOf(puzzle).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not save in: "));
    }

    @Test
    public void homeFinishesThePuzzle() {
        ImagePuzzle puzzle = open("Easy", 1);
        click(puzzle.backgroundLayout, "Home");
        assertTrue(puzzle.isFinishing());
    }
}
