/*
 * Tests the modes screen under Robolectric: the difficulty buttons start the image grid, the share
 * button sends the store link, and the other-apps row lists only apps that are not installed. Each
 * check reads the intent the activity started.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import view.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class ModesActivityTest {

    private static ModesActivity open() {
        return Robolectric.buildActivity(ModesActivity.class).setup().get();
    }

    @Test
    public void eachDifficultyButtonOpensTheImageGridInItsMode() {
        ModesActivity modes = open();
        // The buttons must be listed in the order of Difficulty.values(), because the same index
        // picks the expected mode name.
        int[] buttons = {R.id.btnEasy, R.id.btnMedium, R.id.btnHard, R.id.btnXHard, R.id.btnXXHard, R.id.btnXXXHard};
        for (int i = 0; i < buttons.length; i++) {
            modes.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(modes).getNextStartedActivity();
            assertEquals(ImageSelectorActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Difficulty.values()[i].name(), intent.getStringExtra("mode"));
        }
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        ModesActivity modes = open();
        // The test relies on the share button being the child at index 6 of the difficulty
        // buttons' parent layout.
        LinearLayout root = (LinearLayout) modes.findViewById(R.id.btnEasy).getParent();
        ((Button) root.getChildAt(6)).performClick();
        Intent chooser = shadowOf(modes).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the app's store web page followed by two newlines.
        assertEquals("https://play.google.com/store/apps/details?id=com.gartaren.TGhoulAnime.jigsawpuzzle.games\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherAppsListsOnlyAppsNotInstalledAndOpensTheirStorePage() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.solitaire";
        // This app is registered as installed before the activity opens, because the list is built
        // during setup. Only the other app must remain.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        ModesActivity modes = open();
        HorizontalListView list = modes.findViewById(R.id.hListViewOtherApps);
        Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("com.example.wordsearch", adapter.getItem(0));
        ImageView icon = adapter.getView(0, null, list).findViewById(R.id.imageViewAppImage);
        assertNotNull(icon.getDrawable());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent store = shadowOf(modes).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.wordsearch"), store.getData());
    }
}
