/*
 * Box2D contact listener that reacts when two bodies start touching, where each body's user data
 * is a string map. It takes the relative speed of the two bodies at the first contact point. Above
 * 5, it turns on particle spawning at that point, with a velocity range taken from that speed. It
 * then ends the game when a body typed "car1" touches one typed "box" or "cross", in either
 * fixture order. The scratch vectors, force and normal are fields that are overwritten on every
 * contact.
 */
package com.welnetia.scene;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.drift.puzzle.GameActivity;

import java.util.HashMap;

public class WorldContact implements ContactListener {
	protected final GameActivity mParent;
	protected final GameScene mGame;
	private Vector2 mScratchVector1,mScratchVector2;
	private float force;
	private Vector2 contactNormal;
	
	public WorldContact(final GameActivity pParent,final GameScene game) {
		mParent = pParent;
		mGame = game;
	}

	public boolean isTouching(Contact pContact,String pActualA, final String pExpectedA, final String pActualB,
			final String pExpectedB) {
		// Matches the pair in either order and returns false when either type is null. It also
		// requires pContact.isTouching().
		return (pActualB != null && pActualA != null && (((pActualB.equals(pExpectedA) && pActualA.equals(pExpectedB)) || (pActualA
				.equals(pExpectedA) && pActualB.equals(pExpectedB)))) && pContact.isTouching());
	}
	
	/**
	 * Checks A first and looks in B only when A lacks the key; returns null when neither has it.
	 */
	public String findUserData(HashMap<String, String> A, HashMap<String, String> B,String data){
		
		if(A.containsKey(data)){
			return A.get(data);
		} else if (B.containsKey(data)) {
				return B.get(data);
		}
		return null;
	}
	
	@Override
	public void beginContact(Contact pContact) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> dataA =  (HashMap<String, String>)pContact.getFixtureA().getBody().getUserData();
		@SuppressWarnings("unchecked")
		HashMap<String, String> dataB =  (HashMap<String, String>)pContact.getFixtureB().getBody().getUserData();
		
		// The first manifold point, in Box2D meters.
		mScratchVector1 = pContact.getWorldManifold().getPoints()[0];
		mScratchVector2 = pContact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(mScratchVector1);
		// The velocity of A minus that of B at the contact point. Its length, stored in force, is
		// a relative speed and not an impulse.
		mScratchVector2.sub(pContact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(mScratchVector1));
		force = mScratchVector2.len();
		contactNormal = pContact.getWorldManifold().getNormal();
		
		// spray particles from the contact point on a hard enough impact
		if (mGame.particleSystem != null && mGame.ppe != null && force > 5) {
			mGame.mudTime = 0.1f;
			mGame.particleSystem.setParticlesSpawnEnabled(true);
			// Multiplying the meter position by the pixel-to-meter ratio gives pixel coordinates
			// for the emitter.
			mGame.ppe.setCenter(mScratchVector1.x * PIXEL_TO_METER_RATIO_DEFAULT, mScratchVector1.y * PIXEL_TO_METER_RATIO_DEFAULT);
			// Removes the velocity's part along the normal, then scales by 16. A result of (2,0)×16=(32,0) gives
			// an X range of -64..0.
			contactNormal.mul(mScratchVector2.dot(contactNormal));
			mScratchVector2.sub(contactNormal);
			mScratchVector2.mul(16f);
			// Each axis spawns within ±32 of the negated scaled vector, so particles fly opposite
			// to how A slides along the surface relative to B.
			mGame.initialv.setVelocityX(-mScratchVector2.x - 32, -mScratchVector2.x + 32);
			mGame.initialv.setVelocityY(-mScratchVector2.y - 32, -mScratchVector2.y + 32);
		}
		
		// A body has one type, so at most one of these two checks can call GameOver for a given
		// contact.
		if (isTouching(pContact,dataA.get("type"), "box", dataB.get("type"),"car1"))
		{
			mGame.GameOver();
		}
		
		if (isTouching(pContact,dataA.get("type"), "cross", dataB.get("type"),"car1"))
		{
			mGame.GameOver();
		}

	}

	@Override
	public void endContact(Contact pContact) {
		
	}

	@Override
	public void preSolve(Contact pContact, Manifold pOldManifold) {
		
	}

	@Override
	public void postSolve(Contact pContact, ContactImpulse pImpulse) {
		
	}
}
