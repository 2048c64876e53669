/*
 * Walks the Unlock screen by touch: paging, swiping in the item dialog, buying an item with coins
 * through a confirm dialog, and buying everything through a store. The store is first the default
 * billing manager, then a PaidStore put in its place. Each test reaches Unlock through openUnlock,
 * opens an item with tapItem, and presses the dialogs' buttons with tapButton or tapConfirm. All
 * dialog state is read through Player.get.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.screen.LevelScreen;
import com.quatanex.masterjuggler.screen.UnlockScreen;
import com.quatanex.masterjuggler.ui.ConfirmDialog;
import com.quatanex.masterjuggler.ui.ItemDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private Player host;
    private UnlockScreen unlock;
    private ItemDialog item;
    private ConfirmDialog confirm;

    /** A store that answers paid, for the tests alone. */
    static class PaidStore implements PurchaseManager {
        private PurchaseObserver observer;

        public String storeName() { return "paid"; }
        /**
         * Keeps the observer and reports success at once. purchase and purchaseRestore need
         * install to have run first, and dispose clears the observer again.
         */
        public void install(PurchaseObserver o, PurchaseManagerConfig c, boolean fetch) { observer = o; o.handleInstall(); }
        public boolean installed() { return observer != null; }
        public void dispose() { observer = null; }
        public void purchaseRestore() { observer.handleRestore(new Transaction[0]); }
        public Information getInformation(String id) { return Information.UNAVAILABLE; }
        /**
         * Hands the observer a transaction with a purchase time and no reversal time before
         * purchase returns, so the game treats it as paid.
         */
        public void purchase(String id) {
            Transaction t = new Transaction();
            t.setIdentifier(id);
            t.setPurchaseTime(new Date());
            observer.handlePurchase(t);
        }
    }

    /**
     * Rebinds unlock, item and confirm to the newly opened screen, then runs one second of frames
     * before any test taps or drags.
     */
    private void openUnlock() {
        host.launchToHome();
        host.tapWorld(((HomeScreen) host.screen()).unlock.getBound());
        unlock = (UnlockScreen) host.screen();
        item = Player.get(unlock, "itemDialog");
        confirm = Player.get(unlock, "confirmDialog");
        host.play(1);
    }

    /**
     * Hit box i opens the dialog with current id i. The tests expect id 1 to stand for item 2 in
     * prefs and in messages.
     */
    private void tapItem(int i) {
        host.tapWorld(Player.<Rectangle[]>get(unlock, "hitBounds")[i]);
        assertEquals("DIALOG", Player.get(unlock, "state").toString());
        assertEquals(i, item.getCurrentId());
        host.play(0.5f);
    }

    private void tapButton(String name) {
        host.tapWorld(Player.<Rectangle>get(Player.get(item, name), "bound"));
    }

    /**
     * The confirm buttons' bounds sit relative to the dialog's yp. A copy is shifted by it before
     * the tap, which leaves the dialog's own rectangle untouched.
     */
    private void tapConfirm(String name) {
        Rectangle r = new Rectangle(Player.<Rectangle>get(confirm, name));
        r.y += Player.<Float>get(confirm, "yp");
        host.tapWorld(r);
    }

    private String said() {
        return Player.get(confirm, "text");
    }

    @Test
    public void fivePagesTurnByDragAndTheItemDialogSwipesToNeighbours() {
        host = new Player();
        openUnlock();
        assertEquals(5, (int) Player.<Integer>get(unlock, "maxPages"));
        // Screen pixels grow downward, so a drag from 600 to 300 moves the finger up and turns to
        // page 1. The reverse drag goes back to page 0.
        host.drag(240, 600, 240, 300);
        assertEquals(1, (int) Player.<Integer>get(unlock, "currentPage"));
        host.drag(240, 300, 240, 600);
        assertEquals(0, (int) Player.<Integer>get(unlock, "currentPage"));
        host.play(1);

        tapItem(1);
        // A row 40 world units above the middle of the view, converted to screen pixels. A
        // right-to-left drag there moves to item 2, and a left-to-right drag moves back to 1.
        float y = host.py(host.game().vHeight * 0.5f + 40);
        host.drag(400, y, 100, y);
        host.play(0.5f);
        assertEquals(2, item.getCurrentId());
        host.drag(100, y, 400, y);
        host.play(0.5f);
        assertEquals(1, item.getCurrentId());
        host.tapWorld(Player.<Rectangle>get(item, "closeButtonBound"));
        assertEquals("NORMAL", Player.get(unlock, "state").toString());
    }

    @Test
    public void unlockWithCoinsAsksFirstNeedsEnoughCoinsThenSelectPlaysIt() {
        host = new Player();
        openUnlock();
        GamePreferences prefs = GamePreferences.getInstance();
        tapItem(1);
        tapButton("unlockButton");
        assertTrue(confirm.isConfirmState());
        tapConfirm("cancelBtnBound");
        assertEquals("NORMAL", Player.get(unlock, "state").toString());

        tapItem(1);
        tapButton("unlockButton");
        // Before any coins are added, OK only shows the message: item 2 stays locked, and 2.2
        // seconds later the screen is back to NORMAL.
        tapConfirm("okBtnBound");
        assertEquals("Not enough coins", said());
        assertFalse(prefs.isUnlocked(2));
        host.play(2.2f);
        assertEquals("NORMAL", Player.get(unlock, "state").toString());

        // With 1600 coins the unlock leaves 100, so it costs 1500, and the message names both the
        // item and the 100 left.
        prefs.putCoins(1600);
        tapItem(1);
        tapButton("unlockButton");
        tapConfirm("okBtnBound");
        assertTrue(prefs.isUnlocked(2));
        assertEquals(100, prefs.getCoins());
        assertTrue(said().contains("Item 2 has been unlocked") && said().contains("100"));
        host.play(2.2f);

        tapItem(1);
        // Select opens the level picker, with the item's 0-based id saved as the selected ball.
        tapButton("selectButton");
        assertTrue(host.screen() instanceof LevelScreen);
        assertEquals(1, prefs.getSelectedBall());
    }

    @Test
    public void theStoreStandInAnswersUnpaid() {
        host = new Player();
        openUnlock();
        tapItem(1);
        tapButton("purchaseButton");
        // isPurchased is set when the dialog was opened by the purchase button rather than the
        // coin unlock.
        assertTrue(confirm.isConfirmState() && confirm.isPurchased);
        // No PaidStore is installed here, so the default billing manager answers with an error and
        // nothing changes.
        tapConfirm("okBtnBound");
        host.play(0.2f);
        assertEquals("Purchase error", said());
        assertFalse(GamePreferences.getInstance().isUnlocked(2));
        assertEquals(1, GamePreferences.getInstance().getAds());
    }

    @Test
    public void aPaidPurchaseUnlocksEverythingAndTurnsAdsOff() {
        host = new Player().open();
        // Set after open and before surface, so this store, not the default one, is in place once
        // the app surfaces.
        host.game().purchaseManager = new PaidStore();
        host.surface();
        openUnlock();
        tapItem(1);
        tapButton("purchaseButton");
        tapConfirm("okBtnBound");
        host.play(0.2f);
        assertTrue(said().startsWith("Congratulations! All items are unlocked"));
        for (int i = 1; i <= 50; i++) assertTrue(GamePreferences.getInstance().isUnlocked(i));
        assertEquals(0, GamePreferences.getInstance().getAds());
        host.play(2.2f);
        // After the message clears, the test expects a tap at world point 160,30 (bottom middle of
        // the 320-wide view) to lead back to Home.
        host.tapWorld(160, 30);
        assertSame(HomeScreen.class, host.screen().getClass());
    }
}
