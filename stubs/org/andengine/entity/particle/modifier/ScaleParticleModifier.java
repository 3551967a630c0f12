// Stands in for AndEngine's ScaleParticleModifier: keeps its values.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.ParticleValues;

public class ScaleParticleModifier<T> extends ParticleValues implements IParticleModifier<T> {
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		super(pFromTime, pToTime, pFromScale, pToScale);
	}
}
