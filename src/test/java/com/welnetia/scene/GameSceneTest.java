/*
 * Plays levels through the HUD and the end board and checks the game's rules: the first level's
 * layout, the 3 s countdown and 15 s clock, steering, losing by a crash or a timeout, winning with
 * stars, saved progress, ads and pausing. Each test launches to the menu, and race jumps straight
 * to a chapter's level through SceneManager without the select screens. Time moves only through
 * looper idles, so the checks sit just before and just after the moments they test.
 */
package com.welnetia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drift.puzzle.GameTest;
import com.example.ads.AdNetwork;
import com.welnetia.base.GameData;
import com.welnetia.levelselect.LevelSelector;
import com.welnetia.levelselect.WorldSelector;
import com.welnetia.manager.SceneManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Races levels as a player does: the HUD buttons held down, the board's buttons, the back key. */
public class GameSceneTest extends GameTest {

	@Before
	public void resetAds() {
		// Ad visibility is static, so it is reset to keep one test's ads from showing in the next.
		AdNetwork.hideBanner();
		AdNetwork.closeInterstitial();
	}

	private Text clock() {
		for (Text text : all(hud(), Text.class)) {
			if (text.getText().toString().startsWith("Time: ")) {
				return text;
			}
		}
		return null;
	}

	private float seconds() {
		// The clock reads "Time: " followed by seconds; substring(6) drops those six characters,
		// so "Time: 14.5" gives 14.5.
		return Float.parseFloat(clock().getText().toString().substring(6));
	}

	private GameScene game() {
		return (GameScene) scene();
	}

	private Sprite car() {
		return find(scene(), resources.mCarRegion);
	}

