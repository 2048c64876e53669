/*
 * A coin image that drops from a point under gravity for half a second and then reports itself
 * finished. reset places it, clears its speed and picks a random rotation between 0 and 360
 * degrees. update adds gravity to velocity and velocity to position until the time runs out, and
 * draw paints the coin centred on position at that fixed rotation.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.MasterJuggler;

public class HitCoin extends GameObject {

	private static final float MAX_VELOCITY_Y = -800;
	private static final float DEFAULT_GRAVITY = -1000;
	private static final float DEFAULT_BOUNCE_VELOCITY = 600;

	private static final float DURATION = 0.5f;

	private static final float SHIFT_DEGREE = 80;

	private TextureRegion tex;
	private Vector2 gravity;
	private float runtime, halfWidth, halfHeight, rotation;
	private boolean finished;

	public HitCoin(float x, float y, float width, float height) {
		super(x, y, width, height);

		tex = AssetLoaders.getInstance().coin;
		gravity = new Vector2(0, DEFAULT_GRAVITY);
		halfWidth = width * 0.5f;
		halfHeight = height * 0.5f;

		reset(0, 0);
	}

	public void reset(float x, float y) {
		position.set(x, y);
		velocity.set(0, 0);
		runtime = 0;
		finished = false;
		rotation = MasterJuggler.getRandomizer().nextFloat()*360;
	}

	public void update(float delta) {

		runtime += delta;

		// After 0.5 seconds from rest the coin has fallen roughly 125 units.
		if(runtime > DURATION) {
			finished = true;
			return;
		}

		// cpy keeps gravity and velocity unscaled; scaling them in place would change them for
		// later frames.
		velocity.add(gravity.cpy().scl(delta));

		if(velocity.y < MAX_VELOCITY_Y) {
			velocity.y = MAX_VELOCITY_Y;
		}

		position.add(velocity.cpy().scl(delta));
	}

	public void draw(SpriteBatch batch) {
		batch.draw(tex, position.x - halfWidth, position.y - halfHeight, halfWidth, halfHeight, width, height, 1, 1, rotation);
	}

	public boolean isFinished() {
		return finished;
	}

}
