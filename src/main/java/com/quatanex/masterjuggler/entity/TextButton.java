/*
 * A clickable text label that draws through the given font at scale 0.4 and shifts 4 units right
 * and down while pressed. The text is measured once in the constructor. draw moves the hit
 * rectangle to where the text was just drawn, so contains answers for the last drawn position, and
 * for a rectangle at the origin before the first draw.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.AssetLoaders;

public class TextButton {

	private static final float SCALE = 0.4f;
    private static final int SHIFT_DISTANCE = 4;
    private boolean isDownCheck;
	private BitmapFont font;
	private String text;
	private Rectangle bound;
	private GlyphLayout glo;

	public TextButton(String text, BitmapFont font) {
        this.text = text;
		this.font = font;

		glo = new GlyphLayout();
		font.getData().setScale(SCALE);
		glo.setText(font, text);
		// Here and after each draw the font is set to scale 0.5, whatever scale it had before.
		font.getData().setScale(0.5f);

		bound = new Rectangle(0, 0, glo.width, glo.height);
	}

    public void down() {
        isDownCheck = true;
        AssetLoaders.getInstance().clickSound.play();
    }

    public void up() {
        isDownCheck = false;
    }

	public float getWidth() {
		return glo.width;
	}

	public float getHeight() {
		return glo.height;
	}

	public void draw(SpriteBatch batch, float x, float y) {
		font.getData().setScale(SCALE);

		if (isDownCheck) {
			font.draw(batch, text,x + SHIFT_DISTANCE, y - SHIFT_DISTANCE);
			bound.setPosition(x + SHIFT_DISTANCE, (y - SHIFT_DISTANCE) - getHeight());
		} else {
            font.draw(batch, text,x, y);
            // The font draws text downward from y, so the rectangle's lower edge sits one text
            // height below it.
            bound.setPosition(x, y - getHeight());
		}

		font.getData().setScale(0.5f);
	}

	public Rectangle getBound() {
		return bound;
	}

	public boolean contains(float x, float y) {
		return bound.contains(x, y);
	}

	public boolean isDown() {
		return isDownCheck;
	}

}
