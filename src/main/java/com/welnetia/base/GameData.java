/*
 * One shared instance holds progress and the choices passed between scenes. init reads the
 * unlocked level (default 1) and the music switch (default on) from the default shared
 * preferences. unlockNextLevel raises the level in memory only; it reaches disk when
 * savePreferences runs. SelectedChapter and SelectedLevel carry the player's pick from the select
 * screens into the next scene.
 */
package com.welnetia.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Progress and the player's choices. The unlocked level counts over all worlds, 20 levels a
 * world; it and the music switch are saved by GameActivity.savePreferences().
 */
public class GameData {

	public static final int MAXLEVELS = 60;
	public static final int MAXWORLDS = 3;
	public static final String PREF_UNLOCKED_LEVEL = "unlocked_level";
	public static final String PREF_MUSIC_SWITCH = "music_switch";

	public static Stats sStats;

	private static final GameData INSTANCE = new GameData();

	public int playernum;
	public int SelectedChapter = 1;
	public int SelectedLevel = 1;
	public boolean nightmode;
	public long mTime;

	private int mCurrentLevel = 1;
	private boolean mMusicSwitch = true;

	public static GameData getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// With no saved value a fresh install starts at level 1, so only the first level of world
		// 1 is open.
		mCurrentLevel = preferences.getInt(PREF_UNLOCKED_LEVEL, 1);
		mMusicSwitch = preferences.getBoolean(PREF_MUSIC_SWITCH, true);
	}

	public int getCurrentLevel() {
		return mCurrentLevel;
	}

	public void unlockNextLevel() {
		mCurrentLevel++;
	}

	public boolean getmMusicSwitch() {
		return mMusicSwitch;
	}
}
