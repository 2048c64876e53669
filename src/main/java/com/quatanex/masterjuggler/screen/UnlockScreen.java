/*
 * Shows a paged grid of unlockable items, three columns by four rows per page, and an item dialog
 * opened by tapping a cell, where the player swipes between items, selects a ball, unlocks one
 * with coins or starts an in-app purchase. The state field decides which drag axis render reads,
 * which overlay is drawn and which touchUp branch runs. Drags only move targetY or targetX;
 * drawUnlocks eases every cell toward targetY each frame, and touchUp snaps targetY to a page
 * boundary. Unlock flags come from GamePreferences on show and are reread after each coin unlock
 * or successful purchase.
 */
package com.quatanex.masterjuggler.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GameItems;
import com.quatanex.masterjuggler.GamePreferences;
import com.quatanex.masterjuggler.MasterJuggler;
import com.quatanex.masterjuggler.entity.Background;
import com.quatanex.masterjuggler.entity.IconButton;
import com.quatanex.masterjuggler.ui.ConfirmDialog;
import com.quatanex.masterjuggler.ui.ItemDialog;
import com.quatanex.masterjuggler.utils.PlatformActionResolver;

public class UnlockScreen extends ScreenAdapter {

    private float vWidth, vHeight;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private MasterJuggler mgame;
    private Sound clickSound;
    private GamePreferences prefs;
    /**
     * Drawn rectangle of every item, moved each frame by the easing in drawUnlocks; hitBounds
     * holds a smaller centred tap square for each one and moves with it.
     */
    private Rectangle[] bounds;
    private Rectangle[] hitBounds;
    private int[] down;
    private GlyphLayout glo;
    private BitmapFont levelFont;
    private BitmapFont menuFont;
    private BitmapFont counterFont;
    private TextureRegion unlockbg;
    private TextureRegion lock1k;
    private IconButton menuBtn;
    /**
     * Previous raw touch coordinate while dragging; 0 means no drag is in progress, so a touch
     * exactly at screen coordinate 0 is read as the start of a new drag.
     */
    private float lastX;
    private float newX;
    private float deltaX;
    private float rootX;
    private float lastY;
    private float newY;
    private float deltaY;
    private float rootY;
    private float thumbSize;
    private InputHandler inputHandler;
    private Sound unlockClick;
    private Sound dialogError;
    private int[] unlockArray;
    private int[] itemPrices;
    private Background bg;
    private TextureRegion configOverlayTex;
    private ItemDialog itemDialog;
    /**
     * Screen pixels per world unit, used to turn the grid area into glScissor pixel coordinates.
     */
    private float scaleRatio;
    private ConfirmDialog confirmDialog;
    /**
     * Seconds since the confirm dialog switched to its respond message; past 2 the screen returns
     * to NORMAL.
     */
    private float dialogRuntime;
    private MasterJuggler.PurchaseCallback purchaseCallback;

    /**
     * Null until show sets NORMAL, so show must run before render or input.
     */
    private State state;
    private float runtime;
    private float targetX;
    private float targetY;
    /**
     * targetY recorded at the last page snap or menu press; touchUp compares targetY against it
     * with a 20 unit margin to decide a page change.
     */
    private float lastTargetX;
    private float lastTargetY;
    private int currentPage;
    private int maxPages;
    private int lastPage;
    /**
     * Scissor rectangle in screen pixels that limits the grid to one page.
     */
    private float clipX;
    private float clipY;
    private float clipWidth;
    private float clipHeight;
    /**
     * Height of one page in world units, four cell heights, and also the scroll distance between
     * pages.
     */
    private float areaHeight;
    /**
     * When true, show asks the platform for an interstitial ad; hide clears it again.
     */
    public boolean showAds;

    /**
     * Index of the cell under the current press, or -1 for none; drawUnlocks tints that cell
     * darker.
     */
    private int downIndex;
    private static final String UNLOCK_TITLE = "UNLOCK";
    private static final int SHIFT_DISTANCE = 2;
    /**
     * Fraction of the remaining distance to targetY covered in one frame.
     */
    private static final float EASING = 0.15f;

