// Stands in for AndEngine's Music.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	Music(final Context pContext, final String pAssetPath) throws IOException {
		super(pContext, pAssetPath);
	}
}
