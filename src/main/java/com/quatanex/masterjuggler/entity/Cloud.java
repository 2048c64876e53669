/*
 * A cloud that drifts vertically at a fixed speed and wraps from below the screen back to the top
 * edge.
 */
package com.quatanex.masterjuggler.entity;

public class Cloud extends GameObject {

    private float speed, scale, vWidth, vHeight;

    public Cloud(float x, float y, float _width, float _height, float _speed, float _scale, float _vWidth, float _vHeight) {
        super(x, y, _width, _height);
        
        vWidth = _vWidth;
        vHeight = _vHeight;
        speed = _speed;
        scale = _scale;
        reset();
    }

    public void update(float dt) {
        // Move
        position.add(velocity.cpy().scl(dt));
        
        // Reset
        if (position.y < -height * scale) {
            // Once the cloud is below -height*scale it jumps to the top edge; x is kept, so each
            // cloud stays in its column.
            position.y = vHeight;
        }
    }

    public void reset() {
        // Velocity is purely vertical, so a negative speed moves the cloud down.
        velocity.set(0, speed);
    }
}
