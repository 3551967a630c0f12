/*
 * Parses body definitions from an XML asset into fixture templates keyed by body name, then builds
 * Box2D bodies from them on demand. open must run before createBody for a name to exist. Each open
 * adds to the map, and a repeated name replaces the earlier body, so several files can be loaded.
 * Vertices and the entity's position are both converted from pixels to meters with the engine's
 * default ratio. A body's fixture definitions are built once and reused for every body made under
 * that name.
 */
package com.welnetia.manager;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Body shapes read from an asset file:
 * {@code <bodies><body name="cross" dynamic="true"><fixture density=".." friction=".." restitution="..">
 * <polygon>x,y x,y ...</polygon></fixture></body></bodies>}, vertices in pixels from the sprite's
 * centre, y up, counter-clockwise, at most 8 to a convex polygon.
 */
public class PhysicsEditorShapeLibrary {
	/**
	 * Template for one named body: whether it is dynamic, plus one fixture definition per polygon.
	 */
	private static class BodyShape {
		boolean mDynamic;
		final ArrayList<FixtureDef> mFixtureDefs = new ArrayList<FixtureDef>();
	}

	private final HashMap<String, BodyShape> mBodyShapes = new HashMap<String, BodyShape>();

	/** Adds the bodies of the asset file; an unreadable file is an IllegalStateException. */
	public void open(final Context pContext, final String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			// getElementsByTagName searches the whole tree, so bodies are found at any depth under
			// the root.
			final NodeList bodies = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("body");
			for (int i = 0; i < bodies.getLength(); i++) {
				final Element body = (Element) bodies.item(i);
				final BodyShape bodyShape = new BodyShape();
				// parseBoolean gives false for a missing attribute or any value other than "true",
				// so such a body is static.
				bodyShape.mDynamic = Boolean.parseBoolean(body.getAttribute("dynamic"));
				final NodeList fixtures = body.getElementsByTagName("fixture");
				for (int j = 0; j < fixtures.getLength(); j++) {
					final Element fixture = (Element) fixtures.item(j);
					final FixtureDef fixtureDef = new FixtureDef();
					// A missing attribute is an empty string, which parseFloat rejects; the catch
					// below turns that into IllegalStateException.
					fixtureDef.density = Float.parseFloat(fixture.getAttribute("density"));
					fixtureDef.friction = Float.parseFloat(fixture.getAttribute("friction"));
					fixtureDef.restitution = Float.parseFloat(fixture.getAttribute("restitution"));
					// Only a fixture's first polygon is read; after trim, splitting on runs of
					// whitespace gives one "x,y" string per vertex.
					final String[] points = fixture.getElementsByTagName("polygon").item(0).getTextContent().trim().split("\\s+");
					final Vector2[] vertices = new Vector2[points.length];
					for (int k = 0; k < points.length; k++) {
						final String[] xy = points[k].split(",");
						// With the default ratio of 32 pixels to a meter, "64,-16" becomes (2,
						// -0.5).
						vertices[k] = new Vector2(Float.parseFloat(xy[0]) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, Float.parseFloat(xy[1]) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					}
					final PolygonShape shape = new PolygonShape();
					shape.set(vertices);
					fixtureDef.shape = shape;
					bodyShape.mFixtureDefs.add(fixtureDef);
				}
				this.mBodyShapes.put(body.getAttribute("name"), bodyShape);
			}
		} catch (final Exception e) {
			// Every failure, from a missing asset to a bad number, is rethrown unchecked with the
			// cause kept.
			throw new IllegalStateException("Could not read shape file " + pAssetPath, e);
		}
	}

	/** The named body at the entity's position and rotation; an unknown name is an IllegalArgumentException. */
	public Body createBody(final String pName, final IEntity pEntity, final PhysicsWorld pPhysicsWorld) {
		final BodyShape bodyShape = this.mBodyShapes.get(pName);
		if (bodyShape == null) {
			throw new IllegalArgumentException("No body named " + pName);
		}
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = bodyShape.mDynamic ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
		// The entity's position is used as the body's position in meters: an entity at (320, 92)
		// gives (10, 2.875).
		bodyDef.position.set(pEntity.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, pEntity.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		// The two engines count rotation in opposite directions, so the sign flips: 90 degrees on
		// the entity becomes about -1.571 radians.
		bodyDef.angle = (float) -Math.toRadians(pEntity.getRotation());
		final Body body = pPhysicsWorld.createBody(bodyDef);
		for (final FixtureDef fixtureDef : bodyShape.mFixtureDefs) {
			// Every body made under this name gets the same density, friction, restitution and
			// polygon settings.
			body.createFixture(fixtureDef);
		}
		return body;
	}
}
