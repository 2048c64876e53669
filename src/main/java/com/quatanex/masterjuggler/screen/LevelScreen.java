/*
 * Shows the level picker: a four-column grid of numbered level thumbnails over the shared animated
 * background, plus a menu button. generateBounds builds one rectangle per level once, at
 * construction. drawLevels and the inner InputHandler both index the same bounds and down arrays.
 * show() reloads the unlocked count from preferences before each display. A touch on an unlocked
 * thumbnail stores the 1-based level and switches to the game screen at once, while a locked one
 * plays a sound and stays pressed until release.
 */
package com.quatanex.masterjuggler.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GamePreferences;
import com.quatanex.masterjuggler.LevelGenerator;
import com.quatanex.masterjuggler.MasterJuggler;
import com.quatanex.masterjuggler.entity.Background;
import com.quatanex.masterjuggler.entity.IconButton;

public class LevelScreen extends ScreenAdapter {
    private static final String LEVEL_TITLE = "Level Picker";
    /**
     * Units a pressed thumbnail and its number move right and down, so it looks pushed in.
     */
    private static final int SHIFT_DISTANCE = 2;

    private MasterJuggler mgame;
    private float vWidth, vHeight;
    private OrthographicCamera camera;
    private SpriteBatch batch;

    private Background bg;

    private TextureRegion levelCircle;
    private TextureRegion levelLock;
    private BitmapFont menuFont;
    private BitmapFont levelFont;
    private GlyphLayout glo;

    private Rectangle []bounds;
    /**
     * Pressed flag per level, 1 while a touch is held on that thumbnail and 0 otherwise;
     * drawLevels turns it into the pressed offset.
     */
    private int []down;
    private int thumbSize;
    /**
     * Count of unlocked levels: only indices below it draw as circles and can be opened. It is 0
     * until show() runs.
     */
    private int levels;

    private IconButton menuBtn;

    private InputHandler inputHandler;

    public LevelScreen(MasterJuggler mgame) {
        this.mgame = mgame;
        this.vWidth = mgame.getViewportWidth();
        this.vHeight = mgame.getViewportHeight();
        this.camera = mgame.getGuiCamera();
        this.batch = mgame.getSpriteBatch();
        init();
    }

    private void init() {
        bg = Background.getInstance(vWidth, vHeight);
        AssetLoaders loaders = AssetLoaders.getInstance();
        levelCircle = loaders.levelCircle;
        levelLock = loaders.levelLock;
        menuFont = loaders.menuFont;
        levelFont = loaders.menuFont;
        glo = loaders.glo;
        menuBtn = new IconButton(loaders.menu);

        inputHandler = new InputHandler();
        generateBounds();
    }

    private void generateBounds() {
        // Fits four columns into the width minus 64 units, truncated to whole units; for width 480
        // this gives (480 - 64) / 4 = 104.
        thumbSize = ((int)(vWidth - 64f)) / 4;
        // Centres the four columns; with width 480 and size 104 the grid starts at x = 32.
        float startX = (vWidth - thumbSize * 4) * .5f;
        // Bottom y of the top row, for a grid six rows tall centred vertically; with height 800
        // this is (800 - 624) * .5 + 520 = 608, and each later row steps down by thumbSize.
        float startY = (vHeight - thumbSize * 6) * .5f + thumbSize * 6 - thumbSize;

        bounds = new Rectangle[LevelGenerator.TOTAL_LEVEL];
        down = new int[LevelGenerator.TOTAL_LEVEL];

        for (int i = 0; i < LevelGenerator.TOTAL_LEVEL; i++) {
            // Row-major order: index 5 lands in row 1, column 1, so level 6 sits directly below
            // level 2.
            int y = i / 4;
            int x = i % 4;
            bounds[i] = new Rectangle(startX + x * thumbSize, startY - y * thumbSize,
                    thumbSize, thumbSize);
            down[i] = 0;
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        drawBackground(delta);
        drawTitle();
        drawLevels();
        drawButtons();

        batch.end();
    }

    private void drawTitle() {
        glo.setText(levelFont, LEVEL_TITLE);
        levelFont.draw(batch, LEVEL_TITLE, (vWidth - glo.width) * .5f, vHeight - glo.height - 8f);
    }

    private void drawButtons() {
        menuBtn.setPosition((vWidth - 40f) * .5f, 10f);
        menuBtn.draw(batch);
    }

    private void drawLevels() {
        // Half the thumbnail is used as the scale origin, so the .85 scale shrinks each image
        // about its centre.
        float hts = thumbSize * .5f;
        for (int i = 0; i < bounds.length; i++) {
            float shift = down[i] == 1 ? SHIFT_DISTANCE : 0f;
            String level = String.valueOf(i + 1);
            if (i < levels) {
                batch.draw(levelCircle, bounds[i].x + shift, bounds[i].y - shift,
                        hts, hts,
                        bounds[i].width, bounds[i].height,
                        .85f, .85f,
                        0f);
            } else {
                batch.draw(levelLock, bounds[i].x + shift, bounds[i].y - shift,
                        hts, hts,
                        bounds[i].width, bounds[i].height,
                        .85f, .85f,
                        0f);
            }
            // The number is centred on the thumbnail from the measured text size and gets the same
            // pressed offset as the image.
            glo.setText(menuFont, level);
            menuFont.draw(batch, level,
                    bounds[i].x + hts - glo.width * .5f + shift,
                    bounds[i].y + hts + glo.height * .5f - shift);
        }
    }

    private void drawBackground(float delta) {
        bg.update(delta);
        bg.draw(batch, camera);
    }

    @Override
    public void show() {
        GamePreferences prefs = GamePreferences.getInstance();
        // Re-read on every show, so levels unlocked while playing appear when the picker comes
        // back.
        levels = prefs.getLevels();
        Gdx.input.setInputProcessor(inputHandler);
    }

    @Override
    public void hide() {
        // Clearing the processor stops this handler from reacting to touches while another screen
        // is active.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {

    }

    public class InputHandler extends InputAdapter {
        private Vector3 touchPoint = new Vector3();

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Converts screen pixels to camera units so the touch can be compared with the bounds
            // rectangles.
            camera.unproject(touchPoint.set(screenX, screenY, 0f));

            if (menuBtn.contains(touchPoint.x, touchPoint.y)) {
                menuBtn.down();
            }

            for (int i = 0; i < bounds.length; i++) {
                if (bounds[i].contains(touchPoint.x, touchPoint.y)) {
                    down[i] = 1;
                    // For an unlocked level the flag is cleared again before leaving, so no
                    // thumbnail is drawn pressed when the picker is next shown.
                    if (i < levels) {
                        AssetLoaders.getInstance().clickSound.play();
                        GamePreferences.getInstance().setSelectedLevel(i + 1);
                        down[i] = 0;
                        mgame.setGameScreen();
                        return true;
                    } else {
                        // Stopping first restarts the locked sound on repeated taps instead of
                        // layering copies.
                        AssetLoaders.getInstance().lockedSound.stop();
                        AssetLoaders.getInstance().lockedSound.play();
                    }
                }
            }

            return true;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            camera.unproject(touchPoint.set(screenX, screenY, 0f));

            // The menu action fires on release wherever the finger lifts, as long as the press
            // began on the button.
            if (menuBtn.isDown()) {
                mgame.setHomeScreen();
            }

            // Any release clears every pressed flag, so all held thumbnails pop back together.
            for (int i = 0; i < bounds.length; i++) down[i] = 0;
            menuBtn.up();

            return true;
        }
    }
}
