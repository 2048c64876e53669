/*
 * Shows a logo and an eased progress bar while AssetLoaders loads assets, then switches to the
 * home screen. Ad setup through the platform resolver starts once the drawn bar passes 15%. The
 * switch waits for three conditions at once: loading reported done, the drawn bar above 99%, and
 * the ad callback fired. Disposing this screen also disposes the loaded assets.
 */
package com.quatanex.masterjuggler.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.MasterJuggler;
import com.quatanex.masterjuggler.utils.PlatformActionResolver;

public class SplashScreen extends ScreenAdapter {
    private static final float BAR_LENGTH = 140f;
    private static final float EASING = .075f;
    private static final float BACKGROUND_COLOR = .95f;
    private MasterJuggler mgame;
    private float vWidth, vHeight;
    private OrthographicCamera camera;

    private Texture logo;

    private ShapeRenderer sr;
    private SpriteBatch batch;

    private float currentProgress;
    private float nextProgress;

    private float pBackColor;
    private float pFrontColor;

    private boolean adLoaded;
    private boolean adLoading;

    public SplashScreen(MasterJuggler mgame) {
        this.mgame = mgame;
        this.vWidth = mgame.vWidth;
        this.vHeight = mgame.vHeight;
        this.camera = mgame.guiCam;
        init();
    }

    private void init() {
        logo =  new Texture(Gdx.files.internal("quatanex.png"));
        logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        batch = mgame.getSpriteBatch();
        sr = new ShapeRenderer();

        nextProgress = .5f;
        pBackColor = 0f;
        pFrontColor = 1f;
        adLoading = false;

        // Starts the load; render() advances it through update() each frame.
        AssetLoaders.getInstance().load();
    }

    @Override
    public void render(float delta) {
        // adLoading stays true once set, so initAds is requested a single time.
        if (currentProgress > .15 && !adLoading) {
            adLoading = true;
            adLoaded = false;
            MasterJuggler.getResolver().initAds(new PlatformActionResolver.InitAdsCallback() {
                @Override
                public void onComplete() {
                    adLoaded = true;
                }
            });
        }

        AssetLoaders loaders = AssetLoaders.getInstance();
        // Resources are assigned only after update() reports loading finished, and the bar check
        // holds the switch until the animation has visibly filled.
        if (loaders.update() && currentProgress > .99 && adLoaded) {
            loaders.assignResources();
            mgame.setHomeScreen();
        }
        nextProgress = loaders.getProgress();

        Gdx.gl.glClearColor(.2f, .2f, .2f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        float logoX = (vWidth - BAR_LENGTH) * .5f;
        float logoY = (vHeight - 180f) * .5f;

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
            batch.draw(logo, logoX, logoY, BAR_LENGTH, 180f);
        batch.end();

        sr.setProjectionMatrix(camera.combined);
        sr.begin(ShapeRenderer.ShapeType.Filled);
            sr.setColor(pBackColor, pBackColor, pBackColor, 1f);
            // Dark track 6 units below the logo and 2 units tall; the white bar drawn over it
            // grows with currentProgress.
            sr.rect(logoX, logoY - 6f, BAR_LENGTH, 2f);
            sr.setColor(pFrontColor, pFrontColor, pFrontColor, 1f);
            // Moves 7.5% of the remaining gap each frame: heading from 0 toward 1, the first frame
            // draws 0.075, and passing .99 takes about 60 frames because the gap shrinks by a
            // factor of .925 per frame.
            currentProgress += EASING * (nextProgress - currentProgress);
            sr.rect(logoX, logoY - 6f, currentProgress * BAR_LENGTH, 2f);
        sr.end();
    }

    @Override
    public void dispose() {
        super.dispose();

        sr.dispose();
        logo.dispose();
        // Frees the assets loaded by AssetLoaders together with this screen's own logo texture and
        // shape renderer.
        AssetLoaders.getInstance().dispose();
    }
}
