/*
 * Hosts a play session. The constructor builds one world, renderer and input handler, and each
 * frame advances the world by delta before the renderer draws with the accumulated runtime. Every
 * time the screen becomes active, show resets the world and reapplies the saved ball and level
 * choices; hide detaches input.
 */
package com.quatanex.masterjuggler.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GamePreferences;
import com.quatanex.masterjuggler.GameRenderer;
import com.quatanex.masterjuggler.GameWorld;
import com.quatanex.masterjuggler.MasterJuggler;
import com.quatanex.masterjuggler.input.GameInputHandler;

public class GameScreen extends ScreenAdapter {
	/**
	 * The 320 default is overwritten in the constructor by the game's width.
	 */
	float vWidth =  320f;
	float vHeight;
	float density;
	GameRenderer renderer;
	GameWorld    world;
	GameInputHandler inputHandler;
	float runtime;
	private MasterJuggler mgame;
	
	public GameScreen(MasterJuggler mgame){
		this.mgame = mgame;
		vWidth = mgame.vWidth;
		vHeight = mgame.vHeight;
		init();
	}

	/**
	 * The order matters: the renderer takes the world, and the input handler reads buttons from
	 * both.
	 */
	private void init(){
		world = new  GameWorld(vWidth, vHeight);		
		renderer = new GameRenderer(world ,vWidth,vHeight); 
		inputHandler = new GameInputHandler(mgame, world, renderer); 		
	}

	@Override
	public void render(float delta) {
		runtime += delta;
		world.update(delta);
		renderer.render(delta,runtime);
	}
	
	@Override
		public void show(){
			// The world is reset before the saved ball and level are applied, so settings from the
			// last session don't carry over.
			world.reset();
			Gdx.input.setInputProcessor(inputHandler);
			int ball_index = GamePreferences.getInstance().getSelectedBall();
			int levels = GamePreferences.getInstance().getSelectedLevel();
			AssetLoaders.getInstance().loadBall(ball_index+1);
			// Touch colour and ball size are refreshed after the new ball has been loaded.
			renderer.updateTouchColor();
			renderer.updateBallSize();
			world.newscore = 0;
			world.adsCounter = 0;
			// Game speed is updated before the saved level is applied.
			world.updateGameSpeed();
			world.applyLevel(levels);
		}
	@Override
		public void hide(){
			Gdx.input.setInputProcessor(null);
		}
	
	@Override
	public void resize(int width, int height) {
		renderer.resize(width, height);
	}
	
	@Override
	public void dispose(){
		renderer.dispose();
	}

}
