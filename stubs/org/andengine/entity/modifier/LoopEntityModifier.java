// Stands in for AndEngine's LoopEntityModifier: repeats its modifier the given number of times,
// or forever with -1.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	/**
	 * pLoopListener is ignored here. AndEngine's LoopEntityModifier calls its loop listener as
	 * each loop starts and finishes.
	 */
	public LoopEntityModifier(final IEntityModifierListener pListener, final int pLoopCount, final IEntityModifierListener pLoopListener, final IEntityModifier pModifier) {
		super(pListener);
		this.mLoopCount = pLoopCount;
		this.mModifier = pModifier;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float remaining = pSecondsElapsed;
		while (remaining > 0) {
			remaining -= this.mModifier.onUpdate(remaining, pItem);
			if (!this.mModifier.isFinished()) {
				break;
			}
			this.mLoop++;
			if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount) {
				this.mFinished = true;
				break;
			}
			this.mModifier.reset();
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoop = 0;
		this.mModifier.reset();
	}
}
