/*
 * Moves one textured image through 3D space toward a target point and draws it with a simple
 * perspective projection. fromTo sets the start and target and clears the finished flag and the
 * delay timer. update eases x, y and z toward the target until z is within 0.1 of it and the delay
 * has run out. draw divides by the current z to place and scale the image, so fromTo must give cZ
 * a value before the first draw.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FlyingState {

    private static final float EASING = 0.35f;
    protected TextureRegion tex;
    protected float cX, cY, cZ;
    protected float tX, tY, tZ;

    private float thfov;
    protected float focalLength, oX, oY;
    protected float width, height, hw, hh;

    protected float rotation;

    private float delay, delayTimer;
    private boolean finished;

    public FlyingState(TextureRegion tex,
                       float thfov,
                       float screenWidth,
                       float screenHeight,
                       float width,
                       float height,
                       float rotation) {

        this.tex = tex;
        this.thfov = thfov;
        this.width = width;
        this.height = height;
        this.rotation = rotation;

        hw = width*0.5f;
        hh = height*0.5f;

        // This is the z at which the image draws at scale one: with a screen height of 800 and
        // thfov 1 it is 400, so cZ 400 gives scale 1 and cZ 800 gives 0.5.
        focalLength = (screenHeight*0.5f)/thfov;

        oX = screenWidth*0.5f;
        oY = screenHeight*0.5f;
    }

    public FlyingState(TextureRegion tex,
                       float thfov,
                       float screenWidth,
                       float screenHeight,
                       float width,
                       float height) {

        this(tex, thfov, screenWidth, screenHeight, width, height, 0f);
    }

    public void draw(SpriteBatch batch) {

        // The same factor spreads the point away from the screen centre oX, oY and sizes the
        // image, which is scaled and rotated about its own centre.
        float scaleZ = focalLength/cZ;

        float screenX = cX*scaleZ + oX;
        float screenY = cY*scaleZ + oY;

        batch.draw(tex,
                screenX - hw,
                screenY - hh,
                hw,
                hh,
                width,
                height,
                scaleZ,
                scaleZ,
                rotation);
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public void fromTo(float cX, float cY, float cZ,
                       float tX, float tY, float tZ) {

        this.cX = cX;
        this.cY = cY;
        this.cZ = cZ;

        this.tX = tX;
        this.tY = tY;
        this.tZ = tZ;

        finished = false;
        delayTimer = 0;
    }

    public void update(float delta) {

        // The delay counts only while z is close to its target, so setDelay holds the image there
        // that long before isFinished turns true. With no delay set, it finishes on the first call
        // that finds z close.
        if(Math.abs(cZ-tZ) < 0.1) {
            delayTimer += delta;
            if(delayTimer >= delay) {
                finished = true;
            }
        }

        if(finished) return;

        // Each call covers 35 percent of the remaining distance, whatever delta is.
        cX = cX + (tX-cX)*EASING;
        cY = cY + (tY-cY)*EASING;
        cZ = cZ + (tZ-cZ)*EASING;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isReached() {
        return Math.abs(cZ-tZ) < 0.1;
    }



}
