/*
 * Flying combo label, drawn as the shared combo badge with a number image to its right, both
 * projected with the inherited focal length and position. setCombo must run before draw, since it
 * fetches the number texture and the sizes that draw reads.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quatanex.masterjuggler.AssetLoaders;

public class ComboState extends FlyingState {
    
    private TextureRegion comboTex; 
    private int combo;
    
    private float rWidth, rHeight; 
    private float hrw, hrh;

    public void setCombo(int _combo) { 
        combo = _combo;
   
        comboTex = AssetLoaders.getInstance().getComboNumber(combo);
        // The number image is stored at half its pixel size and drawn at 1.25 times the projected
        // scale; hrw and hrh are its centre, used as the origin for rotation.
        rWidth = comboTex.getRegionWidth() * 0.5f;
        rHeight = comboTex.getRegionHeight() * 0.5f;
        
        hrw = rWidth * 0.5f;
        hrh = rHeight * 0.5f;
    }
    
    
    public ComboState(float _x, float _y, float _cX, float _cY, float _cZ) {
        this(_x, _y, _cX, _cY, _cZ, 0);
    }

    public ComboState(float _x, float _y, float _cX, float _cY, float _cZ, float _rotation) {
        super(AssetLoaders.getInstance().combo, _x, _y, _cX, _cY, _cZ, _rotation);
        
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Shifting the badge left by half of (number width + 20) keeps the badge and the number
        // roughly centred on cX together.
        float offsetForCenter = (rWidth + 20) * 0.5f; 
        
        // Perspective scale: when cZ equals focalLength the scale is 1, and at twice that depth it
        // halves, shrinking both images and their offsets.
        float scale = focalLength / cZ; 
        float x = oX + (cX - offsetForCenter) * scale;
        float y = oY + cY * scale;
        
        // Draw background image.
        batch.draw(tex, 
            x - hw, 	// x 
            y - hh, 	// y
            hw, 		// origin x
            hh,  		// origin y
            width,		// width
            height,		// height
            scale,		// scale x
            scale,		// scale y
            rotation);  // rotation
    	
        // Show combo number
     	float offsetTexture = 100;
        // The number sits 100 units to the right of cX before scaling and shares the badge's y and
        // rotation.
        x = oX + (cX + offsetTexture) * scale;
        batch.draw(comboTex,
                x - hrw,
                y - hrh,
                hrw,
                hrh,
                rWidth,
                rHeight,
                1.25f * scale,
                1.25f * scale,
                rotation
        );
    }
    
}
