/*
 * Builds the start menu. GameData is initialised with the app context first, then the scene gets a
 * background, a sound toggle, a logo that sways left and right without end, and two play buttons,
 * and the camera gets a HUD holding an ADboard placed below the screen. The toggle's tile index
 * carries the sound state: tile 0 means on and tile 1 means muted. It is set from the saved music
 * switch each time the scene is built. The one-player button loads the world scene. The two-player
 * button and the back key only show the ADboard.
 */
package com.welnetia.scene;

import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener{
	
	private HUD hud;
	private ADboard mADboard;
	public Sprite logo,play1button,play2button;
	public AnimatedSprite soundMenu;
    @Override
    public void createScene()
    {
    	// Must come first, because the music switch read further down is taken from GameData.
    	GameData.getInstance().init(ResourcesManager.getInstance().context);
        createBackground();

        soundMenu = new AnimatedSprite(0, 0,
                ResourcesManager.getInstance().soundMenuRegion, vbom) {   	
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
                if(pSceneTouchEvent.isActionUp()){
                	if (getCurrentTileIndex() == 0){
                		setCurrentTileIndex(1);
                		SFXManager.pauseMusic();
            		    SFXManager.setSoundMuted(true);
            		    SFXManager.setMusicMuted(true);
            		}else{
            			setCurrentTileIndex(0);
            			SFXManager.setSoundMuted(false);
            			SFXManager.setMusicMuted(false);
            			SFXManager.playMusic();
            		}
                	// Saved at once, since every new menu reads the switch back in createScene.
                	ResourcesManager.getInstance().activity.savePreferences();
                }
                return true;
            }
        };
        // Right edge on the camera's right edge, bottom edge 10 up.
        soundMenu.setPosition(ResourcesManager.CAMERA_WIDTH-soundMenu.getWidth()*0.5f,soundMenu.getHeight()*0.5f+10);
        registerTouchArea(soundMenu);
        attachChild(soundMenu);
        
        // Brings the icon in line with the saved switch. When the switch is off it also pauses any
        // music already playing, but the mute flags are not set here.
        if (!GameData.getInstance().getmMusicSwitch()){
        	soundMenu.setCurrentTileIndex(1);
        	SFXManager.pauseMusic();
		}else{
			soundMenu.setCurrentTileIndex(0);
		}
       
        logo = new Sprite(300, 750, ResourcesManager.getInstance().mLogoRegion, vbom);
        // A rotation of -90 degrees draws the logo turned a quarter turn.
        logo.setRotation(-90);
        // A loop count of -1 repeats forever. Each cycle bounces from x+20 to x-20 in 0.8 s, then
        // moves linearly back in 0.8 s. With x at 300 that is 320 → 280 → 320 every 1.6 s, and it
        // stays centred because x is read once here.
        logo.registerEntityModifier(new LoopEntityModifier(null,-1,null,new SequenceEntityModifier
        		(new MoveModifier(0.8f, logo.getX()+20, logo.getY(), logo.getX()-20, logo.getY(), 
        				EaseBounceOut.getInstance()),
        		new MoveModifier(0.8f, logo.getX()-20, logo.getY(), logo.getX()+20, logo.getY()))));
        // sortChildren orders only the children attached so far by this z-index. The play buttons
        // attached later are appended after the logo in draw order.
        logo.setZIndex(9);
        attachChild(logo);
        sortChildren();
        
        play1button = new Sprite(300, 420, ResourcesManager.getInstance().m1PlayButtonRegion, vbom) {
    		
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
            	// The player count is written on every touch event (down, move or up) before the
            	// check for release.
            	GameData.getInstance().playernum = 1;
            	if(pSceneTouchEvent.isActionUp()){
            		SceneManager.getInstance().loadWorldScene(engine);
            	}
                return true;
            }
        };
        registerTouchArea(play1button);
        attachChild(play1button);
        
        play2button = new Sprite(300, 300, ResourcesManager.getInstance().m2PlayButtonRegion, vbom) {    	
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
            	GameData.getInstance().playernum = 2;
            	if(pSceneTouchEvent.isActionUp()){
            		// The two-player path only opens the ADboard. No scene is loaded here.
            		mADboard.show();
            	}
                return true;
            }
        };
        registerTouchArea(play2button);
        attachChild(play2button);
        
        createHUD();
    }
    
    @Override
    public void onBackKeyPressed()
    {
        // The back key does not leave the menu; it brings up the ADboard.
        mADboard.show();
    }
    
    private void createHUD(){
    	hud = new HUD();
    	 	
    	mADboard = new ADboard(0, 0, ResourcesManager.CAMERA_WIDTH, 128, vbom);
    	// The board is 128 tall, so a centre y of -64 puts its top edge at y 0, and it starts
    	// fully below the visible area until shown.
    	mADboard.setPosition(300, -mADboard.getHeight()*0.5f);
    	// The board gets the HUD before it is attached to it.
    	mADboard.init(hud);
    	hud.attachChild(mADboard);
    	
    	ResourcesManager.getInstance().camera.setHUD(hud);
    }
    
    @Override
    public SceneManager.SceneType getSceneType()
    {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene()
    {
    	// Teardown order: detach children, drop modifiers (which stops the logo loop), drop update
    	// handlers and touch areas, then dispose. System.gc only asks for a collection.
    	this.detachChildren();
    	this.clearEntityModifiers();
        this.clearUpdateHandlers();
        this.clearTouchAreas();
        this.dispose();
        System.gc();
    }
    
    @Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}
    
    private void createBackground()
    {
        attachChild(new Sprite(300, 500, resourcesManager.menu_background_region, vbom));
    }

}
