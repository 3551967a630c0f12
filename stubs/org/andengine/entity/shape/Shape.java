// Stands in for AndEngine's Shape: an entity with a size that can be a touch area.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public class Shape extends Entity implements ITouchArea {
	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[1] >= 0 && local[0] <= this.mWidth * this.getScaleX() && local[1] <= this.mHeight * this.getScaleY();
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		// Rotation is ignored here, unlike AndEngine, which maps the point through the entity's
		// full scene transform.
		final float[] center = this.getSceneCenterCoordinates();
		return new float[] { pX - center[0] + this.mWidth * this.getScaleX() * 0.5f, pY - center[1] + this.mHeight * this.getScaleY() * 0.5f };
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
