/*
 * Base of the UI tests: each test launches GameActivity with Robolectric on a 600 by 1000 dp mdpi
 * screen. It moves game time by idling the main looper and drives the game with real touch and key
 * events. Touches are given in camera coordinates and turned into view pixels, and onScreen finds
 * where an entity sits on the camera. find and all walk the entity tree to reach sprites by
 * texture region or by type.
 */
package com.drift.puzzle;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.welnetia.base.BaseScene;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.ADboard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Launches the game and plays it as a player does: touches on the view, the back key, time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp-mdpi")
public abstract class GameTest {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	protected ResourcesManager resources = ResourcesManager.getInstance();

	@Before
	public void resetStatics() {
		// A static flag would otherwise carry over from an earlier test in the same process.
		ADboard.isexitmenushowed = false;
	}

	protected GameActivity launch() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// 2.1 s passes the splash's 2 s timer, so launch returns with the main menu current.
		idle(2.1f);
		return activity;
	}

	protected void idle(float seconds) {
		// Advances Robolectric's main looper clock and runs the tasks due in that span; 0.05 s
		// becomes 50 ms.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The short idle lets work posted by the back handling run before the test checks the
		// result.
		idle(0.05f);
	}

	/** A touch at camera coordinates (y up), through the game's view. */
	protected void touch(int action, float x, float y) {
		View view = activity.findViewById(android.R.id.content);
		long now = SystemClock.uptimeMillis();
		// Camera y grows upward and view y downward, so y is flipped. On a 600 by 1000 view,
		// camera point (300, 250) becomes pixel (300, 750).
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 600f, (1 - y / 1000f) * view.getHeight(), 0);
		view.dispatchTouchEvent(event);
		// The event goes back to Android's pool once it has been dispatched.
		event.recycle();
	}

	protected void press(IEntity entity) {
		float[] at = onScreen(entity);
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
	}

	protected void release(IEntity entity) {
		float[] at = onScreen(entity);
		touch(MotionEvent.ACTION_UP, at[0], at[1]);
	}

	protected void tap(IEntity entity) {
		press(entity);
		release(entity);
		// The short idle lets the tap's effects, such as a scene change, settle before the next
		// step.
		idle(0.05f);
	}

	/** The entity's centre in camera coordinates: HUD entities stand still, others move with the camera. */
	protected float[] onScreen(IEntity entity) {
		float[] at = entity.getSceneCenterCoordinates();
		IEntity root = entity;
		// Climbs to the root to learn whether the entity hangs under the HUD.
		while (root.getParent() != null) {
			root = root.getParent();
		}
		// Entities outside the HUD move with the camera, so its lower-left corner is subtracted:
		// with the camera at x 100, scene x 350 is camera x 250.
		if (!(root instanceof HUD)) {
			Camera camera = resources.camera;
			at[0] -= camera.getXMin();
			at[1] -= camera.getYMin();
		}
		return at;
	}

	/** The first sprite under the root that shows the region. */
	protected static Sprite find(IEntity root, ITextureRegion region) {
		for (Sprite sprite : all(root, Sprite.class)) {
			if (sprite.getTextureRegion() == region) {
				return sprite;
			}
		}
		return null;
	}

	/** Every entity of the type in the tree, the root included, depth first. */
	protected static <T> List<T> all(IEntity root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		// Only Entity gives children by index, so any other IEntity ends the descent; children are
		// visited in index order.
		for (int i = 0; root instanceof Entity && i < ((Entity) root).getChildCount(); i++) {
			found.addAll(all(((Entity) root).getChildByIndex(i), type));
		}
		return found;
	}

	protected HUD hud() {
		return resources.camera.getHUD();
	}
}
