/*
 * Drives the main menu through GameTest's helpers. One test starts with the sound switch saved as
 * off and checks that each tap on the sound button sets its tile and the music, that the state
 * lasts a trip to the play screen and back, and that a race then starts silent. The other checks
 * that the ad board slides, that its ad opens a market link, and that the yes button calls
 * System.exit.
 */
package com.welnetia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.drift.puzzle.GameTest;
import com.welnetia.base.GameData;
import com.welnetia.manager.SFXManager;
import com.welnetia.tiledmap.ADboard;

import java.security.Permission;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.internal.DoNotInstrument;

public class MainMenuTest extends GameTest {

	@Test
	public void soundButtonFollowsTheSavedSwitchAndTogglesMusicAndSound() {
		// commit writes synchronously, so the off switch is stored before launch; in what follows
		// tile 1 goes with no music and tile 0 with music playing.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(GameData.PREF_MUSIC_SWITCH, false).commit();
		launch();
		MainMenuScene menu = (MainMenuScene) scene();
		assertEquals(1, menu.soundMenu.getCurrentTileIndex());
		assertFalse(SFXManager.mMusic.isPlaying());

		tap(menu.soundMenu);
		assertEquals(0, menu.soundMenu.getCurrentTileIndex());
		assertTrue(SFXManager.mMusic.isPlaying());
		tap(menu.play1button);
		back();
		// Fetched again, since the menu shown after back need not be the same object as before.
		menu = (MainMenuScene) scene();
		assertEquals(0, menu.soundMenu.getCurrentTileIndex());
		tap(menu.soundMenu);
		assertEquals(1, menu.soundMenu.getCurrentTileIndex());
		assertFalse(SFXManager.mMusic.isPlaying());

		// A race's countdown stays silent.
		tap(menu.play1button);
		tap(find(scene(), resources.mWorldboxRegion));
		tap(find(scene(), resources.mLevelboxRegion));
		// After 2.5 s of idling a GameScene must be showing, and none of the timer, start or music
		// sounds may be playing.
		idle(2.5f);
		assertTrue(scene() instanceof GameScene);
		assertFalse(SFXManager.mTimerSound.isPlaying());
		assertFalse(SFXManager.mStartSound.isPlaying());
		assertFalse(SFXManager.mMusic.isPlaying());
	}

	@Test
	public void twoPlayersAndBackSlideTheBoardWhoseAdOpensTheStoreAndYesExits() {
		launch();
		MainMenuScene menu = (MainMenuScene) scene();
		ADboard board = all(hud(), ADboard.class).get(0);
		// Each tap on the two-player button or each back must move the board to the other resting
		// height, 850 or 0.
		slides(board, 850, () -> tap(menu.play2button));
		slides(board, 0, () -> tap(menu.play2button));
		slides(board, 850, this::back);
		slides(board, 0, this::back);
		slides(board, 850, this::back);

		tap(child(board, "gfx/ads/ad"));
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("market://details?id="));

		Sprite yes = child(hud(), "gfx/ads/menuyes.png");
		// A real exit would end the test JVM, so NoExit makes it throw; the old manager comes back
		// in finally whether or not the assertion holds.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			assertEquals("exit 0", assertThrows(SecurityException.class, () -> tap(yes)).getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}

	/** Turns System.exit into an exception; left uninstrumented, as Robolectric's hooks read system properties. */
	@DoNotInstrument
	private static class NoExit extends SecurityManager {
		/**
		 * Granting every other permission lets the test run under this manager, including the call
		 * that puts the old manager back.
		 */
		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	/**
	 * Half a second after the action the board must be strictly between 0 and 850, and half a
	 * second later within 0.5 of y, so the slide is neither instant nor longer than a second.
	 */
	private void slides(ADboard board, float y, Runnable action) {
		action.run();
		idle(0.5f);
		assertTrue(board.getY() > 0 && board.getY() < 850);
		idle(0.5f);
		assertEquals(y, board.getY(), 0.5f);
	}

	/** The first sprite under the root whose region's asset path starts with the prefix. */
	private static Sprite child(IEntity root, String prefix) {
		for (Sprite sprite : all(root, Sprite.class)) {
			if (((TextureRegion) sprite.getTextureRegion()).getAssetPath().startsWith(prefix)) {
				return sprite;
			}
		}
		return null;
	}
}
