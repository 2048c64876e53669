/*
 * Shows the closing screen after the final level: title image, wrapped congratulations text, an
 * animated dog, a menu button and four particle bursts that restart at random spots every two
 * seconds with a fireworks sound. Camera, sprite batch and viewport size come from the game
 * object, and images, sounds and font from the shared asset loader. An inner input handler,
 * installed when the screen is shown, goes back to the home screen once the menu button is pressed
 * and then released.
 */
package com.quatanex.masterjuggler.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.MasterJuggler;
import com.quatanex.masterjuggler.entity.Background;
import com.quatanex.masterjuggler.entity.ExplosiveParticles;
import com.quatanex.masterjuggler.entity.IconButton;

public class EndGameScreen extends ScreenAdapter{
	private static final float TITLE_WIDTH = 248;
	private static final float TITLE_HEIGHT = 50;
	private static final String CONGRAT_TEXT = "Congratulations, you passed all the game levels!!!";
	
	private SpriteBatch batch;
	private MasterJuggler mgame;
	private OrthographicCamera camera;
	private TextureRegion mj;
	private Sound fireworks;
	private Animation<TextureRegion> winningDog;
	private TextureRegion menu;
	private IconButton menuBtn;
	private BitmapFont textFont;
	private TextureRegion eparticle;
	private Vector3 touchPoint;
	private EndGameInputHandler inputHandler;
    private Background bg;
    /**
     * Particle bursts created once in init and reused; render repositions them rather than
     * creating new ones.
     */
    private Array<ExplosiveParticles> ep;	
    private float runtime;
    /**
     * Seconds since the last burst restart, separate from runtime, which drives the dog animation.
     */
    private float particleDuration;
    private float vWidth;
    private float vHeight;
 	
	public EndGameScreen(MasterJuggler mgame){
		this.mgame = mgame;
		vWidth = mgame.getViewportWidth();
		vHeight = mgame.getViewportHeight();
		camera = mgame.getGuiCamera();
		batch = mgame.getSpriteBatch();
		
		init();
	}
	
	private void init(){
		AssetLoaders assesLoader = AssetLoaders.getInstance();
		mj = assesLoader.mj;
		winningDog  = assesLoader.winningDog;
		fireworks   = assesLoader.fireworks;
		menu        = assesLoader.menu;
		menuBtn     = new IconButton(assesLoader.menu);
		eparticle   = assesLoader.eparticle;
		touchPoint = new Vector3();
		textFont = assesLoader.menuFont;
		bg = Background.getInstance(vWidth, vHeight);
		ep  = new Array<ExplosiveParticles>();
		
        // Each burst starts at a random point: nextFloat gives a value in [0, 1) that is scaled by
        // the viewport width and height.
        RandomXS128 rand = MasterJuggler.getRandomizer();
        for(int i = 0; i < 4; i++) {
            ExplosiveParticles particle = new ExplosiveParticles(rand.nextFloat() * vWidth, rand.nextFloat() * vHeight, 12);
            ep.add(particle);
        }
        
        inputHandler = new EndGameInputHandler();
	}
	
    private void drawCongrats(float stateTime) {
    	textFont.getData().setScale(0.35f,0.35f);
    	// Characters 0 to 50 cover the whole message, wrapped to vWidth - 20 and centred (halign
    	// 1); the font scale is 0.35 while drawing and is set to 0.5 afterwards.
    	textFont.draw(batch, CONGRAT_TEXT, 10, 0.5f * vHeight + 120.0f, 0, 50, vWidth-20.0f, 1 ,true); 	
    	textFont.getData().setScale(0.5f,0.5f);
    	float width = 120.0f;
    	float height = 100.0f;
    	// The dog is 120 by 100; with vWidth 320 its x is 10 + (320 - 120) * 0.5 = 110.
    	batch.draw(winningDog.getKeyFrame(stateTime), 10 + (vWidth-width)*0.5f,  0.5f * vHeight - 50.0f, width, height); 	
    }
    
    private void updateParticles(float delta){
        for(ExplosiveParticles e  : ep) {
            e.update(delta);
        }
    }
    
    private void drawParticles(){
    	   for(ExplosiveParticles e  : ep) {
               e.draw(batch, eparticle);
         }
    }

	@Override
	public void render(float delta) {
		runtime += delta;
		particleDuration += delta;
		
		// Once over two seconds, the counter goes back to zero and every burst is reset and moved
		// to a new random point, with one fireworks sound per restart.
		if(particleDuration>2.0f){
			fireworks.play();
			particleDuration = 0.0f;
			RandomXS128 rand = MasterJuggler.getRandomizer();
	       	
	    	for(ExplosiveParticles e  : ep){
	    		e.reset();
	            e.setPosition(rand.nextFloat() * vWidth, rand.nextFloat() * vHeight);
	    	}

		}
		
		
		Gdx.gl.glClearColor(0.95f, 0.95f, 0.95f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		
		// The background is drawn first inside the same batch so the title, text, particles and
		// button land on top of it.
		bg.update(delta);
		bg.draw(batch, camera);
		batch.draw(mj, (vWidth-TITLE_WIDTH)*0.5f,  vHeight-80f, TITLE_WIDTH, TITLE_HEIGHT);
		drawCongrats(runtime);
		updateParticles(delta);
		drawParticles();
		
		// Position is set every frame; with vWidth 320 the button sits at x = 140, 100 units below
		// the vertical centre.
		menuBtn.setPosition((vWidth-40)*0.5f, vHeight*0.5f - 100.0f);
		menuBtn.draw(batch);
		
		batch.end();
		
	}
	
	@Override
    public void show(){
        // hide below is empty, so this handler stays installed until another screen sets its own
        // processor.
        Gdx.input.setInputProcessor(inputHandler);
    }

    @Override
    public void hide(){

    }
    
	/**
	 * Inner class so it can use the screen's camera, touch vector, menu button and game object
	 * directly.
	 */
	class   EndGameInputHandler extends InputAdapter{

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button){
			camera.unproject(touchPoint.set(screenX, screenY, 0));
			
			// Hit test uses the button's bounding rectangle in world coordinates after
			// unprojecting.
			if(menuBtn.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)){
				menuBtn.down();
			}
			return true;
		}
		
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button){
			camera.unproject(touchPoint.set(screenX, screenY, 0));
			if(menuBtn.isDown()){
				mgame.setHomeScreen();
			}
			
			menuBtn.up();
			return true;
		}
	}
}
