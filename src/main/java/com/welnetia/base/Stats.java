/*
 * Keeps each level's attempts and time in a map keyed by level number and stores the whole object
 * with Java serialization in a private app file named name + extra, for example "stats_data" +
 * "_chapter2". saveLevel replaces that level's entry and rewrites the file each time. readObject
 * returns the stored copy with the Context attached again.
 */
package com.welnetia.base;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import org.andengine.util.debug.Debug;

/**
 * The results of one chapter's levels, kept in the internal file name + extra.
 */
public class Stats implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient because a Context cannot be serialized; a copy loaded from disk gets it back in
	 * readObject.
	 */
	private transient Context mContext;
	private String mFileName;
	private final HashMap<Integer, StatsLevel> mLevels = new HashMap<Integer, StatsLevel>();

	public Stats(Context context, String name, String extra) {
		mContext = context;
		setFile(name, extra);
	}

	public void setFile(String name, String extra) {
		mFileName = name + extra;
	}

	/**
	 * Returns the object saved in this one's file, or null when there is none.
	 */
	public Stats readObject(Context context) {
		// A missing file, a broken stream or an unknown class all give null, so callers treat
		// every failure as no saved data.
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(mFileName))) {
			Stats stats = (Stats) in.readObject();
			// Without this, saveLevel on the loaded copy would have no context to open its file
			// with.
			stats.mContext = context;
			return stats;
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	public StatsLevel getLevel(int level) {
		return mLevels.get(level);
	}

	public void saveLevel(int level, int attempts, long time) {
		mLevels.put(level, new StatsLevel(attempts, time));
		// MODE_PRIVATE replaces the old file, so it always holds the full current map; a failed
		// write is only logged and the entry stays in memory.
		try (ObjectOutputStream out = new ObjectOutputStream(mContext.openFileOutput(mFileName, Context.MODE_PRIVATE))) {
			out.writeObject(this);
		} catch (IOException e) {
			Debug.e(e);
		}
	}

	public static class StatsLevel implements Serializable {

		private static final long serialVersionUID = 1L;

		private final int mAttempts;
		private final long mTime;

		StatsLevel(int attempts, long time) {
			mAttempts = attempts;
			mTime = time;
		}

		public int getAttemps() {
			return mAttempts;
		}
	}
}
