// Stands in for AndEngine's BoundCamera: keeps the view inside the bounds while they are on.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		if (!this.mBoundsEnabled) {
			super.setCenter(pCenterX, pCenterY);
			return;
		}
		final float halfWidth = this.getWidth() * 0.5f;
		final float halfHeight = this.getHeight() * 0.5f;
		super.setCenter(clamp(pCenterX, this.mBoundsXMin + halfWidth, this.mBoundsXMax - halfWidth),
				clamp(pCenterY, this.mBoundsYMin + halfHeight, this.mBoundsYMax - halfHeight));
	}

	/** A bound narrower than the view centres the view on it. */
	private static float clamp(final float pValue, final float pMin, final float pMax) {
		return pMin > pMax ? (pMin + pMax) * 0.5f : Math.max(pMin, Math.min(pMax, pValue));
	}
}
