/*
 * Builds the cloud list used by Background, placing each cloud at a random point across the
 * viewport and giving the first half of the list a larger scale and a slower speed.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.quatanex.masterjuggler.MasterJuggler;

public class Clouds {
    
	private static final float CLOUD_SPEED = -40;
    private static final int CLOUD_COUNT = 12;

    // Full range random cloud
    public static Array<Cloud> getClouds(int cloudCount, float speed, float _vWidth, float _vHeight) {
        
    	Array<Cloud> clouds = new Array<Cloud>();
        RandomXS128 rand = MasterJuggler.getRandomizer();

        float scale = 1, tempSpeed;

        for (int i = 0; i < cloudCount; i++) {
        	
        	// For 12 clouds, i from 0 through 6 (7 clouds) get scale 2 and half speed, -20, while
        	// the other 5 move at -40 with scale 1.
        	if (i <= cloudCount / 2) {
        		tempSpeed = speed * 0.5f;
        		scale = 2f;
        	} else {
        		tempSpeed = speed;
        		scale = 1f;
        	}
        	
            // Every cloud has a base size of 146x128; Cloud uses the scale only in its wrap test.
            clouds.add(new Cloud(
                    rand.nextFloat() * _vWidth, 		// x
                    rand.nextFloat() * _vHeight, 		// y
                    146, 			// width
                    128, 			// height
                    tempSpeed,
                    scale,
                    _vWidth,
                    _vHeight                  
            ));
        }
        
        return clouds;
    }

    public static Array<Cloud> getClouds(float _vWidth, float _vHeight) {
        return getClouds(CLOUD_COUNT, CLOUD_SPEED, _vWidth, _vHeight);
    }
}
