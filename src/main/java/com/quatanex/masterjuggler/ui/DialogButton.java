/*
 * Textured button whose drawn position can move while its hit area stays fixed. draw adds a caller
 * offset to xp and yp, and setX, setY and the translate methods change only xp and yp. bound keeps
 * the rectangle passed to the constructor.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class DialogButton {
	private float xp;
	private float yp;
	private float width;
	private float height;
	private TextureRegion tex;
	private Rectangle bound;
	
	public DialogButton(TextureRegion tex, float x, float y, float w, float h) {
		this.xp = x;
		this.yp = y;
		this.width = w;
		this.height = h;
		this.tex = tex;
		this.bound = new Rectangle(x,y,w,h);
	}
	
	public void draw(SpriteBatch batch, float x, float y){
		batch.draw(tex, xp+x, yp+y, width, height);
	}
	
	public boolean hitTest(float x, float y){
		return bound.contains(x,y);
	}
	
	public float getX(){
		return this.xp;
	}
	
	public void setX(float x){
		this.xp = x;
	}
	
	public void translateX(float d){
		this.xp += d;
	}
	
	public float getY(){
		return this.yp;
	}
	
	public void setY(float y){
		this.yp = y;
	}
	
	public void translateY(float d){
		this.yp += d;
	}
	
	public float getWidth(){
		return this.width;
	}
	
	public float getHeight(){
		return this.height;
	}
}
