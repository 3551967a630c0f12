// Stands in for AndEngine's Font: the opened font file and its size; no glyphs are made.
package org.andengine.opengl.font;

public class Font {
	private final String mAssetPath;
	private final float mSize;
	private boolean mLoaded;

	public Font(final String pAssetPath, final float pSize) {
		this.mAssetPath = pAssetPath;
		this.mSize = pSize;
	}

	public void load() {
		// Only a flag is set; AndEngine's Font.load also loads the font's texture.
		this.mLoaded = true;
	}
}
