// Stands in for AndEngine's IBitmapTextureAtlasSource (only named as a type parameter).
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
