/*
 * Checks that the splash starts the modes screen and finishes itself, and that the intent it sends
 * opens a working modes screen.
 */
package com.gartaren.TGhoulAnime.jigsawpuzzle.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gartaren.TGhoulAnime.jigsawpuzzle.games.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does and follows the splash to the modes screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashOpensModesAfterTwoSeconds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits 2.5 s, beyond the two seconds the test name gives. The idle() call then runs
        // whatever the main looper has due.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ModesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds the modes screen from the very intent the splash sent, so that intent must be
        // enough to start it.
        ModesActivity modes = Robolectric.buildActivity(ModesActivity.class, next).setup().get();
        assertNotNull(modes.findViewById(R.id.hListViewOtherApps));
    }
}
