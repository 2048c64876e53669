/*
 * Draws each frame from the state held by a GameWorld, sharing the world's ball, particle, ripple,
 * combo and item collections instead of keeping its own. The constructor sets up a fixed-size
 * camera with a FitViewport, takes textures, fonts and animations from the AssetLoaders singleton,
 * and creates the buttons, which are public fields. render clears the screen, draws the background
 * and controls, then chooses a set of draw calls by the world's current state. Ball scale and
 * touch color come from GamePreferences only when updateBallSize and updateTouchColor are called.
 */
package com.quatanex.masterjuggler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quatanex.masterjuggler.entity.Background;
import com.quatanex.masterjuggler.entity.Ball;
import com.quatanex.masterjuggler.entity.ChestOpen;
import com.quatanex.masterjuggler.entity.ComboState;
import com.quatanex.masterjuggler.entity.ExplosiveParticles;
import com.quatanex.masterjuggler.entity.FlyingState;
import com.quatanex.masterjuggler.entity.GameReady;
import com.quatanex.masterjuggler.entity.HitCoin;
import com.quatanex.masterjuggler.entity.IconButton;
import com.quatanex.masterjuggler.entity.RippleTouch;
import com.quatanex.masterjuggler.entity.StateButton;
import com.quatanex.masterjuggler.entity.TimeFreeze;

public class GameRenderer {
    private static final Color TOUCH_COLOR = Color.PINK;
    /**
     * Assigned only in updateTouchColor; the tinted drawing of balls and particles reads it.
     */
    private Color touchColor;


    private static final float SHAKE_DEGREE = 8;

    private static final String READY_TEXT = "Ready";
    private static final String LEVEL_TEXT = "Level";


    private static final String LEVEL_CLEARED_TEXT = "Level cleared";
    private static final String LEVEL_FAIL_TEXT = "Level failed";


    // Texture Region //
    private TextureRegion debug;
    private TextureRegion soundOn;
    private TextureRegion soundOff;
    private TextureRegion menu;
    private TextureRegion reload;
    private TextureRegion nextLevel;
    private TextureRegion eparticle;
    private TextureRegion progressFilled;
    private TextureRegion progressEmpty;
    private TextureRegion timeGlow;
    /**
     * Side length of the square glow drawn behind balls during a time freeze, derived in
     * updateBallSize.
     */
    private float glowSize;

    private TextureRegion coin;

    // Cameras //
    private OrthographicCamera camera;
    private Viewport viewport;

    private SpriteBatch batch;

    // Ball animation
    private Animation<TextureRegion> ballAnimation;

    // Icon
    private TextureRegion coins;

    // Mascots //
    private Animation<TextureRegion> cryingDog;
    private Animation<TextureRegion> winningDog;

    // Background //
    private Background bg;

    // Button //
    public StateButton soundBtn;
    public IconButton menuBtn;
    public IconButton reloadBtn;
    public IconButton nextLevelBtn;

    private static final int SHIFT_DISTANCE = 4;
    /**
     * Used to lay out the menu, next-level and reload buttons relative to the screen center.
     */
    private static final float BUTTON_SIZE = 40;

    // Real Game World //
    private GameWorld world;
    private float vWidth;
    private float vHeight;

    // Fonts
    private BitmapFont counterFont;
    private BitmapFont levelFont;
    private BitmapFont menuFont;

    // Ball
    private float ballSize;
    private Pool<Ball> ballPool;
    private Array<Ball> activeBalls;

    // Effects
    private Array<ExplosiveParticles> activeEP;

    // Ready Label
    private GameReady gameReady;
    private GlyphLayout glo;

    // Level
    private GameLevel currentLevel;
    /**
     * Number of dots in the progress bar; drawLevelProgress places 10 dots per row, so this value
     * gives a single row.
     */
    private static final int MAX_DOT_PROGRESS = 10;

    // Random
    private RandomXS128 rand;

    // Flying state
    private FlyingState combo3x;
    private FlyingState combo5x;
    private FlyingState clearState;
    private FlyingState failedState;

    // Items
    private TimeFreeze tfreeze;
    private ChestOpen chestOpen;

    /**
     * world is set before the init calls because initObjects and initFlyingState read its
     * collections and states.
     */
    public GameRenderer(GameWorld world, float width, float height){
        this.world = world;

        this.vWidth = width;
        this.vHeight = height;

        initFacilities();
        initObjects();
        initTextures();
        initButtons();
        initFonts();
        initFlyingState();
    }

