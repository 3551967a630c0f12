/*
 * Checks world and level selection against progress written into the default preferences before
 * launch. The tests walk the menus with taps and the back key, check which tiles are locked and
 * how many glowing stars saved Stats files give a tile, and confirm that a won level, its stars
 * and the music switch survive a destroyed and relaunched activity. The last test builds selectors
 * directly to check unlock counts at boundary levels and that each chapter uses its own stats
 * file.
 */
package com.welnetia.levelselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.drift.puzzle.GameTest;
import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.base.Stats;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.LevelSelectScene;
import com.welnetia.scene.MainMenuScene;
import com.welnetia.scene.WorldSelectScene;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WorldAndLevelSelectTest extends GameTest {

	@Test
	public void worldSelectOpensTheReachedWorldsAndGoesBack() {
		// Level 21 opens worlds 1 and 2 (20 levels a world), so of the four tiles only the first
		// two are open.
		progress(21);
		launch();
		List<WorldSelector.LevelTile> worlds = worlds();
		assertTrue(scene() instanceof WorldSelectScene);
		assertEquals(4, worlds.size());
		for (WorldSelector.LevelTile world : worlds) {
			assertEquals(world.getLevelNumber() > 2, world.isLocked());
		}
		// The fourth tile is a placeholder that carries the coming-soon text.
		assertEquals("COMING\n SOON", all(worlds.get(3), Text.class).get(0).getText().toString());

		BaseScene select = scene();
		// Tile index 2 is world 3, still locked, so the tap leaves the same scene.
		tap(worlds.get(2));
		assertSame(select, scene());
		tap(find(hud(), resources.mLevelSelectBackButtonRegion));
		assertTrue(scene() instanceof MainMenuScene);

		// Opens the world select again so the back key is checked from the same screen the back
		// button left.
		worlds();
		back();
		assertTrue(scene() instanceof MainMenuScene);

		tap(worlds().get(1));
		assertTrue(scene() instanceof LevelSelectScene);
		assertEquals(2, GameData.getInstance().SelectedChapter);
	}

	@Test
	public void levelSelectShowsTheChaptersProgressAndStarsAndStartsALevel() {
		// Level 23 is level 3 of chapter 2 (23 - 20), so tiles 1 to 3 of that chapter are open.
		progress(23);
		// Written before launch to the file "stats_data" + "_chapter2"; attempts 1, 2 and 5 are
		// expected to give 3, 2 and 1 glowing stars.
		Stats stats = new Stats(RuntimeEnvironment.getApplication(), "stats_data", "_chapter2");
		stats.saveLevel(1, 1, 0);
		stats.saveLevel(2, 2, 0);
		stats.saveLevel(3, 5, 0);
		launch();
		List<LevelSelector.LevelTile> levels = levels(2);
		assertEquals(20, levels.size());
		for (LevelSelector.LevelTile tile : levels) {
			assertEquals(tile.getLevelNumber() > 3, tile.isLocked());
		}
		assertEquals(3, glowingStars(levels.get(0)));
		assertEquals(2, glowingStars(levels.get(1)));
		assertEquals(1, glowingStars(levels.get(2)));

		BaseScene select = scene();
		// Tile index 3 is level 4, still locked, so the tap changes nothing.
		tap(levels.get(3));
		assertSame(select, scene());
		back();
		assertTrue(scene() instanceof WorldSelectScene);

		// Index 1 is world 2 and then index 2 is its level 3, which is open.
		tap(all(scene(), WorldSelector.LevelTile.class).get(1));
		tap(all(scene(), LevelSelector.LevelTile.class).get(2));
		assertTrue(scene() instanceof GameScene);
		assertEquals(3, GameData.getInstance().SelectedLevel);
	}

	@Test
	public void aWonLevelItsStarsAndTheMusicSwitchSurviveARestart() {
		// Progress 2 opens levels 1 and 2 of world 1; tapping soundMenu turns the music off before
		// the level starts.
		progress(2);
		launch();
		tap(((MainMenuScene) scene()).soundMenu);
		// levels(1).get(1) is level 2; the 3.5 s wait covers the 3 s countdown, and 4 s of gas
		// reach the finish.
		tap(levels(1).get(1));
		idle(3.5f);
		press(find(hud(), resources.mMenu4Region));
		idle(4);
		// Destroying the activity ends this run, so the next launch has to read everything back
		// from storage.
		controller.pause().stop().destroy();

		launch();
		// Tile 1 means the music is still off after the restart, read back from the saved switch.
		assertEquals(1, ((MainMenuScene) scene()).soundMenu.getCurrentTileIndex());
		List<LevelSelector.LevelTile> levels = levels(1);
		assertFalse(levels.get(2).isLocked());
		assertTrue(levels.get(3).isLocked());
		assertEquals(3, glowingStars(levels.get(1)));
	}

	@Test
	public void worldsChapterOffsetAndStatsFilesFollowTheProgress() {
		launch();
		// { progress level, worlds open }: levels 1 to 20 open one world, 21 opens the second and
		// 41 the third.
		int[][] worldsAt = {{1, 1}, {20, 1}, {21, 2}, {41, 3}};
		for (int[] rule : worldsAt) {
			WorldSelector selector = new WorldSelector(rule[0], 600, 1000, new Scene(), activity.getEngine());
			selector.createTiles(resources.mWorldboxRegion, resources.mLevelSelectLockRegion, resources.mLevelSelectStarGlowRegion, resources.mLevelSelectStarDarkRegion, resources.font);
			assertEquals("worlds at level " + rule[0], rule[1], unlocked(all(selector, WorldSelector.LevelTile.class)));
		}
		// { progress level, chapter, tiles open }: at 20 chapter 2 has none, at 45 chapter 3 has
		// 45 - 40 = 5, and at 60 chapter 1 has all 20.
		int[][] tilesAt = {{20, 2, 0}, {45, 3, 5}, {60, 1, 20}};
		for (int[] rule : tilesAt) {
			assertEquals("tiles at level " + rule[0], rule[2], unlocked(all(selector(rule[0], rule[1]), LevelSelector.LevelTile.class)));
		}

		// Each selector leaves GameData.sStats on its chapter, so these saves go to chapter 2 and
		// then chapter 1.
		selector(60, 2);
		GameData.sStats.saveLevel(1, 3, 0);
		selector(60, 1);
		GameData.sStats.saveLevel(1, 1, 0);
		// Chapter 1 uses the file with no suffix and chapter 2 the one ending in "_chapter2".
		assertTrue(activity.getFileStreamPath("stats_data").exists());
		assertTrue(activity.getFileStreamPath("stats_data_chapter2").exists());
		// One attempt gives three stars in chapter 1 and three attempts one star in chapter 2;
		// chapter 3 has nothing saved, so no star glows.
		assertEquals(3, glowingStars(all(selector(60, 1), LevelSelector.LevelTile.class).get(0)));
		assertEquals(1, glowingStars(all(selector(60, 2), LevelSelector.LevelTile.class).get(0)));
		assertEquals(0, glowingStars(all(selector(60, 3), LevelSelector.LevelTile.class).get(0)));
	}

	private void progress(int level) {
		// commit writes synchronously, so the value is stored before the activity launches and
		// reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(GameData.PREF_UNLOCKED_LEVEL, level).commit();
	}

	/**
	 * Taps the menu's play button, so the caller must be on the main menu.
	 */
	private List<WorldSelector.LevelTile> worlds() {
		tap(((MainMenuScene) scene()).play1button);
		return all(scene(), WorldSelector.LevelTile.class);
	}

	private List<LevelSelector.LevelTile> levels(int world) {
		tap(worlds().get(world - 1));
		return all(scene(), LevelSelector.LevelTile.class);
	}

	private LevelSelector selector(int level, int chapter) {
		LevelSelector selector = new LevelSelector(level, chapter, 600, 1000, new Scene(), activity.getEngine());
		selector.createTiles(resources.mLevelboxRegion, resources.mLevelSelectLockRegion, resources.mLevelSelectStarGlowRegion, resources.mLevelSelectStarDarkRegion, resources.font);
		return selector;
	}

	private static int unlocked(List<? extends Sprite> tiles) {
		int count = 0;
		for (Sprite tile : tiles) {
			// Both tile types have isLocked but share no type for it here, so each tile is cast to
			// its own class.
			count += (tile instanceof WorldSelector.LevelTile ? ((WorldSelector.LevelTile) tile).isLocked() : ((LevelSelector.LevelTile) tile).isLocked()) ? 0 : 1;
		}
		return count;
	}

	private int glowingStars(IEntity tile) {
		int count = 0;
		for (Sprite sprite : all(tile, Sprite.class)) {
			// Stars are told apart by region identity: only the glow region counts.
			count += sprite.getTextureRegion() == resources.mLevelSelectStarGlowRegion ? 1 : 0;
		}
		return count;
	}
}
