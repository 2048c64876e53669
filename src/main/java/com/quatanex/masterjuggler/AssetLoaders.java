/*
 * Singleton that gathers the game's atlases, FreeType fonts, sounds and music in one libGDX
 * AssetManager and builds a small texture of solid colour swatches from a pixmap. The call order
 * is getInstance, then load, which only queues the files and builds the swatches, then update each
 * frame until it returns true (getProgress reports the fraction done), and then assignResources,
 * which copies the loaded objects into the public fields. After that, loadBall reskins the shared
 * ball animation, the screen atlas is loaded and unloaded on demand, and dispose frees the
 * manager, the background, the pixmap and the swatch texture.
 */
package com.quatanex.masterjuggler;

import static com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.quatanex.masterjuggler.entity.Background;

public class AssetLoaders {

    /**
     * Created on the first call to getInstance and reused afterwards.
     */
    private static AssetLoaders instance;
    /**
     * Parsed by Color.valueOf; the six-digit form gets full alpha, and the eight-digit forms carry
     * alpha in their last pair of digits.
     */
    private static final String CONFIG_BACKGROUND_COLOR = "1a1a1aff";
    private static final String CONFIG_BORDER_COLOR = "cccccc";
    private static final String LINE_COLOR = "1a1a1aff";
    private static final String CONFIG_OVERLAY = "1a1a1acc";
    private static final String DIALOG_BACKGROUND_COLOR = "333333ff";
    private static final String DIALOG_BORDER_COLOR = "1a1a1aff";
    private static final String DIALOG_OVERLAY = "1a1a1acc";

    /**
     * These paths are the AssetManager keys, so load, get and unload must use the same strings.
     */
    private static final String UI_ATLAS = "sprites/ui.atlas";
    private static final String BALLS_ATLAS = "sprites/balls.atlas";
    private static final String COMBO_ATLAS = "sprites/combo.atlas";
    private static final String SCREEN_ATLAS = "sprites/screen.atlas";

    /**
     * Every public asset field stays null until assignResources runs after loading has finished.
     */
    public Sound juggleSound, clickSound, lockedSound, fireworks, dialogError, stateChangeSound, swooshSound, swooshCardSound, comboSound, unlockClick;
    public Music lose, bgMusic, goMusic, timeStop, lvlClearMusic;
    public AtlasRegion eparticle, soundOn, soundOff, reload, nextLevel, menu, progressFilled, progressEmpty, timeFreeze;
    public AtlasRegion preBtn, nextBtn, coin, lock, configTool, levelCircle, levelLock;
    public AtlasRegion lock1k, unlockbg, closeDialog, unlockBtn, purchaseBtn, selectBtn, okBtn, cancelBtn, levelClear;
    public AtlasRegion levelFailed, cloud0, cloud1, rippleTouch, moreInfo, unlockSkin, twitterLogo, facebookLogo, mj, timeGlow;
    public AtlasRegion intro1, intro2, intro3;
    public BitmapFont counterFont, menuFont, sectionFont, levelFont, textFont;
    /**
     * A shared layout object created in loadFonts, so it exists only after load.
     */
    public GlyphLayout glo;
    public TextureRegion configBorder, configBg, lineTex, colorSquare, configOverlay, dialogBorder, dialogBg, combo;
    public Animation<TextureRegion> cryingDog, winningDog, ballAnimation;

    /**
     * screenatlas is only set by loadScreenAtlas; the other three are set in assignResources.
     */
    private TextureAtlas uiatlas, ballatlas, comboAtlas, screenatlas;

    private AssetManager manager;
    /**
     * The pixmap is kept so dispose can free it, because the AssetManager never owns it.
     */
    private Pixmap pm;
    /**
     * Chosen in loadSounds and reused in assignResources, so both build identical keys.
     */
    private String soundExtension;

    public AssetManager getAssetManager() {
        return manager;
    }

    /**
     * The private constructor forces all access through getInstance.
     */
    private AssetLoaders() {

    }

    /**
     * Nothing here is usable yet except the swatch regions, because loadPixmap creates its Texture
     * at once and therefore needs a live GL context.
     */
    public void load() {
        manager = new AssetManager();
        loadTextures();
        loadSounds();
        loadFonts();
        loadPixmap();
    }

