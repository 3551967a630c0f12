/*
 * Loads all audio once into static fields and gates playback with two mute flags. setup must run
 * before any other method, since they all use the loaded objects; it sets both asset base paths to
 * "sfx/" first, so the bare file names resolve there. The sound flag is checked every time a sound
 * plays. The music flag only decides whether playMusic starts the track, so setting it does not
 * stop music that is already playing. The looping gas sound is stopped when sound is muted and by
 * stopsGasSound.
 */
package com.welnetia.manager;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The game's sounds and music, loaded once from assets/sfx/. Muted sound plays nothing and muted
 * music does not start; the gas sound loops until it is stopped.
 */
public class SFXManager {

	public static Music mMusic;
	public static Sound mBrakeSound, mGasSound, mCrashwallSound, mTimerSound, mStartSound, mBangSound,
			mTimeoverSound, mPlaneSound, mWinSound;

	private static boolean mSoundMuted, mMusicMuted;

	public static void setup(BaseGameActivity pActivity) {
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		try {
			mMusic = MusicFactory.createMusicFromAsset(pActivity.getEngine().getMusicManager(), pActivity, "music.wav");
			mMusic.setLooping(true);
			mBrakeSound = loadSound(pActivity, "brake.wav");
			mGasSound = loadSound(pActivity, "gas.wav");
			mGasSound.setLooping(true);
			mCrashwallSound = loadSound(pActivity, "crash.wav");
			mTimerSound = loadSound(pActivity, "timer.wav");
			mStartSound = loadSound(pActivity, "start.wav");
			mBangSound = loadSound(pActivity, "bang.wav");
			mTimeoverSound = loadSound(pActivity, "timeover.wav");
			mPlaneSound = loadSound(pActivity, "plane.wav");
			mWinSound = loadSound(pActivity, "win.wav");
		} catch (IOException e) {
			Debug.e(e);
		}
	}

	private static Sound loadSound(BaseGameActivity pActivity, String pAsset) throws IOException {
		return SoundFactory.createSoundFromAsset(pActivity.getEngine().getSoundManager(), pActivity, pAsset);
	}

	public static void playMusic() {
		// The isPlaying check stops a repeated call from restarting the track.
		if (!mMusicMuted && !mMusic.isPlaying()) {
			mMusic.play();
		}
	}

	public static void pauseMusic() {
		// pause keeps the position, so a later playMusic continues from there.
		if (mMusic.isPlaying()) {
			mMusic.pause();
		}
	}

	public static boolean isMusicMuted() {
		return mMusicMuted;
	}

	public static void setMusicMuted(boolean pMuted) {
		mMusicMuted = pMuted;
	}

	public static void setSoundMuted(boolean pMuted) {
		mSoundMuted = pMuted;
		if (pMuted) {
			// Only the gas sound loops, so it is the one sound that would go on playing after
			// muting.
			mGasSound.stop();
		}
	}

	private static void playSound(Sound pSound, float pLeftVolume, float pRightVolume) {
		if (!mSoundMuted) {
			// Volume is set on every call because each Sound object is shared; for example (1,
			// 0.2) puts the sound mostly on the left.
			pSound.setVolume(pLeftVolume, pRightVolume);
			pSound.play();
		}
	}

	public static void playsBrakeSound(float pLeftVolume, float pRightVolume) {
		playSound(mBrakeSound, pLeftVolume, pRightVolume);
	}

	public static void playsGasSound(float pLeftVolume, float pRightVolume) {
		playSound(mGasSound, pLeftVolume, pRightVolume);
	}

	public static void stopsGasSound(float pLeftVolume, float pRightVolume) {
		// Stops the gas sound whatever the mute flag says.
		mGasSound.stop();
	}

	public static void playsCrashwallSound(float pLeftVolume, float pRightVolume) {
		playSound(mCrashwallSound, pLeftVolume, pRightVolume);
	}

	public static void playsTimerSound(float pLeftVolume, float pRightVolume) {
		playSound(mTimerSound, pLeftVolume, pRightVolume);
	}

	public static void playsStartSound(float pLeftVolume, float pRightVolume) {
		playSound(mStartSound, pLeftVolume, pRightVolume);
	}

	public static void playsBang(float pLeftVolume, float pRightVolume) {
		playSound(mBangSound, pLeftVolume, pRightVolume);
	}

	public static void playsTimeoverSound(float pLeftVolume, float pRightVolume) {
		playSound(mTimeoverSound, pLeftVolume, pRightVolume);
	}

	public static void playsPlaneSound(float pLeftVolume, float pRightVolume) {
		playSound(mPlaneSound, pLeftVolume, pRightVolume);
	}

	public static void playsWinSound(float pLeftVolume, float pRightVolume) {
		playSound(mWinSound, pLeftVolume, pRightVolume);
	}
}
