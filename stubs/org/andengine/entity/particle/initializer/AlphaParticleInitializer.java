// Stands in for AndEngine's AlphaParticleInitializer: keeps its values.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.ParticleValues;

public class AlphaParticleInitializer<T> extends ParticleValues implements IParticleInitializer<T> {
	public AlphaParticleInitializer(final float pAlpha) {
		super(pAlpha);
	}
}
