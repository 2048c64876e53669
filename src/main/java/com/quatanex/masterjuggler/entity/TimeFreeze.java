/*
 * A flickering, spinning pickup that drops from above the screen after a random wait and, once
 * frozen, counts a two-second lifetime. reset hides it off screen and picks a wait of 1 to 4
 * seconds. update spawns it at a random x once the wait passes, then moves it down 200 units per
 * second until startTimer halts the fall and starts the clock that endLifeTime checks. It spawns
 * only once per reset, since showing stays true until then.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.RandomXS128;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.MasterJuggler;

public class TimeFreeze extends Sprite {

    private static final float MAX_LIFE_TIME = 2;

    private static final float SPAWNING_INTERVAL = 3;

    private static final float SIZE = 64;

    private float lifeTime, spawnTimer, nextSpawningTime, flickDuration, rotation, vWidth, vHeight;

    private boolean freezing, showing, isWhite;

    private RandomXS128 rand;

    public TimeFreeze(float vWidth, float vHeight) {
        super(AssetLoaders.getInstance().timeFreeze);

        rand = MasterJuggler.getRandomizer();
        this.vWidth = vWidth;
        this.vHeight = vHeight;

        setSize(SIZE, SIZE);
        setOriginCenter();
        reset();
    }

    public void reset() {
        freezing = false;
        showing = false;

        lifeTime = 0;

        setCenter(-SIZE, -SIZE);

        spawnTimer = 0;
        nextSpawningTime = 1 + (rand.nextFloat()*SPAWNING_INTERVAL);
    }

    public void draw(SpriteBatch batch) {
        setColor((isWhite) ? Color.WHITE : Color.BLACK);


        // Turns half a degree per draw call, so the spin speed follows the frame rate.
        rotate(0.5f);

        super.draw(batch);
    }

    public void update(float delta) {

        if(!showing) {
            spawnTimer += delta;

            if(spawnTimer > nextSpawningTime) {
                spawn();
            }

        } else if(!freezing) {
            translateY(-200*delta);
        }

        if(freezing) {
            lifeTime += delta;
        }

        // Swaps between white and black about every 0.075 seconds, whether or not the pickup is
        // showing.
        flickDuration += delta;

        if(flickDuration > 0.075f) {
            flickDuration = 0;

            isWhite = !isWhite;
        }

    }

    public void startTimer() {
        lifeTime = 0;
        freezing = true;
    }

    /**
     * The fall resumes from where it stopped, and the lifetime reached so far is kept.
     */
    public void stopTimer() {
        freezing = false;
    }

    public void spawn() {
        showing = true;
        setCenter(vWidth*rand.nextFloat(), vHeight+SIZE*0.5f);
    }

    public boolean hitTest(float x, float y) {
        return getBoundingRectangle().contains(x, y);
    }

    public boolean endLifeTime() {
        return lifeTime > MAX_LIFE_TIME;
    }

    public boolean isFreezing() {
        return freezing;
    }
}