    private void initFacilities(){
        // Camera
        camera = new OrthographicCamera();
        // World coordinates run from 0 to vWidth and 0 to vHeight with y pointing up; FitViewport
        // scales that area to the window while keeping its aspect ratio.
        camera.setToOrtho(false, vWidth, vHeight);
        viewport = new FitViewport(vWidth, vHeight, camera);

        batch = new SpriteBatch();

        // Random
        rand = MasterJuggler.getRandomizer();
    }

    /**
     * Keeps references to the world's live arrays, so balls and particles the world adds or
     * removes show up here without fetching them again.
     */
    private void initObjects(){
        activeBalls = world.getActiveBalls();
        activeEP = world.getActiveEP();
        gameReady = world.getGameReady();
        currentLevel = world.getCurrentLevel();

        bg = Background.getInstance(vWidth, vHeight);

        tfreeze = world.getTimeFreeze();

        chestOpen = world.chestOpen;
    }

    private void initTextures(){
        AssetLoaders instance = AssetLoaders.getInstance();

        cryingDog = instance.cryingDog;
        winningDog = instance.winningDog;

        ballAnimation = instance.ballAnimation;

        soundOn = instance.soundOn;
        soundOff = instance.soundOff;

        menu = instance.menu;
        reload = instance.reload;
        nextLevel = instance.nextLevel;

        eparticle = instance.eparticle;

        progressFilled = instance.progressFilled;
        progressEmpty = instance.progressEmpty;

        debug = instance.colorSquare;

        coin = instance.coin;

        timeGlow = instance.timeGlow;
    }

    private void initButtons(){
        AssetLoaders instance = AssetLoaders.getInstance();

        soundBtn = new StateButton(instance.soundOn, instance.soundOff);
        // Anchors the sound button 10 units from the bottom-right corner; drawControls applies the
        // same position again every frame.
        soundBtn.setPosition(vWidth - soundBtn.getWidth() - 10, 10);

        menuBtn = new IconButton(instance.menu);
        nextLevelBtn = new IconButton(instance.nextLevel);

        reloadBtn = new IconButton(instance.reload);
    }

    private void initFonts(){
        AssetLoaders instance = AssetLoaders.getInstance();

        counterFont = instance.counterFont;
        levelFont = instance.levelFont;
        menuFont = instance.menuFont;

        glo = instance.glo;
    }

    private void initFlyingState(){
        clearState = world.clearState;
        failedState = world.failedState;
    }

