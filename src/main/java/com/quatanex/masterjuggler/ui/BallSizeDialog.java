/*
 * Lets the player pick one of three ball sizes. ConfigDialog centres the 100 by 110 frame and
 * draws it, and init cuts three rows from it. draw labels the rows, and hitTest sends the code of
 * the row that was hit to the listener and plays a click. A touch outside every row does nothing.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.AssetLoaders;

public class BallSizeDialog<T> extends ConfigDialog{
	private BitmapFont textFont;
	private Rectangle small;
	private Rectangle large;
	private Rectangle xLarge;
	
	public BallSizeDialog(float vWidth, float vHeight, Listener<T> listener) {
		super(vWidth, vHeight, 100, 110, listener);
		init();
	}
	
	private void init(){
		AssetLoaders asset = AssetLoaders.getInstance();
		textFont = asset.textFont;
		// Each row is 37 units high, stacked down from the top edge. With height 110 the rows
		// start at yp+73, yp+36 and yp-1. The label baselines in draw fall inside these bands.
		small = new Rectangle(xp,yp+height-37,width,37);
		large = new Rectangle(xp,yp+height-74,width,37);
		xLarge = new Rectangle(xp,yp+height-111,width,37);
	}

	@Override
	public void draw(SpriteBatch batch){
		super.draw(batch);
		textFont.draw(batch,"Small",xp+32,yp+height-18);
		textFont.draw(batch,"Large",xp+32,yp+height-50);
		textFont.draw(batch,"X-Large",xp+26,yp+28);
	}

	@Override
	public void hitTest(float x, float y){
		// Reports 0, 1 or 2, the codes BallSizeItem shows as Small, Large and X-Large. A point on a
		// shared row edge goes to the upper row only.
		if(small.contains(x, y)){
			listener.onClose(0);
			AssetLoaders.getInstance().clickSound.play();
		}
		else if(large.contains(x, y)){
			listener.onClose(1);
			AssetLoaders.getInstance().clickSound.play();
		}
		else if(xLarge.contains(x, y)){
			listener.onClose(2);
			AssetLoaders.getInstance().clickSound.play();
		}
	}
}
