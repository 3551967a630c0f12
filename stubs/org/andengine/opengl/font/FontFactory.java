// Stands in for AndEngine's FontFactory: opens the font asset under the base path (a missing one
// is an error).
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath,
			final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		// This only checks that the asset opens and has a byte; the texture, colour and stroke
		// arguments are ignored.
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			if (in.read() < 0) {
				throw new IOException("empty font");
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading font asset: " + sAssetBasePath + pAssetPath, e);
		}
		return new Font(sAssetBasePath + pAssetPath, pSize);
	}
}
