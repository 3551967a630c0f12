// Stands in for AndEngine's EaseExponentialOut.
package org.andengine.util.modifier.ease;

public class EaseExponentialOut implements IEaseFunction {
	private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

	public static EaseExponentialOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Gives 1 for any time past the duration, where AndEngine's checks only for an exact end.
		return pSecondsElapsed >= pDuration ? 1 : 1 - (float) Math.pow(2, -10 * pSecondsElapsed / pDuration);
	}
}
