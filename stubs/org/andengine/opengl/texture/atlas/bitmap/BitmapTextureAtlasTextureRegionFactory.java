// Stands in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region takes its size from
// the PNG header of the asset under the base path; a missing asset is an error.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		final int[] size = readSize(pContext, sAssetBasePath + pAssetPath);
		final TextureRegion region = new TextureRegion(sAssetBasePath + pAssetPath, size[0], size[1]);
		pAtlas.addTextureRegion(region);
		return region;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final int[] size = readSize(pContext, sAssetBasePath + pAssetPath);
		final TextureRegion region = new TextureRegion(sAssetBasePath + pAssetPath, size[0], size[1]);
		pAtlas.addTextureRegion(region, pX, pY);
		return region;
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pContext, sAssetBasePath + pAssetPath);
		final TiledTextureRegion region = new TiledTextureRegion(sAssetBasePath + pAssetPath, size[0], size[1], pTileColumns, pTileRows);
		pAtlas.addTextureRegion(region);
		return region;
	}

	private static int[] readSize(final Context pContext, final String pPath) {
		try (InputStream in = pContext.getAssets().open(pPath)) {
			final DataInputStream data = new DataInputStream(in);
			final byte[] header = new byte[16];
			data.readFully(header);
			// Only PNG assets are accepted, while AndEngine's asset source measures any format
			// Android's BitmapFactory decodes.
			if (header[1] != 'P' || header[2] != 'N' || header[3] != 'G' || header[12] != 'I' || header[13] != 'H') {
				throw new IOException("not a PNG");
			}
			return new int[] { data.readInt(), data.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap in asset: " + pPath, e);
		}
	}
}
