// Stands in for libgdx's Box2D Manifold: holds the jbox2d one.
package com.badlogic.gdx.physics.box2d;

public class Manifold {
	public final org.jbox2d.collision.Manifold mManifold;

	public Manifold(final org.jbox2d.collision.Manifold pManifold) {
		this.mManifold = pManifold;
	}
}