    private static final float ITEM_DIALOG_WIDTH = 240;
    private static final float ITEM_DIALOG_HEIGHT = 360;
    private static final float CONFIRM_DIALOG_WIDTH = 220;
    private static final float CONFIRM_DIALOG_HEIGHT = 180;

    private enum State {
        NORMAL, DIALOG, DIALOG_CONFIRM
    }

    /**
     * Takes viewport size, GUI camera and sprite batch from the game before init, because the grid
     * layout in generateBounds depends on vWidth and vHeight.
     */
    public UnlockScreen(MasterJuggler mgame) {
        this.mgame = mgame;
        this.vWidth = mgame.getViewportWidth();
        this.vHeight = mgame.getViewportHeight();
        this.camera = mgame.getGuiCamera();
        this.batch = mgame.getSpriteBatch();
        init();
    }

    private void init() {
        prefs = GamePreferences.getInstance();
        // Taken from widths only and also applied to the vertical clip values.
        scaleRatio = Gdx.graphics.getWidth() / vWidth;
        bg = Background.getInstance(vWidth, vHeight);
        itemPrices = GameItems.ITEM_PRICES;
        AssetLoaders assets = AssetLoaders.getInstance();
        lock1k = assets.lock1k;
        unlockbg = assets.unlockbg;
        unlockClick = assets.unlockClick;
        clickSound = assets.clickSound;
        dialogError = assets.dialogError;
        configOverlayTex = AssetLoaders.getInstance().configOverlay;
        menuFont = assets.menuFont;
        // The title uses the same font as the menu.
        levelFont = assets.menuFont;
        counterFont = assets.counterFont;
        glo = assets.glo;
        menuBtn = new IconButton(assets.menu);
        inputHandler = new InputHandler();
        itemDialog = new ItemDialog(this, vWidth, vHeight, ITEM_DIALOG_WIDTH, ITEM_DIALOG_HEIGHT);
        confirmDialog = new ConfirmDialog(vWidth, vHeight, CONFIRM_DIALOG_WIDTH, CONFIRM_DIALOG_HEIGHT);
        generateBounds();
        // On success ads are turned off and everything is unlocked, unlockArray is reread so the
        // grid redraws, and the respond message restarts the two second timer; cancel and restore
        // results are only logged.
        purchaseCallback = new MasterJuggler.PurchaseCallback() {
            @Override
            public void purchaseSucccesful() {
                Gdx.app.log("MyApp", "Purchase succesful");
                unlockClick.play();
                prefs.putAds(0);
                prefs.unlockAll();
                prefs.save();
                unlockArray = prefs.getUnlockArray();
                confirmDialog.setRespondState("Congratulations! All items are unlocked and ads is removed");
                dialogRuntime = 0;
            }

            @Override
            public void purchaseError() {
                Gdx.app.log("MyApp", "Purchase error");
                dialogError.play();
                confirmDialog.setRespondState("Purchase error");
                dialogRuntime = 0;
            }

            @Override
            public void purchaseCancel() {
                Gdx.app.log("MyApp", "Purchase cancel");
            }

            @Override
            public void restoreSuccessful() {
                Gdx.app.log("MyApp", "Restore successful");
            }

            @Override
            public void restoreError() {
                Gdx.app.log("MyApp", "Restore error");
            }
        };
        // Registered with the game so purchase results reach this screen.
        mgame.setPurchaseCallback(purchaseCallback);
    }

