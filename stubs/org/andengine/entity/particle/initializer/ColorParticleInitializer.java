// Stands in for AndEngine's ColorParticleInitializer: keeps its values.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.particle.ParticleValues;

public class ColorParticleInitializer<T> extends ParticleValues implements IParticleInitializer<T> {
	public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}
}
