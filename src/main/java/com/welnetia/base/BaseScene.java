/*
 * Scene base that copies the shared engine, activity, buffer manager and camera from
 * ResourcesManager and then builds itself. ResourcesManager must already be prepared when any
 * scene is constructed. SceneManager calls disposeScene on the old scene after each switch, and
 * GameActivity sends the back key to onBackKeyPressed.
 */
package com.welnetia.base;

import com.drift.puzzle.GameActivity;
import com.drift.puzzle.ShakeCamera;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of every scene: takes the engine, activity, camera and buffer manager from
 * ResourcesManager, then builds the scene. Subclass fields are not initialised yet while
 * createScene runs.
 */
public abstract class BaseScene extends Scene {

	protected Engine engine;
	protected GameActivity activity;
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;
	protected ShakeCamera camera;

	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// Called last so the fields above are set when createScene uses them, for example vbom for
		// new sprites.
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();
}
