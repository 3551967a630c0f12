// Stands in for libgdx's Box2D Fixture, over a jbox2d fixture.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final org.jbox2d.dynamics.Fixture mFixture;

	Fixture(final org.jbox2d.dynamics.Fixture pFixture) {
		this.mFixture = pFixture;
	}

	/** The wrapper kept in the jbox2d body's user data. */
	public Body getBody() {
		return (Body) this.mFixture.getBody().getUserData();
	}
}
