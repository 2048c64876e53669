/*
 * Starting from Home's New Game, checks the level picker against the saved level reached. A cell
 * past that level plays the locked sound and stays put, a reached cell starts its level in a
 * GameScreen, and the picker's menu returns to the same Home.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.screen.GameScreen;
import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.screen.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelPickerTest {

    @Test
    public void reachedLevelsStartTheGameLockedOnesDoNotAndMenuGoesHome() {
        Player host = new Player().launchToHome();
        GamePreferences.getInstance().putLevels(3);
        HomeScreen home = (HomeScreen) host.screen();
        host.tapWorld(home.newGame.getBound());
        LevelScreen picker = (LevelScreen) host.screen();
        // bounds holds one rectangle per level, zero-based, so cells[2] is level 3 and cells[3] is
        // level 4, one past the reached 3.
        Rectangle[] cells = Player.get(picker, "bounds");

        List<String> calls = new ArrayList<>();
        AssetLoaders assets = AssetLoaders.getInstance();
        assets.lockedSound = Player.spy(Sound.class, assets.lockedSound, calls);
        host.tapWorld(cells[3]);
        assertSame(picker, host.screen());
        assertTrue(calls.contains("play"));

        host.tapWorld(cells[2]);
        assertTrue(host.screen() instanceof GameScreen);
        GameWorld world = Player.get(host.screen(), "world");
        assertEquals(3, world.getCurrentLevel().level);
        assertEquals(2, world.getActiveBalls().size);

        // setLevelScreen brings the picker back from the game so that its menu can be tried.
        host.game().setLevelScreen();
        host.tapWorld(160, 30);
        assertSame(home, host.screen());
    }
}
