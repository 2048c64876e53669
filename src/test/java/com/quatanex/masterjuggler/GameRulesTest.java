/*
 * Checks scoring, chest, end-level input, combo and ripple rules by calling GameWorld directly
 * after launching to Home. cleared juggles one ball up to the level's target with no touches and
 * then lets one frame show the clear. home returns through the end-level menu, so the next cleared
 * also starts from Home. Preferences are read and written on the shared GamePreferences instance.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quatanex.masterjuggler.entity.Ball;
import com.quatanex.masterjuggler.entity.RippleTouch;
import com.quatanex.masterjuggler.screen.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules play rests on, driven through the world as the game's touch handler drives it. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private Player host;
    private GamePreferences prefs;

    @Before
    public void home() {
        host = new Player().launchToHome();
        prefs = GamePreferences.getInstance();
    }

    /** Juggles the first ball up to the level's target at once, and lets the world see it. */
    private GameWorld cleared(int level) {
        GameWorld world = host.running(level);
        Ball ball = world.getActiveBalls().first();
        // Juggling the same ball targetScore times back to back counts as one unbroken run. On
        // level 1 this gives the score of 10 checked below.
        for (int i = 0; i < world.getCurrentLevel().targetScore; i++) world.juggleBall(ball);
        host.frame();
        assertEquals(GameWorld.State.LEVEL_CLEAR, world.getState());
        return world;
    }

    private void home(GameWorld world) {
        // End-level taps are dropped until isEndLevelScreenReady, as endLevelTapsWaitHalfASecond
        // shows, so the wait has to come first.
        host.until(world::isEndLevelScreenReady, 1);
        GameRenderer renderer = Player.get(host.screen(), "renderer");
        host.tapWorld(renderer.menuBtn.getBoundingRectangle());
        assertTrue(host.screen() instanceof HomeScreen);
    }

    @Test
    public void theHighScoreOnlyRises() {
        prefs.putHighScores(1000);
        prefs.save();
        GameWorld world = cleared(1);
        assertEquals(10, world.newscore);
        assertEquals(1000, prefs.getHighScores());
    }

    @Test
    public void theChestShowsForANewSkinOrForCoinsPastFifteenHundred() {
        // Skin 2 is the one level 1 unlocks (see LevelEndTest). With it already owned, clearing
        // level 1 brings no new skin and so no chest.
        prefs.addUnlockItem(2);
        GameWorld world = cleared(1);
        assertFalse(world.chestOpen.isEnabled());
        home(world);

        world = cleared(2);
        assertFalse(world.chestOpen.isEnabled());
        home(world);

        // 1490 coins plus the 60 this clear adds make 1550, which is past 1500, so the chest shows
        // even though no skin is new.
        prefs.putCoins(1490);
        world = cleared(2);
        assertEquals(1490 + 5 * 10 + 10, world.coins);
        assertTrue(world.chestOpen.isEnabled());
    }

    @Test
    public void endLevelTapsWaitHalfASecond() {
        GameWorld world = cleared(1);
        GameRenderer renderer = Player.get(host.screen(), "renderer");
        // This tap comes before the end-level screen is ready and is dropped, so the level stays
        // at 1.
        host.tapWorld(renderer.nextLevelBtn.getBoundingRectangle());
        assertEquals(1, world.getCurrentLevel().level);
        host.until(world::isEndLevelScreenReady, 1);
        // Level 1 unlocks a skin, so the chest covers the next button and has to be closed first.
        host.tapWorld(Player.<com.badlogic.gdx.math.Rectangle>get(world.chestOpen, "closeRec"));
        host.tapWorld(renderer.nextLevelBtn.getBoundingRectangle());
        assertEquals(2, world.getCurrentLevel().level);
    }

    @Test
    public void aComboNeedsThreeJugglesWithinTwoSecondsAndItsImageStopsAtThirty() {
        GameWorld world = host.running(1);
        Ball ball = world.getActiveBalls().first();
        world.juggleBall(ball);
        world.juggleBall(ball);
        // 2.2 seconds is past the two-second window, so the third juggle starts a new count
        // instead of making three.
        host.play(2.2f);
        world.juggleBall(ball);
        assertEquals(0, world.getComboStates().size);
        world.juggleBall(ball);
        world.juggleBall(ball);
        assertEquals(1, world.getComboStates().size);

        AssetLoaders assets = AssetLoaders.getInstance();
        assertSame(assets.getComboNumber(30), assets.getComboNumber(45));
        assertNotSame(assets.getComboNumber(29), assets.getComboNumber(30));
    }

    @Test
    public void aFadedRippleLeavesTheListAndTheNewerOneStays() {
        GameWorld world = host.running(1);
        world.addRipple(100, 100);
        RippleTouch older = world.getRipples().peek();
        // peek gives the ripple just added. When checked, the older one has 80 updates behind it
        // and the newer one only 40, and only the older has faded out.
        for (int i = 0; i < 40; i++) world.update(0.0001f);
        world.addRipple(200, 200);
        RippleTouch newer = world.getRipples().peek();
        for (int i = 0; i < 40; i++) world.update(0.0001f);
        assertFalse(world.getRipples().contains(older, true));
        assertTrue(world.getRipples().contains(newer, true));
    }
}
