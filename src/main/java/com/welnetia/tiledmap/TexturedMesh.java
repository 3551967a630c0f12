/*
 * Entity that keeps a polygon as parallel x and y vertex arrays, together with a draw mode and a
 * texture region. The arrays are stored as given, so index i of both forms one vertex and both
 * must be the same length. In a triangle fan every triangle shares the first vertex, so n vertices
 * give n - 2 triangles.
 */
package com.welnetia.tiledmap;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A polygon filled with a repeating texture region, given as separate x and y vertex arrays.
 */
public class TexturedMesh extends Entity {

	public enum DrawMode {
		TRIANGLE_FAN
	}

	private final float[] mVerticesX, mVerticesY;
	private final DrawMode mDrawMode;
	private final ITextureRegion mTextureRegion;

	public TexturedMesh(float pX, float pY, float[] pVerticesX, float[] pVerticesY, DrawMode pDrawMode,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType) {
		super(pX, pY);
		mVerticesX = pVerticesX;
		mVerticesY = pVerticesY;
		mDrawMode = pDrawMode;
		mTextureRegion = pTextureRegion;
	}
}
