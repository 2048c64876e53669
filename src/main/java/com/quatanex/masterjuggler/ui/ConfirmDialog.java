/*
 * Centred pop-up with two modes. CONFIRM shows wrapped text near the top plus OK and Cancel
 * buttons; RESPOND shows only text, centred vertically. A setter must run before draw, because
 * draw uses the text, state and layout that the setters compute. reset moves the slide start to
 * the viewport top, and each draw eases yp0 toward yp. Button rectangles are stored relative to
 * the box bottom: they are offset by yp0 when drawn and by yp when hit-tested.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.AssetLoaders;

public class ConfirmDialog {
	/**
	 * Set only by setConfirmState; the one-argument overload stores false.
	 */
	public boolean isPurchased;

	public enum State {CONFIRM,RESPOND};
	private static final int BORDER_WIDTH = 4;
	/**
	 * Fraction of the remaining gap closed on each draw call. From a 300-unit gap, one frame
	 * leaves 255 and two frames leave about 217.
	 */
	private static final float EASING = 0.15f;
	private static final float LIFE_TIME = 2f;
	private float vWidth;
	private float vHeight;
	private float xp;
	private float yp;
	private float yp0;
	private float width;
	private float height;
	private TextureRegion borderTex;
	private TextureRegion backgroundTex;
	private TextureRegion okBtn;
	private TextureRegion cancelBtn;
	private int bgWidth;
	private int bgHeight;
	private State state;
	private String text;
	private float textX;
	private float textY;
	private BitmapFont counterFont;
	private BitmapFont textFont;
	private GlyphLayout glo;
	private Rectangle okBtnBound;
	private Rectangle cancelBtnBound;
	private Rectangle dialogBound;
	
	public ConfirmDialog(float vWidth, float vHeight, float width, float height) {
		this.vWidth = vWidth;
		this.vHeight = vHeight;
		this.width = width;
		this.height = height;
		xp = (vWidth-width)*.5f;
		yp = (vHeight-height)*.5f;
		
		AssetLoaders asset = AssetLoaders.getInstance();
		this.borderTex = asset.dialogBorder;
		this.backgroundTex = asset.dialogBg;
		this.okBtn = asset.okBtn;
		this.cancelBtn = asset.cancelBtn;

		this.bgWidth = (int) width - (BORDER_WIDTH*2);
		this.bgHeight = (int) height - (BORDER_WIDTH*2);
		// Buttons are centred horizontally in the viewport, and their y is relative to the box
		// bottom. With height 200, OK spans 76 to 114 above the bottom and Cancel spans 30 to 68.
		this.okBtnBound = new Rectangle((vWidth-108)*.5f, height*.5f-24, 108, 38);
		this.cancelBtnBound = new Rectangle((vWidth-108)*.5f, height*.5f-70, 108, 38);
		this.dialogBound = new Rectangle(xp,yp,width,height);
		this.counterFont = asset.counterFont;
		this.textFont = asset.textFont;
		this.glo = new GlyphLayout();
	}
	
	public void draw(SpriteBatch batch){
		// ease the dialog towards its resting position
		this.yp0 += (this.yp-this.yp0)*EASING;
		batch.draw(borderTex, xp, yp0, width, height);
		batch.draw(backgroundTex,
				xp+BORDER_WIDTH, yp0+BORDER_WIDTH, bgWidth, bgHeight);
		// Passes the measured layout width as the target width, with centre alignment and
		// wrapping, so lines wrap the same way they were measured when textX was computed.
		textFont.draw(batch,this.text,xp+textX,yp0+textY,glo.width,1,true);
		if(this.state == State.CONFIRM){
			batch.draw(okBtn, okBtnBound.x, yp0+okBtnBound.y, okBtnBound.width, okBtnBound.height);
			batch.draw(cancelBtn, cancelBtnBound.x, yp0+cancelBtnBound.y, cancelBtnBound.width, cancelBtnBound.height);
		}
	}
	
	public void setRespondState(String text){
		this.state = State.RESPOND;
		this.text = text;
		this.glo.setText(textFont,text,0,text.length(),Color.WHITE,width-10,1,true,null);
		this.textX = (width-glo.width)*.5f;
		// glo.height is added because BitmapFont draws downward from y. With height 200 and text
		// 40 high, textY is 120, which leaves 80 units above and 80 below.
		this.textY = glo.height+(height-glo.height)*.5f;
	}
	
	public void setConfirmState(String text, boolean isPurchased){
		this.state = State.CONFIRM;
		this.text = text;
		this.glo.setText(textFont,text,0,text.length(),Color.WHITE,width-20,1,true,null);
		this.textX = (width-glo.width)*.5f;
		this.textY = height-24;
		this.isPurchased = isPurchased;
	}
	
	public void setConfirmState(String text){
		setConfirmState(text, false);
	}
	
	public boolean hitOkButton(float x, float y){
		return new Rectangle(okBtnBound.x,okBtnBound.y+yp,okBtnBound.width,okBtnBound.height).contains(x,y);
	}
	
	public boolean hitCancelButton(float x, float y){
		return new Rectangle(cancelBtnBound.x,cancelBtnBound.y+yp,cancelBtnBound.width,cancelBtnBound.height).contains(x,y);
	}
	
	public boolean hitDialog(float x, float y){
		return this.dialogBound.contains(x,y);
	}
	
	public void reset(){
		// Puts the box's bottom edge at the viewport top, so the following draws slide it down
		// into place.
		this.yp0 = vHeight;
	}
	
	public State getState(){
		return this.state;
	}
	
	public boolean isConfirmState(){
		return this.state == State.CONFIRM;
	}
	
	public boolean isResponseState(){
		return this.state == State.RESPOND;
	}
}
