/*
 * A 40 by 40 sprite button that plays the click sound when pressed and draws offset right and down
 * while held. The offset is applied only inside setPosition, so callers must set the position
 * again after down or up for the button to move.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.AssetLoaders;

public class IconButton extends Sprite {

	private static final int BUTTON_SIZE = 40;
	private static final int SHIFT_DISTANCE = 4;
	private boolean isDownCheck;
	private int shiftDistance;

	public IconButton(TextureRegion texture) {
		super(texture);
		setSize(BUTTON_SIZE, BUTTON_SIZE);
		isDownCheck = false;
		shiftDistance = SHIFT_DISTANCE;
	}

	public void down() {
		isDownCheck = true;
		AssetLoaders.getInstance().clickSound.play();
	}

	public void up() {
		isDownCheck = false;
	}

	@Override
	public void setPosition(float x, float y) {
		if (isDownCheck) {
			super.setPosition(x + shiftDistance, y - shiftDistance);
			return;
		}

		super.setPosition(x, y);
	}

	/**
	 * The new distance takes effect on the next setPosition call.
	 */
	public void setShiftDistance(int shiftDistance) {
		this.shiftDistance = shiftDistance;
	}

	public Rectangle getBound() {
		return getBoundingRectangle();
	}

	public boolean contains(float x, float y) {
		return getBoundingRectangle().contains(x, y);
	}

	public boolean isDown() {
		return isDownCheck;
	}

}
