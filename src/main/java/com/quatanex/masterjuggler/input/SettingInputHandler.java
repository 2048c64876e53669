/*
 * Handles touches on the settings screen: a press in the normal state marks the config item and
 * menu button under it, and the release opens a dialog for that item or returns home. In the
 * dialog state, releases go straight to the screen's dialog hit test. The pressed item is kept in
 * a field between the two events.
 */
package com.quatanex.masterjuggler.input;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.quatanex.masterjuggler.screen.SettingScreen;
import com.quatanex.masterjuggler.ui.ConfigSection;

public class SettingInputHandler extends InputAdapter {
	private SettingScreen screen;
	private OrthographicCamera camera;
	private Vector3 touchPoint;
    /**
     * Set on press and cleared at the start of each press and at the end of each release, so a
     * release never sees an item from an earlier touch.
     */
    private ConfigSection.Item hitItem;
	
	public SettingInputHandler(SettingScreen screen, OrthographicCamera camera){
		this.screen = screen;
		this.camera = camera;
		touchPoint = new Vector3();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		hitItem = null;
		
		if(screen.getState() == SettingScreen.State.NORMAL){
			hitItem = screen.configHitTest(touchPoint.x, touchPoint.y);
			if(hitItem != null){
				hitItem.down();
			}
			
			if(screen.menuBtn.contains(touchPoint.x, touchPoint.y)){
				screen.menuBtn.down();
			}
		}
		
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		SettingScreen.State state = screen.getState();
		
		if(state == SettingScreen.State.NORMAL) {
			if(hitItem != null){
	    		// The dialog opens for the pressed item wherever the finger lifts.
	    		screen.setDialogState(hitItem);
			}
			
			if(screen.menuBtn.isDown()){
				screen.returnToHome();
			}
		}else if(state == SettingScreen.State.DIALOG){
			screen.activeDialogHitTest(touchPoint.x, touchPoint.y);
		}
		
		// Item and menu button states are reset after every release, in both states.
		screen.resetHitItems();
		screen.menuBtn.up();
		hitItem = null;
		return true;
	}
}
