/*
 * Shows the settings screen: about and credit text, a gameplay section of five configurable items,
 * and a menu button, placed down from the top of the viewport. Each config item owns a dialog, and
 * that dialog's listener writes the chosen value into the item and into GamePreferences, then
 * returns the screen to NORMAL. SettingInputHandler drives the flow through the public methods.
 * configHitTest records the touched item, setDialogState opens the overlay, activeDialogHitTest
 * forwards touches to the open dialog, and returnToHome leaves the screen. Preference changes are
 * only written out by the save in returnToHome.
 */
package com.quatanex.masterjuggler.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GamePreferences;
import com.quatanex.masterjuggler.MasterJuggler;
import com.quatanex.masterjuggler.entity.Background;
import com.quatanex.masterjuggler.entity.IconButton;
import com.quatanex.masterjuggler.input.SettingInputHandler;
import com.quatanex.masterjuggler.ui.BallSizeDialog;
import com.quatanex.masterjuggler.ui.ColorOptionDialog;
import com.quatanex.masterjuggler.ui.ConfigDialog;
import com.quatanex.masterjuggler.ui.ConfigSection;
import com.quatanex.masterjuggler.ui.DifficultyDialog;
import com.quatanex.masterjuggler.ui.InfoSection;
import com.quatanex.masterjuggler.ui.SharingSection;
import com.quatanex.masterjuggler.ui.SpeedOptionDialog;

public class SettingScreen extends ScreenAdapter {
    private static final String CREDIT_TEXT = "Music and sound effects from opengameart.org";
    private static final String ABOUT_TEXT = "Designed and developed by Sample Games";
    private static final float X_PADDING = 14f;

    /**
     * NORMAL leaves the config section exposed; DIALOG means the dialog of selectedItem is drawn
     * over a full-screen overlay.
     */
    public static enum State { NORMAL, DIALOG }
    private MasterJuggler mgame;
    private float vWidth, vHeight;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private SettingInputHandler inputHandler;

    private InfoSection about;
    private InfoSection credit;
    private SharingSection share;
    private ConfigSection config;

    private State state;

    private TextureRegion configOverlayTex;

    private GamePreferences prefs;

    public IconButton menuBtn;

    /**
     * Item whose dialog is open or about to open; configHitTest sets it and every dialog listener
     * clears it on close.
     */
    private ConfigSection.Item selectedItem;

    public SettingScreen(MasterJuggler mgame) {
        this.mgame = mgame;
        this.vWidth = mgame.getViewportWidth();
        this.vHeight = mgame.getViewportHeight();
        this.camera = mgame.getGuiCamera();
        this.batch = mgame.getSpriteBatch();
        state = State.NORMAL;
        init();
    }

    private void init() {
        prefs = GamePreferences.getInstance();
        inputHandler = new SettingInputHandler(this, camera);
        menuBtn = new IconButton(AssetLoaders.getInstance().menu);
        state = State.NORMAL;
        // Sections are placed by a y measured down from the viewport top; about, credit and
        // sharing are spaced 80 units apart.
        about = new InfoSection(vWidth, vHeight, X_PADDING, vHeight - 240f);
        credit = new InfoSection(vWidth, vHeight, X_PADDING, vHeight - 320f);
        share = new SharingSection(vWidth, vHeight, X_PADDING, vHeight - 400f);
        createConfigSection();
    }

