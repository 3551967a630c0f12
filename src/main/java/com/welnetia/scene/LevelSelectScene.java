/*
 * Builds a level-picking screen. createScene puts a background sprite in the scene, sets a HUD
 * with a title and a back button on the camera, then builds a LevelSelector from GameData's
 * current level and selected chapter, gives it the tile, lock, star and font resources, and shows
 * it. initPart must run before the block that clears mLevelLists, because the list only exists
 * once initPart has made it. The back key and the HUD back button both hide the HUD before loading
 * the world scene, since the HUD belongs to the camera and not to this scene.
 */
package com.welnetia.scene;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.levelselect.LevelSelector;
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

public class LevelSelectScene extends BaseScene implements IOnSceneTouchListener,
IOnAreaTouchListener{
	
	private HUD mHud;
	private static LevelSelector levelSelector;
	private static ArrayList<Sprite> mLevelLists;
	
	@Override
	public void createScene() {
		
		// Centres the camera on (300, 500), the same point the background sprite is placed at, so
		// the background fills the view.
		camera.setCenter(300, 500);
		createBackground();
		createHud();
		initPart();
		
		
		{
			// Safe only because initPart ran just above: on the first visit the static list is
			// still null before that call.
			mLevelLists.clear();
			
			// A new selector is built on every createScene and replaces any selector left in the
			// static field by an earlier visit.
			levelSelector = new LevelSelector(GameData.getInstance().getCurrentLevel(), 
					GameData.getInstance().SelectedChapter, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT, this, 
					ResourcesManager.getInstance().engine);
			
			levelSelector.createTiles(ResourcesManager.getInstance().mLevelboxRegion, 
					ResourcesManager.getInstance().mLevelSelectLockRegion,
					ResourcesManager.getInstance().mLevelSelectStarGlowRegion,
					ResourcesManager.getInstance().mLevelSelectStarDarkRegion,
					ResourcesManager.getInstance().font);
			
			levelSelector.show();
		}
		// Front-to-back traversal gives the touch to the top-most area first, and binding on
		// action-down keeps the move and up events of that gesture going to the same area, even if
		// the finger slides off it.
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);
        setTouchAreaBindingOnActionDownEnabled(true);
		
	}
	
	@Override
	public void onBackKeyPressed() {
		CleanList();
		mHud.setVisible(false);
		SceneManager.getInstance().loadWorldScene(engine);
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
    	// HUD coordinates, so the title at (300, 830) stays fixed near the top whatever the camera
    	// does.
    	Sprite title = new Sprite(300, 830, ResourcesManager.getInstance().mLevelSelectTextRegion, vbom);
    	mHud.attachChild(title);
    	
    	Sprite backbutton = new Sprite(0,0,ResourcesManager.getInstance().mLevelSelectBackButtonRegion,vbom){
    		@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                // Grows to 1.1 while pressed as feedback. On release it restores the scale before
                // it leaves.
                if(pSceneTouchEvent.isActionDown())
                	setScale(1.1f);
                if(pSceneTouchEvent.isActionUp()){
                	setScale(1f);
                	mHud.setVisible(false);
                	SceneManager.getInstance().loadWorldScene(engine);
                }
                // Claims every event on the button, so with action-down binding the matching up
                // event comes back here.
                return true;
            }
    	};
    	// Centre x is the camera width minus half the button width, so the right edge sits on the
    	// camera's right edge. For an 80×60 button on a 600-wide camera this gives (560, 45), with
    	// the bottom edge 15 up.
    	backbutton.setPosition(ResourcesManager.CAMERA_WIDTH-backbutton.getWidth()*0.5f, backbutton.getHeight()*0.5f+15);
    	registerTouchArea(backbutton);
    	mHud.attachChild(backbutton);
    	
    	camera.setHUD(mHud);
    }
    
    private void createBackground()
    {
        attachChild(new Sprite(300, 500, resourcesManager.mLevelSelectBackgroundRegion, vbom));
    }

}
