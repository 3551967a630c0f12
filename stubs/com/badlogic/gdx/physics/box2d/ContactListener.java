// Stands in for libgdx's Box2D ContactListener; PhysicsWorld feeds it from jbox2d's.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
	void beginContact(Contact pContact);

	void endContact(Contact pContact);

	void preSolve(Contact pContact, Manifold pOldManifold);

	void postSolve(Contact pContact, ContactImpulse pImpulse);
}
