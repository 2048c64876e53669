/*
 * Feeds store answers straight into the observer the game handed to a PaidStore, with no purchase
 * made through the screen. It then checks which of those answers unlock items and turn ads off.
 */
package com.quatanex.masterjuggler;

import static com.quatanex.masterjuggler.Player.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.quatanex.masterjuggler.screen.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** What the game does with each answer a store can give. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    /**
     * A refunded transaction carries a reversal time as well as its purchase time.
     */
    private static Transaction transaction(String id, boolean refunded) {
        Transaction t = new Transaction();
        t.setIdentifier(id);
        t.setPurchaseTime(new Date());
        if (refunded) t.setReversalTime(new Date());
        return t;
    }

    @Test
    public void onlyAPurchasedEntitlementUnlocksAndARestoredOneCountsToo() {
        Player host = new Player().open();
        UnlockTest.PaidStore store = new UnlockTest.PaidStore();
        // Swapped in between open and surface, in the same order UnlockTest uses for its paid
        // store.
        host.game().purchaseManager = store;
        host.surface().launchToHome();
        host.tapWorld(((HomeScreen) host.screen()).unlock.getBound());
        PurchaseObserver observer = Player.get(store, "observer");
        GamePreferences prefs = GamePreferences.getInstance();

        // A foreign id, a refunded entitlement, a cancel and an empty restore must all leave item
        // 2 locked and ads on. The cancel only shows up in the MyApp log.
        observer.handlePurchase(transaction("other", false));
        observer.handlePurchase(transaction(MasterJuggler.MY_ENTITLEMENT, true));
        observer.handlePurchaseCanceled();
        observer.handleRestore(new Transaction[0]);
        host.play(0.2f);
        assertTrue(logged("MyApp", "Purchase canceled"));
        assertFalse(prefs.isUnlocked(2));
        assertEquals(1, prefs.getAds());

        // A restored, unrefunded entitlement is enough on its own: every item up to 50 unlocks and
        // ads go off.
        observer.handleRestore(new Transaction[]{transaction(MasterJuggler.MY_ENTITLEMENT, false)});
        host.play(0.2f);
        assertTrue(prefs.isUnlocked(50));
        assertEquals(0, prefs.getAds());
    }
}
