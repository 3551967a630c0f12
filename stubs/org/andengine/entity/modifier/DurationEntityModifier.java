// Stands in for AndEngine's duration modifiers: moves values from their start to their end over
// the duration, through an optional ease.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier extends EntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private final float[] mFromTo, mValues;
	private float mSecondsElapsed;

	/** pFromTo holds pairs: from, to, from, to ... */
	protected DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction, final float... pFromTo) {
		super(null);
		this.mDuration = pDuration;
		this.mEaseFunction = pEaseFunction;
		this.mFromTo = pFromTo;
		this.mValues = new float[pFromTo.length / 2];
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		this.mFinished = this.mSecondsElapsed >= this.mDuration;
		final float percentage = this.mFinished ? 1
				: this.mEaseFunction == null ? this.mSecondsElapsed / this.mDuration : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		for (int i = 0; i < this.mValues.length; i++) {
			this.mValues[i] = this.mFromTo[2 * i] + (this.mFromTo[2 * i + 1] - this.mFromTo[2 * i]) * percentage;
		}
		this.onSetValues(pItem, this.mValues);
		return used;
	}

	protected abstract void onSetValues(IEntity pItem, float[] pValues);

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}
}
