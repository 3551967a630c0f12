// Stands in for libgdx's Box2D PolygonShape: jbox2d's, plus set(Vector2[]) (metres).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class PolygonShape extends org.jbox2d.collision.shapes.PolygonShape {
	public void set(final Vector2[] pVertices) {
		final Vec2[] vertices = new Vec2[pVertices.length];
		for (int i = 0; i < vertices.length; i++) {
			vertices[i] = new Vec2(pVertices[i].x, pVertices[i].y);
		}
		this.set(vertices, vertices.length);
	}
}
