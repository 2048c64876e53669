/*
 * Picker for four difficulty levels on a 100 by 140 ConfigDialog frame. init cuts four 34-unit
 * rows downward from the top edge and draw labels them. hitTest sends the code of the row that was
 * hit to the listener and plays a click; a touch outside every row sends nothing.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.AssetLoaders;

public class DifficultyDialog<T> extends ConfigDialog {
	private BitmapFont textFont;
	private Rectangle novice;
	private Rectangle adept;
	private Rectangle master;
	private Rectangle custom;
	
	public DifficultyDialog(float vWidth, float vHeight, Listener<T> listener) {
		super(vWidth, vHeight, 100, 140, listener);
		init();
	}
	
	private void init(){
		AssetLoaders asset = AssetLoaders.getInstance();
		textFont = asset.textFont;
		// With height 140 the rows start at yp+106, yp+72, yp+38 and yp+4, so the bottom 4 units,
		// the border width, belong to no row.
		novice = new Rectangle(xp,yp+height-34,width,34);
		adept = new Rectangle(xp,yp+height-68,width,34);
		master = new Rectangle(xp,yp+height-102,width,34);
		custom = new Rectangle(xp,yp+height-136,width,34);
	}

	@Override
	public void draw(SpriteBatch batch){
		super.draw(batch);
		textFont.draw(batch,"Novice",xp+28,yp+height-18);
		textFont.draw(batch,"Adept",xp+32,yp+height-50);
		textFont.draw(batch,"Master",xp+28,yp+60);
		textFont.draw(batch,"Custom",xp+28,yp+28);
	}

	@Override
	public void hitTest(float x, float y){
		// Codes 0-3 follow row order and match DifficultyItem's labels. A point on a shared edge
		// goes to the upper row only.
		if(novice.contains(x, y)){
			listener.onClose(0);
			AssetLoaders.getInstance().clickSound.play();
		}
		else if(adept.contains(x, y)){
			listener.onClose(1);
			AssetLoaders.getInstance().clickSound.play();
		}
		else if(master.contains(x, y)){
			listener.onClose(2);
			AssetLoaders.getInstance().clickSound.play();
		}
		else if(custom.contains(x, y)){
			listener.onClose(3);
			AssetLoaders.getInstance().clickSound.play();
		}
	}
}
