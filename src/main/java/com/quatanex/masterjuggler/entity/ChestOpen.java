/*
 * Sprite for the unlock chest, which pulses gently and answers taps on its reveal and close
 * buttons. It is sized 213x288 and centred on the virtual screen; update swings its scale between
 * 1.00 and 1.05, and the hit tests check two fixed rectangles laid out from the chest's lower-left
 * corner. Taps register only while the chest is enabled and the world's forceCloseChest flag is
 * clear, and setForceClose sets that flag.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GameWorld;

public class ChestOpen extends Sprite {
	
	private GameWorld world;
	private boolean enabled;
	private float shift, scale;
	private float minScale, maxScale;
	private float vWidth, vHeight;
	private TextureRegion colorSquare;
	private Rectangle revealRec;
	private Rectangle closeRec;
	
	private float originx, originy;
	
	public ChestOpen(GameWorld world, float _vWidth, float _vHeight) {
		super(AssetLoaders.getInstance().unlockSkin);
		
		this.world = world;
		vWidth = _vWidth;
		vHeight = _vHeight;
		
		setSize(213, 288);
		setOriginCenter();
		setCenter(_vWidth * 0.5f, _vHeight * 0.5f);

		minScale = 1.00f;
		maxScale = 1.05f;
		
		// Lower-left corner of the centred image; on a 320x568 viewport it is (53.5, 140), so the
		// reveal button spans x 103.5..213.5, y 232..272, and the close button spans the same x at
		// y 186..226.
		originx = (vWidth - 213) * 0.5f;
		originy = (vHeight - 288) * 0.5f;
		
		colorSquare = AssetLoaders.getInstance().colorSquare;
		// The button rectangles are fixed at construction and do not follow the pulsing scale.
		revealRec = new Rectangle(originx + 50, originy + 92, 110, 40);
		closeRec = new Rectangle(originx + 50, originy + 46, 110, 40);

		reset();
	}
	
	public void reset() {
		scale = 1;
		// The shift starts negative, but scale already equals minScale, so the first update clamps
		// it and reverses it to growing.
		shift = -0.001f;
	}
	
	public void draw(SpriteBatch batch) {		
		super.draw(batch);
	}

	/**
	 * Scale moves by 0.001 per call, so a swing from 1.00 to 1.05 takes 50 updates; delta is not
	 * used, so the pace follows the update rate.
	 */
	public void update(float delta) {
		// scale effect
		scale += shift;
		if (scale <= minScale) {
			scale = minScale;
			shift = -shift;
		}
		
		if (scale > maxScale) {
			scale = maxScale;
			shift = -shift;
		}
		
		setScale(scale);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setForceClose() {
		enabled = false;
		world.forceCloseChest = true; 
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Always false, so taps on the chest body never register.
	 */
	public boolean hitTest(float x, float y) {
		return false;
	}
	
	public boolean hitRevealTest(float x, float y) {
		if (!enabled || world.forceCloseChest) return false;
		return revealRec.contains(x, y);
	}
	
	public boolean hitCloseTest(float x, float y) {
		if (!enabled || world.forceCloseChest) return false;
		return closeRec.contains(x, y);
	}
}