    /**
     * Example with vWidth 332 and vHeight 600: thumbSize is 100, gap 70, hitShift 15, groupHeight
     * 400, rootX 16 and rootY 400, so item 4 (row 1, column 1) sits at (116, 300) with its tap
     * square of 70 at (131, 315).
     */
    private void generateBounds() {
        int i;
        int row;
        int col;
        float rowGap;

        thumbSize = (vWidth - 32) / 3;
        float gap = thumbSize * 0.7f;
        float groupWidth = 3 * thumbSize;
        float groupHeight = 4 * thumbSize;
        rowGap = thumbSize;
        rootX = (vWidth - groupWidth) * 0.5f;
        // Lower edge of the top row; rows continue downward, so items past the first twelve sit
        // below the visible area until targetY rises.
        rootY = (vHeight - groupHeight) * 0.5f + groupHeight - rowGap;
        float hitShift = (thumbSize - gap) * 0.5f;

        clipX = rootX * scaleRatio;
        // Bottom of the grid area in screen pixels; the window y axis also starts at the bottom.
        clipY = (vHeight - groupHeight) * 0.5f * scaleRatio;
        clipWidth = groupWidth * scaleRatio;
        clipHeight = groupHeight * scaleRatio;
        areaHeight = groupHeight;

        // Scrolling starts at page 0.
        lastTargetY = targetY = rootY;
        lastY = 0;

        // A page holds 12 cells, three columns by four rows, so the 50 items take 5 pages.
        maxPages = (GameItems.UNLOCKABLES - 1) / 12 + 1;

        bounds = new Rectangle[GameItems.UNLOCKABLES];
        hitBounds = new Rectangle[GameItems.UNLOCKABLES];
        down = new int[GameItems.UNLOCKABLES];

        for (i = 0; i < GameItems.UNLOCKABLES; i++) {
            // Rows run on across pages, so row 4 is the first row of page 2, directly below page
            // 1.
            row = i / 3;
            col = i % 3;
            bounds[i] = new Rectangle(rootX + col * thumbSize, rootY - row * rowGap, thumbSize, thumbSize);
            hitBounds[i] = new Rectangle(bounds[i].x + hitShift, bounds[i].y + hitShift, gap, gap);
            down[i] = 0;
        }

    }

