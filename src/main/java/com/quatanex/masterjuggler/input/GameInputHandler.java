/*
 * Turns touches on the play screen into game actions. Each press is converted to world coordinates
 * through the renderer's camera, leaves a ripple, juggles any ball under it and marks buttons as
 * pressed; the matching release then acts on whichever buttons are still marked. Buttons and
 * helpers are read once in the constructor from the renderer and the world, so both must have
 * created them before this handler is built. Which buttons respond depends on the world state read
 * at the start of each event, and end-of-level buttons are ignored until the world reports its
 * end-level screen ready.
 */
package com.quatanex.masterjuggler.input;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GameRenderer;
import com.quatanex.masterjuggler.GameWorld;
import com.quatanex.masterjuggler.MasterJuggler;
import com.quatanex.masterjuggler.entity.Ball;
import com.quatanex.masterjuggler.entity.ChestOpen;
import com.quatanex.masterjuggler.entity.IconButton;
import com.quatanex.masterjuggler.entity.StateButton;
import com.quatanex.masterjuggler.entity.TimeFreeze;
import com.quatanex.masterjuggler.ui.FacebookButton;
import com.quatanex.masterjuggler.ui.TwitterButton;

public class GameInputHandler extends InputAdapter {

	private GameWorld world;
	private GameRenderer renderer;
	private OrthographicCamera camera;
	private MasterJuggler mj;
	private IconButton menuBtn;
	private IconButton nextLevelBtn;
	private IconButton reloadBtn;
	private StateButton soundBtn;
	private TimeFreeze timeFreeze;
	private ChestOpen chestOpen;
	private TwitterButton twitterButton;
	private FacebookButton facebookButton;
	
	/**
	 * One vector is shared by both handlers, so each event overwrites the previous point instead
	 * of allocating a new one.
	 */
	private Vector3 touchPoint;
	
	public GameInputHandler(MasterJuggler mj, GameWorld world,
			GameRenderer renderer) {
		this.world = world;
		this.renderer = renderer;
		this.camera = renderer.getCamera();
		this.mj = mj;
		this.menuBtn = renderer.menuBtn;
		this.nextLevelBtn = renderer.nextLevelBtn;
		this.reloadBtn = renderer.reloadBtn;
		this.soundBtn = renderer.soundBtn;
		this.timeFreeze = world.getTimeFreeze();
		this.chestOpen  = world.chestOpen;
		this.twitterButton = world.twitterButton;
		this.facebookButton = world.facebookButton;
		touchPoint = new Vector3();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Unprojecting maps the pixel position (origin top-left, y down) into the camera's world
		// units, the same space used by the hit tests below.
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		world.addRipple(touchPoint.x, touchPoint.y);
		// The ball test and juggle run before any state check, so a ball under the touch is
		// juggled whatever state the world is in.
		Ball b = world.hitBallTest(touchPoint.x, touchPoint.y);
		
		if(b != null){
			world.juggleBall(b);
		}
		
		GameWorld.State s = world.getState();
		AssetLoaders assets = AssetLoaders.getInstance();
		
		// While running with sound on, the swoosh plays on every touch, whether or not a ball was
		// hit.
		if( s == GameWorld.State.RUNNING){
			if(world.isSoundOn) assets.swooshSound.play();
			
			// A freeze starts only when none is running: the background music stops, the freeze
			// sound plays, the world is flagged and then the timer starts.
			if(!timeFreeze.isFreezing() && timeFreeze.hitTest(touchPoint.x, touchPoint.y)){

				assets.bgMusic.stop();
				assets.timeStop.play();
				world.setTimeFreeze(true);
				world.getTimeFreeze().startTimer();
				
			}
			
			if(soundBtn.contains(touchPoint.x, touchPoint.y)){
				soundBtn.down();
			}
			
			if(menuBtn.contains(touchPoint.x, touchPoint.y)){
				menuBtn.down();
			}
		}
		
		// Until the end-level screen is ready, only the running-state buttons above can be
		// pressed; the chest, next, share, reload and menu checks below are skipped.
		if(!world.isEndLevelScreenReady()){
			return true;
		}
		
		// A hit on the chest's reveal or close area only plays a click and returns, so no other
		// button at that point is marked; the action itself happens on release.
		if(s == GameWorld.State.LEVEL_CLEAR && chestOpen.hitRevealTest(touchPoint.x, touchPoint.y) ){
			assets.clickSound.play();
			return true;
		}
		
		if(s == GameWorld.State.LEVEL_CLEAR && chestOpen.hitCloseTest(touchPoint.x, touchPoint.y) ){
			assets.clickSound.play();
			return true;
		}
		
		if(s == GameWorld.State.LEVEL_CLEAR && nextLevelBtn.contains(touchPoint.x, touchPoint.y)){
			nextLevelBtn.down();
		}
		
		// The share buttons act on the press itself, unlike the other buttons, which wait for the
		// release.
		if(s == GameWorld.State.LEVEL_CLEAR && twitterButton.hitTest(touchPoint.x, touchPoint.y)){
			twitterButton.launch();
		}
		
		if(s == GameWorld.State.LEVEL_CLEAR && facebookButton.hitTest(touchPoint.x, touchPoint.y)){
			facebookButton.launch();
		}
		
		if(s == GameWorld.State.LEVEL_FAILED && reloadBtn.contains(touchPoint.x, touchPoint.y)){
			reloadBtn.down();
		}
		
		if(menuBtn.contains(touchPoint.x, touchPoint.y)){
			menuBtn.down();
		}
		
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Apart from the chest areas, a release acts on the buttons marked down by the press, not
		// on where the finger lifts.
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		GameWorld.State s = world.getState();
		
		if(s == GameWorld.State.RUNNING){

			if(soundBtn.isDown()){
				world.switchSoundState();
				soundBtn.up();
			}
			
			// Leaving for the home screen ends any time freeze and stops the music before the
			// screen changes.
			if(menuBtn.isDown()){
				world.endTimeFreeze();
				AssetLoaders.getInstance().bgMusic.stop();
				mj.setHomeScreen();
				menuBtn.up();
			}
			
		}
		
		// This early return skips the resets at the end, so while the end screen is not ready,
		// only the running-state branches above release their own buttons.
		if(!world.isEndLevelScreenReady()){
			return true;
		}
		
		// The chest areas are tested again at the lift point: reveal opens the unlock screen,
		// close forces the chest shut.
		if(s == GameWorld.State.LEVEL_CLEAR && chestOpen.hitRevealTest(touchPoint.x, touchPoint.y) ){
			mj.setUnlockScreen(true);
			return true;
		}
		
		if(s == GameWorld.State.LEVEL_CLEAR && chestOpen.hitCloseTest(touchPoint.x, touchPoint.y) ){
			chestOpen.setForceClose();
			return true;
		}
		
		if(s == GameWorld.State.LEVEL_CLEAR && nextLevelBtn.isDown()){
			// After the last level, the end-game screen replaces loading another level.
			if(!world.atMaxLevel()){
				world.loadNextLevel();
			}else{
				mj.setEndGameScreen();
			}
		}
		
		if(s == GameWorld.State.LEVEL_FAILED && reloadBtn.isDown()){
			world.reloadLevel();
		}
		
		if(menuBtn.isDown()){
			world.endTimeFreeze();
			AssetLoaders.getInstance().bgMusic.stop();
			mj.setHomeScreen();
		}
		
		// All four buttons are released on every release that gets this far, so a press that slid
		// off its button is cancelled rather than left pending.
		soundBtn.up();
		menuBtn.up();
		nextLevelBtn.up();
		reloadBtn.up();
		
		return true;
	}

}
