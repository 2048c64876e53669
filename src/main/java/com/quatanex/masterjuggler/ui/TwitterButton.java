/*
 * A 40-unit sprite button centred 30 units left of and 140 units below the screen's middle. When
 * launched, it opens a tweet compose page pre-filled with the score from preferences, the game
 * link and hashtags.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GamePreferences;
import com.quatanex.masterjuggler.GameWorld;
import com.quatanex.masterjuggler.MasterJuggler;

import java.net.URLEncoder;

public class TwitterButton extends Sprite {

	private final static String INTENT = "https://twitter.com/intent/tweet";

	private GamePreferences prefs = GamePreferences.getInstance();
	private GameWorld world;

	public TwitterButton(GameWorld world, float width, float height) {
		super(AssetLoaders.getInstance().twitterLogo);
		this.world = world;

		int textureSize = 40;
		setSize(textureSize, textureSize);
		setOriginCenter();
		setCenter(width*0.5f - 30, height*0.5f - 140);
	}

	public boolean hitTest(float x, float y) {
		return getBoundingRectangle().contains(x, y);
	}

	public void launch() {
		int score = prefs.getNewScores();
		// The hashtags are sent as a single comma-separated value.
		String hashtags = "indiegame,indiedev,gamedev,mobilegame";

		String shareText = "My score is " + score + ", can you beat me in this Master Juggler game?";

		try {
			// Each query value is URL-encoded as UTF-8 so that spaces, commas and the question
			// mark survive in the query string; any exception is only printed.
			String url = INTENT + "?url=" + URLEncoder.encode(MasterJuggler.playURL, "utf-8") + "&text=" + URLEncoder.encode(shareText, "utf-8")+
								   "&hashtags=" + URLEncoder.encode(hashtags, "utf-8");

			Gdx.net.openURI(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
