/*
 * Draws a ring of copies of one texture around a point; the ring spins, spreads outward and
 * shrinks until it is gone. The constructor and reset start it at radius zero and scale one, each
 * update call eases scale and radius and turns the ring, and draw spaces total copies evenly
 * around it. Once getIsAlived turns false, update and draw do nothing until reset is called.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ExplosiveParticles {

    private static final float EASING = 0.15f;
    private static final float TEXTURE_SIZE = 64f;
    private static final float MAX_RADIUS = TEXTURE_SIZE*1.25f;

    private int total;
    private float currentRadius, currentScale, radialAngle, anglePer;
    private float xorigin, yorigin;
    private boolean isAlived;

    public ExplosiveParticles(float xorigin, float yorigin, int total) {
        init(xorigin, yorigin, total);
    }

    private void init(float xorigin, float yorigin, int total) {

        this.xorigin = xorigin;
        this.yorigin = yorigin;
        this.total = total;

        // Angle between neighbouring copies; with total 8 it is a quarter of pi, or 45 degrees.
        this.anglePer = (float) (Math.PI*2)/this.total;

        currentScale = 1;

        isAlived = true;
    }

    public void reset() {
        isAlived = true;
        currentScale = 1;
        radialAngle = 0;
        currentRadius = 0;
    }

    public void setPosition(float x, float y) {
        xorigin = x;
        yorigin = y;
    }

    public void update(float delta) {

        if(!isAlived) return;

        // Turns a third of pi radians per second, so one full spin takes six seconds.
        radialAngle += (Math.PI*delta)/3;

        // Moves 15 percent of the way toward 0.01 on each call, whatever delta is: after n calls
        // the scale is 0.01 + 0.99*0.85^n, which first drops below 0.05 on the 20th call.
        currentScale = currentScale + (0.01f-currentScale)*EASING;

        if(currentScale < 0.05f) isAlived = false;

        currentRadius = currentRadius + (MAX_RADIUS-currentRadius)*EASING;
    }

    public void draw(SpriteBatch batch, TextureRegion tex) {

        if(!isAlived) return;

        float x,y;

        for(int i=0; i<total; i++) {

            x = xorigin + (float) Math.cos(anglePer*i+radialAngle)*currentRadius;
            y = yorigin + (float) Math.sin(anglePer*i+radialAngle)*currentRadius;

            batch.draw(tex,
                    x-TEXTURE_SIZE*0.5f,
                    y-TEXTURE_SIZE*0.5f,
                    TEXTURE_SIZE*0.5f,
                    TEXTURE_SIZE*0.5f,
                    TEXTURE_SIZE,
                    TEXTURE_SIZE,
                    currentScale,
                    currentScale,
                    0f);
        }

    }

    public boolean getIsAlived() {
        return isAlived;
    }

}
