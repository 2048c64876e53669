/*
 * A 40 by 40 sprite button that shows one of two images. It plays the click sound on down and
 * draws 4 units right and down while held. setState 0 picks the first image and any other value
 * the second, changing only the image. The press offset is applied only when setPosition is
 * called.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quatanex.masterjuggler.AssetLoaders;

public class StateButton extends Sprite {

	private static final int BUTTON_SIZE = 40;
	private static final int SHIFT_DISTANCE = 4;
	private TextureRegion state, state1, state2;
	private boolean isDownCheck;

	public StateButton(TextureRegion state1, TextureRegion state2) {
		super();
		this.state1 = state1;
		this.state2 = state2;

		super.setRegion(state1);
		super.setSize(BUTTON_SIZE, BUTTON_SIZE);
		isDownCheck = false;
	}

	public void down() {
		isDownCheck = true;
		AssetLoaders.getInstance().clickSound.play();
	}

	public void up() {
		isDownCheck = false;
	}

	public void setState(int state) {
		if(state == 0) {
			super.setRegion(state1);
		} else {
			super.setRegion(state2);
		}
	}

	@Override
	public void setPosition(float x, float y) {
		if (isDownCheck) {
			super.setPosition(x + SHIFT_DISTANCE, y - SHIFT_DISTANCE);
			return;
		}

		super.setPosition(x, y);
	}

	public boolean contains(float x, float y) {
		return getBoundingRectangle().contains(x, y);
	}

	public boolean isDown() {
		return isDownCheck;
	}

}
