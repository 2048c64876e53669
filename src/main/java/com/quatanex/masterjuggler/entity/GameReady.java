/*
 * Tracks how long a ready screen has been shown and pulses an opacity between 0.25 and 1. Starting
 * at 1, the opacity falls by 2.5 per second. Each bound clamps it and flips the direction, so one
 * swing takes 0.3 seconds.
 */
package com.quatanex.masterjuggler.entity;

public class GameReady {

    private static final float FADING_SPEED = 2.5f;
    private float duration, opacity, fadingSign;
    private boolean isFading;

    public GameReady() {
        reset();
    }

    public void update(float delta) {

        duration += delta;
        opacity += delta*fadingSign*FADING_SPEED;

        if(opacity < 0.25f) {
            opacity = 0.25f;
            fadingSign *= -1;
        } else if(opacity >= 1f) {
            opacity = 1f;
            fadingSign *= -1;
        }
    }

    public void reset() {
        duration = 0;
        opacity = 1;
        fadingSign = -1;
        isFading = true;
    }

    public float getDuration() {
        return duration;
    }

    public float getOpacity() {
        return opacity;
    }
}
