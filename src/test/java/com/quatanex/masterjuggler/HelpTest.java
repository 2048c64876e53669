/*
 * Opens help from Home and checks how its pages follow horizontal drags. Each swipe snaps the
 * target to a whole page of vWidth, and a left swipe on the last page stays there. A tap, or a
 * drag that turns back, keeps the page.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.screen.IntroScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private Player host;
    private IntroScreen help;
    private float page;

    @Before
    public void openHelp() {
        host = new Player().launchToHome();
        host.tapWorld(((HomeScreen) host.screen()).intro.getBound());
        help = (IntroScreen) host.screen();
        page = host.game().vWidth;
    }

    @Test
    public void pagesSwipeLeftAndRightAndSnapToAPage() {
        float[] snaps = {-page, -2 * page, -2 * page, -page, 0};
        float[] swipes = {-1, -1, -1, 1, 1};
        for (int i = 0; i < snaps.length; i++) {
            // In screen pixels, swipe -1 drags from 400 to 200 (leftward, to the next page), and
            // +1 drags from 200 to 400 (back).
            host.drag(400 - 100 * (1 + swipes[i]), 400, 400 - 100 * (1 - swipes[i]), 400);
            host.play(1);
            assertEquals(snaps[i], Player.<Float>get(help, "tempTarget"), 0f);
            // tempTarget must match exactly, while xp only needs to land within 1 of it after a
            // second of play.
            assertEquals(snaps[i], Player.<Float>get(help, "xp"), 1f);
        }
    }

    @Test
    public void aTapKeepsThePageAndATurnBackPastTheLastPageSnapsToIt() {
        host.drag(300, 400, 100, 400);
        host.play(1);
        host.tap(240, 400);
        host.play(1);
        assertEquals(-page, Player.<Float>get(help, "tempTarget"), 0f);

        host.drag(300, 400, 100, 400);
        // Starting on the last page, this drag goes past it and turns back 10 pixels before
        // release, and the target still stays on that page.
        host.touch(MotionEvent.ACTION_DOWN, 300, 400);
        host.touch(MotionEvent.ACTION_MOVE, 100, 400);
        host.touch(MotionEvent.ACTION_MOVE, 110, 400);
        host.touch(MotionEvent.ACTION_UP, 110, 400);
        host.play(1);
        assertEquals(-2 * page, Player.<Float>get(help, "tempTarget"), 0f);
        host.tap(240, 400);
        host.play(1);
        assertEquals(-2 * page, Player.<Float>get(help, "tempTarget"), 0f);
    }
}
