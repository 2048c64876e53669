/*
 * Simulates one falling ball that the player keeps in the air by juggling. update adds gravity
 * scaled by difficulty plus the inherited acceleration, caps downward speed, moves the ball,
 * switches it to BREAKING once it drops to the ground and clamps it inside the side walls.
 * setJuggle launches it upward with a sideways push whose direction alternates on each juggle, and
 * the JUGGLE state lapses back to FALLING after 0.2 seconds of updates. reset respawns it at a
 * random point near the top and reads the ball size factor from preferences.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.quatanex.masterjuggler.GamePreferences;
import com.quatanex.masterjuggler.MasterJuggler;

/**
 * <p> Ball:
 * 		Have property:
 *              width, height (from GameObject)
 *              position (from GameObject)
 *
 *      Have 4 state: READY, FALLING, BREAKING, JUGGLE
 *
 *      - Gravity.     
 *      - How ball move from screen.
 *
 */
public class Ball extends GameObject {

	private static final float SHIFT_DEGREE = 80; 	// degree to make juggle right or left
	private static final float DEFAULT_GRAVITY = -500;
	private static final float DEFAULT_JUGGLE_VELOCITY = 600;
	private static final float JUGGLE_DURATION = 0.2f;
	private static final float MAX_VELOCITY_X = -800f;
	/**
	 * Cap on downward speed: velocity.y is never left below -800.
	 */
	private static final float MAX_VELOCITY_Y = -800f;
	private static final float COUNTER_DURATION = 1f;

	public enum State {
        READY, FALLING, BREAKING, JUGGLE
    }
	
    private float vWidth, vHeight;
    private float halfWidth, halfHeight;
	private float rotation;
    private int juggleCount; // increase when set juggle. Code reset when hit ground. Clear to zero
    
    private State state;

	private Vector2 gravity;
	private float juggleVelocity;
	private float juggleStart, counterDuration;
    private float shiftDirection;
	
    private RandomXS128 rand;
	private GamePreferences prefs;
	
	private float ballSizeValue;
    
    public Ball(float x, float y, float _width, float _height, float _vWidth, float _vHeight) {
        super(x, y, _width, _height);
        
        vWidth = _vWidth;
        vHeight = _vHeight;
        
        rand = MasterJuggler.getRandomizer();
        prefs = GamePreferences.getInstance();
        
        ballSizeValue = 1;
        halfWidth = _width / 2;
        halfHeight = _height / 2;
        
        gravity = new Vector2(0, DEFAULT_GRAVITY);
        juggleVelocity = DEFAULT_JUGGLE_VELOCITY;
        
        shiftDirection = 1;
        reset();
        
    }

    /**
     * Update ball 
     */
    public void update(float dt, float difficulty) {
    	
    	// Gravity is scaled by dt and by difficulty, so at dt 0.016 the ball gains -8 units/s per
    	// update at difficulty 1 and -16 at difficulty 2.
    	velocity.add(gravity.cpy().scl(dt).scl(difficulty));
    	velocity.add(acceleration.cpy().scl(dt));
    	
    	// Clamp vecolity.y max
    	if (velocity.y < MAX_VELOCITY_Y)
    		velocity.y = MAX_VELOCITY_Y;
    	
        // New position
        position.add(velocity.cpy().scl(dt));
        
        // Detect hit ground
        if (position.y < halfHeight * ballSizeValue) {
            // position is the ball's centre, so a ball 32 units tall at size factor 1 breaks when
            // y drops below 16, which is when its bottom edge passes 0.
            setBreakingState();
        }
        
        // Clamp X
        if (position.x < halfWidth * ballSizeValue) 
        	position.x = halfWidth * ballSizeValue;
        
        // Mirrors the left clamp to keep the scaled ball inside 0..vWidth; velocity.x is left
        // unchanged, so the ball slides along the wall.
        if (position.x > vWidth - halfWidth * ballSizeValue)
        	position.x = vWidth - halfWidth * ballSizeValue;
        
        // bound is offset from the centre by half the scaled size, so the rectangle stays centred
        // on position.
        bound.setPosition(position.x - (width * ballSizeValue) / 2,
				position.y - (height * ballSizeValue) / 2);

		// Spin grows by one unit per update call, independent of dt.
		rotation++;
        
        // Juggle
        if (state == State.JUGGLE) {
			// juggleStart counts time spent in JUGGLE; after 0.2 s the state returns to FALLING,
			// while the upward velocity carries on under gravity.
			juggleStart += dt;
			if (juggleStart > JUGGLE_DURATION) {
				juggleStart = 0;
				setFallingState();
			}
		}
    }
    
    public void update(float dt) {
    	// Difficulty 1 leaves gravity at its base value.
    	update(dt, 1);
    }
    
    /**
     * Special update when time-freeze modifier activated
     */
    public void updateTimeFreeze(float dt) {
    	// make rotation slowly
    	rotation += 0.25f;
    }

    /**
     * Sets FALLING, stops the ball and places it at a random x across the width, within 40 units
     * below the top; the size factor is re-read here, so a preference change takes effect on
     * respawn, and an x too close to an edge is clamped by the next update.
     */
    public void reset() {
    	setFallingState();
        velocity.set(0, 0);
        float x = rand.nextFloat() * vWidth;
        float y = vHeight - rand.nextFloat() * 40;
        position.set(x, y);
        
        ballSizeValue = prefs.getBallSizeValue();
        bound.set(x, y, width * ballSizeValue, height * ballSizeValue);
   		rotation = MasterJuggler.getRandomizer().nextFloat() * 360 - 180;
   		juggleCount = 0;
    }

    // ===============================  STATE  =================================   
    public void setFallingState() {
    	state = State.FALLING;
    }
    
    public void setReadyState() {
    	state = State.READY;
    }
    
    public void setBreakingState() {
        state = State.BREAKING;
        juggleCount = 0;
    }
    
    public void setJuggle() {
    	// A breaking ball cannot be juggled back into play.
    	if (state == State.BREAKING) return;

        state = State.JUGGLE;
		// Upward speed is set rather than added, so each juggle launches at 600 however fast the
		// ball was falling.
		velocity.y = DEFAULT_JUGGLE_VELOCITY;
		// Sideways speed is 20 to 100 units/s, with its sign taken from shiftDirection, which
		// flips after each juggle so that successive juggles alternate sides.
		velocity.x = (20 + MasterJuggler.getRandomizer().nextFloat() * SHIFT_DEGREE) * shiftDirection;
		
		// change side
		shiftDirection = -shiftDirection;
		
		// start jugle
		juggleStart = 0f;
		
		// increase counter
		juggleCount++;
		
		// reset countdown
		counterDuration = 0;
	}

    /**
     * Set juggle when using time-freeze
     */
    public void setJuggleTimeFreeze() {
    	// start jugle
    	juggleStart = 0f;
    	
    	// increase counter
    	juggleCount++;
    }
    
	// ================================ GETTERS & SETTERS ================================    
    public State getState() {
        return state;
    }
    
    public float getHalfWidth() {
    	return halfWidth;
    }

    public float getHalfHeight() {
    	return halfHeight;
    }
    
    public float getRotation() {
    	return rotation;
    }
    
    public int getJuggleCount() {
    	return juggleCount;
    }
    
}
