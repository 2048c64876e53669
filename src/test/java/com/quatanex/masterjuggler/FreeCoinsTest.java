/*
 * Drives the home screen's free-coins offer from start to finish. A cancelled confirm dialog
 * changes nothing, while an accepted rewarded ad adds 50 coins, shows them in the dialog text,
 * lets the dialog close within 2.5 seconds and leaves the coins saved.
 */
package com.quatanex.masterjuggler;

import static com.quatanex.masterjuggler.Player.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.ui.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeCoinsTest {

    @Test
    public void aRewardedAdAddsFiftyCoinsShowsThemAndTheDialogClosesAfterTwoSeconds() {
        Player host = new Player().launchToHome();
        HomeScreen home = (HomeScreen) host.screen();
        home.useFreecoin = true;
        host.frame();
        ConfirmDialog dialog = home.getConfirmDialog();
        // The test adds yp to each button's y to reach the spot it taps. Copying the rectangles
        // first leaves the dialog's own bounds untouched.
        float yp = Player.get(dialog, "yp");
        Rectangle ok = new Rectangle(Player.<Rectangle>get(dialog, "okBtnBound"));
        Rectangle cancel = new Rectangle(Player.<Rectangle>get(dialog, "cancelBtnBound"));
        ok.y += yp;
        cancel.y += yp;

        host.tapWorld(home.freeCoin.getBound());
        assertFalse(home.isNormalState());
        host.tapWorld(cancel);
        assertTrue(home.isNormalState());
        assertEquals(0, GamePreferences.getInstance().getCoins());

        host.tapWorld(home.freeCoin.getBound());
        host.tapWorld(ok);
        // The ad callbacks are posted to the render thread, so one more frame has to run before
        // the reward reaches the coins.
        host.frame();
        assertTrue(logged("MasterJuggler", "rewarded ad shown"));
        assertEquals(50, GamePreferences.getInstance().getCoins());
        assertEquals("Congratulations, your new coins is 50", Player.get(dialog, "text"));
        assertTrue(host.until(home::isNormalState, 2.5f));
        // Clearing the held instance, as AndroidHost.open does for a new process, makes the last
        // check read the coins from what was saved rather than from memory.
        Player.set(GamePreferences.class, null, "instance", null);
        assertEquals(50, GamePreferences.getInstance().getCoins());
    }
}