	private Sprite hudSprite(ITextureRegion region) {
		return find(hud(), region);
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/** Loads the level the short way and lets the 3 s countdown pass. */
	private GameScene race(int chapter, int level) {
		SceneManager.getInstance().LoadWorld(chapter);
		SceneManager.getInstance().LoadLevel(level);
		// 3.05 s runs just past the 3 s countdown, so the clock is already running when race
		// returns.
		idle(3.05f);
		return game();
	}

	/** Holds a HUD button for the given seconds. */
	private void hold(ITextureRegion button, float seconds) {
		press(hudSprite(button));
		idle(seconds);
		release(hudSprite(button));
	}

	/** Holds GAS until the board shows (a win or a loss), for at most 6 s. */
	private void driveToBoard() {
		Sprite gas = hudSprite(resources.mMenu4Region);
		press(gas);
		// Polls every 0.05 s: 120 polls make the 6 s limit, and the loop ends as soon as the board
		// is visible.
		for (int i = 0; i < 120 && !hudSprite(resources.mBoardMenu).isVisible(); i++) {
			idle(0.05f);
		}
		release(gas);
	}

	private int starsShown() {
		int stars = 0;
		for (Sprite star : all(hudSprite(resources.mBoardMenu), Sprite.class)) {
			// Only glowing stars placed at x above 0 count as shown.
			stars += star.getTextureRegion() == resources.mStarGlowMenu && star.getX() > 0 ? 1 : 0;
		}
		return stars;
	}

	@Test
	public void playsALevelFromTheMenu() {
		launch();
		tap(((MainMenuScene) scene()).play1button);
		tap(all(scene(), WorldSelector.LevelTile.class).get(0));
		tap(all(scene(), LevelSelector.LevelTile.class).get(0));
		assertTrue(scene() instanceof GameScene);
		int walls = 0;
		// Walls are the rectangles 32 wide or 32 high; the first level has four of them.
		for (Rectangle rectangle : all(scene().getFirstChild(), Rectangle.class)) {
			walls += rectangle.getWidth() == 32 || rectangle.getHeight() == 32 ? 1 : 0;
		}
		assertEquals(4, walls);
		assertNotNull(game().mEndSprite);
		assertEquals(508, game().mPaths.get("p1").y, 0);
		Sprite car = car();
		assertEquals(320, car.getX(), 1);
		assertEquals(92, car.getY(), 1);

		AnimatedSprite countdown = (AnimatedSprite) hudSprite(resources.mStartRegion);
		// About 0.5 s into the level the countdown shows tile 1; each further second moves to the
		// next tile while the clock holds at 15.0.
		idle(0.45f);
		for (int tile = 1; tile <= 3; tile++) {
			assertEquals(tile, countdown.getCurrentTileIndex());
			assertTrue(countdown.isVisible());
			assertEquals("Time: 15.0", clock().getText().toString());
			idle(1);
		}
		assertFalse(countdown.isVisible());
		// The level has run 0.05 + 0.45 + 3 = 3.5 s, of which the countdown took 3, so the clock
		// shows 15 - 0.5 = 14.5.
		assertEquals(14.5, seconds(), 0.05);

		// Half a second of gas moves the car up from y 92 without moving it sideways.
		hold(resources.mMenu4Region, 0.5f);
		assertEquals(320, car.getX(), 1);
		assertTrue(car.getY() > 120);
		float rotation = car.getRotation();
		// menu1 and menu2 turn the car in opposite directions, each by more than 5 degrees in 0.2
		// s.
		hold(resources.mMenu1Region, 0.2f);
		assertTrue(car.getRotation() < rotation - 5);
		rotation = car.getRotation();
		hold(resources.mMenu2Region, 0.2f);
		assertTrue(car.getRotation() > rotation + 5);

		// Chapter 2 adds a plane and stays in day mode; chapter 3 turns night mode on and wraps
		// the background in a MaskingEntity whose masks use the light region.
		race(2, 1);
		assertNotNull(find(scene(), resources.mPlaneRegion));
		assertFalse(GameData.getInstance().nightmode);
		assertNull(game().maskingEntity);
		race(3, 1);
		assertTrue(GameData.getInstance().nightmode);
		assertSame(resources.mLightRegion, game().maskingEntity.mMasks.get(0).getTextureRegion());
		assertSame(game().maskingEntity, game().backgroundRectangle.getParent());
	}

	@Test
	public void hittingTheBoxOrRunningOutOfTimeLoses() {
		launch();
		race(1, 1);
		// Nothing is saved yet, so the key appears only once the loss below saves progress.
		assertFalse(prefs().contains(GameData.PREF_UNLOCKED_LEVEL));
		driveToBoard();
		Sprite board = hudSprite(resources.mBoardMenu);
		assertTrue(board.isVisible());
		// The board sits at the centre of the 600 by 1000 camera.
		assertEquals(300, board.getX(), 0);
		assertEquals(500, board.getY(), 0);
		assertTrue(hudSprite(resources.mFailedMenu).isVisible());
		// The crashed car is moved far off screen, and six fragments appear within 150 of (320,
		// 440).
		assertTrue(car().getX() < -500 && car().getY() < -500);
		for (ITextureRegion fragment : new ITextureRegion[] { resources.mA1Region, resources.mA2Region, resources.mA3Region, resources.mA4Region, resources.mA5Region, resources.mA6Region }) {
			Sprite a = find(scene(), fragment);
			assertEquals(320, a.getX(), 150);
			assertEquals(440, a.getY(), 150);
		}
		// A loss saves progress with the unlocked level still 1.
		assertEquals(1, prefs().getInt(GameData.PREF_UNLOCKED_LEVEL, 0));
		// No ad shows at the moment of the loss, and one of the two is showing 0.5 s later.
		assertFalse(AdNetwork.isBannerShowing() || AdNetwork.isInterstitialShowing());
		idle(0.5f);
		assertTrue(AdNetwork.isBannerShowing() || AdNetwork.isInterstitialShowing());

		race(1, 2);
		// race already idled 0.05 s past the countdown, so after 14.9 s more 0.05 s remain; 0.2 s
		// later time is up and the clock reads 0.00.
		idle(14.9f);
		assertFalse(hudSprite(resources.mFailedMenu).isVisible());
		idle(0.2f);
		assertTrue(hudSprite(resources.mFailedMenu).isVisible());
		assertEquals("Time: 0.00", clock().getText().toString());
		assertTrue(car().getX() < -500);
	}

	@Test
	public void reachingTheFinishWinsThreeStarsAndUnlocks() {
		// Progress 2 makes level 2 playable, and winning it opens level 3.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(GameData.PREF_UNLOCKED_LEVEL, 2).commit();
		launch();
		GameScene scene = race(1, 2);
		driveToBoard();
		assertTrue(hudSprite(resources.mBoardMenu).isVisible());
		assertFalse(hudSprite(resources.mFailedMenu).isVisible());
		idle(1);
		// A second after the board appears, a quick win shows three stars and stores one attempt
		// for level 2.
		assertEquals(3, starsShown());
		assertEquals(1, GameData.sStats.getLevel(2).getAttemps());
		assertTrue(activity.getFileStreamPath("stats_data").exists());
		// Winning the highest open level raises the unlocked level to 3, both in memory and in the
		// preferences.
		assertEquals(3, GameData.getInstance().getCurrentLevel());
		assertEquals(3, prefs().getInt(GameData.PREF_UNLOCKED_LEVEL, 0));
		assertTrue(AdNetwork.isBannerShowing());

		// Next builds a new GameScene for level 3 and hides the banner.
		tap(hudSprite(resources.mNextMenu));
		assertNotSame(scene, scene());
		assertEquals(3, GameData.getInstance().SelectedLevel);
		assertFalse(AdNetwork.isBannerShowing());
	}

	@Test
	public void pauseAndBoardButtons() {
		launch();
		GameScene scene = race(1, 2);
		hold(resources.mMenu4Region, 0.3f);
		// Back during play pauses: the board shows without the failed label, and the scene ignores
		// updates.
		back();
		assertTrue(hudSprite(resources.mBoardMenu).isVisible());
		assertFalse(hudSprite(resources.mFailedMenu).isVisible());
		assertTrue(scene.isIgnoreUpdate());
		// Next on the pause board does nothing; the same scene stays current.
		tap(hudSprite(resources.mNextMenu));
		assertSame(scene, scene());
		float y = car().getY();
		String time = clock().getText().toString();
		// While paused, a second of gas moves neither the car nor the clock.
		press(hudSprite(resources.mMenu4Region));
		idle(1);
		assertEquals(y, car().getY(), 0);
		assertEquals(time, clock().getText().toString());
		// Back again resumes with gas still held; the clock loses the 0.05 s of the back idle plus
		// 0.3 s, which is 0.35 s.
		back();
		assertFalse(hudSprite(resources.mBoardMenu).isVisible());
		idle(0.3f);
		release(hudSprite(resources.mMenu4Region));
		assertTrue(car().getY() > y + 30);
		assertEquals(Float.parseFloat(time.substring(6)) - 0.35f, seconds(), 0.05);

		back();
		// Restart builds a fresh scene for the same level with the car back at y 92.
		tap(hudSprite(resources.mRestartMenu));
		assertNotSame(scene, scene());
		assertTrue(scene() instanceof GameScene);
		assertEquals(2, GameData.getInstance().SelectedLevel);
		assertEquals(92, car().getY(), 1);
		back();
		// Exit from the board leads to the level select.
		tap(hudSprite(resources.mExitMenu));
		assertTrue(scene() instanceof LevelSelectScene);
	}

	@Test
	public void rules() {
		launch();
		// { level, clock at the start (the drive takes about 2.9 s), attempts saved, stars shown }
		int[][] starsByTimeLeft = { { 3, 5500, 2, 2 }, { 4, 3900, 3, 1 } };
		for (int[] rule : starsByTimeLeft) {
			GameScene scene = race(1, rule[0]);
			scene.timecountdown = rule[1];
			driveToBoard();
			idle(1);
			assertEquals(rule[2], GameData.sStats.getLevel(rule[0]).getAttemps());
			assertEquals(rule[3], starsShown());
		}
		// Winning levels 3 and 4 above the unlocked level leaves the unlocked level at 1.
		assertEquals(1, GameData.getInstance().getCurrentLevel());

		// Driving straight ahead in chapter 2's first level ends in a crash.
		race(2, 1);
		driveToBoard();
		assertTrue(hudSprite(resources.mFailedMenu).isVisible());
		assertTrue(car().getX() < -500);

		race(1, 3);
		// Turning with menu2 before the gas carries the car past x 560 without reaching the board.
		hold(resources.mMenu2Region, 0.8f);
		hold(resources.mMenu4Region, 2);
		assertTrue(car().getX() > 560);
		assertFalse(hudSprite(resources.mBoardMenu).isVisible());

		// Level 20 is the last of chapter 1, so Next goes to the world select instead of another
		// level.
		race(1, 20);
		driveToBoard();
		tap(hudSprite(resources.mNextMenu));
		assertTrue(scene() instanceof WorldSelectScene);
	}
}
