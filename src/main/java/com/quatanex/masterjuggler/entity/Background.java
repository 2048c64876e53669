/*
 * Draws the full-screen background colour and a field of scrolling clouds, shared through one
 * lazily built instance. The constructor takes its clouds from Clouds.getClouds, its textures from
 * AssetLoaders and its colour from GamePreferences; update moves the clouds, and draw paints the
 * colour fill first and the clouds on top. dispose only clears the static instance, so the next
 * getInstance builds a new one.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GamePreferences;

/** Class manage cloud and background */
public class Background {

	private static Background instance = null;
	
	private SpriteBatch batch;
	private OrthographicCamera camera;
	
	private float vWidth, vHeight;
	private Array<Cloud> activeCloud;
	
	private TextureRegion cloud0;
	private TextureRegion cloud1;
	private TextureRegion background;
	
	private Color currentColor;
    
	public Background(float _vWidth, float _vHeight){
	    vWidth = _vWidth;
	    vHeight = _vHeight;
		
	    activeCloud = Clouds.getClouds(_vWidth, _vHeight);
	    cloud0 = AssetLoaders.getInstance().cloud0;
	    cloud1 = AssetLoaders.getInstance().cloud1;
	    background = AssetLoaders.getInstance().colorSquare;
	    
	    currentColor = GamePreferences.getInstance().getBackgroundColor();
	}
	

	/**
	 * Update clouds
	 */
	public void update(float dt){
		for(Cloud c : activeCloud) {
			c.update(dt);
		}
	}
	
    public void setColor(Color c) {
        currentColor = c;
    }

    /**
     * Re-reads the stored preference, whereas setColor overrides the colour without touching
     * preferences.
     */
    public void updateColor() {
        currentColor = GamePreferences.getInstance().getBackgroundColor();
    }

	/**
	 * Render image on screen
	 */
	public void draw(SpriteBatch batch, OrthographicCamera camera){
		
		// Render background color
	    batch.disableBlending();
		// Blending was turned off for the opaque fill; afterwards the tint is reset to white and
		// blending restored so the clouds draw untinted and with transparency.
		batch.setColor(currentColor);
		batch.draw(background, 0, 0, vWidth, vHeight);
		batch.setColor(1,1,1, 1f);
		batch.enableBlending();
		
		// Render clouds: first half doubled in size
		int index = 0;
        for (Cloud c: activeCloud) {
            // With 12 clouds, indexes 0 through 6 pass index <= 6 and draw cloud1 at double size,
            // while the other 5 draw cloud0 at normal size; this matches the 7 clouds that Clouds
            // gives scale 2 and half speed.
            if (index++ <= activeCloud.size * 0.5) {
                batch.draw(cloud1, c.getX(), c.getY(), c.getWidth() * 2, c.getHeight() * 2);
            } else {
                batch.draw(cloud0, c.getX(), c.getY(), c.getWidth(), c.getHeight());
            }
        }
	}
	
	/**
	 * The sizes are used only on first creation; later calls return the existing instance whatever
	 * sizes are passed.
	 */
	public static Background getInstance(float _vWidth, float _vHeight) {
		if (instance == null)
			instance = new Background(_vWidth, _vHeight);
		
		return instance;
	}
	
	/**
	 * Dispose static variable
	 */
	public static void dispose() {
		instance = null;
	}
}
