/*
 * Draws a horizontally sliding pager of item cards, with the current item centred and its
 * neighbours one card-spacing to either side, and tracks which item is shown. Each draw eases
 * every element toward the target x the caller passes. After markRuntime, draw snaps the layout
 * back to rest and steps currentId by idShift, then updateState reloads coins, unlock flags and
 * the centre thumbnail. The hit tests read the same unlock flags as drawing, so only buttons drawn
 * for the centre item can report hits.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GameItems;
import com.quatanex.masterjuggler.GamePreferences;
import com.quatanex.masterjuggler.screen.UnlockScreen;

public class ItemDialog {
	/**
	 * Fraction of the remaining distance to the target x covered per drawDialog call; moving from
	 * xp 40 toward 0, the first step is -7.
	 */
	private static final float EASING = 0.175f;
	private static final float THUMBNAIL_SCALE = 0.85f;
	private static final float FRAME_DURATION = 0.65f;
	private static final float THUMBNAIL_WIDTH = 128;
	private static final float THUMBNAIL_HEIGHT = 128;
	private static final float BUTTON_WIDTH = 108;
	private static final float BUTTON_HEIGHT = 38;
	private static final int BORDER_WIDTH = 4;
	
	private float vWidth, vHeight;
	private float width, height; // dialog size

	private UnlockScreen screen;
	/**
	 * xp is the animated left edge of the centre card and xp0 its resting value; both start with
	 * the card centred horizontally.
	 */
	protected float xp, xp0, yp;
	protected float paddingX, paddingY;
	/**
	 * Runtime at which a page change was marked, or -1 while none is pending.
	 */
	private float markedrt;
	/**
	 * X offsets of the previous, centre and next cards. With vWidth 480 and width 400, padding is
	 * 40, so the offsets are -480, 0 and 480, one viewport width each.
	 */
	private Vector2[] pos;
	private float[] pageShiftX;
	
	private int idShift;
	private String[] itemDes;	
	private TextureRegion borderTex, backgroundTex, closeDialog, coin;
	private BitmapFont menuFont, counterFont, textFont;
	private GlyphLayout glo;
	private Animation<TextureRegion> ballAnimation;
	/**
	 * Per-item flags from preferences, indexed by zero-based item id: 1 means unlocked, 0 locked.
	 */
	private int[] unlockArray;
	/**
	 * currentId is the zero-based index of the centre item.
	 */
	private int currentId, currentCoins;
	
	protected float thumbX, thumbY;
	private int borderWidth, borderHeight;
	private int bgWidth, bgHeight;	
	
	private Rectangle coinsBound, closeButtonBound;
	private DialogButton unlockButton, selectButton, purchaseButton;
	
	public ItemDialog (UnlockScreen screen, float vWidth, float vHeight, float width, float height) {
		this.vWidth = vWidth;
		this.vHeight = vHeight;
		this.width = width;
		this.height = height;
		this.screen = screen;
		
		xp0 = xp = (vWidth - width) * 0.5f;
		yp = (vHeight - height) * 0.5f;

		paddingX = xp;
		paddingY = yp;
		markedrt = -1;

		pos = new Vector2[] {
				new Vector2(-2 * paddingX - width, paddingY),
				new Vector2(0, 0),
				new Vector2(2 * paddingX + width, paddingY)
		};
		
		pageShiftX = new float[] {-2*paddingX - width, 0, 2*paddingX + width};

		itemDes = GameItems.ITEM_DESCRIPTION;
		AssetLoaders assets = AssetLoaders.getInstance();
		this.borderTex = assets.dialogBorder;
		this.backgroundTex = assets.dialogBg;
		this.closeDialog = assets.closeDialog;
		this.coin = assets.coin;
		this.menuFont = assets.menuFont;
		this.counterFont = assets.counterFont;
		this.textFont = assets.textFont;
		this.glo = assets.glo;
		
		// Empty frames; their regions are set later in updateState.
		ballAnimation = new Animation<TextureRegion>(FRAME_DURATION,
				new TextureRegion(), new TextureRegion());
		ballAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);

		thumbX = (vWidth - THUMBNAIL_WIDTH) * 0.5f;
		// Thumbnails sit just above the vertical centre, with the description text and buttons
		// below it.
		thumbY = yp + height*0.5f - 4;

		borderWidth = (int) width;
		borderHeight = (int) height;
		bgWidth = borderWidth - BORDER_WIDTH*2;
		bgHeight = borderHeight - BORDER_WIDTH*2;

		closeButtonBound = new Rectangle(
						xp + width - 38, yp + height - 38,
						24, 24);
		
		coinsBound = new Rectangle(xp + 12, yp + height - 40,
								 30, 30);
		
		
		float halfHeight = height*0.5f;
		
		// All three buttons share one centred x; unlock and purchase are stacked for locked items,
		// and select takes their place for unlocked ones.
		unlockButton = new DialogButton(assets.unlockBtn, (vWidth - BUTTON_WIDTH)*0.5f,
										yp + halfHeight - 105,
										BUTTON_WIDTH, BUTTON_HEIGHT);
		
		selectButton = new DialogButton(assets.selectBtn, (vWidth - BUTTON_WIDTH)*0.5f,
											yp + halfHeight - 120,
											BUTTON_WIDTH, BUTTON_HEIGHT);
		
		purchaseButton = new DialogButton(assets.purchaseBtn, (vWidth - BUTTON_WIDTH)*0.5f,
											yp + halfHeight - 155,
											BUTTON_WIDTH, BUTTON_HEIGHT);
	}
	
	public void draw(SpriteBatch batch, float rt, float xtarget) {
		// The previous card is drawn only past the first item and the next only before the last,
		// so currentId + x - 1 stays inside itemDes and unlockArray.
		if (currentId > 0) {
			drawDialog(0, batch, rt, xtarget);
		}
		drawDialog(1, batch, rt, xtarget);
		if (currentId < itemDes.length - 1) {
			drawDialog(2, batch, rt, xtarget);
		}

		// A page change completes 0.3 seconds after markRuntime; until then the cards keep easing
		// toward xtarget.
		if (markedrt != -1 && rt - markedrt > 0.300f) {
			resetPosition();
		}
	}
	
	/**
	 * Draws card x (0 previous, 1 centre, 2 next) shifted by pos[x].x. Before drawing, it moves
	 * all shared positions one easing step, so with three cards visible the slide advances three
	 * steps per frame.
	 */
	private void drawDialog(int x, SpriteBatch batch, float rt, float xtarget) {
		float dx = pos[x].x;
		float v = (xtarget - xp)*(EASING);
		xp += v;
		closeButtonBound.x += v;
		coinsBound.x += v;
		
		unlockButton.translateX(v);
		selectButton.translateX(v);
		purchaseButton.translateX(v);
		thumbX += v;
		
		batch.draw(borderTex, xp + dx, yp, borderWidth, borderHeight);
		batch.draw(backgroundTex, xp + dx + 4, yp + 4, bgWidth, bgHeight);

		// Shows a one-based number: currentId + 1 on the centre card.
		String idText = String.valueOf(currentId + x);
		glo.setText(menuFont, idText);
		menuFont.draw(batch, idText, xp + dx + width - glo.width - 10,
				yp + glo.height + 15);
		
		batch.draw(closeDialog, closeButtonBound.x + dx, closeButtonBound.y,
				closeButtonBound.width, closeButtonBound.height);

		batch.draw(coin, coinsBound.x + dx, coinsBound.y,
				coinsBound.width, coinsBound.height);
		counterFont.draw(batch, String.valueOf(currentCoins),
				coinsBound.x + dx + 40, coinsBound.y + 24);
		
		// Only the centre card animates; the neighbours show a static ball, looked up by one-based
		// id, or the lock.
		if (x == 1) {
			batch.draw(ballAnimation.getKeyFrame(rt),
					thumbX + dx, thumbY, THUMBNAIL_WIDTH,
					THUMBNAIL_HEIGHT);
		} else {
			AssetLoaders assets = AssetLoaders.getInstance();
			if (unlockArray[currentId + x - 1] == 1) {
				batch.draw(assets.getBallTexture(currentId + x),
						thumbX + dx, thumbY, THUMBNAIL_WIDTH,
						THUMBNAIL_HEIGHT);
			} else {
				batch.draw(assets.lock, thumbX + dx, thumbY, THUMBNAIL_WIDTH,
						THUMBNAIL_HEIGHT);
			}
		}
		textFont.draw(batch, itemDes[currentId + x - 1], xp + dx + BORDER_WIDTH, 
				yp + height*0.5f - 16, width - BORDER_WIDTH*2,
				Align.center, true);

		// Locked items get the unlock and purchase buttons and unlocked items the select button;
		// the hit tests gate on the same flag.
		if (unlockArray[currentId + x - 1] == 0) {
			unlockButton.draw(batch, dx, 0);
			purchaseButton.draw(batch, dx, 0);
		} else {
			selectButton.draw(batch, dx, 0);
		}
		
	}
	
	/**
	 * Restores every position to its resting value and sets the screen's target to xp0 before
	 * moving to the neighbouring item.
	 */
	private void resetPosition() {
		xp = xp0;
		closeButtonBound.x = xp + width - 38;
		coinsBound.x = xp + 12;
		thumbX = (vWidth - THUMBNAIL_WIDTH) * 0.5f;
		
		unlockButton.setX((vWidth - BUTTON_WIDTH) * 0.5f);
		selectButton.setX((vWidth - BUTTON_WIDTH) * 0.5f);
		purchaseButton.setX((vWidth - BUTTON_WIDTH) * 0.5f);
		
		screen.setTargetX(xp0);
		// idShift is not cleared, so a later page change reuses the last direction unless
		// nextPage, previousPage or setIdShift runs first.
		currentId += idShift;
		updateState(currentId);
		
		markedrt = -1;
	}
	
	public void markRuntime(float rt) {
		this.markedrt = rt;
	}
	
	public void nextPage() {
		idShift = 1;
	}
	
	public void previousPage() {
		idShift = -1;
	}
	
	public void updateCoins() {
		currentCoins = GamePreferences.getInstance().getCoins();
	}

	/**
	 * Must run before the first draw, because drawDialog and the hit tests read unlockArray, which
	 * stays null until here.
	 */
	public void updateState(int id) {
		currentId = id;
		updateCoins();
		
		unlockArray = GamePreferences.getInstance().getUnlockArray();
		if (unlockArray[id] == 1) {
			// Ball assets use one-based ids, hence id + 1.
			loadBallAnimation(id + 1);
		} else {
			loadLockedTexture();
		}
	}

	/**
	 * Overwrites the two frame regions in place, since the animation holds the TextureRegion
	 * objects created in the constructor.
	 */
	private void loadBallAnimation(int id) {
		TextureRegion[] frames = ballAnimation.getKeyFrames();
		AssetLoaders assets = AssetLoaders.getInstance();
		frames[0].setRegion(assets.getBallTextureIndex(id, 1));
		frames[1].setRegion(assets.getBallTextureIndex(id, 2));
	}
	
	protected void loadLockedTexture() {
		TextureRegion[] frames = ballAnimation.getKeyFrames();
		AssetLoaders assets = AssetLoaders.getInstance();
		frames[0].setRegion(assets.lock);
		frames[1].setRegion(assets.lock);
	}
	
	public boolean hitCloseButton(float x, float y) {
		return closeButtonBound.contains(x, y);
	}
	
	public boolean hitUnlockButton(float x, float y) {
		if (unlockArray[currentId] == 1) {
			return false;
		}
		return unlockButton.hitTest(x, y);
	}
	
	public boolean hitSelectButton(float x, float y) {
		if (unlockArray[currentId] == 0) {
			return false;
		}
		return selectButton.hitTest(x, y);
	}
	
	public boolean hitPurchaseButton(float x, float y) {
		if (unlockArray[currentId] == 1) {
			return false;
		}
		return purchaseButton.hitTest(x, y);
	}

	public int getCurrentId() {
		return currentId;
	}

	public float getRootX() {
		return xp0;
	}
	
	/**
	 * With width 400 and padding 40, this is -440: one card width plus one margin.
	 */
	public float getNextPageShift() {
		return -(width + paddingX);
	}
	
	public float getPreviousPageShift() {
		return vWidth + paddingX;
	}
	
	public void setIdShift(int idShift) {
		this.idShift = idShift;
	}
	
	public boolean lastItem() {
		return currentId == itemDes.length - 1;
	}
	
	public boolean firstItem() {
		return currentId == 0;
	}

}
