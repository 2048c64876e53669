package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;

import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.screen.IntroScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void pagesSwipeLeftAndRightAndSnapToAPage() {
        Player host = new Player().launchToHome();
        host.tapWorld(((HomeScreen) host.screen()).intro.getBound());
        IntroScreen help = (IntroScreen) host.screen();
        float page = host.game().vWidth;
        float[] snaps = {-page, -2 * page, -2 * page, -page, 0};
        float[] swipes = {-1, -1, -1, 1, 1};
        for (int i = 0; i < snaps.length; i++) {
            host.drag(400 - 100 * (1 + swipes[i]), 400, 400 - 100 * (1 - swipes[i]), 400);
            host.play(1);
            assertEquals(snaps[i], Player.<Float>get(help, "tempTarget"), 0f);
            assertEquals(snaps[i], Player.<Float>get(help, "xp"), 1f);
        }
    }
}
