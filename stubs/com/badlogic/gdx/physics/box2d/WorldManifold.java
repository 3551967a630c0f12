// Stands in for libgdx's Box2D WorldManifold: a copy of jbox2d's, in metres.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class WorldManifold {
	private final Vector2 mNormal;
	private final Vector2[] mPoints;

	WorldManifold(final org.jbox2d.collision.WorldManifold pWorldManifold) {
		this.mNormal = Body.toVector2(pWorldManifold.normal);
		this.mPoints = new Vector2[] { Body.toVector2(pWorldManifold.points[0]), Body.toVector2(pWorldManifold.points[1]) };
	}

	public Vector2 getNormal() {
		return this.mNormal;
	}

	/** Two points, as in Box2D; those past the contact's point count are unused. */
	public Vector2[] getPoints() {
		return this.mPoints;
	}
}
