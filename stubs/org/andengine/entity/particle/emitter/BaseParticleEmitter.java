// Stands in for AndEngine's BaseParticleEmitter: where particles would come from.
package org.andengine.entity.particle.emitter;

public class BaseParticleEmitter implements IParticleEmitter {
	private float mCenterX, mCenterY;

	public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
		this.setCenter(pCenterX, pCenterY);
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}
}
