// Stands in for AndEngine's Box2D extension PhysicsWorld: a jbox2d World stepped as an update handler.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.Joint;
import org.jbox2d.dynamics.joints.JointDef;

public class PhysicsWorld implements IUpdateHandler {
	protected final World mWorld;
	protected final int mVelocityIterations;
	protected final int mPositionIterations;
	protected final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld = new World(new Vec2(pGravity.x, pGravity.y));
		this.mWorld.setAllowSleep(pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.step(pSecondsElapsed);
		this.updatePhysicsConnectors();
	}

	@Override
	public void reset() {
	}

	protected void step(final float pSeconds) {
		this.mWorld.step(pSeconds, this.mVelocityIterations, this.mPositionIterations);
	}

	protected void updatePhysicsConnectors() {
		for (int i = 0; i < this.mPhysicsConnectors.size(); i++) {
			// Connectors get 0 seconds here, where AndEngine passes the frame's elapsed time; the
			// stub PhysicsConnector ignores it anyway.
			this.mPhysicsConnectors.get(i).onUpdate(0);
		}
	}

	/** Returns null while the world is stepping (Box2D forbids it). */
	public Body createBody(final BodyDef pBodyDef) {
		final org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		bodyDef.type = pBodyDef.type == BodyDef.BodyType.DynamicBody ? BodyType.DYNAMIC : pBodyDef.type == BodyDef.BodyType.KinematicBody ? BodyType.KINEMATIC : BodyType.STATIC;
		bodyDef.position.set(pBodyDef.position.x, pBodyDef.position.y);
		bodyDef.angle = pBodyDef.angle;
		final org.jbox2d.dynamics.Body body = this.mWorld.createBody(bodyDef);
		return body == null ? null : new Body(body);
	}

	public Joint createJoint(final JointDef pJointDef) {
		return this.mWorld.createJoint(pJointDef);
	}

	public Iterator<Body> getBodies() {
		final ArrayList<Body> bodies = new ArrayList<Body>();
		for (org.jbox2d.dynamics.Body body = this.mWorld.getBodyList(); body != null; body = body.getNext()) {
			bodies.add((Body) body.getUserData());
		}
		return bodies.iterator();
	}

	public void setContactListener(final ContactListener pListener) {
		this.mWorld.setContactListener(pListener == null ? null : new org.jbox2d.callbacks.ContactListener() {
			@Override
			public void beginContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				// Each callback gets new wrapper objects, while libGDX's World hands out one
				// reused Contact instance.
				pListener.beginContact(new Contact(pContact));
			}

			@Override
			public void endContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pListener.endContact(new Contact(pContact));
			}

			@Override
			public void preSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final org.jbox2d.collision.Manifold pOldManifold) {
				pListener.preSolve(new Contact(pContact), new Manifold(pOldManifold));
			}

			@Override
			public void postSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final org.jbox2d.callbacks.ContactImpulse pImpulse) {
				pListener.postSolve(new Contact(pContact), new ContactImpulse(pImpulse));
			}
		});
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		this.mPhysicsConnectors.clear();
	}

	/** Destroys every body (and so every joint); the world is not to be stepped afterwards. */
	public void dispose() {
		this.mWorld.setContactListener(null);
		while (this.mWorld.getBodyList() != null) {
			this.mWorld.destroyBody(this.mWorld.getBodyList());
		}
	}
}
