// Stands in for libgdx's Box2D RevoluteJointDef: jbox2d's (collideConnected, enableMotor, motorSpeed,
// maxMotorTorque), initialised from wrapped bodies.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.jbox2d.common.Vec2;

public class RevoluteJointDef extends org.jbox2d.dynamics.joints.RevoluteJointDef {
	public void initialize(final Body pBodyA, final Body pBodyB, final Vector2 pAnchor) {
		this.initialize(pBodyA.mBody, pBodyB.mBody, new Vec2(pAnchor.x, pAnchor.y));
	}
}