    /**
     * The background is drawn first so every later call layers over it, and all drawing happens
     * inside one begin/end pair.
     */
    public void render(float delta, float runTime){
        Gdx.gl.glClearColor(0.25f, 0.25f, 0.25f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The projection is copied from camera.combined at the start of the frame, so a shake
        // applied later in the frame shows up on the next frame.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        bg.update(delta);
        bg.draw(batch, camera);

        drawControls();

        // States not listed here draw nothing beyond the background and controls.
        switch(world.getState()) {

        case READY:
            // Alpha follows gameReady's opacity, which fades the Ready text.
            counterFont.setColor(1f, 1f, 1f, gameReady.getOpacity());
            counterFont.draw(batch, READY_TEXT, 120, vHeight*0.5f+20);
            break;

        case RUNNING:
            drawRipples();

            drawLevelProgress();
            drawCombos();

            drawHitCoins();
            drawGameItems();

            drawBalls(runTime);
            break;

        case LEVEL_CLEAR:
            drawNonDotLevelProgress();
            drawScores();
            drawLevelCleared(runTime);
            break;

        case LEVEL_FAILED:
            drawNonDotLevelProgress();
            drawExplosiveParticles();
            drawLevelFailed(runTime);
            break;

        default: break;
        }


        batch.end();
    }

    /**
     * State 0 shows the sound-on icon and 1 the sound-off icon. The menu button sits left of the
     * sound button only while running; the end-of-level states place it themselves.
     */
    private void drawControls(){
        if(world.isSoundOn) {
            soundBtn.setState(0);
        } else {
            soundBtn.setState(1);
        }
        soundBtn.setPosition(vWidth - soundBtn.getWidth() - 10, 10);
        soundBtn.draw(batch);

        if(world.getState() == GameWorld.State.RUNNING){
            menuBtn.setPosition(vWidth - soundBtn.getWidth()-BUTTON_SIZE-20, 10);
            menuBtn.draw(batch);
        }
    }

    private void drawExplosiveParticles(){
        // Particles are tinted with the touch color, and the tint is reset to white afterwards so
        // later draws are not colored.
        batch.setColor(touchColor);
        for(ExplosiveParticles ep : activeEP){
            ep.draw(batch, eparticle);
        }
        batch.setColor(1, 1, 1, 1);
    }

    /**
     * Shrinks menuFont to 0.4 for these two lines, then sets it to 0.5 for later uses of the font.
     */
    private void drawScores(){
        menuFont.getData().setScale(0.4f, 0.4f);
        menuFont.draw(batch, "Juggles + Combos = " + world.newscore, world.newscoreText.getX(), world.newscoreText.getY());
        menuFont.draw(batch, "Coin = " + world.coins, world.coinsText.getX(), world.coinsText.getY());
        menuFont.getData().setScale(0.5f, 0.5f);
    }

    /**
     * Draw order sets the stacking: clear banner, shake, dog, buttons, share buttons, and the
     * chest on top when it is enabled.
     */
    private void drawLevelCleared(float runTime){
        clearState.draw(batch);

        drawCameraShaking();

        batch.draw(winningDog.getKeyFrame(runTime),(vWidth - 120)*0.5f+10, vHeight*0.5f-70, 120, 100);

        // Each button is offset 0.75 of a button width from the centered position, 30 units either
        // way with BUTTON_SIZE 40, which leaves a 20-unit gap between them.
        menuBtn.setPosition( ((vWidth-BUTTON_SIZE)*0.5f)- BUTTON_SIZE*0.75f, vHeight*0.5f-110);
        menuBtn.draw(batch);

        nextLevelBtn.setPosition( ((vWidth-BUTTON_SIZE)*0.5f)+BUTTON_SIZE*0.75f, vHeight*0.5f-110);
        nextLevelBtn.draw(batch);

        world.twitterButton.draw(batch);
        world.facebookButton.draw(batch);

        if(chestOpen.isEnabled()){
            chestOpen.draw(batch);
        }
    }

    /**
     * Same layout as drawLevelCleared, with reload in place of next level and the buttons 50 units
     * higher.
     */
    private void drawLevelFailed(float runTime){
        failedState.draw(batch);

        drawCameraShaking();

        batch.draw(cryingDog.getKeyFrame(runTime), (vWidth - 120)*0.5f-10, vHeight*0.5f-10, 120, 56);

        menuBtn.setPosition( ((vWidth-BUTTON_SIZE)*0.5f)-BUTTON_SIZE*0.75f, vHeight*0.5f-60);
        menuBtn.draw(batch);

        reloadBtn.setPosition( ((vWidth-BUTTON_SIZE)*0.5f)+BUTTON_SIZE*0.75f, vHeight*0.5f-60);
        reloadBtn.draw(batch);
    }

    /**
     * While shaking, the camera center is moved by a random offset in [-5, 5) on each axis;
     * otherwise setToOrtho recenters it on the screen.
     */
    private void drawCameraShaking(){
        if(world.isCamShaking()){
            camera.position.set(vWidth*0.5f+rand.nextFloat()*10-5, vHeight*0.5f+rand.nextFloat()*10-5, 0f);
            camera.update();
        }else{
            camera.setToOrtho(false, vWidth, vHeight);
        }
    }

    /**
     * Scales the score onto the dots: target 50 and score 23 give 0.2 dots per point, so 4.6 dots;
     * dots 0 to 3 are filled and dot 4 is drawn at 0.6 scale.
     */
    private void drawLevelProgress(){
        currentLevel = world.getCurrentLevel();

        counterFont.draw(batch, LEVEL_TEXT+ " " + currentLevel.level, 10, vHeight-15);

        float progressY = vHeight-56;
        float shiftX = 16;
        float shiftY = 16;

        float pW = 12;
        float pH = 12;

        float halfW = pW*0.5f;
        float halfH = pH*0.5f;

        float normalized = MAX_DOT_PROGRESS / (float) currentLevel.targetScore; // Scale the score to the number of dots
        float valueLen = currentLevel.currentScore * normalized;
        int progress = (int)(valueLen);
        float rem = valueLen-progress;

        // Each dot draws its empty frame first, and the fill is drawn over it.
        for(int i = 0 ; i < MAX_DOT_PROGRESS ; i++){
            float dotX = 10+(i%10)*shiftX;
            float dotY = progressY-(i/10)*shiftY;
            batch.draw(progressEmpty, dotX, dotY, pW, pH);

            if(i < progress){
                batch.draw(progressFilled, dotX, dotY, pW, pH);
            } else
            if(i == progress){
                // With the origin at the dot's center, the partial fill is scaled around the
                // middle of the dot.
                batch.draw(progressFilled, dotX, dotY, halfW, halfH, pW, pH, rem, rem, 0);
            }
        }

        String str = currentLevel.currentScore+"/"+currentLevel.targetScore;
        glo.setText(counterFont, str);
        // The GlyphLayout width right-aligns the score 10 units from the right edge.
        counterFont.draw(batch, str, vWidth-glo.width-10, vHeight-15);

        // item
        batch.draw(coin, 4, 10, 34, 34);
        menuFont.draw(batch, ""+world.coins, 34+10, 32+4);
    }

    /**
     * Same header and coin counter as drawLevelProgress, but without the dot bar.
     */
    private void drawNonDotLevelProgress(){
        currentLevel = world.getCurrentLevel();

        counterFont.draw(batch, LEVEL_TEXT+ " " + currentLevel.level, 10, vHeight-15);

        String str = currentLevel.currentScore+"/"+currentLevel.targetScore;
        glo.setText(counterFont, str);
        counterFont.draw(batch, str, vWidth-glo.width-10, vHeight-15);

        // item
        batch.draw(coin, 4, 10, 34, 34);
        menuFont.draw(batch, ""+world.coins, 34+10, 32+4);
    }

    private void drawRipples(){
        Array<RippleTouch> ripples = world.getRipples();
        for(RippleTouch r : ripples){
            r.draw(batch);
        }
    }

    /**
     * Shake is checked once for each combo shown, so with no combo states the camera is not
     * changed here.
     */
    private void drawCombos(){
        Array<ComboState> combo = world.getComboStates();
        for(ComboState c : combo){
            c.draw(batch);
            drawCameraShaking();
        }
    }

    /**
     * Coins whose animation has finished stay in the world's array but are skipped.
     */
    private void drawHitCoins(){
        Array<HitCoin> hi = world.getHitCoins();
        for(HitCoin c : hi){
            if(!c.isFinished()){
                c.draw(batch);
            }
        }
    }

    private void drawGameItems(){
        tfreeze.draw(batch);
    }

    /**
     * During a freeze each ball gets a glow centered on it and rotated to a random angle every
     * frame. The font color is reset to opaque white after all balls are drawn.
     */
    private void drawBalls(float runTime){
        boolean freezeTime = tfreeze.isFreezing();

        float glow = glowSize*0.5f;
        for(Ball b : activeBalls){
            if(freezeTime){
                batch.draw(timeGlow, b.getX() - glow, b.getY() - glow, glow, glow, glowSize, glowSize, 1, 1, rand.nextFloat()*360f);
            }

            drawBall(b, freezeTime, runTime);
        }

        counterFont.setColor(1, 1, 1, 1);
    }

    /**
     * Ball dimensions are multiplied by the preference scale. A juggled ball, or any ball during a
     * freeze, is tinted with the touch color and shifted by the same random 0 to 8 units on both
     * axes, so it jitters. The juggle count is drawn near the ball's lower right unless the ball
     * is breaking.
     */
    private void drawBall(Ball b, boolean freezeTime, float runTime){
        float halfBW = b.getHalfWidth()*ballSize;
        float halfBH = b.getHalfHeight()*ballSize;
        float bW = b.getWidth()*ballSize;
        float bH = b.getHeight()*ballSize;

        float range = 0;
        switch(b.getState()){
        case JUGGLE:
            range = rand.nextFloat()*SHAKE_DEGREE;

            rand.nextFloat();

            batch.setColor(touchColor);
            break;

        default: break;
        }if(freezeTime) {
            range = rand.nextFloat()*SHAKE_DEGREE;

            rand.nextFloat();

            batch.setColor(touchColor);
        }

        batch.draw(ballAnimation.getKeyFrame(runTime), b.getX()-halfBW+range, b.getY()-halfBH+range, halfBW, halfBH, bW, bH, 1, 1, b.getRotation());
        batch.setColor(1, 1, 1, 1);


        if(b.getState() != Ball.State.BREAKING) {
            counterFont.draw(batch, String.valueOf(b.getJuggleCount()), b.getX()+halfBW-10, b.getY()-halfBH);
        }
    }

    public void updateTouchColor(){
        touchColor = GamePreferences.getInstance().getTouchColor();
    }

    /**
     * The large setting gives ballSize 1.25 and glowSize 128 times 1.5, which is 192.
     */
    public void updateBallSize(){
        ballSize = GamePreferences.getInstance().getBallSizeValue();
        glowSize = 128*(ballSize+0.25f);
    }

    public OrthographicCamera getCamera(){
        return camera;
    }

    /**
     * Only the viewport is updated; the camera keeps its fixed world size.
     */
    public void resize(int width, int height){
        viewport.update(width, height);
    }

    public void dispose(){
        batch.dispose();
    }
}
