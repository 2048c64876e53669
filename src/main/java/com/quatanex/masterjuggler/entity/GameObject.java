/*
 * Base for moving objects: it holds a centre position, velocity and acceleration vectors, a size
 * and a collision rectangle. getX and getY read the position vector, which subclasses move through
 * the package-visible fields.
 */
package com.quatanex.masterjuggler.entity;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class GameObject {

	Vector2 position;
	Vector2 velocity;
	Vector2 acceleration;
	float x, y, width, height;

	Rectangle bound;

	public GameObject(float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
		position = new Vector2(x, y);

		// The bound is centred on (x, y), and it is not tied to position afterwards.
		bound = new Rectangle(x-width/2, y-height/2, width, height);
		acceleration = new Vector2();
		velocity = new Vector2();
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public Rectangle getBound() {
		return bound;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}
}
