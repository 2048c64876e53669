/*
 * Shows a 100 by 110 pop-up with three stacked choices labelled Light, Medium and Heavy. A touch
 * on a choice reports 0, 1 or 2 to the listener and plays a click.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.AssetLoaders;

public class SpeedOptionDialog <T> extends ConfigDialog {
	private Rectangle slow, medium, fast;
	private BitmapFont textFont;
	
	public SpeedOptionDialog(float x, float y,
			ConfigDialog.Listener<T> listener) {
		super(x, y, 100, 110, listener);
		init();
	}
	
	private void init() {
		textFont = AssetLoaders.getInstance().textFont;
		
		// Bands of 37 units are stacked downward from the top edge, with slow on top, then medium,
		// then fast.
		int h = 37;
		slow = new Rectangle(xp, yp + height - h, width, h);
		medium = new Rectangle(xp, yp + height - 2*h, width, h);
		fast = new Rectangle(xp, yp + height - 3*h, width, h);
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		textFont.draw(batch, "Light", xp + 32, yp + height - 18);
		textFont.draw(batch, "Medium", xp + 26, yp + height - 50);
		textFont.draw(batch, "Heavy", xp + 32, yp + 28);
	}
	
	@Override
	public void hitTest(float touchX, float touchY) {
		// A touch outside all three bands does nothing.
		if (slow.contains(touchX, touchY)) {
			listener.onClose(0);
			AssetLoaders.getInstance().clickSound.play();
		}
		else if (medium.contains(touchX, touchY)) {
			listener.onClose(1);
			AssetLoaders.getInstance().clickSound.play();
		}
		else if (fast.contains(touchX, touchY)) {
			listener.onClose(2);
			AssetLoaders.getInstance().clickSound.play();
		}
	}

}
