/*
 * Checks a level in play, starting from Home. It covers the READY to RUNNING start, juggling by
 * touch and combos, the falling freeze clock, and the sound and menu buttons. startLevel returns a
 * world still at READY, as the first test shows.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.quatanex.masterjuggler.entity.Ball;
import com.quatanex.masterjuggler.entity.TimeFreeze;
import com.quatanex.masterjuggler.screen.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private Player host;
    private HomeScreen home;

    @Before
    public void home() {
        host = new Player().launchToHome();
        home = (HomeScreen) host.screen();
    }

    @Test
    public void levelStartsReadyThenRunsWithItsBalls() {
        GameWorld world = host.startLevel(5);
        assertEquals(GameWorld.State.READY, world.getState());
        assertTrue(host.until(() -> world.getState() == GameWorld.State.RUNNING, 1));
        assertEquals(3, world.getActiveBalls().size);
        assertTrue(AssetLoaders.getInstance().bgMusic.isPlaying());
    }

    @Test
    public void tappingABallJugglesItAndQuickJugglesMakeACombo() {
        List<String> juggles = new ArrayList<>();
        AssetLoaders assets = AssetLoaders.getInstance();
        assets.juggleSound = Player.spy(Sound.class, assets.juggleSound, juggles);
        GameWorld world = host.running(2);
        Ball ball = world.getActiveBalls().first();
        float y = ball.getY();
        // A tap at the ball's own position hits it. One juggle lifts the ball, pays one hit coin
        // and plays the juggle sound, but a single juggle is no combo.
        host.tapWorld(ball.getX(), ball.getY());
        assertEquals(1, ball.getJuggleCount());
        assertEquals(Ball.State.JUGGLE, ball.getState());
        assertTrue(ball.getY() > y);
        assertEquals(1, world.getHitCoins().size);
        assertTrue(juggles.contains("play"));
        assertEquals(0, world.getComboStates().size);

        host.tapWorld(ball.getX(), ball.getY());
        assertEquals(0, world.getComboStates().size);
        // The third quick tap makes three juggles, the fewest a combo needs.
        host.tapWorld(ball.getX(), ball.getY());
        assertEquals(3, ball.getJuggleCount());
        assertEquals(1, world.getComboStates().size);
    }

    @Test
    public void theFallingClockFreezesTheBallsForTwoSeconds() {
        GameWorld world = host.running(1);
        TimeFreeze clock = world.getTimeFreeze();
        float top = host.game().vHeight - 40;
        long end = System.nanoTime() + 8_000_000_000L;
        // Waits until the clock has fallen into reach, with its centre more than 40 below the top
        // and its bottom not under zero, for 8 seconds at most.
        while (clock.getY() + clock.getHeight() / 2 > top || clock.getY() < 0) {
            assertTrue(System.nanoTime() < end);
            // Once the first ball drops under 250, the lowest ball is juggled, so the level keeps
            // running while the clock falls.
            if (world.getActiveBalls().first().getY() < 250) host.juggleLowest(world);
            else host.frame();
        }
        host.tapWorld(clock.getBoundingRectangle());
        assertTrue(world.isTimeFreeze && clock.isFreezing());
        Ball ball = world.getActiveBalls().first();
        float y = ball.getY();
        host.play(1);
        // One second into the freeze the ball has not moved at all. Up to 1.5 seconds more ends
        // the freeze, about two seconds in total.
        assertEquals(y, ball.getY(), 0f);
        assertTrue(host.until(() -> !world.isTimeFreeze, 1.5f));
        assertFalse(clock.isFreezing());
    }

    @Test
    public void soundButtonMutesAndUnmutesTheMusicAndMenuGoesHome() {
        GameWorld world = host.running(1);
        GameRenderer renderer = Player.get(host.screen(), "renderer");
        host.tapWorld(renderer.soundBtn.getBoundingRectangle());
        assertFalse(world.isSoundOn);
        // Sound off shows on the music as volume 0, and sound on brings it back to 1.
        assertEquals(0f, AssetLoaders.getInstance().bgMusic.getVolume(), 0f);
        host.tapWorld(renderer.soundBtn.getBoundingRectangle());
        assertTrue(world.isSoundOn);
        assertEquals(1f, AssetLoaders.getInstance().bgMusic.getVolume(), 0f);

        host.tapWorld(renderer.menuBtn.getBoundingRectangle());
        assertSame(home, host.screen());
        // Leaving for Home also stops the background music.
        assertFalse(AssetLoaders.getInstance().bgMusic.isPlaying());
    }
}
