/*
 * Checks that progress outlives the process: a first launch writes data.bin with default
 * preferences, then level 1 is cleared and a few options are changed and saved. A second Player
 * launch must read all of it back into a new GamePreferences and into Home's ball picker.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quatanex.masterjuggler.screen.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void aFirstStartWritesDefaultsAndANewProcessShowsWhatThePlayerReached() {
        Player host = new Player().launchToHome();
        assertTrue(Gdx.files.local("data.bin").exists());
        GamePreferences prefs = GamePreferences.getInstance();
        assertEquals(1, prefs.getLevels());
        assertEquals(0, prefs.getCoins());
        assertEquals(1, prefs.getDifficulty());
        assertEquals(1, prefs.getSpeed());
        assertEquals(1, prefs.getBallSize());
        assertEquals(1, prefs.getAds());
        assertEquals(Color.valueOf("b0ffffff"), prefs.getBackgroundColor());
        assertEquals(Color.valueOf("ff69b4ff"), prefs.getTouchColor());

        // clearLevel keeps tapping the lowest ball for up to 10 seconds, so the next assertion
        // fails if the level was lost or time ran out.
        GameWorld world = host.startLevel(1);
        host.clearLevel(world, 10);
        assertEquals(GameWorld.State.LEVEL_CLEAR, world.getState());
        // Score and coins come from this run's world, so the next launch can be compared with what
        // was actually earned.
        int score = world.newscore, coins = world.coins;
        prefs.setSelectedBall(1);
        prefs.setBackgroundColor(Color.NAVY);
        prefs.putAds(0);
        prefs.save();

        host = new Player().launchToHome();
        GamePreferences again = GamePreferences.getInstance();
        // A different instance shows that the values checked below were read from the saved file,
        // not kept in memory.
        assertNotSame(prefs, again);
        assertEquals(2, again.getLevels());
        assertEquals(coins, again.getCoins());
        assertEquals(score, again.getNewScores());
        assertEquals(score, again.getHighScores());
        assertTrue(again.isUnlocked(1) && again.isUnlocked(2) && !again.isUnlocked(3));
        assertEquals(0, again.getAds());
        assertEquals(Color.NAVY, again.getBackgroundColor());
        HomeScreen home = (HomeScreen) host.screen();
        assertEquals(1, home.getSelection());
        // Thumbnails count from 0 while isUnlocked counts from 1. Slot 1 shows ball 2, which is
        // unlocked, and slot 2 shows the lock because item 3 is not.
        TextureRegion[] thumbnails = Player.get(home, "utextures");
        assertSame(AssetLoaders.getInstance().getBallTexture(2), thumbnails[1]);
        assertSame(AssetLoaders.getInstance().lock, thumbnails[2]);
    }
}