    /**
     * The screen atlas is left out of this queue and is loaded separately by loadScreenAtlas.
     */
    private void loadTextures() {
        manager.load(UI_ATLAS, TextureAtlas.class);
        manager.load(BALLS_ATLAS, TextureAtlas.class);
        manager.load(COMBO_ATLAS, TextureAtlas.class);
    }

    /**
     * Each ".ttf" name below is only an asset key, and the real font file comes from fontFileName,
     * so the five keys give five separately generated fonts from two font files.
     */
    private void loadFonts() {
        glo = new GlyphLayout();
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Both loaders must be registered before the first .ttf key is queued, or the manager has
        // no loader for BitmapFont under that extension.
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        //normal 48
        FreetypeFontLoader.FreeTypeFontLoaderParameter font48 = getKenneyFontParam();
        font48.fontParameters.size = 48;
        manager.load("CounterFont.ttf", BitmapFont.class, font48);

        //level 60
        FreetypeFontLoader.FreeTypeFontLoaderParameter font60 = getKenneyFontParam();
        font60.fontParameters.size = 60;
        manager.load("LevelFont.ttf", BitmapFont.class, font60);

        //menu 48
        FreetypeFontLoader.FreeTypeFontLoaderParameter menuParam = getKenneyFontParam();
        menuParam.fontParameters.size = 48;
        // The menu font keeps the default border width of 2 but recolours it, and its zero shadow
        // offsets remove the drop shadow.
        menuParam.fontParameters.borderColor = Color.WHITE;
        menuParam.fontParameters.shadowOffsetX = 0;
        menuParam.fontParameters.shadowOffsetY = 0;
        menuParam.fontParameters.color = new Color(0.15f, 0.15f, 0.15f, 1.0f);
        manager.load("MenuFont.ttf", BitmapFont.class, menuParam);

        //section 36
        FreetypeFontLoader.FreeTypeFontLoaderParameter sectionFontParam = getKenneyFontParam();
        sectionFontParam.fontParameters.size = 36;
        sectionFontParam.fontParameters.shadowOffsetX = 0;
        sectionFontParam.fontParameters.shadowOffsetY = 0;
        // A border width of 0 drops the outline that the Kenney defaults add.
        sectionFontParam.fontParameters.borderWidth = 0.0f;
        sectionFontParam.fontParameters.color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        manager.load("SectionFont.ttf", BitmapFont.class, sectionFontParam);

        //dialog also text 32
        FreetypeFontLoader.FreeTypeFontLoaderParameter font32 = getFreePixelFont();
        // The FreePixel defaults set no size, so the size must be given here.
        font32.fontParameters.size = 32;
        font32.fontParameters.color = new Color(0.6f, 0.6f, 0.6f, 1f);
        manager.load("TextFont.ttf", BitmapFont.class, font32);
    }

    /**
     * These are the shared Kenney defaults, which each font then overrides where needed: size 48,
     * linear filtering, a dark gray shadow offset by 4 on each axis, white fill and a border width
     * of 2.
     */
    private FreetypeFontLoader.FreeTypeFontLoaderParameter getKenneyFontParam() {
        FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameter.fontFileName = "fonts/Kenney.ttf";
        parameter.fontParameters.size = 48;
        parameter.fontParameters.minFilter = Linear;
        parameter.fontParameters.magFilter = Linear;
        parameter.fontParameters.shadowColor = Color.DARK_GRAY;
        parameter.fontParameters.shadowOffsetX = 4;
        parameter.fontParameters.shadowOffsetY = 4;
        parameter.fontParameters.color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        parameter.fontParameters.borderWidth = 2.0f;

        return parameter;
    }

    /**
     * Only the file and the filtering are set here; the size and colour are left to the caller.
     */
    private FreetypeFontLoader.FreeTypeFontLoaderParameter getFreePixelFont() {
        FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameter.fontFileName = "fonts/FreePixel.ttf";
        parameter.fontParameters.minFilter = Linear;
        parameter.fontParameters.magFilter = Linear;
        return parameter;
    }

