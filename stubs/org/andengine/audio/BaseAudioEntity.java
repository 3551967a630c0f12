// Stands in for AndEngine's BaseAudioEntity: remembers the play, pause and loop state of an
// opened asset; no sound is made here.
package org.andengine.audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class BaseAudioEntity {
	private boolean mPlaying, mLooping;
	private float mLeftVolume = 1, mRightVolume = 1;

	protected BaseAudioEntity(final Context pContext, final String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			if (in.read() < 0) {
				throw new IOException("empty audio asset: " + pAssetPath);
			}
		}
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	/**
	 * Stays true until pause or stop; AndEngine's Music turns false when a non-looping track ends.
	 */
	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}
}
