// Stands in for AndEngine's BlackPawnTextureAtlasBuilder: no packing is done here, only the check
// that every source with its padding fits the atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.region.ITextureRegion;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
	private final int mTextureAtlasBorderSpacing, mTextureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
		this.mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		this.mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(final int pAtlasWidth, final int pAtlasHeight, final List<ITextureRegion> pTextureRegions) throws TextureAtlasBuilderException {
		// Regions are checked singly and spacing is ignored, so a set too large together still
		// passes, unlike AndEngine.
		final int margin = 2 * (this.mTextureAtlasBorderSpacing + this.mTextureAtlasSourcePadding);
		for (final ITextureRegion region : pTextureRegions) {
			if (region.getWidth() + margin > pAtlasWidth || region.getHeight() + margin > pAtlasHeight) {
				throw new TextureAtlasBuilderException("Could not place a " + region.getWidth() + "x" + region.getHeight() + " source in the atlas.");
			}
		}
	}
}
