/*
 * Handles touches on the home screen with a press-then-release pattern. A press marks the buttons
 * under the touch as down, and the release runs the screen action for each button still down, then
 * releases them all. Buttons are copied from the screen in the constructor. While the screen is
 * not in its normal state, presses are ignored and releases only reach the confirm dialog's OK and
 * cancel buttons.
 */
package com.quatanex.masterjuggler.input;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.entity.IconButton;
import com.quatanex.masterjuggler.entity.TextButton;
import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.ui.ConfirmDialog;

public class HomeInputHandler extends InputAdapter {
	private HomeScreen screen;
	private OrthographicCamera camera;
	
	private TextButton newGame;
	private TextButton intro;
	private TextButton unlock;
	private TextButton settings;
	private TextButton freeCoin;
	
	private IconButton preBtn;
	private IconButton nextBtn;
	
	private Vector3 touchPoint;
		
	public HomeInputHandler(HomeScreen screen, OrthographicCamera camera){
		this.screen = screen;
		this.camera = camera;
		
		newGame = screen.newGame;
		intro   = screen.intro;
		unlock  = screen.unlock;
		settings = screen.settings;
		freeCoin = screen.freeCoin;
		preBtn   = screen.preBtn;
		nextBtn  = screen.nextBtn;
		touchPoint = new Vector3();
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		
		if(!screen.isNormalState()){
			// Returning false reports the press as unhandled while the dialog is up.
			return false;
		}
		
		if(newGame.contains(touchPoint.x, touchPoint.y)){
			newGame.down();
		}
		
		if(intro.contains(touchPoint.x, touchPoint.y)){
			intro.down();
		}
		
		if(unlock.contains(touchPoint.x, touchPoint.y)){
			unlock.down();
		}
		
		if(settings.contains(touchPoint.x, touchPoint.y)){
			settings.down();
		}
		
		// The free-coin button can only be pressed when the screen's useFreecoin flag is set.
		if(screen.useFreecoin && freeCoin.contains(touchPoint.x, touchPoint.y)){
			freeCoin.down();
		}
		
		if(nextBtn.contains(touchPoint.x, touchPoint.y)){
			nextBtn.down();
			// Ball selection changes at once on the press; the matching release only clears the
			// arrow buttons' down state.
			screen.nextBall();
		}
		
		if(preBtn.contains(touchPoint.x, touchPoint.y)){
			preBtn.down();
			screen.previousBall();
		}
		
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		AssetLoaders assets = AssetLoaders.getInstance();
		
		if(!screen.isNormalState()){
			ConfirmDialog dialog = screen.getConfirmDialog();
			// OK claims the rewards and cancel returns to the normal state; a release outside both
			// leaves the dialog open. Either way it returns before the button resets below.
			if(dialog.hitOkButton(touchPoint.x, touchPoint.y)){
				assets.clickSound.play();
				screen.claimRewards();
			}else if(dialog.hitCancelButton(touchPoint.x, touchPoint.y)){
				assets.clickSound.play();
				screen.setNormalState();
			}
			return true;
		}
		
		if(newGame.isDown()){
			screen.startNewGame();
		}
		
		if(intro.isDown()){
			screen.launchIntro();
		}
		
		if(unlock.isDown()){
			screen.launchUnlock();
		}
		
		if(settings.isDown()){
			screen.launchSetting();
		}
		
		if(screen.useFreecoin && freeCoin.isDown()){
			// Pressing free coin opens the confirm dialog; rewards are only claimed through its OK
			// button.
			screen.setDialogConfirmState();
		}
		
		newGame.up();
		intro.up();
		unlock.up();
		settings.up();
		// Free coin is released even when the flag is off; every button is reset on each
		// normal-state release.
		freeCoin.up();
		nextBtn.up();
		preBtn.up();
		
		return true;
	}

}
