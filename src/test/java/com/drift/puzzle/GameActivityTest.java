/*
 * Launches the activity under Robolectric and checks the timed start. The splash sprite is the
 * engine's scene at first and still at 1.5 s. By 2.1 s the main menu has replaced it, with the
 * sound toggle on tile 0 and the music playing.
 */
package com.drift.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welnetia.manager.SFXManager;
import com.welnetia.scene.MainMenuScene;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameActivityTest extends GameTest {

	@Test
	public void startShowsTheSplashThenTheMenuWithMusic() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		assertSame(resources.splash_region, ((org.andengine.entity.sprite.Sprite) scene().getFirstChild()).getTextureRegion());
		assertSame(scene(), activity.getEngine().getScene());
		// 1.5 s falls before the 2 s timer and 1.5 + 0.6 = 2.1 s after it, so the switch lands
		// between the two checks.
		idle(1.5f);
		assertFalse(scene() instanceof MainMenuScene);

		idle(0.6f);
		assertTrue(scene() instanceof MainMenuScene);
		assertSame(scene(), activity.getEngine().getScene());
		MainMenuScene menu = (MainMenuScene) scene();
		assertNotNull(menu.soundMenu);
		assertNotNull(menu.play1button);
		assertNotNull(menu.play2button);
		assertEquals(0, menu.soundMenu.getCurrentTileIndex());
		assertTrue(SFXManager.mMusic.isPlaying());
	}
}
