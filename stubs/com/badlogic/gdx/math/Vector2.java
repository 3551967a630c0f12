// Stands in for libgdx's Vector2 (Box2D over jbox2d): only what the callers use.
package com.badlogic.gdx.math;

public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(final float pX, final float pY) {
		this.x = pX;
		this.y = pY;
	}

	public Vector2 set(final float pX, final float pY) {
		this.x = pX;
		this.y = pY;
		return this;
	}

	public Vector2 sub(final Vector2 pOther) {
		return this.set(this.x - pOther.x, this.y - pOther.y);
	}

	public Vector2 mul(final float pScalar) {
		return this.set(this.x * pScalar, this.y * pScalar);
	}

	public float dot(final Vector2 pOther) {
		return this.x * pOther.x + this.y * pOther.y;
	}

	public float len() {
		return (float) Math.sqrt(this.x * this.x + this.y * this.y);
	}
}