    private void loadSounds() {
        // iOS gets the .mp3 files and every other platform gets .ogg, and the base names are the
        // same for both.
        if(Gdx.app.getType() == Application.ApplicationType.iOS) {
            soundExtension = ".mp3";
        }
        else {
            soundExtension = ".ogg";
        }
        manager.load("sounds/Juggle" + soundExtension, Sound.class);
        manager.load("sounds/Click" + soundExtension, Sound.class);
        manager.load("sounds/Fireworks" + soundExtension, Sound.class);
        // Music is streamed, while Sound is decoded fully into memory, which suits the short
        // effects.
        manager.load("sounds/Lose" + soundExtension, Music.class);
        manager.load("sounds/MushroomDance" + soundExtension, Music.class);
        manager.load("sounds/GameOver" + soundExtension, Music.class);
        manager.load("sounds/LevelClear" + soundExtension, Music.class);
        manager.load("sounds/TimeStop" + soundExtension, Music.class);
        manager.load("sounds/Locked" + soundExtension, Sound.class);
        manager.load("sounds/UnlockClick" + soundExtension, Sound.class);
        manager.load("sounds/DialogError" + soundExtension, Sound.class);
        manager.load("sounds/StateChange" + soundExtension, Sound.class);
        manager.load("sounds/Swoosh" + soundExtension, Sound.class);
        manager.load("sounds/SwooshCard" + soundExtension, Sound.class);
        manager.load("sounds/ComboSound" + soundExtension, Sound.class);
    }

