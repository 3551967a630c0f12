// Stands in for AndEngine's TextureOptions.
package org.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * Holds no GL filter or wrap modes, unlike AndEngine's options.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions(false, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(false, true);
	public static final TextureOptions REPEATING_BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	public final boolean mRepeating, mPreMultiplyAlpha;

	public TextureOptions(final boolean pRepeating, final boolean pPreMultiplyAlpha) {
		this.mRepeating = pRepeating;
		this.mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
