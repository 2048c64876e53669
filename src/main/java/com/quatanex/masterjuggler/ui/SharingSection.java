/*
 * Draws one titled block of text: the title in the section font at the stored position, then the
 * paragraph wrapped beneath it.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.quatanex.masterjuggler.AssetLoaders;

public class SharingSection extends SettingSection {
	private BitmapFont textFont, sectionFont;
	private float vWidth, vHeight;
	
	public SharingSection(float vWidth, float vHeight, float x, float y) {
		super(x, y);
		this.vWidth = vWidth;
		this.vHeight = vHeight;
		
		AssetLoaders assets = AssetLoaders.getInstance();
		this.textFont = assets.textFont;
		this.sectionFont = assets.sectionFont;
	}
	
	public void draw(SpriteBatch batch, String title, String paragraph) {
		sectionFont.draw(batch, title, xp, yp);
		// The paragraph starts 26 units below the title and wraps at the viewport width minus 28.
		textFont.draw(batch, paragraph, xp, yp - 26,
				vWidth - 28, Align.topLeft, true);
	}
}
