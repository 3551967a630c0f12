// Stands in for AndEngine's VelocityParticleInitializer: keeps its ranges, which may change.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.ParticleValues;

public class VelocityParticleInitializer<T> extends ParticleValues implements IParticleInitializer<T> {
	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		super(pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY);
	}

	public void setVelocityX(final float pMinVelocityX, final float pMaxVelocityX) {
		this.mValues[0] = pMinVelocityX;
		this.mValues[1] = pMaxVelocityX;
	}

	public void setVelocityY(final float pMinVelocityY, final float pMaxVelocityY) {
		this.mValues[2] = pMinVelocityY;
		this.mValues[3] = pMaxVelocityY;
	}
}
