// Stands in for libgdx's Box2D FixtureDef: jbox2d's own (shape, density, friction, restitution, isSensor, filter).
package com.badlogic.gdx.physics.box2d;

public class FixtureDef extends org.jbox2d.dynamics.FixtureDef {
}
