/*
 * A 40-unit square logo sprite centred 30 units right of and 140 units below the viewport centre.
 * hitTest uses the sprite's bounding rectangle. launch opens a share page prefilled with the
 * latest score from GamePreferences.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GamePreferences;
import com.quatanex.masterjuggler.GameWorld;

import java.net.URLEncoder;

public class FacebookButton extends Sprite{
	private static final String SHARER = "https://www.facebook.com/sharer/sharer.php";
	private GameWorld world;
	private GamePreferences prefs;

	public FacebookButton(GameWorld world, float vWidth, float vHeight) {
		super(AssetLoaders.getInstance().facebookLogo);
		this.prefs = GamePreferences.getInstance();
		this.world = world;
		this.setSize(40, 40);
		this.setOriginCenter();
		this.setCenter(vWidth*.5f+30, vHeight*.5f-140);
	}
	
	public boolean hitTest(float x, float y){
		return this.getBoundingRectangle().contains(x, y);
	}

	public void launch(){
		String quote = "My score is "+prefs.getNewScores()+", can you beat me in this game Master Juggler?";
		String appURL = "https://game-studio.example";
		String url;
		try{
			// Both query values are URL-encoded as UTF-8, so the spaces, commas and question mark
			// in the quote stay inside the quote parameter. An encoding exception skips the share
			// link and reaches the fallback.
			url = SHARER+"?u="+URLEncoder.encode(appURL,"utf-8")+"&quote="+URLEncoder.encode(quote,"utf-8");
			if(Gdx.net.openURI(url)) return;
		}catch(Exception e){
			e.printStackTrace();
		}
		// Only when the share link did not open.
		Gdx.net.openURI("https://facebook.com");
	}
}
