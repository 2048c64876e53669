/*
 * Settings list section that draws a title and one row per Item, and also serves as the hit-test
 * surface for those rows. draw both paints each item and refreshes its bound, so hitTest can only
 * match rows that have been drawn at least once. A pressed row is drawn shifted until
 * resetHitItems releases all items. The Item subclasses turn stored integer codes into labels, and
 * an Item can carry the ConfigDialog that edits it.
 */
package com.quatanex.masterjuggler.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.quatanex.masterjuggler.AssetLoaders;

public class ConfigSection extends SettingSection {
	private static final float SHIFT_DISTANCE = 2;
	private float vWidth;
	private float vHeight;
	private TextureRegion configTool;
	private BitmapFont textFont;
	private BitmapFont sectionFont;
	private TextureRegion lineTex;
	private Array<Item> items;
	
	public ConfigSection(float vWidth, float vHeight, float xp, float yp) {
		super(xp, yp);
		this.vWidth = vWidth;
		this.vHeight = vHeight;
		items = new Array<Item>();
		
		AssetLoaders asset = AssetLoaders.getInstance();
		configTool = asset.configTool;
		textFont = asset.textFont;
		sectionFont = asset.sectionFont;
		lineTex = asset.lineTex;
	}
	
	public void draw(SpriteBatch batch, String title) {
		float shift;
		sectionFont.draw(batch,title, xp, yp);
		for(Item item:items){
			// Row position comes from item.id, not from list order. For id 2 the text baseline is
			// yp-102, the bound spans yp-122 to yp-92 and the underline sits at yp-124. A pressed
			// row moves right and down by 2.
			shift = item.isDownCheck? SHIFT_DISTANCE : 0;
			textFont.draw(batch,
					item.title+": "+item.toString(),
					xp+shift,
					yp - (item.id+1)*34 - shift);
			
			batch.draw(configTool, vWidth-40+shift, yp - (item.id+1)*34 - 12 - shift, 16,16);
			item.setBound(xp, yp - (item.id+1)*34 - 20, vWidth-40, 30);

			//底線
			batch.draw(lineTex,
					xp,
					yp - (item.id+1)*34 - 22,
					vWidth-30,
					1);
		}
	}
	
	public void add(Item item){
		items.add(item);
	}
	
	/**
	 * After this call, each item's next draw is unshifted and its next down() plays the click
	 * again.
	 */
	public void resetHitItems(){
		for(Item item:items){
			item.up();
		}
	}
	
	/**
	 * Checks items in insertion order against their last-drawn bounds, so the earliest matching
	 * item wins.
	 */
	public Item hitTest(float x, float y){
		for(Item item:items){
			if(item.bound.contains(x,y)) return item;
		}
		return null;
	}

    public static class BallSizeItem<T> extends ConfigSection.Item {
		public BallSizeItem(int id, String title, Object value) {
			super(id, title, value);
		}

		@Override
		public String toString(){
			// equals compares with a boxed Integer, so any value that is not Integer 1 or 2,
			// including the same number stored as another type, shows as Small.
			if(value.equals(1)) return "Large";
			if(value.equals(2)) return "X-Large";
			return "Small";
		}
	}
	
	public static class SpeedItem<T> extends ConfigSection.Item {
		public SpeedItem(int id, String title, Object value) {
			super(id, title, value);
		}

		@Override
		public String toString(){
			if(value.equals(1)) return "Medium";
			if(value.equals(2)) return "Heavy";
			return "Light";
		}
	}
	
	public static class DifficultyItem<T> extends ConfigSection.Item {
		public DifficultyItem(int id, String title, Object value) {
			super(id, title, value);
		}

		@Override
		public String toString(){
			if(value.equals(0)) return "Novice";
			if(value.equals(1)) return "Adept";
			if(value.equals(2)) return "Master";
			return "Custom";
		}
	}
	
	public static class Item<T> {
		protected T value;
		private String title;
		private int id;
		private Rectangle bound;
		private boolean isDownCheck;
		private ConfigDialog dialog;
		
		public Item(int id, String title, T value) {
			this.value = value;
			this.title = title;
			this.id = id;
			this.isDownCheck = false;
			this.bound = new Rectangle();
		}
		
		public void setValue(T value){
			this.value = value;
		}
		
		public T getValue(){
			return value;
		}
		
		public void setBound(float x, float y, float w, float h){
			this.bound.set(x, y, w, h);
		}
		
		/**
		 * The click plays only on the change to pressed, so repeated down() calls while the item
		 * is held stay silent.
		 */
		public void down(){
			if(!this.isDownCheck){
				this.isDownCheck = true;
				AssetLoaders.getInstance().clickSound.play();
			}
		}
		
		public void up(){
			this.isDownCheck = false;
		}
		
		public void setDialogHandler(ConfigDialog dialog){
			this.dialog = dialog;
		}
		
		public ConfigDialog getDialogHandler(){
			return dialog;
		}
		
		@Override
		public String toString(){
			return value+"";
		}
	}

}
