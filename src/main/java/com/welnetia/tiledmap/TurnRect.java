/*
 * A Rectangle that keeps the GameScene it was made for and a turn rotation set after construction.
 * The turn rotation is 0 until setTurnRotation is called, and it is kept apart from the
 * rectangle's own rotation.
 */
package com.welnetia.tiledmap;

import com.welnetia.scene.GameScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A turn zone of the map: a rectangle that keeps its scene and the rotation the map gives it.
 */
public class TurnRect extends Rectangle {

	private final GameScene mScene;
	private float mTurnRotation;

	public TurnRect(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager, GameScene pScene) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		mScene = pScene;
	}

	public void setTurnRotation(float pRotation) {
		mTurnRotation = pRotation;
	}
}
