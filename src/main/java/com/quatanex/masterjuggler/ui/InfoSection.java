/*
 * Settings section that prints a title at the section origin and, 26 units below it, a block of
 * text wrapped to a width of vWidth-28.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quatanex.masterjuggler.AssetLoaders;

public class InfoSection extends SettingSection {
	private float vWidth;
	private float vHeight;
	private BitmapFont textFont;
	private BitmapFont sectionFont;
	
	public InfoSection(float vWidth, float vHeight, float xp, float yp) {
		super(xp, yp);
		this.vWidth = vWidth;
		this.vHeight = vHeight;
		
		AssetLoaders asset = AssetLoaders.getInstance();
		textFont = asset.textFont;
		sectionFont = asset.sectionFont;
	}
	
	public void draw(SpriteBatch batch, String title, String text) {
		sectionFont.draw(batch,title, xp, yp);
		textFont.draw(batch,text, xp, yp-26, vWidth-28, 10, true);
	}
}
