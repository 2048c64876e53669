/*
 * Plays whole levels through the end-level screens. It covers scoring and saving on a clear, the
 * share buttons, the chest, interstitial ads when advancing, the screen after the final level, and
 * a failed level's reload and menu. Interstitials are counted from MasterJuggler log lines
 * containing "interstitial", which the Android resolver writes once per ad shown. Each test starts
 * at Home with the speed and ball-size settings saved.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.audio.Sound;
import com.quatanex.masterjuggler.screen.EndGameScreen;
import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.screen.UnlockScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
    private Player host;
    private HomeScreen home;
    private GamePreferences prefs;

    @Before
    public void home() {
        host = new Player().launchToHome();
        home = (HomeScreen) host.screen();
        prefs = GamePreferences.getInstance();
        // Heavy gravity and the largest balls bring the balls back into reach sooner.
        prefs.setSpeed(2);
        prefs.setBallSize(2);
        prefs.save();
    }

    private GameRenderer renderer() {
        return Player.get(host.screen(), "renderer");
    }

    private long interstitials() {
        // ShadowLog keeps every line logged during the test, so callers take the count before an
        // action and compare it after.
        return ShadowLog.getLogsForTag("MasterJuggler").stream().filter(l -> l.msg.contains("interstitial")).count();
    }

    private void clearAndWait(GameWorld world) {
        host.clearLevel(world, 30);
        assertEquals(GameWorld.State.LEVEL_CLEAR, world.getState());
        // End-level taps are dropped until the screen is ready, so every caller can tap straight
        // after this returns.
        host.until(world::isEndLevelScreenReady, 1);
    }

    /** Next level, closing the chest first where it covers the button. */
    private void next(GameWorld world) {
        // If the chest is left open, the tap lands on it instead of on the next button.
        if (world.chestOpen.isEnabled()) host.tapWorld(Player.<com.badlogic.gdx.math.Rectangle>get(world.chestOpen, "closeRec"));
        host.tapWorld(renderer().nextLevelBtn.getBoundingRectangle());
    }

    @Test
    public void clearingLevelOneScoresSavesUnlocksASkinAndShares() {
        GameWorld world = host.startLevel(1);
        clearAndWait(world);
        // Level 1's score is 5 plus the best combo, so the combo is read back from the score. A
        // combo needs three juggles, so it is at least 3.
        int bestCombo = world.newscore - 5;
        assertTrue(bestCombo >= 3);
        // Coins are 5 times 5 plus the best combo. For example, a best combo of 5 gives a score of
        // 10 and 30 coins.
        assertEquals(5 * 5 + bestCombo, world.coins);
        assertEquals(world.newscore, prefs.getNewScores());
        assertEquals(world.coins, prefs.getCoins());
        assertEquals(world.newscore, prefs.getHighScores());
        assertEquals(2, prefs.getLevels());
        assertTrue(prefs.isUnlocked(2));
        assertTrue(world.chestOpen.isEnabled());

        host.tapWorld(world.twitterButton.getBoundingRectangle());
        host.tapWorld(world.facebookButton.getBoundingRectangle());
        List<String> opened = new ArrayList<>();
        // getNextStartedActivity hands back Robolectric's recorded intents one at a time and
        // returns null once none are left.
        for (Intent i; (i = shadowOf(host.activity).getNextStartedActivity()) != null; ) opened.add(i.getDataString());
        // The share text is form-encoded, with '+' for spaces and %2C for the comma after the
        // score, as in My+score+is+10%2C.
        String score = "My+score+is+" + world.newscore + "%2C";
        assertEquals(2, opened.size());
        assertTrue(opened.stream().anyMatch(u -> u.startsWith("https://twitter.com/intent/tweet?") && u.contains(score)));
        assertTrue(opened.stream().anyMatch(u -> u.startsWith("https://www.facebook.com/sharer/sharer.php?") && u.contains(score)));

        Object closeArea = Player.get(world.chestOpen, "closeRec");
        host.tapWorld((com.badlogic.gdx.math.Rectangle) closeArea);
        assertFalse(world.chestOpen.isEnabled());
        // Closing the chest leaves the level cleared, so the end-level buttons stay in use.
        assertEquals(GameWorld.State.LEVEL_CLEAR, world.getState());
    }

    @Test
    public void chestRevealOpensUnlockWithAnInterstitial() {
        GameWorld world = host.startLevel(1);
        clearAndWait(world);
        long before = interstitials();
        host.tapWorld(Player.<com.badlogic.gdx.math.Rectangle>get(world.chestOpen, "revealRec"));
        assertTrue(host.screen() instanceof UnlockScreen);
        assertEquals(before + 1, interstitials());
    }

    @Test
    public void nextLevelShowsAnInterstitialEverySecondAdvanceWhileAdsAreOn() {
        GameWorld world = host.startLevel(2);
        long before = interstitials();
        clearAndWait(world);
        // The advance from 2 to 3 shows no ad, while the next one, from 3 to 4, shows one.
        next(world);
        assertEquals(3, world.getCurrentLevel().level);
        assertEquals(GameWorld.State.READY, world.getState());
        assertEquals(before, interstitials());

        clearAndWait(world);
        next(world);
        assertEquals(4, world.getCurrentLevel().level);
        assertEquals(before + 1, interstitials());
        // Play still goes on after the ad, with the new level reaching RUNNING within a second.
        assertTrue(host.until(() -> world.getState() == GameWorld.State.RUNNING, 1));

        // With ads set to 0 and saved, the two further advances, to 5 and to 6, show no
        // interstitial.
        prefs.putAds(0);
        prefs.save();
        clearAndWait(world);
        next(world);
        clearAndWait(world);
        next(world);
        assertEquals(6, world.getCurrentLevel().level);
        assertEquals(before + 1, interstitials());
    }

    @Test
    public void afterTheLastLevelTheEndGameScreenShowsAndItsMenuGoesHome() {
        List<String> fireworks = new ArrayList<>();
        AssetLoaders assets = AssetLoaders.getInstance();
        assets.fireworks = Player.spy(Sound.class, assets.fireworks, fireworks);
        GameWorld world = host.startLevel(24);
        clearAndWait(world);
        // Clearing level 24 stores 25 as the level reached.
        assertEquals(25, prefs.getLevels());
        host.tapWorld(renderer().nextLevelBtn.getBoundingRectangle());
        assertTrue(host.screen() instanceof EndGameScreen);
        host.play(2.2f);
        assertTrue(fireworks.contains("play"));
        // The end screen's menu button sits at x 160, 80 below the middle of the view height.
        host.tapWorld(160, host.game().vHeight * 0.5f - 80);
        assertSame(home, host.screen());
    }

    @Test
    public void aBallOnTheGroundFailsTheLevelReloadRestartsItAndMenuGoesHome() {
        GameWorld world = host.startLevel(3);
        // Nobody juggles, so level 3's two balls fall and the level fails within 4 seconds,
        // leaving no active balls.
        assertTrue(host.until(() -> world.getState() == GameWorld.State.LEVEL_FAILED, 4));
        assertEquals(0, world.getActiveBalls().size);
        host.until(world::isEndLevelScreenReady, 1);
        host.tapWorld(renderer().reloadBtn.getBoundingRectangle());
        // Reload restarts level 3 in READY with both balls back.
        assertEquals(GameWorld.State.READY, world.getState());
        assertEquals(3, world.getCurrentLevel().level);
        assertEquals(2, world.getActiveBalls().size);

        assertTrue(host.until(() -> world.getState() == GameWorld.State.LEVEL_FAILED, 4));
        host.until(world::isEndLevelScreenReady, 1);
        host.tapWorld(renderer().menuBtn.getBoundingRectangle());
        assertSame(home, host.screen());
    }
}
