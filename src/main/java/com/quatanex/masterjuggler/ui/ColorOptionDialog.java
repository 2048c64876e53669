/*
 * Colour picker that draws 32 tinted copies of one square texture in a grid over a ConfigDialog
 * frame, then reports the picked colour as a string. The colors and bounds arrays share indexes,
 * so entry i of one is drawn and hit-tested with entry i of the other. Both loops assume exactly
 * 32 entries.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.AssetLoaders;

public class ColorOptionDialog<T> extends ConfigDialog {
	private TextureRegion square;
	private Rectangle[] bounds;
	private Color[] colors = {
		Color.BLACK,
		Color.BLUE,
		Color.BROWN,
		Color.CHARTREUSE,
		Color.CLEAR,
		Color.CORAL,
		Color.valueOf("b0ffffff"),
		Color.DARK_GRAY,
		Color.FIREBRICK,
		Color.FOREST,
		Color.GOLD,
		Color.GOLDENROD,
		Color.GREEN,
		Color.LIGHT_GRAY,
		Color.LIME,
		Color.MAGENTA,
		Color.MAROON,
		Color.NAVY,
		Color.OLIVE,
		Color.ORANGE,
		Color.PINK,
		Color.PURPLE,
		Color.RED,
		Color.ROYAL,
		Color.SALMON,
		Color.SCARLET,
		Color.SKY,
		Color.SLATE,
		Color.TAN,
		Color.TEAL,
		Color.VIOLET,
		Color.WHITE,
	};
	
	/**
	 * The listener receives the colour's hex string from Color.toString, not the Color object,
	 * which is why it is typed Listener<String>.
	 */
	public ColorOptionDialog(float vWidth, float vHeight, Listener<String> listener) {
		super(vWidth, vHeight, 200, 392, listener);
		init();
	}

	private void init(){
		square = AssetLoaders.getInstance().colorSquare;
		float baseX = xp+4;
		float baseY = yp+4;
		bounds = new Rectangle[32];
		
		// 4 columns by 8 rows of 48x48 color squares
		for(int i=0; i<32; i++){
			// Index i goes to row i/4 and column i%4, with row 0 nearest the frame's lower edge.
			// For example, i=13 is row 3, column 1, at (baseX+48, baseY+144).
			int row = i/4;
			int col = i%4;
			
			bounds[i] = new Rectangle();
			bounds[i].set(baseX+col*48, baseY+row*48, 48,48);
		}
	}
	
	@Override
	public void draw(SpriteBatch batch){
		super.draw(batch);

		for(int i=0; i<32; i++){
			batch.setColor(colors[i]);
			batch.draw(square, bounds[i].x, bounds[i].y, bounds[i].width, bounds[i].height);
		}
		// Resets the batch tint to opaque white so later draws in the same batch do not keep the
		// last square's colour.
		batch.setColor(1,1,1,1);
	}

	@Override
	public void hitTest(float x, float y){
		for(int i=0; i<32; i++){
			if(bounds[i].contains(x, y)){
				listener.onClose(colors[i].toString());
				AssetLoaders.getInstance().clickSound.play();
				// Adjacent squares share edges and contains includes them, so a point on an edge
				// matches both squares and the lower index wins.
				break;
			}
		}
	}
}
