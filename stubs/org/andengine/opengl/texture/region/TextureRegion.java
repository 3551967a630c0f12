// Stands in for AndEngine's TextureRegion: a named part of an atlas with the image's size.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	/**
	 * Stands where AndEngine keeps a texture and atlas position.
	 */
	private final String mAssetPath;
	private final float mWidth, mHeight;

	public TextureRegion(final String pAssetPath, final float pWidth, final float pHeight) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}
}
