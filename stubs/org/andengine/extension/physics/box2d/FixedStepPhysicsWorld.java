// Stands in for AndEngine's Box2D extension FixedStepPhysicsWorld: fixed steps from accumulated time.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private static final int MAXIMUM_STEPS_PER_UPDATE = 5;
	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Time beyond the cap is dropped, so a long pause does not replay as a burst of steps.
		this.mSecondsElapsedAccumulator = Math.min(this.mSecondsElapsedAccumulator + pSecondsElapsed, MAXIMUM_STEPS_PER_UPDATE * this.mTimeStep);
		// AndEngine keeps unspent time in its accumulator rather than clamping it.
		while (this.mSecondsElapsedAccumulator >= this.mTimeStep * 0.999f) {
			this.step(this.mTimeStep);
			this.mSecondsElapsedAccumulator -= this.mTimeStep;
		}
		this.updatePhysicsConnectors();
	}

	@Override
	public void reset() {
		this.mSecondsElapsedAccumulator = 0;
	}
}
