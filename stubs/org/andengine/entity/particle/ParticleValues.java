// Stands in for the values that AndEngine's particle initializers and modifiers hold; no
// particles are made here.
package org.andengine.entity.particle;

public class ParticleValues {
	protected final float[] mValues;

	protected ParticleValues(final float... pValues) {
		this.mValues = pValues;
	}
}
