// Stands in for AndEngine's AccelerationParticleInitializer: keeps its values.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.ParticleValues;

public class AccelerationParticleInitializer<T> extends ParticleValues implements IParticleInitializer<T> {
	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
		super(pAccelerationX, pAccelerationX, pAccelerationY, pAccelerationY);
	}

	public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		super(pMinAccelerationX, pMaxAccelerationX, pMinAccelerationY, pMaxAccelerationY);
	}
}
