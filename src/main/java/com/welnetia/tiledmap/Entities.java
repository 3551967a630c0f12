/*
 * Turns each object of a tiled map's object layer into scene content chosen by its type string.
 * This covers invisible static walls, physics-backed road, box and spinning cross sprites, the end
 * sprite, hidden turn areas, and plain values such as named path points and the car's start.
 * addEntity is the single entry point. It resets the static fields, dispatches to one add method,
 * and tags any body that method created with a map holding the type. Map rectangles are top-left
 * based with y down and are flipped to centre positions using the map height.
 */
package com.welnetia.tiledmap;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.drift.puzzle.GameActivity;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;

public class Entities {
	// ===========================================================
	// Static Variables
	// ===========================================================
	private static HashMap<String, String> userData;
	/**
	 * Set only by add methods that create a physics body; it is reset to null on each call, so
	 * types without a body get no user data.
	 */
	private static Body body;
	/**
	 * Map size from the current call; TransferPosition and the path and car code read mapH to flip
	 * y.
	 */
	private static float mapW, mapH;

	// ===========================================================
	// Fields
	// ===========================================================
	public final static Object LEVEL_TYPE_WALL = "wall";
	public final static Object LEVEL_TYPE_ROAD = "road";
	public final static Object LEVEL_TYPE_PATH = "path";
	public final static Object LEVEL_TYPE_END = "end";
	public final static Object LEVEL_TYPE_STATICROTATEOBJECTBOX1 = "cross";
	public final static Object LEVEL_TYPE_CAR1 = "car1";
	public final static Object LEVEL_TYPE_BOX = "box";
	public final static Object LEVEL_TYPE_TURN = "turn";

	
	
	
	// ===========================================================
	// Method
	// ===========================================================
	/**
	 * Adds an entity of the objects layer to the scene, depending on its type.
	 */
	public static void addEntity(final GameActivity pParent,
			final GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			String pType, Float mapWidth, Float mapHeight,
			HashMap<String, String> pProperties) {
		// An empty type skips the object entirely; an unknown non-empty type passes every branch
		// and adds nothing.
		if (!pType.equals("")) {
			mapH = mapHeight;
			mapW = mapWidth;
			body = null;
			// A fresh map on each call, because it is handed to the new body and must not be
			// shared with earlier bodies.
			userData = new HashMap<String, String>();
			// The constants are Strings typed as Object, so String.equals still compares contents.
			if (pType.equals(LEVEL_TYPE_WALL)) {
				addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_PATH)) {
				addPath(pScene, pProperties.get("name"), pX, pY, pWidth,
						pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_END)) {
				addEnd(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_ROAD)) {
				addRoad(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_BOX)) {
				addBox(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_CAR1)) {
				addCar1(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_STATICROTATEOBJECTBOX1)) {
				addStaticRotateObjectBox1(pScene, pX, pY, pWidth, pHeight,
						pProperties);
			}  else if (pType.equals(LEVEL_TYPE_TURN)) {
				addTurn(pScene, pX, pY, pWidth, pHeight, pProperties);
			}

			if (body != null) {
				// Only the type key is filled; the object's properties are not copied into the
				// user data.
				userData.put("type", pType);
				body.setUserData(userData);
			}

		}
	}

	/**
	 * Converts a top-left, y-down map rectangle to the engine's centre, y-up position: x + w/2 and
	 * mapH - y - h/2. Example: x 64, y 32, 32x32 in a 640-high map gives 80, 592.
	 */
	private static void TransferPosition(Entity entity) {
		entity.setPosition(entity.getX() + entity.getWidth() / 2, mapH
				- entity.getY() - entity.getHeight() / 2);
	}

	private static void addWall(GameScene pScene, int pX, int pY, int pWidth,
			int pHeight, HashMap<String, String> properties) {
		Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager
				.getInstance().vbom);
		TransferPosition(wall);
		wall.setVisible(false);
		// The wall exists only for collision: it is hidden, and its static box body matches the
		// rectangle's size.
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall,
				BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
		pScene.getFirstChild().attachChild(wall);
	}

	/**
	 * Creates no entity or body; it stores the object's centre, y flipped, under its name in the
	 * scene's path map, where a repeated name replaces the earlier point.
	 */
	private static void addPath(GameScene pScene, String name, int pX, int pY,
			int pWidth, int pHeight, HashMap<String, String> properties) {

		/* save the position of this path so we can refer to it later on */
		pScene.mPaths.put(name, new Vector2(pX + pWidth * 0.5f, mapH - pY
				- pHeight * 0.5f));

	}

	private static void addRoad(GameScene pScene, int pX, int pY, int pWidth,
			int pHeight, HashMap<String, String> properties) {
		// Subtracting the image height first makes pY the image's bottom edge: after
		// TransferPosition the centre y is mapH - pY + h/2.
		Sprite road = new Sprite(pX, pY
				- ResourcesManager.getInstance().mRoadRegion.getHeight(),
				ResourcesManager.getInstance().mRoadRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(road);
		road.setCullingEnabled(true);
		road.setVisible(false);
		// The box body is taken from the scaled size, so shrinking to 0.9 first gives a collision
		// box 10% smaller than the image; the scale is restored right after.
		road.setScale(0.9f);
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, road,
				BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
		road.setScale(1f);
		pScene.getLastChild().attachChild(road);
		// The connector copies the body's position and rotation onto the sprite on each physics
		// update, so the sprite is moved through the body.
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				road, body, true, true));
		if (properties.containsKey("rotate")) {
			// The rotate value is in degrees. It is negated because positive engine rotation is
			// clockwise while Box2D's is counter-clockwise, and the connector passes the result on
			// to the sprite.
			body.setTransform(body.getPosition(), -(float) Math
					.toRadians(Float.parseFloat(properties.get("rotate"))));
		}
	}

	private static void addEnd(GameScene pScene, int pX, int pY, int pWidth,
			int pHeight, HashMap<String, String> properties) {
		// As with the road, pY is the image's bottom edge; a second end object would replace this
		// scene reference.
		pScene.mEndSprite = new Sprite(pX, pY
				- ResourcesManager.getInstance().mEndRegion.getHeight(),
				ResourcesManager.getInstance().mEndRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(pScene.mEndSprite);
		// In night mode it goes under backgroundRectangle, otherwise into the scene's first layer.
		if (GameData.getInstance().nightmode) {
			pScene.backgroundRectangle.attachChild(pScene.mEndSprite);
		} else {
			pScene.getFirstChild().attachChild(pScene.mEndSprite);
		}
		if (properties.containsKey("rotate")) {
			// No body here, so the degrees go onto the sprite directly, without negation.
			pScene.mEndSprite.setRotation(Float.parseFloat(properties
					.get("rotate")));
		}
	}

	private static void addCar1(GameScene pScene, int pX, int pY, int pWidth,
			int pHeight, HashMap<String, String> properties) {
		// Only records the start centre, rotation and countdown on the scene; no body is made, so
		// addEntity attaches no user data.
		pScene.carinitx = pX + pWidth * 0.5f;
		pScene.carinity = mapH - pY - pHeight * 0.5f;
		if (properties.containsKey("rotation")) {
			pScene.carinitrotate = Float.parseFloat(properties.get("rotation"));
		}
		if (properties.containsKey("time")) {
			// Both countdown fields start at the same value read from the object.
			pScene.timecountdown = Float.parseFloat(properties.get("time"));
			pScene.timecountdownlevel = pScene.timecountdown;
		}

	}

	private static void addBox(GameScene pScene, int pX, int pY, int pWidth,
			int pHeight, HashMap<String, String> properties) {
		Sprite box = new Sprite(pX, pY
				- ResourcesManager.getInstance().mBoxRegion.getHeight(),
				ResourcesManager.getInstance().mBoxRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(box);
		// The sprite's own updates are skipped, but the physics connector still moves it.
		box.setIgnoreUpdate(true);
		// As with the road, the body is built at 95% of the image, then the scale returns to 1.
		box.setScale(0.95f);
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, box,
				BodyDef.BodyType.DynamicBody, GameScene.STATIC_FIXTURE_DEF);
		{
			// High linear damping stops a pushed box quickly, and the lower angular damping lets
			// it keep turning a little longer.
			body.setLinearDamping(2.8f);
			body.setAngularDamping(0.8f);
		}
		box.setScale(1f);
		if(GameData.getInstance().nightmode){
			pScene.backgroundRectangle.attachChild(box);
		}else{
			pScene.getLastChild().attachChild(box);
		}
		
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				box, body, true, true));
	}

	
	private static void addTurn(GameScene pScene, int pX, int pY, int pWidth,
			int pHeight, HashMap<String, String> properties) {
		// An invisible TurnRect over the object's area, given the scene; no body is made, so it
		// gets no user data.
		TurnRect box = new TurnRect(pX, pY, pWidth, pHeight, ResourcesManager
				.getInstance().vbom,pScene);
		TransferPosition(box);
		box.setVisible(false);
		pScene.getFirstChild().attachChild(box);
		if (properties.containsKey("rotation")) {
			box.setTurnRotation(Float.parseFloat(properties.get("rotation")));
		}
	}
	
	private static void addStaticRotateObjectBox1(GameScene pScene, int pX, int pY,
			int pWidth, int pHeight, HashMap<String, String> properties) {
		// Motor defaults, each overridable by an object property: speed 0.3 (Box2D motor speed,
		// radians per second) and max torque 2000.
		float speed = 0.3f;
		float max = 2000.0f;
		if (properties.containsKey("speed")) {
			speed = Float.parseFloat(properties.get("speed"));
		}
		if (properties.containsKey("max")) {
			max = Float.parseFloat(properties.get("max"));
		}

		// cross sprite with joint
		Sprite box = new Sprite(pX, pY,
				ResourcesManager.getInstance().mCrossRegion,
				ResourcesManager.getInstance().vbom);
		// Unlike road and box, pY is not shifted by the image height here, so it is taken as the
		// top edge.
		TransferPosition(box);
		box.setCullingEnabled(true);
		// The body's shape comes from the physics editor library entry named cross, fitted to this
		// sprite.
		body = ResourcesManager
				.getInstance().physicsEditorShapeLibrary
				.createBody("cross", box, pScene.mPhysicsWorld);

		// anchor body the cross rotates around, placed at the sprite's position
		Body mAnchorBody = pScene.mPhysicsWorld.createBody(new BodyDef());

		// The anchor body uses a default BodyDef, so it is static.
		final Vector2 v = Vector2Pool.obtain(box.getX() / PIXEL_TO_METER_RATIO_DEFAULT, box.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
		// The anchor sits at the sprite's centre, converted from pixels to meters by the default
		// ratio; the pooled vector is returned once setTransform has read it.
		mAnchorBody.setTransform(v, 0);
		Vector2Pool.recycle(v);

		/* motorized revolute joint that keeps the cross spinning */
		final RevoluteJointDef chainLinkDef = new RevoluteJointDef();
		// The anchor and the cross never collide with each other.
		chainLinkDef.collideConnected = false;

		// The pivot is the anchor's centre, which is also the sprite centre, so the cross spins in
		// place.
		chainLinkDef.initialize(mAnchorBody, body, mAnchorBody.getWorldCenter());

		chainLinkDef.enableMotor = true;
		chainLinkDef.motorSpeed = speed;
		chainLinkDef.maxMotorTorque = max;

		// The motor drives the cross toward the set speed using at most the max torque.
		pScene.mPhysicsWorld.createJoint(chainLinkDef);

		pScene.getFirstChild().attachChild(box);
		// The connector carries the spinning body's position and rotation to the sprite on each
		// update.
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box,
				body, true, true));
	}
}
