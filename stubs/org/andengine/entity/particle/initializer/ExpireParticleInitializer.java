// Stands in for AndEngine's ExpireParticleInitializer: keeps its values.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.ParticleValues;

public class ExpireParticleInitializer<T> extends ParticleValues implements IParticleInitializer<T> {
	public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
		super(pMinLifeTime, pMaxLifeTime);
	}
}
