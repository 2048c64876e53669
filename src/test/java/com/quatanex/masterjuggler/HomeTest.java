/*
 * Checks Home's controls from a fresh launch: the ball selection arrows and their ends, the locked
 * thumbnails, New Game needing an unlocked ball, and Help, Unlock and Settings returning to the
 * same HomeScreen. Locked-sound plays are caught by wrapping the asset's Sound with Player.spy,
 * which lists the names of calls made on it.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.screen.IntroScreen;
import com.quatanex.masterjuggler.screen.LevelScreen;
import com.quatanex.masterjuggler.screen.SettingScreen;
import com.quatanex.masterjuggler.screen.UnlockScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Player host;
    private HomeScreen home;

    @Before
    public void home() {
        host = new Player().launchToHome();
        home = (HomeScreen) host.screen();
    }

    @Test
    public void arrowsMoveTheSavedSelectionBetweenOneAndFifty() {
        // The selection is zero-based, so index 0 is ball 1, and pressing back there stays at 0.
        host.tapWorld(home.preBtn.getBoundingRectangle());
        assertEquals(0, home.getSelection());
        host.tapWorld(home.nextBtn.getBoundingRectangle());
        assertEquals(1, home.getSelection());
        // Fifty presses from 1 would run past the end, but the selection stops at 49, the fiftieth
        // ball.
        for (int i = 0; i < 50; i++) host.tapWorld(home.nextBtn.getBoundingRectangle());
        assertEquals(49, home.getSelection());
        host.tapWorld(home.preBtn.getBoundingRectangle());
        // Settings' menu saves the preferences on its way back Home.
        host.tapWorld(home.settings.getBound());
        // In world units, (160, 30) is where these tests find each screen's menu button.
        host.tapWorld(160, 30);
        assertEquals(48, home.getSelection());
        assertEquals(48, GamePreferences.getInstance().getSelectedBall());
    }

    @Test
    public void lockedSkinsShowTheLock() {
        TextureRegion[] thumbnails = Player.get(home, "utextures");
        AssetLoaders assets = AssetLoaders.getInstance();
        // Only the first skin is unlocked on a fresh launch, so thumbnail 0 is ball 1's texture
        // and the other 49 are the lock image.
        assertSame(assets.getBallTexture(1), thumbnails[0]);
        for (int i = 1; i < 50; i++) assertSame(assets.lock, thumbnails[i]);
    }

    @Test
    public void newGameStartsOnlyWithAnUnlockedBall() {
        List<String> calls = new ArrayList<>();
        AssetLoaders assets = AssetLoaders.getInstance();
        assets.lockedSound = Player.spy(Sound.class, assets.lockedSound, calls);
        // Index 1 is ball 2, which is locked at launch, so New Game stays on Home and plays the
        // locked sound.
        host.tapWorld(home.nextBtn.getBoundingRectangle());
        host.tapWorld(home.newGame.getBound());
        assertTrue(host.screen() instanceof HomeScreen);
        assertTrue(calls.contains("play"));

        host.tapWorld(home.preBtn.getBoundingRectangle());
        host.tapWorld(home.newGame.getBound());
        assertTrue(host.screen() instanceof LevelScreen);
    }

    @Test
    public void helpUnlockAndSettingsOpenTheirScreensAndTheirMenuReturnsHome() {
        Object[][] buttons = {{home.intro, IntroScreen.class}, {home.unlock, UnlockScreen.class}, {home.settings, SettingScreen.class}};
        for (Object[] b : buttons) {
            host.tapWorld(((com.quatanex.masterjuggler.entity.TextButton) b[0]).getBound());
            assertTrue(((Class<?>) b[1]).isInstance(host.screen()));
            host.play(0.3f);
            host.tapWorld(160, 30);
            assertSame(home, host.screen());
        }
    }
}
