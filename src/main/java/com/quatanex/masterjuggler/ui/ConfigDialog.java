/*
 * Base for the option pickers. The constructor centres a box of the given size in the virtual
 * viewport and keeps the listener. draw paints the border texture over the whole box and the
 * background inset by BORDER_WIDTH on each side. Subclasses build their hit areas from xp, yp,
 * width and height and report a choice through Listener.onClose.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quatanex.masterjuggler.AssetLoaders;

abstract public class ConfigDialog<T> {
	private static final int BORDER_WIDTH = 4;
	protected float vWidth;
	protected float vHeight;
	protected float xp;
	protected float yp;
	protected float width;
	protected float height;
	protected Listener<T> listener;
	private TextureRegion borderTex;
	private TextureRegion backgroundTex;
	private int borderWidth;
	private int borderHeight;
	private int bgWidth;
	private int bgHeight;
	
	public ConfigDialog(float vWidth, float vHeight, float width, float height, Listener<T> listener) {
		this.vWidth = vWidth;
		this.vHeight = vHeight;
		this.width = width;
		this.height = height;
		this.listener = listener;
		// For example, vWidth 480 and width 100 give xp 190, leaving 190 units on each side.
		xp = (vWidth-width)*.5f;
		yp = (vHeight-height)*.5f;
		
		AssetLoaders asset = AssetLoaders.getInstance();
		this.borderTex = asset.configBorder;
		this.backgroundTex = asset.configBg;
		
		this.borderWidth = (int) width;
		this.borderHeight = (int) height;
		this.bgWidth = borderWidth - BORDER_WIDTH*2;
		this.bgHeight = borderHeight - BORDER_WIDTH*2;
	}
	
	public void draw(SpriteBatch batch){
		batch.draw(borderTex, xp, yp, borderWidth, borderHeight);
		batch.draw(backgroundTex,
				xp+BORDER_WIDTH, yp+BORDER_WIDTH, bgWidth, bgHeight);
	}

	abstract public void hitTest(float x, float y);
	
	public interface Listener<T>{
		public void onClose(T value);
	}

}
