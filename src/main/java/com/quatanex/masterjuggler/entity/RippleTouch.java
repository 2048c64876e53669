/*
 * A touch ripple that grows toward 250 units wide while fading out, drawn with its texture centred
 * on the touch point. getDeltaValue returns the size still left to grow, so callers can tell when
 * the ripple has settled.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RippleTouch {

    private static final float EASING = 0.1f;
    private static final int MAX_RADIUS = 250;
    private float x, y, currentRadius, currentAlpha, runtime;
    private TextureRegion tex;

    public RippleTouch(TextureRegion tex, float x, float y) {
        this.tex = tex;
        this.x = x;
        this.y = y;
        currentAlpha = 1;
    }

    public void reset(float x, float y) {
        this.x = x;
        this.y = y;
        currentRadius = 1;
        currentAlpha = 1;
    }

    public void update(float delta) {
        // Ten calls after reset the width is about 163, leaving about 87 to grow, and alpha is
        // about 0.35.
        currentRadius = currentRadius + (MAX_RADIUS-currentRadius)*EASING;
        currentAlpha = currentAlpha + (0-currentAlpha)*EASING;
    }

    public float getDeltaValue() {
        return Math.abs(currentRadius-MAX_RADIUS);
    }

    public void draw(SpriteBatch batch) {
        batch.setColor(1,1,1,currentAlpha);
        // currentRadius is used as the full width; subtracting half of it centres the texture on
        // x, y.
        batch.draw(tex, x-currentRadius*0.5f, y-currentRadius*0.5f, currentRadius, currentRadius);
        // Restores opaque white so later draws on the same batch are not faded.
        batch.setColor(1,1,1,1);
    }

}
