// Stands in for AndEngine's ColorParticleModifier: keeps its values.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.ParticleValues;

public class ColorParticleModifier<T> extends ParticleValues implements IParticleModifier<T> {
	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pFromTime, pToTime, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue);
	}
}
