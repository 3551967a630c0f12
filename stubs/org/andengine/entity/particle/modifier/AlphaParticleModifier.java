// Stands in for AndEngine's AlphaParticleModifier: keeps its values.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.ParticleValues;

public class AlphaParticleModifier<T> extends ParticleValues implements IParticleModifier<T> {
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		super(pFromTime, pToTime, pFromAlpha, pToAlpha);
	}
}
