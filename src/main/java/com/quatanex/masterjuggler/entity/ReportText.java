/*
 * Holds a text position that waits for a set delay after reset, then slides y 20 percent of the
 * way toward its target on each call. x stays where reset put it, and the call that uses up the
 * delay does not move the text yet.
 */
package com.quatanex.masterjuggler.entity;

public class ReportText {

    private static final float EASING = 0.2f;

    private float x, y, targetX, targetY, delay, currentDelay;

    public ReportText(float targetX, float targetY, float delay) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.delay = delay;
    }

    public void reset(float x, float y) {
        this.x = x;
        this.y = y;

        currentDelay = 0;
    }

    public void update(float delta) {

        if(currentDelay < delay) {
            currentDelay += delta;
            return;
        }

        y = y + (targetY-y)*EASING;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

}
