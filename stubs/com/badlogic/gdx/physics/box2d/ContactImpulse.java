// Stands in for libgdx's Box2D ContactImpulse: holds the jbox2d one.
package com.badlogic.gdx.physics.box2d;

public class ContactImpulse {
	public final org.jbox2d.callbacks.ContactImpulse mImpulse;

	public ContactImpulse(final org.jbox2d.callbacks.ContactImpulse pImpulse) {
		this.mImpulse = pImpulse;
	}
}
