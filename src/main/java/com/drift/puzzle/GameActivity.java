/*
 * Runs the game's start-up in the engine's fixed order: camera and engine options, then resources
 * and saved settings, then the splash scene, then a 2 s timer that builds the main menu.
 * onCreateResources loads GameData before SFXManager reads its music switch, so those calls must
 * keep their order. The back key is always consumed here and passed to the current scene. Saving
 * goes through savePreferences, directly or by message 1 to the data handler.
 */
package com.drift.puzzle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.example.ads.AdNetwork;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher: shows the splash for 2 s, then the main menu, and hands the back key to the
 * current scene.
 */
public class GameActivity extends BaseGameActivity {

	public boolean DEBUG = false;
	public boolean SKIPLEVEL = false;

	private ShakeCamera camera;

	/**
	 * Message 1, sent after a won round, saves the preferences.
	 */
	public final Handler data = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				savePreferences();
			}
		}
	};

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Kept in a field because onCreateResources hands it to ResourcesManager, where every
		// BaseScene reads its camera.
		camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
		return new EngineOptions(camera);
	}

	@Override
	public void onCreateResources() {
		ResourcesManager.prepareManager(mEngine, this, camera, this, getVertexBufferObjectManager());
		// Must run before the sound setup below, which reads the music switch loaded here from the
		// preferences.
		GameData.getInstance().init(this);
		SFXManager.setup(this);
		// The saved switch mutes or unmutes both, so muted music does not start here.
		SFXManager.setSoundMuted(!GameData.getInstance().getmMusicSwitch());
		SFXManager.setMusicMuted(!GameData.getInstance().getmMusicSwitch());
		SFXManager.playMusic();
	}

	@Override
	public Scene onCreateScene() {
		return SceneManager.getInstance().createSplashScene();
	}

	@Override
	public void onPopulateScene(Scene pScene) {
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Removing the handler once it has fired stops it from taking part in later engine
				// updates.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
			}
		}));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true keeps Android's default back handling from finishing the activity;
			// each scene decides what back does.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void savePreferences() {
		// apply writes in the background; the stored switch is true exactly when music is not
		// muted, matching how onCreateResources reads it back.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putInt(GameData.PREF_UNLOCKED_LEVEL, GameData.getInstance().getCurrentLevel())
				.putBoolean(GameData.PREF_MUSIC_SWITCH, !SFXManager.isMusicMuted())
				.apply();
	}

	public void showBannerAds() {
		AdNetwork.showBanner();
	}

	public void hideBannerAds() {
		AdNetwork.hideBanner();
	}

	public void showInterstitialAds() {
		AdNetwork.showInterstitial();
	}
}