    /**
     * This must run only after update has returned true, since AssetManager.get throws for an
     * asset that is not loaded yet.
     */
    public void assignResources() {
        //texture
        uiatlas = manager.get(UI_ATLAS, TextureAtlas.class);
        mj = uiatlas.findRegion("MasterJuggler");
        cloud0 = uiatlas.findRegion("Cloud0Blur");
        cloud1 = uiatlas.findRegion("Cloud1Blur");
        eparticle = uiatlas.findRegion("EParticle");
        soundOn = uiatlas.findRegion("SoundOn");
        soundOff = uiatlas.findRegion("SoundOff");
        reload = uiatlas.findRegion("Reload");
        nextLevel = uiatlas.findRegion("NextLevel");
        menu = uiatlas.findRegion("Menu");
        progressFilled = uiatlas.findRegion("ProgressFilled");
        progressEmpty = uiatlas.findRegion("ProgressEmpty");
        nextBtn = uiatlas.findRegion("NextButton");
        // Flipping a copy of the region mirrors the previous button horizontally and leaves
        // nextBtn unflipped.
        preBtn = new AtlasRegion(nextBtn);
        preBtn.flip(true, false);
        coin = uiatlas.findRegion("Coin");
        lock = uiatlas.findRegion("Lock");
        configTool = uiatlas.findRegion("ConfigTool");
        levelCircle = uiatlas.findRegion("LevelCircle");
        levelLock = uiatlas.findRegion("LevelLock");
        lock1k = uiatlas.findRegion("Lock1k");
        unlockbg = uiatlas.findRegion("UnlockBackground");
        closeDialog = uiatlas.findRegion("CloseDialog");
        unlockBtn = uiatlas.findRegion("UnlockBtn");
        purchaseBtn = uiatlas.findRegion("PurchaseBtn");
        selectBtn = uiatlas.findRegion("SelectBtn");
        okBtn = uiatlas.findRegion("OkBtn");
        cancelBtn = uiatlas.findRegion("CancelBtn");
        levelClear = uiatlas.findRegion("LevelClear");
        levelFailed = uiatlas.findRegion("LevelFailed");
        rippleTouch = uiatlas.findRegion("RippleTouch");
        timeFreeze = uiatlas.findRegion("TimeFreeze");
        timeGlow = uiatlas.findRegion("TimeGlow");
        moreInfo = uiatlas.findRegion("MoreInfo");
        unlockSkin = uiatlas.findRegion("UnlockSkin");
        twitterLogo = uiatlas.findRegion("TwitterLogo");
        facebookLogo = uiatlas.findRegion("FacebookLogo");

        comboAtlas = manager.get(COMBO_ATLAS, TextureAtlas.class);
        combo = comboAtlas.findRegion("Combo");

        //animation
        ballatlas = manager.get(BALLS_ATLAS, TextureAtlas.class);

        // Both dog animations ping-pong over two frames, at 0.35 s per frame for crying and 0.15 s
        // per frame for winning.
        TextureRegion[] cryingDogFrames = new TextureRegion[2];
        cryingDogFrames[0] = uiatlas.findRegion("CryDog0");
        cryingDogFrames[1] = uiatlas.findRegion("CryDog1");
        cryingDog = new Animation<TextureRegion>(0.35f, cryingDogFrames);
        cryingDog.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        TextureRegion[] winningDogFrames = new TextureRegion[2];
        winningDogFrames[0] = uiatlas.findRegion("WinningDog0");
        winningDogFrames[1] = uiatlas.findRegion("WinningDog1");
        winningDog = new Animation<TextureRegion>(0.15f, winningDogFrames);
        winningDog.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        // The ball frames start as empty regions, and loadBall later fills them with setRegion, so
        // the same Animation object changes skin; it shows nothing until loadBall has been called.
        TextureRegion[] ballFrames = new TextureRegion[2];
        ballFrames[0] = new TextureRegion();
        ballFrames[1] = new TextureRegion();
        ballAnimation = new Animation<TextureRegion>(FRAME_DURATION, ballFrames);
        ballAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        //font
        counterFont = manager.get("CounterFont.ttf", BitmapFont.class);
        // Each font is generated at twice its drawn size and then halved, so the size 48 counter
        // font draws at the size of a 24-pixel font.
        counterFont.getData().setScale(0.5f, 0.5f);

        levelFont = manager.get("LevelFont.ttf", BitmapFont.class);
        levelFont.getData().setScale(0.5f, 0.5f);

        menuFont = manager.get("MenuFont.ttf", BitmapFont.class);
        menuFont.getData().setScale(0.5f, 0.5f);

        sectionFont = manager.get("SectionFont.ttf", BitmapFont.class);
        sectionFont.getData().setScale(0.5f, 0.5f);

        textFont = manager.get("TextFont.ttf", BitmapFont.class);
        textFont.getData().setScale(0.5f, 0.5f);

        //sound
        juggleSound = manager.get("sounds/Juggle" + soundExtension, Sound.class);
        clickSound = manager.get("sounds/Click" + soundExtension, Sound.class);
        lockedSound = manager.get("sounds/Locked" + soundExtension, Sound.class);
        fireworks = manager.get("sounds/Fireworks" + soundExtension, Sound.class);
        lose = manager.get("sounds/Lose" + soundExtension, Music.class);
        bgMusic = manager.get("sounds/MushroomDance" + soundExtension, Music.class);
        goMusic = manager.get("sounds/GameOver" + soundExtension, Music.class);
        timeStop = manager.get("sounds/TimeStop" + soundExtension, Music.class);
        // The time-stop music loops until something stops it.
        timeStop.setLooping(true);
        lvlClearMusic = manager.get("sounds/LevelClear" + soundExtension, Music.class);
        unlockClick = manager.get("sounds/UnlockClick" + soundExtension, Sound.class);
        dialogError = manager.get("sounds/DialogError" + soundExtension, Sound.class);
        stateChangeSound = manager.get("sounds/StateChange" + soundExtension, Sound.class);
        swooshSound = manager.get("sounds/Swoosh" + soundExtension, Sound.class);
        swooshCardSound = manager.get("sounds/SwooshCard" + soundExtension, Sound.class);
        comboSound = manager.get("sounds/ComboSound" + soundExtension, Sound.class);
    }

