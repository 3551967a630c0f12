// Stands in for AndEngine's BitmapTextureAtlas: remembers its size, its regions and whether it
// is loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BitmapTextureAtlas implements ITexture {
	protected final int mWidth, mHeight;
	protected final ArrayList<ITextureRegion> mTextureRegions = new ArrayList<ITextureRegion>();
	private boolean mLoadedToHardware;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	void addTextureRegion(final ITextureRegion pTextureRegion, final int pX, final int pY) {
		if (pX < 0 || pY < 0 || pX + pTextureRegion.getWidth() > this.mWidth || pY + pTextureRegion.getHeight() > this.mHeight) {
			throw new IllegalArgumentException("Supplied source does not fit the atlas " + this.mWidth + "x" + this.mHeight);
		}
		this.mTextureRegions.add(pTextureRegion);
	}

	@Override
	public void load() {
		// Set at once here; AndEngine's load only queues the texture with its TextureManager,
		// which uploads it later.
		this.mLoadedToHardware = true;
	}

	@Override
	public void unload() {
		this.mLoadedToHardware = false;
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}
}
