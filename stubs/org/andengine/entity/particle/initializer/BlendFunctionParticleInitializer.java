// Stands in for AndEngine's BlendFunctionParticleInitializer: keeps its values.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.ParticleValues;

public class BlendFunctionParticleInitializer<T> extends ParticleValues implements IParticleInitializer<T> {
	public BlendFunctionParticleInitializer(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		super(pSourceBlendFunction, pDestinationBlendFunction);
	}
}
