/*
 * Base for settings sections, holding the position that subclasses draw at.
 */
package com.quatanex.masterjuggler.ui;

public abstract class SettingSection {
	protected float xp, yp;
	
	public SettingSection(float x, float y) {
		setPosition(x, y);
	}
	
	public void setPosition(float x, float y) {
		xp = x; 
		yp = y;
	}
}
