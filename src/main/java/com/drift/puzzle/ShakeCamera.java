/*
 * A BoundCamera that passes its position and size straight through; GameActivity builds it at
 * ResourcesManager's camera size.
 */
package com.drift.puzzle;

import org.andengine.engine.camera.BoundCamera;

/**
 * The game's camera: a bound camera of the fixed portrait size.
 */
public class ShakeCamera extends BoundCamera {

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
