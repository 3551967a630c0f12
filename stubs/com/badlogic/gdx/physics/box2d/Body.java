// Stands in for libgdx's Box2D Body, handed on to a jbox2d body (whose user data is this wrapper).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class Body {
	/** The jbox2d body behind this one. */
	public final org.jbox2d.dynamics.Body mBody;
	private Object mUserData;

	public Body(final org.jbox2d.dynamics.Body pBody) {
		this.mBody = pBody;
		pBody.setUserData(this);
	}

	static Vector2 toVector2(final Vec2 pVec) {
		return new Vector2(pVec.x, pVec.y);
	}

	public Fixture createFixture(final FixtureDef pFixtureDef) {
		return new Fixture(this.mBody.createFixture(pFixtureDef));
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setTransform(final Vector2 pPosition, final float pAngle) {
		this.setTransform(pPosition.x, pPosition.y, pAngle);
	}

	public void setTransform(final float pX, final float pY, final float pAngle) {
		this.mBody.setTransform(new Vec2(pX, pY), pAngle);
	}

	/**
	 * Returns a new vector on each call, unlike libgdx, which refills and returns one vector owned
	 * by the body; getWorldCenter and getLinearVelocityFromWorldPoint here do the same.
	 */
	public Vector2 getPosition() {
		return toVector2(this.mBody.getPosition());
	}

	public float getAngle() {
		return this.mBody.getAngle();
	}

	public float getMass() {
		return this.mBody.getMass();
	}

	public Vector2 getWorldCenter() {
		return toVector2(this.mBody.getWorldCenter());
	}

	public void applyForce(final float pForceX, final float pForceY, final float pPointX, final float pPointY) {
		this.mBody.applyForce(new Vec2(pForceX, pForceY), new Vec2(pPointX, pPointY));
	}

	public void applyLinearImpulse(final Vector2 pImpulse, final Vector2 pPoint) {
		this.mBody.applyLinearImpulse(new Vec2(pImpulse.x, pImpulse.y), new Vec2(pPoint.x, pPoint.y));
	}

	public void applyAngularImpulse(final float pImpulse) {
		this.mBody.applyAngularImpulse(pImpulse);
	}

	public void setAngularVelocity(final float pOmega) {
		this.mBody.setAngularVelocity(pOmega);
	}

	public void setLinearVelocity(final float pX, final float pY) {
		this.mBody.setLinearVelocity(new Vec2(pX, pY));
	}

	public void setLinearDamping(final float pDamping) {
		this.mBody.setLinearDamping(pDamping);
	}

	public void setAngularDamping(final float pDamping) {
		this.mBody.setAngularDamping(pDamping);
	}

	public Vector2 getLinearVelocityFromWorldPoint(final Vector2 pPoint) {
		return toVector2(this.mBody.getLinearVelocityFromWorldPoint(new Vec2(pPoint.x, pPoint.y)));
	}
}