    /**
     * Drag input is polled here each frame rather than through InputHandler, which only handles
     * presses and releases.
     */
    @Override
    public void render(float delta) {
        runtime += delta;

        if (state == State.NORMAL) {
            // Screen y grows downward, hence the negation: dragging up from y 500 to 480 gives
            // deltaY -20 and adds 7 to targetY, lifting the cells.
            if (Gdx.input.isTouched()) {
                newY = Gdx.input.getY();
                if (lastY != 0) {
                    deltaY = newY - lastY;
                    targetY += (-deltaY) * 0.35f;
                }
                lastY = newY;
            } else {
                lastY = 0;
            }
        } else if (state == State.DIALOG) {
            // Inside the item dialog the drag is horizontal and feeds targetX instead.
            if (Gdx.input.isTouched()) {
                newX = Gdx.input.getX();
                if (lastX != 0) {
                    deltaX = newX - lastX;
                    targetX += (deltaX) * 0.35f;
                }
                lastX = newX;
            } else {
                lastX = 0;
            }
        }
        Gdx.gl.glClearColor(0.7f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        drawBackground(delta);
        drawTitle();
        drawButtons();
        drawPageCounter();

        // Flushes before drawUnlocks turns on the scissor test, so the background, title, button
        // and counter are not clipped.
        batch.flush();
        drawUnlocks();

        // The cell sprites are flushed while the scissor is still on, then clipping is turned off
        // so the overlay covers the whole screen.
        if (state == State.DIALOG) {
            batch.flush();
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
            drawItemDialog(runtime, targetX);
            batch.end();
        } else if (state == State.DIALOG_CONFIRM) {
            batch.flush();
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
            drawConfirmDialog();
            batch.end();
            // The respond message closes by itself once two seconds have passed.
            if (confirmDialog.getState() == ConfirmDialog.State.RESPOND) {
                dialogRuntime += delta;
                if (dialogRuntime > 2) {
                    state = State.NORMAL;
                }
            }
        } else {
            // end flushes the cells under the scissor before the test is turned off.
            batch.end();
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        }
    }

    private void drawPageCounter() {
        // Shows the 1-based page, e.g. "2/5", near the lower right corner.
        String text = "" + (currentPage + 1) + "/" + maxPages;
        glo.setText(counterFont, text);
        counterFont.draw(batch, text, vWidth - glo.width - 10, glo.height + 20);
    }

    private void drawTitle() {
        glo.setText(levelFont, UNLOCK_TITLE);
        levelFont.draw(batch, UNLOCK_TITLE, (vWidth - glo.width) * 0.5f, vHeight - glo.height - 8);
    }

    private void drawButtons() {
        menuBtn.setPosition((vWidth - 40) * 0.5f, 10);
        menuBtn.draw(batch);
    }

    private void drawBackground(float dt) {
        bg.update(dt);
        bg.draw(batch, camera);
    }

    /**
     * Draws every item even when off page; the scissor rectangle hides those outside the grid
     * area.
     */
    private void drawUnlocks() {
        int i;
        float hw = bounds[0].width * 0.5f;
        float hh = bounds[0].height;

        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        Gdx.gl.glScissor((int) clipX, (int) clipY, (int) clipWidth, (int) clipHeight);

        // The step is worked out from cell 0 only and added to all cells, so the grid moves as one
        // block: with targetY 800 and bounds[0].y 400 the first frame moves 60, the next 51, and
        // so on.
        float shift = (targetY - bounds[0].y) * EASING;
        for (i = 0; i < bounds.length; i++) {
            bounds[i].y += shift;
            hitBounds[i].y += shift;
            // A zero flag draws the lock image; otherwise the frame and the ball, whose textures
            // are numbered from 1.
            if (unlockArray[i] == 0) {
                if (i == downIndex) {
                    batch.setColor(.5f, 0.5f, 0.5f, 0.8f);
                }
                // Width equals height and the origin is the centre, so the 0.85 scale shrinks the
                // image around its middle.
                batch.draw(
                        // TextureRegion
                        lock1k,
                        // x, y
                        bounds[i].x, bounds[i].y,
                        // origin x, origin y,
                        hw, hw,
                        // width, height
                        bounds[i].width, bounds[i].height,
                        // scale x, scale y
                        0.85f, 0.85f,
                        // rotation
                        0.0f
                );
            } else {
                if (i == downIndex) {
                    batch.setColor(0.1f, 0.1f, 0.1f, 0.8f);
                }
                batch.draw(
                        // TextureRegion
                        unlockbg,
                        // x, y
                        bounds[i].x, bounds[i].y,
                        // origin x, origin y,
                        hw, hw,
                        // width, height
                        bounds[i].width, bounds[i].height,
                        // scale x, scale y
                        0.85f, 0.85f,
                        // rotation
                        0.0f
                );
                TextureRegion tex = AssetLoaders.getInstance().getBallTexture(i + 1);
                batch.setColor(1f, 1f, 1f, 1f);
                batch.draw(
                        // TextureRegion
                        tex,
                        // x, y
                        bounds[i].x, bounds[i].y,
                        // origin x, origin y,
                        hw, hw,
                        // width, height
                        bounds[i].width, bounds[i].height,
                        // scale x, scale y
                        0.7f, 0.7f,
                        // rotation
                        0.0f
                );
            }
            // Resets the tint so the pressed colour does not carry over to the next cell.
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    private void drawItemDialog(float runtime, float targetX) {
        batch.draw(configOverlayTex, 0, 0, vWidth, vHeight);
        itemDialog.draw(batch, runtime, targetX);
    }

    private void drawConfirmDialog() {
        batch.draw(configOverlayTex, 0, 0, vWidth, vHeight);
        confirmDialog.draw(batch);
    }

    /**
     * touchDown only records a press; the action is decided in touchUp.
     */
    public class InputHandler extends InputAdapter {
        private Vector3 touchPoint = new Vector3();

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            // Converts window coordinates to the world units used by bounds and the buttons.
            camera.unproject(touchPoint.set(x, y, 0));
            if (state == State.NORMAL) {
                if (menuBtn.contains(touchPoint.x, touchPoint.y)) {
                    menuBtn.down();
                    lastTargetY = targetY;
                }
                // Marks the pressed cell for highlighting; nothing opens until release.
                for (int i = 0; i < bounds.length; i++) {
                    if (hitBounds[i].contains(touchPoint.x, touchPoint.y)) {
                        downIndex = i;
                        return true;
                    }
                }
            } else if (state == State.DIALOG) {
                // Remembers where the swipe began so touchUp can measure it.
                lastTargetX = targetX;
            }
            return true;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            camera.unproject(touchPoint.set(x, y, 0));
            // Any release clears the pressed highlight.
            downIndex = -1;
            if (state == State.NORMAL) {
                if (menuBtn.isDown()) {
                    mgame.setHomeScreen();
                    menuBtn.up();
                    return true;
                }

                //setTarget and change page
                if (targetY < rootY) {
                    targetY = rootY;
                } else if (targetY > lastTargetY + 20) {
                    currentPage++;
                } else if (targetY < lastTargetY - 20) {
                    currentPage--;
                }
                if (currentPage < 0) currentPage = 0;
                if (currentPage > maxPages - 1) currentPage = maxPages - 1;
                targetY = rootY + currentPage * areaHeight;
                lastTargetY = targetY;
                //end check page change
                boolean pageChanged = (currentPage != lastPage);
                lastPage = currentPage;
                // Cells scrolled out of the clipped page area are hidden, so they take no taps.
                float pageBottom = (vHeight - areaHeight) * 0.5f;
                boolean onPage = touchPoint.y >= pageBottom && touchPoint.y <= pageBottom + areaHeight;

                for (int i = 0; i < bounds.length; i++) {
                    if (hitBounds[i].contains(touchPoint.x, touchPoint.y) && !pageChanged && onPage) {
                        openBox(i);
                        return true;
                    }
                }
            } else if (state == State.DIALOG) {

                //setTarget and change page
                if (targetX > lastTargetX + 20 && !itemDialog.firstItem()) {
                    targetX = itemDialog.getPreviousPageShift();
                    itemDialog.markRuntime(runtime);
                    itemDialog.setIdShift(-1);
                    AssetLoaders.getInstance().swooshCardSound.play();
                } else if (targetX < lastTargetX - 20 && !itemDialog.lastItem()) {
                    targetX = itemDialog.getNextPageShift();
                    itemDialog.markRuntime(runtime);
                    itemDialog.setIdShift(1);
                    AssetLoaders.getInstance().swooshCardSound.play();
                } else {
                    targetX = itemDialog.getRootX();
                    itemDialog.setIdShift(0);
                }
                // The button checks are not exclusive; every one hit at the release point runs.
                if (itemDialog.hitCloseButton(touchPoint.x, touchPoint.y)) {
                    state = State.NORMAL;
                    clickSound.play();
                }
                if (itemDialog.hitSelectButton(touchPoint.x, touchPoint.y)) {
                    unlockClick.play();
                    prefs.setSelectedBall(itemDialog.getCurrentId());
                    prefs.save();
                    mgame.setLevelScreen();
                }
                if (itemDialog.hitUnlockButton(touchPoint.x, touchPoint.y)) {
                    confirmUnlockCoins(itemDialog.getCurrentId());
                }
                if (itemDialog.hitPurchaseButton(touchPoint.x, touchPoint.y)) {
                    confirmUnlockPurchase();
                }

            } else if (state == State.DIALOG_CONFIRM) {
                // In the respond state a tap on the dialog closes it before the two second
                // timeout.
                if (confirmDialog.isResponseState() && confirmDialog.hitDialog(touchPoint.x, touchPoint.y)) {
                    state = State.NORMAL;
                }
                // OK runs the purchase or the coin unlock depending on which confirm method opened
                // the dialog.
                if (confirmDialog.isConfirmState() && confirmDialog.hitOkButton(touchPoint.x, touchPoint.y)) {
                    if (confirmDialog.isPurchased) {
                        doUnlockPurchase();
                    } else {
                        doUnlockCoins(itemDialog.getCurrentId());
                    }
                }
                if (confirmDialog.isConfirmState() && confirmDialog.hitCancelButton(touchPoint.x, touchPoint.y)) {
                    clickSound.play();
                    state = State.NORMAL;
                }
            }
            return true;
        }

    }

    /**
     * Resets scrolling, pressed state and page on every entry and rereads the unlock flags.
     */
    @Override
    public void show() {
        runtime = 0;
        state = State.NORMAL;
        Gdx.input.setInputProcessor(inputHandler);
        unlockArray = GamePreferences.getInstance().getUnlockArray();
        lastX = lastY = 0;
        targetY = rootY;
        // Centres the item dialog horizontally.
        targetX = (vWidth - ITEM_DIALOG_WIDTH) * 0.5f;
        int i;
        // Moves every cell 100 units down from where it was left, so the easing in drawUnlocks
        // slides the grid up into place.
        for (i = 0; i < bounds.length; i++) {
            bounds[i].y -= 100;
            hitBounds[i].y -= 100;
        }
        downIndex = -1;
        lastPage = currentPage = 0;
        // An ads value of 0 means ads are off, so no interstitial is requested.
        if (prefs.getAds() == 0) return;
        if (showAds) {
            MasterJuggler.getResolver().showInterstitialAds(new PlatformActionResolver.IntersitialAdsCallback() {
                @Override
                public void onOpen() {
                    System.out.println("Opening ads");
                }

                @Override
                public void onClose() {
                    System.out.println("Closing ads");
                }
            });
        }
    }


    private void openBox(int i) {
        state = State.DIALOG;
        // Stopping first restarts the click if it is still playing.
        clickSound.stop();
        clickSound.play();
        itemDialog.updateState(i);
    }

    @Override
    public void hide() {
        // Releases input so this screen gets no touches while hidden.
        Gdx.input.setInputProcessor(null);
        showAds = false;

    }

    @Override
    public void dispose() {

    }

    /**
     * The result arrives later through purchaseCallback.
     */
    private void doUnlockPurchase() {
        mgame.purchaseEntitlement();
    }

    /**
     * id is the zero-based grid index; the stored unlock id is id + 1. With 500 coins and a price
     * of 300, 200 is saved and shown; a price equal to the balance is allowed and leaves 0.
     */
    private void doUnlockCoins(int id) {
        int coins = prefs.getCoins();
        if (coins >= itemPrices[id]) {
            unlockClick.play();
            coins -= itemPrices[id];
            prefs.putCoins(coins);
            prefs.addUnlockItem(id + 1);
            prefs.save();
            unlockArray = prefs.getUnlockArray();
            confirmDialog.setRespondState("Congratulations! Item " + String.valueOf(id + 1) + " has been unlocked.\n Your coins: \n " + coins);
            dialogRuntime = 0;
        } else {
            dialogError.play();
            confirmDialog.setRespondState("Not enough coins");
            dialogRuntime = 0;
        }
    }

    /**
     * Only asks; coins are spent when OK is pressed in touchUp.
     */
    private void confirmUnlockCoins(int id) {
        clickSound.play();
        state = State.DIALOG_CONFIRM;
        String text = String.valueOf(id + 1);
        confirmDialog.reset();
        confirmDialog.setConfirmState("Unlock item " + text + " using game coins?");
    }

    /**
     * touchUp sends OK to doUnlockPurchase when confirmDialog.isPurchased is set.
     */
    private void confirmUnlockPurchase() {
        clickSound.play();
        state = State.DIALOG_CONFIRM;
        confirmDialog.reset();
        confirmDialog.setConfirmState("Purchase in app to remove all ads and unlock all items?", true);
    }

    /**
     * Lets other code set the horizontal position that render and drawItemDialog use.
     */
    public void setTargetX(float targetX) {
        this.targetX = targetX;
    }
}
