/*
 * Holds the single current scene and routes every later change through setScene, which sets the
 * new scene on the engine before disposing the old one. The splash is the one scene stored
 * directly, because the engine gets it as onCreateScene's return value. Some entries load or
 * unload resources around the switch. LoadWorld and LoadLevel store the choice in GameData before
 * building the scene, whose constructor already runs createScene.
 */
package com.welnetia.manager;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.scene.GameScene;
import com.welnetia.scene.LevelSelectScene;
import com.welnetia.scene.MainMenuScene;
import com.welnetia.scene.WorldSelectScene;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;

/**
 * Creates each scene and switches to it: the new scene is set on the engine and the old one is
 * disposed.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene currentScene;

	public enum SceneType {
		SCENE_MENU,
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	private void setScene(BaseScene scene) {
		BaseScene oldScene = currentScene;
		currentScene = scene;
		// The engine shows the new scene before the old one is disposed, so a disposed scene is
		// never the one on the engine.
		ResourcesManager.getInstance().engine.setScene(scene);
		// The null check covers a switch made while no scene is current.
		if (oldScene != null) {
			oldScene.disposeScene();
		}
	}

	/**
	 * The splash shows splash_region until createMenuScene replaces it.
	 */
	public BaseScene createSplashScene() {
		ResourcesManager.getInstance().loadSplashScreen();
		// Assigned directly rather than through setScene: the engine receives it from
		// onCreateScene, and there is no earlier scene to dispose.
		currentScene = new BaseScene() {
			@Override
			public void createScene() {
				// (300, 500) is the centre of the 600 by 1000 camera the tests use.
				attachChild(new Sprite(300, 500, resourcesManager.splash_region, vbom));
			}

			@Override
			public void onBackKeyPressed() {
			}

			@Override
			public SceneType getSceneType() {
				return null;
			}

			@Override
			public void disposeScene() {
				detachChildren();
				dispose();
			}
		};
		return currentScene;
	}

	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		setScene(new MainMenuScene());
		// Unloaded only after the switch, because the splash shows splash_region until the menu
		// replaces it.
		ResourcesManager.getInstance().unloadSplashScreen();
	}

	public void loadMenuScene(Engine mEngine) {
		setScene(new MainMenuScene());
	}

	public void loadWorldScene(Engine mEngine) {
		setScene(new WorldSelectScene());
	}

	public void LoadWorld(int chapter) {
		GameData.getInstance().SelectedChapter = chapter;
		setScene(new LevelSelectScene());
	}

	public void LoadLevel(int level) {
		GameData.getInstance().SelectedLevel = level;
		// Goes through loadGameScene so the game resources are loaded before GameScene is built.
		loadGameScene(ResourcesManager.getInstance().engine);
	}

	public void loadGameScene(Engine mEngine) {
		ResourcesManager.getInstance().loadGameResources();
		setScene(new GameScene());
	}

	public void loadlevelScene(Engine mEngine) {
		// Game textures are unloaded before the level select is built; setScene disposes the old
		// scene afterwards.
		ResourcesManager.getInstance().unloadGameTextures();
		setScene(new LevelSelectScene());
	}
}