    private void createConfigSection() {
        configOverlayTex = AssetLoaders.getInstance().configOverlay;
        config = new ConfigSection(vWidth, vHeight, X_PADDING, vHeight - 20f);

        // Each item starts from the stored preference, so the screen opens showing the saved
        // values.
        final ConfigSection.SpeedItem speed = new ConfigSection.SpeedItem<>(1, "Gravity", prefs.getSpeed());
        final ConfigSection.BallSizeItem ballSize = new ConfigSection.BallSizeItem<>(2, "Ball Size", prefs.getBallSize());
        final ConfigSection.DifficultyItem diff = new ConfigSection.DifficultyItem<>(0, "Difficulty", prefs.getDifficulty());
        diff.setDialogHandler(new DifficultyDialog<>(vWidth, vHeight, new ConfigDialog.Listener<Integer>() {
            @Override
            public void onClose(Integer value) {
                state = State.NORMAL;
                selectedItem = null;
                diff.setValue(value);
                // each difficulty preset sets a matching gravity and ball size
                switch (value) {
                    case 0:
                        speed.setValue(0);
                        ballSize.setValue(2);
                        prefs.setSpeed(0);
                        prefs.setBallSize(2);
                        break;
                    case 1:
                        speed.setValue(1);
                        ballSize.setValue(1);
                        prefs.setSpeed(1);
                        prefs.setBallSize(1);
                        break;
                    case 2:
                        speed.setValue(2);
                        ballSize.setValue(0);
                        prefs.setSpeed(2);
                        prefs.setBallSize(0);
                        break;
                }
                prefs.putDifficulty(value);
            }
        }));

        speed.setDialogHandler(new SpeedOptionDialog<>(vWidth, vHeight, new ConfigDialog.Listener<Integer>() {
            @Override
            public void onClose(Integer value) {
                state = State.NORMAL;
                selectedItem = null;
                speed.setValue(value);
                prefs.setSpeed(value);
                // A hand-picked gravity moves difficulty to 3, a value the preset switch above
                // never handles, so the shown difficulty no longer claims a preset.
                diff.setValue(3);
                prefs.putDifficulty(3);
            }
        }));

        ballSize.setDialogHandler(new BallSizeDialog<>(vWidth, vHeight, new ConfigDialog.Listener<Integer>() {
            @Override
            public void onClose(Integer value) {
                state = State.NORMAL;
                selectedItem = null;
                ballSize.setValue(value);
                prefs.setBallSize(value);
                // As with gravity, a hand-picked ball size moves difficulty to 3.
                diff.setValue(3);
                prefs.putDifficulty(3);
            }
        }));

        // Colours are shown as the hex string from Color.toString and parsed back with
        // Color.valueOf when the dialog closes.
        final ConfigSection.Item touchColor = new ConfigSection.Item<>(3, "Touch Color", prefs.getTouchColor().toString());
        touchColor.setDialogHandler(new ColorOptionDialog<>(vWidth, vHeight, new ConfigDialog.Listener<String>() {
            @Override
            public void onClose(String value) {
                state = State.NORMAL;
                selectedItem = null;
                touchColor.setValue(value);
                prefs.setTouchColor(Color.valueOf(value));
            }
        }));

        final ConfigSection.Item backgroundColor = new ConfigSection.Item<>(4, "Background Color", prefs.getBackgroundColor().toString());
        backgroundColor.setDialogHandler(new ColorOptionDialog<>(vWidth, vHeight, new ConfigDialog.Listener<String>() {
            @Override
            public void onClose(String value) {
                state = State.NORMAL;
                selectedItem = null;
                backgroundColor.setValue(value);
                prefs.setBackgroundColor(Color.valueOf(value));
            }
        }));

        config.add(diff);
        config.add(speed);
        config.add(ballSize);
        config.add(touchColor);
        config.add(backgroundColor);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(.25f, .25f, .25f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        about.draw(batch, "About", ABOUT_TEXT);
        credit.draw(batch, "Credit", CREDIT_TEXT);
        config.draw(batch, "Gameplay");
        drawButtons();

        // This branch dereferences selectedItem, so configHitTest must have hit an item before
        // setDialogState switches to DIALOG.
        if (state == State.DIALOG) {
            batch.draw(configOverlayTex, 0f, 0f, vWidth, vHeight);
            selectedItem.getDialogHandler().draw(batch);
        }

        batch.end();
    }

    private void drawButtons() {
        menuBtn.setPosition((vWidth - 40f) * .5f, 10f);
        menuBtn.draw(batch);
    }

    /**
     * Only switches the state; the dialog drawn comes from selectedItem as set by configHitTest,
     * so that call must come first.
     */
    public void setDialogState(ConfigSection.Item selectedItem) {
        this.state = State.DIALOG;
    }

    /**
     * A miss returns null and keeps the previous selection, while a hit also remembers the item
     * for the dialog.
     */
    public ConfigSection.Item configHitTest(float x, float y) {
        ConfigSection.Item item = config.hitTest(x, y);
        if (item != null) this.selectedItem = item;
        return item;
    }

    /**
     * With no item selected the touch is ignored.
     */
    public void activeDialogHitTest(float x, float y) {
        if (selectedItem != null) {
            selectedItem.getDialogHandler().hitTest(x, y);
        }
    }

    /**
     * Passes through to ConfigSection.resetHitItems so the input handler need not reach the
     * section itself.
     */
    public void resetHitItems() {
        config.resetHitItems();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(inputHandler);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Saves first so every dialog change persists, then has the shared background pick up a
     * possibly new colour before the home screen draws it.
     */
    public void returnToHome() {
        prefs.save();
        Background.getInstance(vWidth, vHeight).updateColor();
        mgame.setHomeScreen();
    }

    public State getState() { return state; }

    @Override
    public void dispose() {

    }
}