    /**
     * Seven solid swatches are drawn along the top row of a 128x32 pixmap, at x = 0, 16, 32 (8x8),
     * 40, 56, 72 and 88. Each TextureRegion below must cut exactly the same rectangle that was
     * filled.
     */
    private void loadPixmap() {
        //generate textures
        pm = new Pixmap(128, 32, Pixmap.Format.RGBA8888);
        pm.setColor(Color.valueOf(CONFIG_BORDER_COLOR));
        pm.fillRectangle(0, 0, 16, 16);
        pm.setColor(Color.valueOf(CONFIG_BACKGROUND_COLOR));
        pm.fillRectangle(16, 0, 16, 16);
        pm.setColor(Color.valueOf(LINE_COLOR));
        pm.fillRectangle(32, 0, 8, 8);
        // The colour square is filled with opaque white.
        pm.setColor(1, 1, 1, 1);
        pm.fillRectangle(40, 0, 16, 16);
        pm.setColor(Color.valueOf(CONFIG_OVERLAY));
        pm.fillRectangle(56, 0, 16, 16);
        pm.setColor(Color.valueOf(DIALOG_BORDER_COLOR));
        pm.fillRectangle(72, 0, 16, 16);
        pm.setColor(Color.valueOf(DIALOG_BACKGROUND_COLOR));
        pm.fillRectangle(88, 0, 16, 16);

        // The AssetManager does not own this texture, so dispose frees it by hand.
        Texture texture = new Texture(pm);
        configBorder = new TextureRegion(texture, 0, 0, 16, 16);
        configBg = new TextureRegion(texture, 16, 0, 16, 16);
        lineTex = new TextureRegion(texture, 32, 0, 8, 8);
        colorSquare = new TextureRegion(texture, 40, 0, 16, 16);
        configOverlay = new TextureRegion(texture, 56, 0, 16, 16);
        dialogBorder = new TextureRegion(texture, 72, 0, 16, 16);
        dialogBg = new TextureRegion(texture, 88, 0, 16, 16);
    }

    /**
     * Each call advances loading by one step and returns true once every queued asset is loaded;
     * call it every frame until then.
     */
    public boolean update() {
        return manager.update();
    }

    /**
     * The loading progress runs from 0 to 1 over everything queued so far.
     */
    public float getProgress() {
        return manager.getProgress();
    }

    /**
     * The manager frees everything it loaded, including the screen atlas if it is still loaded.
     * The pixmap and its swatch texture were never given to the manager, so they are disposed
     * here by hand.
     */
    public void dispose() {
        manager.dispose();
        Background.dispose();

        //dispose unmanaged resources
        pm.dispose();
        // All seven swatch regions share one texture, so disposing it through configBorder frees
        // it for every one of them.
        configBorder.getTexture().dispose();
    }

    /**
     * For example, id 3 looks up "Ball3" at atlas indices 1 and 2 and copies them into the two
     * shared frames. Every user of ballAnimation sees the new skin at once.
     */
    public void loadBall(int id) {
        TextureRegion[] ballFrames = ballAnimation.getKeyFrames();
        String itemName = "Ball" + id;
        ballFrames[0].setRegion(ballatlas.findRegion(itemName, 1));
        ballFrames[1].setRegion(ballatlas.findRegion(itemName, 2));
    }

    /**
     * Without an index, findRegion returns the first region with that name.
     */
    public TextureRegion getBallTexture(int id) {
        return ballatlas.findRegion("Ball" + id);
    }

    /**
     * This returns a single numbered frame, such as index 2 of "Ball5".
     */
    public TextureRegion getBallTextureIndex(int id, int index) {
        return ballatlas.findRegion("Ball" + id, index);
    }

    /**
     * Ids above 30 are clamped, so 45 gives "C30x", while 5 gives "C5x".
     */
    public TextureRegion getComboNumber(int id) {
        if(id > 30) id = 30;
        return comboAtlas.findRegion("C" + id + "x");
    }

    public void loadScreenAtlas() {
        manager.load(SCREEN_ATLAS, TextureAtlas.class);
        // finishLoading blocks until every queued asset is loaded, not just this atlas.
        manager.finishLoading();
        screenatlas = manager.get(SCREEN_ATLAS, TextureAtlas.class);
        intro1 = screenatlas.findRegion("intro1");
        intro2 = screenatlas.findRegion("intro2");
        intro3 = screenatlas.findRegion("intro3");
    }

    /**
     * After this, the intro regions point into a freed atlas and must not be drawn until
     * loadScreenAtlas runs again.
     */
    public void unloadScreenAtlas() {
        manager.unload(SCREEN_ATLAS);
    }

    /**
     * The time each ball frame is shown, in seconds, used by the ping-pong ball animation.
     */
    private static final float FRAME_DURATION = 0.65f;

    /**
     * The instance is created lazily on the first call, and later calls return the same one.
     */
    public static AssetLoaders getInstance() {
        if(instance == null) {
            instance = new AssetLoaders();
        }
        return instance;
    }
}
