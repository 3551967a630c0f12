/*
 * Builds a world-picking screen. createScene puts a background sprite in the scene, sets a HUD
 * with a title and a back button on the camera, then builds a WorldSelector from GameData's
 * current level, gives it the world box, lock, star and font resources, and shows it. initPart
 * must run before the block that clears mLevelLists, because the static list only exists after it.
 * Both exits, the back key and the HUD back button, hide the HUD and load the main menu scene.
 */
package com.welnetia.scene;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.levelselect.WorldSelector;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class WorldSelectScene extends BaseScene implements IOnSceneTouchListener,
IOnAreaTouchListener{
	
	private HUD mHud;
	private static WorldSelector worldSelector;
	private static ArrayList<Sprite> mLevelLists;
	
	@Override
	public void createScene() {
		// The camera centre matches the background's position at (300, 500).
		camera.setCenter(300, 500);
		createBackground();
		createHud();
		initPart();
		
		
		{
			// Relies on initPart having just created the list; on the first visit the static field
			// is null before that.
			mLevelLists.clear();
			
			// A fresh selector replaces whatever an earlier visit left in the static field. Unlike
			// a chapter-based selector, it takes only the current level.
			worldSelector = new WorldSelector(GameData.getInstance().getCurrentLevel(), ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT, this, 
					ResourcesManager.getInstance().engine);
			
			worldSelector.createTiles(ResourcesManager.getInstance().mWorldboxRegion, 
					ResourcesManager.getInstance().mLevelSelectLockRegion,
					ResourcesManager.getInstance().mLevelSelectStarGlowRegion,
					ResourcesManager.getInstance().mLevelSelectStarDarkRegion,
					ResourcesManager.getInstance().font);
			
			worldSelector.show();
		}
		// Top-most areas are tested first, and each gesture stays bound to the area that got its
		// down event.
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);
        setTouchAreaBindingOnActionDownEnabled(true);
		
	}
	
	@Override
	public void onBackKeyPressed() {
		CleanList();
		mHud.setVisible(false);
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		
	}
	
	@Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {

        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        return true;
    }
    
    private void initPart(){
    	mLevelLists = new ArrayList<Sprite>();
    }
    
    private void CleanList(){
    	mLevelLists.clear();
    }
    
    private void createHud(){
    	mHud = new HUD();
    	// Fixed in HUD coordinates near the top centre.
    	Sprite title = new Sprite(300, 830, ResourcesManager.getInstance().mWorldSelectTextRegion, vbom);
    	mHud.attachChild(title);
    	
    	Sprite backbutton = new Sprite(0,0,ResourcesManager.getInstance().mLevelSelectBackButtonRegion,vbom){
    		@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                // Scales to 1.1 on press as feedback. The scale is reset on release before the
                // menu is loaded.
                if(pSceneTouchEvent.isActionDown())
                	setScale(1.1f);
                if(pSceneTouchEvent.isActionUp()){
                	setScale(1f);
                	mHud.setVisible(false);
                	SceneManager.getInstance().loadMenuScene(engine);
                }
                // Consumes all its events, so with action-down binding the release returns to this
                // sprite.
                return true;
            }
    	};
    	// Puts the right edge on the camera's right edge and the bottom edge 15 up. For example, a
    	// 80×60 button on a 600-wide camera is centred at (560, 45).
    	backbutton.setPosition(ResourcesManager.CAMERA_WIDTH-backbutton.getWidth()*0.5f, backbutton.getHeight()*0.5f+15);
    	registerTouchArea(backbutton);
    	mHud.attachChild(backbutton);
    	
    	camera.setHUD(mHud);
    }
    
    private void createBackground()
    {
        // The background is a scene child, so it moves with the camera, unlike the HUD title and
        // button.
        attachChild(new Sprite(300, 500, resourcesManager.mLevelSelectBackgroundRegion, vbom));
    }

}
