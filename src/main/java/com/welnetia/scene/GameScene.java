/*
 * Runs one top-down driving level. It builds a zero-gravity Box2D world, a tiled map loaded from a
 * TMX asset chosen by the selected chapter and level, a player car steered by HUD buttons, and a
 * 50-second race clock. createScene calls init first and then builds layers, map, background, car,
 * particle systems and HUD in that order, because later steps read fields and scene children set
 * by earlier ones. Per-frame work runs in two update handlers: the scene's handler drives the
 * clock, night light and mud timer, and the car's handler applies steering and gas and checks for
 * the finish. A race ends through roundWon when the car touches mEndSprite or through GameOver
 * when the clock reaches zero; each is guarded by iswin and isover, so only the first takes
 * effect, and both reuse one board menu with different stars, labels and Next button.
 */
package com.welnetia.scene;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.Entities;
import com.welnetia.tiledmap.MaskingEntity;
import com.welnetia.tiledmap.TexturedMesh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class GameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener{

	//collision filter bits
	private static final short MASK = 3;
	/**
	 * Category bits: walls use bit 1 and moving objects bit 2, and MASK is 3 (both bits), so walls
	 * and objects collide with each other and with their own kind.
	 */
	private static final short OBJECT = 2;
	private static final short WALL = 1;
	/**
	 * Arguments are density, elasticity, friction, sensor flag, category, mask and group index;
	 * walls have friction 0.9 while the car's fixture has none.
	 */
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100, 0.1f, 0.9f, false, WALL, MASK, (short)0);
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100, 0.1f, 0.0f, false, OBJECT, MASK, (short)0);
	/**
	 * Used for the wreck pieces after an explosion; unlike the two definitions above it passes no
	 * filter bits.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.4f, 0.5f, false);

	private Scene mScene;
	private HUD hud;

	private Sprite boardMenu;
	private Sprite blackstar1, blackstar2, blackstar3, star1, star2, star3, mFailed;
	private Sprite exittMenu, nextMenu, restartMenu;
	private Sprite mDownHUDMenu1, mDownHUDMenu2, mDownHUDMenu3, mDownHUDMenu4;
	private AnimatedSprite mDownStart;
	private Text finalLapUpText, finalLapDownText, TimeText;

	public MaskingEntity maskingEntity;

	private ContactListener mContactListener;

	/**
	 * Remaining race time in milliseconds: init sets 50000, the scene update subtracts wall-clock
	 * time from it, and roundWon turns what is left into a star grade.
	 */
	public float timecountdown, timecountdownlevel;
	
	private int mChapter ,mLevel;

	//Track
	private int trackindex, trackcount;
	/**
	 * Star grade passed to showStarEffect and saveLevel; it starts at 3, and roundWon lowers it to
	 * 2 or 1 when more time is left, where a lower value shows more stars.
	 */
	public int mAttempts;
	private int showcount;
	private boolean roundover;
	private boolean gamestart;
	private int timer;
	private int BombTime;
	/**
	 * initCar reads these for the car's start position and angle in degrees; init sets only the
	 * rotation, so the position is whatever was assigned before initCar runs, or 0.
	 */
	public float carinitx, carinity, carinitrotate;

    //Speed Car
    private float speedx, speedy, ACC;
    /**
     * Current speed magnitude used by gascar; it grows by ACC each frame while gas is held, is
     * capped at 10, and the steering buttons reset it to 2.5 or 4.
     */
    public float MAXSPEED;

	/**
	 * HUD buttons set gascar, movetoleft and movetoright, and the car's update handler reads them
	 * every frame; endtouched keeps the finish check from firing twice.
	 */
	private boolean brakecar, gascar, isgameover, endtouched;
	/**
	 * isover is set by GameOver and iswin by roundWon; each method checks both flags, so whichever
	 * end comes first wins and the other call does nothing.
	 */
	private Boolean isover, iswin;
	private boolean isdownbigiceshowed, isupbigiceshowed;
	private boolean  movetoright, movetoleft;
	private boolean planesoundplayed, isfinallaptextshowed;


	//Car
	public String car2autopathList;
	public float car2autoduration;
	private Body carBody;
	private AnimatedSprite car;
	private Sprite carshadow;
	private Sprite mA1, mA2, mA3, mA4, mA5, mA6;
	/**
	 * Finish marker: the car's update handler calls roundWon on the first frame the car sprite
	 * collides with it.
	 */
	public Sprite mEndSprite;


	private float rebotthinktime, rebotthinktimeold;
	private long mRebotTime;
	private Boolean ismenushowed;

	/**
	 * Seconds of mud-particle spawning left; the scene update subtracts frame time and, once the
	 * value is not positive, switches mud spawning off on every frame.
	 */
	public float mudTime = 0.01f;

	/**
	 * Mud spray; its emitter ppe and velocity initializer initialv are public fields that
	 * initPSystem creates off-screen with a zero velocity range.
	 */
	public SpriteParticleSystem particleSystem;
	public PointParticleEmitter ppe;
	public VelocityParticleInitializer<Sprite> initialv;

	public Vector2 mContactVector;

	public HashMap<String,Vector2> mPaths;

	private SpriteParticleSystem bombparticleSystem;
	private BaseParticleEmitter bombparticleemitter;

	/**
	 * Stepped at a fixed 60 Hz once createScene registers it on the scene; disposeScene
	 * unregisters and disposes it.
	 */
	public FixedStepPhysicsWorld mPhysicsWorld;

	//background
	public Rectangle backgroundRectangle;
	private Rectangle nightRectangle;
	private float camcenterX, camcenterY;
	private Sprite mLight1;
	
	public TexturedMesh backgroundTexturedMesh;

	//plane
	private Sprite mPlaneShadowSprite, mPlaneSprite;
	
	//tiles
	private TMXTiledMap mTMXTiledMap;
	/**
	 * firstlayer is the scene's first child, so getFirstChild returns it as the ground layer for
	 * background, smoke, day-mode tracks and the car shadow.
	 */
	private Entity lastlayer, firstlayer;	
	
	//tracks
	private ArrayList<Sprite> mTracks;
	/**
	 * Tyre smoke: spawning is switched on while a steering button is held, and its emitter
	 * car1Smokeppe is moved to the car on every steering frame.
	 */
	public SpriteParticleSystem car1SmokeParticleSystem;
	public BaseParticleEmitter car1Smokeppe;

	private Random mRandom;
	
	//score
	private int player1score, player2score;

	/**
	 * Resets the per-race fields to their start values; createScene calls it first because the
	 * builders read mChapter, mLevel and the night-mode flag set here.
	 */
	private void init() {	
		//get the offset center X,Y
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();

		// Seeded from the clock, so plane direction, ad choice and explosion spin differ between
		// runs.
		mRandom = new Random(System.currentTimeMillis()+1000);
		//tracks
		mTracks = new ArrayList<Sprite>();
		mPaths = new HashMap<String, Vector2>();
		
		mAttempts = 3;
		mChapter = GameData.getInstance().SelectedChapter;
		mLevel = GameData.getInstance().SelectedLevel;
		trackindex = 0;
		showcount = 0;
		roundover = false;
		player1score = 0;
		player2score = 0;
		gamestart = false;
		isupbigiceshowed = false;
		isdownbigiceshowed = false;
		timer = 600;
		trackcount = 0;
		isover = false;
		iswin = false;
		BombTime = 4;
		planesoundplayed = false;
		isfinallaptextshowed = false;
		carinitrotate = 0;
		timecountdown = 50000;
        endtouched = false;
        isgameover = false;
		rebotthinktime = 3000;
		rebotthinktimeold = 3000;
		ismenushowed = false;
		movetoleft = false;
		movetoright = false;
		brakecar = false;
		gascar = false;

        speedx = 0;
        speedy = 3;
        MAXSPEED = 3;
        ACC = 0.1f;


		mScene = this;
		// Chapter 3 is the only night chapter; the flag lives on the shared GameData, where
		// createBackground, initTracks and the scene update branch on it.
		if(mChapter == 3)
			GameData.getInstance().nightmode = true;
		else
			GameData.getInstance().nightmode = false;

	}

	/**
	 * Returns null, so this scene reports no SceneType to callers.
	 */
	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	/**
	 * Tears down physics first, then detaches children and clears modifiers, handlers and touch
	 * areas.
	 */
	@Override
	public void disposeScene() {	
		//remove physic world
		if(mPhysicsWorld != null)
		{
			// The world is unregistered from both the engine and the scene; createScene registers
			// it on the scene, so both places are covered.
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			unregisterUpdateHandler(mPhysicsWorld);
			mPhysicsWorld.clearPhysicsConnectors();
			// dispose frees the native Box2D world, and nulling the field makes a second call skip
			// this block.
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;		
		}		
		
		detachChildren();
		clearEntityModifiers();
		clearUpdateHandlers ();
		clearTouchAreas();
		dispose();	
		System.gc();
	}

	@Override
	public void onBackKeyPressed() {
		// The pause menu toggles only while the race is running; after a win or loss the back key
		// does nothing here.
		if(!isover && !iswin)
		{
			if(ismenushowed)
			{
				hideMenu();
			}
			else
			{
				showMenu();
			}
		}
	}

	/**
	 * Saves preferences, moves the HUD out of view, stops the camera chase and restores the centre
	 * saved in init before SceneManager loads the level scene.
	 */
	private void exitGameScene()
	{
		ResourcesManager.getInstance().activity.savePreferences();
		hud.setVisible(false);
		hud.setPosition(-1000, -1000);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().loadlevelScene(engine);
	}

	/**
	 * Controls and the board menu live on the HUD, so they stay fixed on screen while the camera
	 * follows the car; this runs after initCar and initCar1Smoke because the button handlers use
	 * car, carBody and the smoke system.
	 */
	private void createHUD()
	{
		hud = new HUD();

		Sprite mtopSprite = new Sprite(300,950,ResourcesManager.getInstance().mTopRegion, vbom);	
		hud.attachChild(mtopSprite);

		Sprite mblackSprite = new Sprite(300,500,ResourcesManager.getInstance().mBlackRegion, vbom);	
		hud.attachChild(mblackSprite);
		
		// Countdown display; playText3, playText2 and playText1 step it through tiles 1, 2 and 3
		// before hiding it.
		mDownStart = new AnimatedSprite(300,500,ResourcesManager.getInstance().mStartRegion,vbom);
		mDownStart.setCurrentTileIndex(0);
		hud.attachChild(mDownStart);
		
		TimeText = new Text(144, 800, ResourcesManager.getInstance().font, "Time: 00.00", 15, vbom);
		hud.attachChild(TimeText);
		TimeText.setAnchorCenterX(0);
		// Shows seconds rounded to two decimals, so 50000 ms appears as 50.0.
		TimeText.setText("Time: "+String.valueOf(KeepTwoDecimals(timecountdown/1000)));
		
		finalLapUpText = new Text(1000, 1000, ResourcesManager.getInstance().font, "Final Lap", vbom);
		hud.attachChild(finalLapUpText);
		// The upper copy is drawn upside down; both copies wait off-screen until showfinallap
		// moves them into view.
		finalLapUpText.setRotation(180);
		
		finalLapDownText = new Text(1000, 1000, ResourcesManager.getInstance().font, "Final Lap", vbom);
		hud.attachChild(finalLapDownText);
		

		mDownHUDMenu1 = new Sprite(0,0,ResourcesManager.getInstance().mMenu1Region, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				// Left steer sets the turn flag read by the car's update handler, clears leftover
				// spin, switches to the left-turn frame, and starts smoke and a skid mark at once.
				if(pSceneTouchEvent.isActionDown() && this.isVisible())
				{
					setScale(1.1f);
					movetoleft = true;
					movetoright = false;
					carBody.setAngularVelocity(0);

					car.setCurrentTileIndex(1);
					SFXManager.playsBrakeSound(1.0f, 1.0f);
	    			car1SmokeParticleSystem.setParticlesSpawnEnabled(true);
	    			showTrack(car.getX(),car.getY(),car.getRotation());
	    			
	    			MAXSPEED = 3;
	    			// Holding gas while turning drops the speed to 2.5 with growth 0.04 per frame;
	    			// turning without gas sets speed 4 with growth 0.1, which moves the car only
	    			// once gas is pressed again.
	    			if(gascar)
		 	        {
		 	        	ACC = 0.04f;
		 	        	MAXSPEED = 2.5f;
		 	        }
		 	        else
		 	        {
		 	        	ACC = 0.1f;
		 	        	MAXSPEED = 4f;
		 	        }

    			
				}
				// Release is handled without the visibility check, so a turn started before the
				// button was hidden still ends on touch up.
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					movetoleft = false;
					carBody.setAngularVelocity(0);

					car.setCurrentTileIndex(0);
	    			car1SmokeParticleSystem.setParticlesSpawnEnabled(false);

				}
				// Returning true consumes the event.
				return true;
			}
		};
		mDownHUDMenu1.setPosition(mDownHUDMenu1.getWidth()*0.5f, mDownHUDMenu1.getHeight()*0.5f + 15);
		hud.registerTouchArea(mDownHUDMenu1);
		hud.attachChild(mDownHUDMenu1);

		mDownHUDMenu2 = new Sprite(0,0,ResourcesManager.getInstance().mMenu2Region, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				// Right steer mirrors the left button, using tile 2 and the movetoright flag.
				if(pSceneTouchEvent.isActionDown() && this.isVisible())
				{

					setScale(1.1f);
					movetoright = true;
					movetoleft = false;
					carBody.setAngularVelocity(0);
					SFXManager.playsBrakeSound(1.0f, 1.0f);

					car.setCurrentTileIndex(2);
	    			car1SmokeParticleSystem.setParticlesSpawnEnabled(true);
	    			showTrack(car.getX(),car.getY(),car.getRotation());
	    			if(gascar)
		 	        {
		 	        	ACC = 0.04f;
		 	        	MAXSPEED = 2.5f;
		 	        }
		 	        else
		 	        {
		 	        	ACC = 0.1f;
		 	        	MAXSPEED = 4f;
		 	        }
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					movetoright = false;
					carBody.setAngularVelocity(0);

					car.setCurrentTileIndex(0);
	    			car1SmokeParticleSystem.setParticlesSpawnEnabled(false);

				}
				return true;
			}
		};
		mDownHUDMenu2.setPosition(224, mDownHUDMenu2.getHeight()*0.5f + 15);
		hud.registerTouchArea(mDownHUDMenu2);
		hud.attachChild(mDownHUDMenu2);

		mDownHUDMenu4 = new Sprite(0,0,ResourcesManager.getInstance().mMenu4Region, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				// Gas only sets a flag and plays a sound; the car's update handler calls gascar()
				// every frame while the flag is true.
				if(pSceneTouchEvent.isActionDown() && this.isVisible())
				{
					setScale(1.1f);
					gascar = true;
					SFXManager.playsGasSound(1.0f, 1.0f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					gascar = false;
					SFXManager.stopsGasSound(1.0f, 1.0f);
				}
				return true;
			}
		};
		// Anchored to the right edge: its centre sits half its width plus 15 px in from
		// CAMERA_WIDTH.
		mDownHUDMenu4.setPosition(ResourcesManager.CAMERA_WIDTH - mDownHUDMenu4.getWidth()*0.5f - 15, mDownHUDMenu4.getHeight()*0.5f);
		hud.registerTouchArea(mDownHUDMenu4);
		hud.attachChild(mDownHUDMenu4);
		
		//Board menu
		boardMenu = new Sprite(0,0,ResourcesManager.getInstance().mBoardMenu, vbom);
		// Parked off-screen and hidden; the show methods move it to (300, 500) and hideMenu parks
		// it again.
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		hud.attachChild(boardMenu);
		
		// Children of boardMenu are placed in its local space as fractions of its size, so they
		// move with the board.
		mFailed = new Sprite(boardMenu.getWidth()*0.5f,boardMenu.getHeight()*0.7f,ResourcesManager.getInstance().mFailedMenu, vbom);
		mFailed.setVisible(false);
		boardMenu.attachChild(mFailed);

		exittMenu = new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					ResourcesManager.getInstance().activity.hideBannerAds();
					// hideMenu clears the paused state that showMenu sets before the scene is
					// left.
					hideMenu();
					exitGameScene();
				}
				return true;
			}
		};
		exittMenu.setPosition(boardMenu.getWidth()*0.16f, boardMenu.getHeight()*0.25f + 10);
		hud.registerTouchArea(exittMenu);
		boardMenu.attachChild(exittMenu);

		restartMenu = new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					ResourcesManager.getInstance().activity.hideBannerAds();
					// Restart loads a new game scene through SceneManager rather than resetting
					// fields in place.
					resetGame();
				}
				return true;
			}
		};
		restartMenu.setPosition(boardMenu.getWidth()*0.5f, boardMenu.getHeight()*0.25f + 14);
		hud.registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);

		nextMenu = new Sprite(0, 0, ResourcesManager.getInstance().mNextMenu, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{

					ResourcesManager.getInstance().activity.hideBannerAds();
					setScale(1);
					// Clears every update handler on the engine, including pending one-shot timers
					// such as the delayed ad handler, before another scene is loaded.
					ResourcesManager.getInstance().engine.clearUpdateHandlers();
					
					mLevel = mLevel + 1;
					// mLevel counts within a chapter, so going past MAXLEVELS / MAXWORLDS leads to
					// the world scene instead of another level.
					if(mLevel > GameData.MAXLEVELS/GameData.MAXWORLDS)
					{
						SceneManager.getInstance().loadWorldScene(engine);
					}
					else
					{
						SceneManager.getInstance().LoadLevel(mLevel);
					}	
				}
				return true;
			}
		};
		nextMenu.setPosition(boardMenu.getWidth()*0.83f, boardMenu.getHeight()*0.25f + 10);
		hud.registerTouchArea(nextMenu);
		boardMenu.attachChild(nextMenu);		
		// Dark star slots; showStarEffect uses their positions as landing points for the glowing
		// stars.
		blackstar1 = new Sprite(boardMenu.getWidth()*0.16f,boardMenu.getHeight()*0.75f,ResourcesManager.getInstance().mStarDarkMenu, vbom);
		boardMenu.attachChild(blackstar1);

		blackstar2 = new Sprite(boardMenu.getWidth()*0.5f,boardMenu.getHeight()*0.80f,ResourcesManager.getInstance().mStarDarkMenu, vbom);
		boardMenu.attachChild(blackstar2);

		blackstar3 = new Sprite(boardMenu.getWidth()*0.83f,boardMenu.getHeight()*0.75f,ResourcesManager.getInstance().mStarDarkMenu, vbom);
		boardMenu.attachChild(blackstar3);

		//Top of Board menu
		star1 = new Sprite(-1000,-1000,ResourcesManager.getInstance().mStarGlowMenu, vbom);
		// The glowing stars start off-screen at (-1000, -1000) until showStarEffect animates them
		// onto the slots.
		star1.setZIndex(5);
		boardMenu.attachChild(star1);
		sortChildren();

		star2 = new Sprite(-1000,-1000,ResourcesManager.getInstance().mStarGlowMenu, vbom);
		star2.setZIndex(5);
		boardMenu.attachChild(star2);
		sortChildren();

		star3 = new Sprite(-1000,-1000,ResourcesManager.getInstance().mStarGlowMenu, vbom);
		star3.setZIndex(5);
		boardMenu.attachChild(star3);
		sortChildren();

		// Setting the HUD on the camera makes these controls visible and touchable.
		resourcesManager.camera.setHUD(hud);
	}

	@Override
	public void createScene() {
		

		init();

		// firstlayer is attached before anything else, so later getFirstChild() calls keep
		// returning it as the ground layer.
		firstlayer = new Entity();	
		attachChild(firstlayer);
		
		lastlayer = new Entity();	
		attachChild(lastlayer);
		

		// 60 fixed steps per second, zero gravity for the top-down view, sleeping disabled, and 8
		// velocity and 3 position iterations per step.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0), false, 8, 3);
		
		try
		{				
			final TMXLoader tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(), vbom);
			// The map file follows chapter and level: chapter 2 level 5 loads
			// tmx/Chapter2/Level5.tmx.
			mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter" + mChapter + "/Level" + mLevel + ".tmx");
		} catch (final TMXLoadException e) {
		}
		
		// The background is sized to the map's full pixel width and height.
		createBackground(mTMXTiledMap.getWidth(), mTMXTiledMap.getHeight());

        float mapWidth = 0, mapHeight = 0;

		// Each TMX layer is moved from the map onto this scene and given Z index 8; mapWidth and
		// mapHeight take the first layer's size.
		for (final TMXLayer tmxLayer : mTMXTiledMap.getTMXLayers()) {
            if(mapWidth == 0 && mapHeight == 0)
            {
                mapWidth = tmxLayer.getWidth();
                mapHeight = tmxLayer.getHeight();
            }
			tmxLayer.detachSelf();

			attachChild(tmxLayer);

			tmxLayer.setZIndex(8);
		}
      	
		for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {	
			for (final TMXObject object : group.getTMXObjects()) {	
				// An object's type defaults to the value of its group's first property, and the
				// object's own "type" property overrides it; all object properties are copied into
				// a map for Entities.addEntity.
				String type = "";
				if(group.getTMXObjectGroupProperties().size()> 0)
					type = group.getTMXObjectGroupProperties().get(0).getValue();
				
				final HashMap<String,String> properties = new HashMap<String,String>();
				final int size = object.getTMXObjectProperties().size();
				for (int i=0; i<size; i++) {
					properties.put(object.getTMXObjectProperties().get(i).getName(), 
							object.getTMXObjectProperties().get(i).getValue());	
				}	
				if(properties.containsKey("type"))
					type = properties.get("type");
				
				Entities.addEntity(ResourcesManager.getInstance().activity, 
						this, object.getX(), object.getY(), object.getWidth(), 
						object.getHeight(), type, mTMXTiledMap.getWidth(), mTMXTiledMap.getHeight(), properties);
			}
		}
		
		/* Make the camera not exceed the bounds of the TMXEntity. */
		resourcesManager.camera.setBounds(0, 0, mTMXTiledMap.getWidth(), mTMXTiledMap.getHeight());
		// The bounds keep the chasing camera inside the map's pixel area.
		resourcesManager.camera.setBoundsEnabled(true);
		
 		if(GameData.getInstance().nightmode)
		{
			// In night mode a black rectangle at alpha 0.93 covers the whole map; getLastChild is
			// evaluated at the call, so its parent is whichever child was attached to the scene
			// most recently.
			nightRectangle = new Rectangle(mTMXTiledMap.getWidth()*0.5f,
											mTMXTiledMap.getHeight()*0.5f,
											mTMXTiledMap.getWidth(),
											mTMXTiledMap.getHeight(), vbom);			 		
	 		nightRectangle.setColor(Color.BLACK);
	 		nightRectangle.setAlpha(0.93f);
	 		getLastChild().attachChild(nightRectangle);
	 		
	 		//Lights
	 		mLight1 = new Sprite(1000, 1000, ResourcesManager.getInstance().mLightRegion, vbom);
	 		
	 		// mLight1 must exist before CreateMasks puts it in the mask list; the scene update
	 		// then keeps it on the car.
	 		CreateMasks();
		}
 		
 		// Tracks are created before the car shadow, so in day mode they sit earlier in the ground
 		// layer and draw beneath it.
 		initTracks();
 		
 		carshadow = new Sprite(1000,1000,ResourcesManager.getInstance().mShadowRegion,vbom);
 		getFirstChild().attachChild(carshadow);
 		
 		initCar();	
 		
 		initCar1Smoke(1000,1000,ResourcesManager.getInstance().mParticleSmokeRegion);
 		 		
 		initPSystem();
 		
 		initPlane();
 		
 		// The explosion system is built once, kept idle off-screen, and reused by bombcar through
 		// its emitter.
 		bombparticleSystem = ExplosionBuild();
 		getLastChild().attachChild(bombparticleSystem);   
 		bombparticleemitter = (BaseParticleEmitter) bombparticleSystem.getParticleEmitter();
 		
		createHUD();
		
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		
		// Physics steps only from here on, after the car body exists.
		registerUpdateHandler(mPhysicsWorld);
		//DEBUG
		if(resourcesManager.activity.DEBUG)
		{
			DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
			attachChild(debugdraw);
		}	
		mContactListener = new WorldContact(resourcesManager.activity, this);
		mPhysicsWorld.setContactListener(mContactListener);

		// Starts the three-second countdown; gamestart stays false until it ends, so the clock
		// does not run and gas does not move the car before then.
		playText3();
		registerUpdateHandler(new IUpdateHandler()
		{			
			@Override
			public void reset() {				
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {			
				// The clock runs only while the race is live; if mTime was set 16 ms ago, 16 is
				// subtracted from timecountdown this frame.
				if(!isgameover && !iswin && gamestart && !isover)
				{					
					timecountdown = timecountdown - (System.currentTimeMillis()-GameData.getInstance().mTime);
					
					TimeText.setText("Time: "+ String.valueOf(KeepTwoDecimals(timecountdown/1000)));
					// Reaching zero ends the race; isgameover stops further subtraction, and
					// GameOver shows the failed board.
					if(timecountdown <= 0)
					{	
						isgameover = true;
						TimeText.setText("Time: 0.00");
						GameOver();
					}
				}

				// The light sprite is copied onto the car's position and angle each frame so the
				// light follows it.
				if(GameData.getInstance().nightmode)
				{
					mLight1.setPosition(car.getX(),car.getY());				
					mLight1.setRotation(car.getRotation());
				}
				
				if(mudTime > 0)
				{
					mudTime -= pSecondsElapsed;
				}
				else
				{					 
					particleSystem.setParticlesSpawnEnabled(false);
				}
				
				// mTime is refreshed on every frame, even when the race is not running, so each
				// frame subtracts only its own duration.
				GameData.getInstance().mTime = System.currentTimeMillis();

			}
		});
	}

	/**
	 * Returns false, so area touches on the game scene go unhandled; the driving controls are
	 * registered on the HUD instead.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Consumes every scene touch without acting on it.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return true;
	}

	/**
	 * Builds the background rectangle, then a textured mesh over the same area whose texture
	 * depends on the chapter.
	 */
	private void createBackground(float width, float height)
	{
		float verx[] = new float[4];
		float very[] = new float[4];

		backgroundRectangle = new Rectangle(width*0.5f
				,height*0.5f,width, height, vbom);
		// At night the rectangle is not attached to the scene; CreateMasks passes it to
		// MaskingEntity instead.
		if(!GameData.getInstance().nightmode)
			getFirstChild().attachChild(backgroundRectangle);

		// The corners go (0,0), (0,h), (w,h), (w,0) around the edge, which a TRIANGLE_FAN draws as
		// two triangles; a 600x1000 map gives (0,0), (0,1000), (600,1000), (600,0).
		verx[0] = backgroundRectangle.getX() - width*0.5f;
		very[0] = backgroundRectangle.getY() - height*0.5f;

		verx[1] = backgroundRectangle.getX() - width*0.5f;
		very[1] = backgroundRectangle.getY() + height*0.5f;

		verx[2] = backgroundRectangle.getX() + width*0.5f;
		very[2] = backgroundRectangle.getY() + height*0.5f;		

		verx[3] = backgroundRectangle.getX() + width*0.5f;
		very[3] = backgroundRectangle.getY() - height*0.5f;
		
		// Chapters 2 and 3 each have their own texture; every other chapter uses the first.
		switch (mChapter) {
		case 2:
		backgroundTexturedMesh = new TexturedMesh(0, 0,
				verx,
				very, TexturedMesh.DrawMode.TRIANGLE_FAN, ResourcesManager
				.getInstance().mBK2Region, ResourcesManager
				.getInstance().vbom, DrawType.STATIC); 
			break;
		case 3:
		backgroundTexturedMesh = new TexturedMesh(0, 0,
			verx,
			very, TexturedMesh.DrawMode.TRIANGLE_FAN, ResourcesManager
			.getInstance().mBK3Region, ResourcesManager
			.getInstance().vbom, DrawType.STATIC); 
		break;
		default:
		backgroundTexturedMesh = new TexturedMesh(0, 0,
			verx,
			very, TexturedMesh.DrawMode.TRIANGLE_FAN, ResourcesManager
			.getInstance().mBK1Region, ResourcesManager
			.getInstance().vbom, DrawType.STATIC); 
			break;
		}		
		backgroundRectangle.attachChild(backgroundTexturedMesh);
		
		// Neither entity changes after creation, so per-frame updates are skipped.
		backgroundRectangle.setIgnoreUpdate(true);
		backgroundTexturedMesh.setIgnoreUpdate(true);
	}


	/**
	 * Ends a lost race once: it explodes the car, plays the crash sound, shows the failed board,
	 * saves preferences, and half a second later shows an ad.
	 */
	public void GameOver()
	{
		if(!iswin && !isover)
		{
			//Game Over
			isover = true;
			bombcar();
			SFXManager.playsCrashwallSound(1.0f, 1.0f);
			showMenuFailed();	

			resourcesManager.activity.savePreferences();

			resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback()
			{
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{
					// nextInt(20) < 2 holds for 2 of 20 values, so about one loss in ten shows an
					// interstitial and the rest show a banner.
					if(mRandom.nextInt(20) < 2)
					{
						ResourcesManager.getInstance().activity.showInterstitialAds();
					}
					else
					{
						ResourcesManager.getInstance().activity.showBannerAds();
					}
					// The timer unregisters itself after firing, so the ad is requested once.
					resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
				}
			}));
		}
	}

	public void resetGame()
	{
		resourcesManager.activity.savePreferences();

		SceneManager.getInstance().loadGameScene(engine);
	}

	/**
	 * Win board: acts only if the board is not already visible, shows the dark star slots, and
	 * always shows and registers Next.
	 */
	private void showMenuWithstar()
	{
		if(boardMenu.isVisible() == false)
		{
			ismenushowed = true;
			blackstar1.setVisible(true);
			blackstar2.setVisible(true);
			blackstar3.setVisible(true);
			mFailed.setVisible(false);
			nextMenu.setVisible(true);
			hud.registerTouchArea(nextMenu);
			boardMenu.setPosition(300, 500);
			boardMenu.setVisible(true);
		}
	}

	/**
	 * Pause board: setIgnoreUpdate(true) stops the scene's own updates, including physics, the
	 * race clock and the car's handler, until hideMenu runs.
	 */
	private void showMenu()
	{
		ismenushowed = true;
		setIgnoreUpdate(true);

		blackstar1.setVisible(false);
		blackstar2.setVisible(false);
		blackstar3.setVisible(false);
		mFailed.setVisible(false);
		// Subtracting earlier chapters' levels from the global current level gives progress within
		// this chapter; Next appears only when that exceeds mLevel. In chapter 1 with current
		// level 5 and mLevel 3, 5 > 3, so Next shows.
		if(GameData.getInstance().getCurrentLevel() - (mChapter-1)*(GameData.MAXLEVELS/GameData.MAXWORLDS) > mLevel)
		{
			nextMenu.setVisible(true);
			hud.registerTouchArea(nextMenu);
		}
		else
		{
			nextMenu.setVisible(false);
			hud.unregisterTouchArea(nextMenu);
		}

		boardMenu.setPosition(300, 500);
		boardMenu.setVisible(true);
	}

	/**
	 * Failed board: it uses the same Next rule as the pause board and shows the failed label, but
	 * it leaves scene updates running, so the explosion keeps animating behind it.
	 */
	private void showMenuFailed()
	{
		ismenushowed = true;

		blackstar1.setVisible(false);
		blackstar2.setVisible(false);
		blackstar3.setVisible(false);
		mFailed.setVisible(true);
		
		if(GameData.getInstance().getCurrentLevel() - (mChapter-1)*(GameData.MAXLEVELS/GameData.MAXWORLDS) > mLevel)
		{
			nextMenu.setVisible(true);
			hud.registerTouchArea(nextMenu);
		}
		else
		{
			nextMenu.setVisible(false);
			hud.unregisterTouchArea(nextMenu);
		}
		
		boardMenu.setPosition(300, 500);
		boardMenu.setVisible(true);
	}

	private void hideMenu()
	{
		ismenushowed = false;
		setIgnoreUpdate(false);
		// The clock measures from mTime, so the paused time is not deducted from the race.
		GameData.getInstance().mTime = System.currentTimeMillis();
		
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
	}

	
	/**
	 * Each countdown step shows the next tile, plays a sound and schedules the next step one
	 * second later through a one-shot TimerHandler.
	 */
	private void playText3()
	{				
		mDownStart.setCurrentTileIndex(1);
		SFXManager.playsTimerSound(1.0f, 1.0f);
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(1, new ITimerCallback()
		{				
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{					
				playText2();
			}
		}));		
	}

	private void playText2()
	{
		mDownStart.setCurrentTileIndex(2);
		SFXManager.playsTimerSound(1.0f, 1.0f);
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(1, new ITimerCallback()
		{				
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{					
				playText1();
			}
		}));				
	}

	private void playText1()
	{
		mDownStart.setCurrentTileIndex(3);
		SFXManager.playsStartSound(1.0f, 1.0f);
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(1, new ITimerCallback()
		{

			public void onTimePassed(final TimerHandler pTimerHandler) 
			{					
				mDownStart.setVisible(false);
				mDownStart.setPosition(1000, 1000);
				// mTime is set as gamestart turns true, so the first clock subtraction covers only
				// the time since this callback.
				GameData.getInstance().mTime = System.currentTimeMillis();
				gamestart = true;
				mRebotTime = System.currentTimeMillis();
			}
		})); 	
	}

	/**
	 * attemp 1 animates three stars, 2 animates two, and 3 or more animates one; each star drops
	 * from 300 px above its slot while shrinking from 10x to 1x over 0.3 s, and the second and
	 * third start 0.2 s and 0.4 s later.
	 */
	private void showStarEffect(int attemp)
	{
		if(attemp == 1)
		{
			final float star1XX = blackstar1.getX();
			final float star1YY = blackstar1.getY();		
			star1.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() 
			{				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
					
					// When a star lands, a particle burst covers its slot and a bang plays.
					addFlystar(blackstar1.getX(), blackstar1.getY(), 
							blackstar1.getWidth(), blackstar1.getHeight(), 
							ResourcesManager.getInstance().mParticleStarRegion, 
							SceneManager.getInstance().getCurrentScene());
					SFXManager.playsBang(1.0f, 0.5f);
				}
			}, 							    		
			new MoveModifier(0.3f, star1XX, 300+star1YY, star1XX, star1YY, EaseExponentialOut.getInstance()),
			new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance())));

			final float star2XX = blackstar2.getX();
			final float star2YY = blackstar2.getY();		
			star2.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() 
			{				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
					
					addFlystar(blackstar2.getX(), blackstar2.getY(), 
							blackstar2.getWidth(), blackstar2.getHeight(),
							ResourcesManager.getInstance().mParticleStarRegion, 
							SceneManager.getInstance().getCurrentScene());
					SFXManager.playsBang(1.0f, 0.5f);
				}
			}, 
			new DelayModifier(0.2f),
			new ParallelEntityModifier(
					new MoveModifier(0.3f, star2XX, 300+star2YY, star2XX, star2YY, EaseExponentialOut.getInstance()),
					new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance()))));
			
			final float star3XX = blackstar3.getX();
			final float star3YY = blackstar3.getY();		
			star3.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() 
			{				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
					
					addFlystar(blackstar3.getX(), blackstar3.getY(), 
							blackstar3.getWidth(), blackstar3.getHeight(),
							ResourcesManager.getInstance().mParticleStarRegion, 
							SceneManager.getInstance().getCurrentScene());
					SFXManager.playsBang(1.0f, 0.5f);
				}
			},
			new DelayModifier(0.4f),
			new ParallelEntityModifier(
					new MoveModifier(0.3f, star3XX, 300+star3YY, star3XX, star3YY, EaseExponentialOut.getInstance()),
					new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance()))));
		}
		if(attemp == 2)
		{
			final float star1XX = blackstar1.getX();
			final float star1YY = blackstar1.getY();		
			star1.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() 
			{				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
					
					addFlystar(blackstar1.getX(), blackstar1.getY(), 
							blackstar1.getWidth(), blackstar1.getHeight(), 
							ResourcesManager.getInstance().mParticleStarRegion, 
							SceneManager.getInstance().getCurrentScene());
					SFXManager.playsBang(1.0f, 0.5f);
				}
			}, 							    		
			new MoveModifier(0.3f, star1XX, 300+star1YY, star1XX, star1YY, EaseExponentialOut.getInstance()),
			new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance())));

			final float star2XX = blackstar2.getX();
			final float star2YY = blackstar2.getY();		
			star2.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() 
			{				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
					
					addFlystar(blackstar2.getX(), blackstar2.getY(), 
							blackstar2.getWidth(), blackstar2.getHeight(),
							ResourcesManager.getInstance().mParticleStarRegion, 
							SceneManager.getInstance().getCurrentScene());
					SFXManager.playsBang(1.0f, 0.5f);
				}
			}, 
			new DelayModifier(0.2f),
			new ParallelEntityModifier(
					new MoveModifier(0.3f, star2XX, 300+star2YY, star2XX, star2YY, EaseExponentialOut.getInstance()),
					new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance()))));
		}
		if(attemp >= 3)
		{			
			final float star1XX = blackstar1.getX();
			final float star1YY = blackstar1.getY();		
			star1.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() 
			{				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
					
					addFlystar(blackstar1.getX(), blackstar1.getY(), 
							blackstar1.getWidth(), blackstar1.getHeight(), 
							ResourcesManager.getInstance().mParticleStarRegion, 
							SceneManager.getInstance().getCurrentScene());
					SFXManager.playsBang(1.0f, 0.5f);
				}
			}, 							    		
			new MoveModifier(0.3f, star1XX, 300+star1YY, star1XX, star1YY, EaseExponentialOut.getInstance()),
			new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance()))); 
		}
	}

	/**
	 * Emits 60 to 100 particles per second, up to 200, moving upward and pulled down by the -100
	 * acceleration; spawning stops after 0.2 s, and the particles fade over lifetimes of 1.5 to
	 * 2.8 s.
	 */
	private void addFlystar(final float pX, final float pY, final float dx, final float dy, final ITextureRegion pTexture, final Scene pScene)
	{		
		final IParticleEmitter emitter  = new RectangleParticleEmitter(pX, pY, dx, dy);		
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 60, 100, 200, pTexture, vbom);		
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-40, 40, 30, 60));
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, -100));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.f, 360.0f));
		particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.6f));		
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1, 1.f, 0.6f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 2, 1.4f, 0.2f));      
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f, 2.8f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 2, 0.7f, 0.f));	
		particleSystem.setZIndex(9);		
		// Attached to the board menu, so the burst moves with it.
		boardMenu.attachChild(particleSystem);		
		sortChildren();				
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback()
		{				
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Stopping spawn leaves the existing particles alive; the system itself stays
				// attached to the board.
				particleSystem.setParticlesSpawnEnabled(false);

				resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
			}
		}));				

	}
	
	/**
	 * Creates the car sprite and its dynamic box body, links them, and registers the per-frame
	 * driving logic; it also prepares six hidden sprites that addExplodeObjectCar later turns into
	 * bodies.
	 */
	private void initCar()
    {    
    	 car = new AnimatedSprite(carinitx, carinity, ResourcesManager.getInstance().mCarRegion,vbom);
         getLastChild().attachChild(car);
         car.setCurrentTileIndex(0);
         // The camera follows the car until a win, a loss or an exit releases it.
         resourcesManager.camera.setChaseEntity(car);
         
        
         final HashMap<String, String> userData = new HashMap<String,String>();
         //car	
         car.setScale(0.8f);
 		 // The body is created while the sprite is scaled to 0.8, so the collision box is 80% of
 		 // the drawn size; the next lines restore scale 1.
 		 carBody = PhysicsFactory.createBoxBody(mPhysicsWorld, car, BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
 		 // With both flags true, the sprite takes its position and rotation from the body on every
 		 // step.
 		 mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(car, carBody, true, true));
 		 car.setScale(1f);
 		 userData.put("type","car1");
 		 carBody.setUserData(userData);
 		 // carinitrotate is in degrees, and Box2D angles are in radians.
 		 carBody.setTransform(carBody.getPosition().x, carBody.getPosition().y, (float)Math.toRadians(carinitrotate) );
 		 
 		// Chapter 2 uses lower damping, so the car slides and spins longer after forces stop.
 		if(mChapter == 2)
 		{
 			carBody.setLinearDamping(0.5f);
 			carBody.setAngularDamping(1.3f);
 		}
 		else
 		{
 		 	carBody.setLinearDamping(0.8f);
 			carBody.setAngularDamping(1.8f);
 		}
         
         car.registerUpdateHandler(new IUpdateHandler() {
 			
 			@Override
 			public void reset() {
 				
 			}
 			
 			@Override
 			public void onUpdate(final float arg0) {
 				// endtouched makes the finish fire once, even while the sprites keep overlapping.
 				if(car.collidesWith(mEndSprite) && !endtouched)
 				{
 					endtouched = true;
 					roundWon();
 				}
 				if(movetoright)
 	            {  	           	 
 	            	// Right turn: a sideways force applied 0.625 m above the centre in world y
 	            	// adds torque, and the spin rate is then fixed at -1.9 rad/s (clockwise) on
 	            	// each frame.
 	            	carBody.applyForce(carBody.getMass()*(float)Math.cos(carBody.getAngle()) * 2f, carBody.getMass()*(float)Math.sin(carBody.getAngle())*0.1f, carBody.getWorldCenter().x, carBody.getWorldCenter().y + 0.625f);
 	            	carBody.setAngularVelocity(-1.9f);
 	            	
 	            	car1Smokeppe.setCenter(car.getX(),car.getY());
 	            	
 	            	// Every third steering frame drops one skid mark, so a one-second turn at 60
 	            	// fps leaves 20 marks.
 	            	trackcount++;
 					if(trackcount >= 3)
 					{
 						trackcount = 0;
 						showTrack(car.getX(),car.getY(),car.getRotation());
 					}
 	            }
 	            // The left turn mirrors the right, with the x force negated and a spin of +1.9
 	            // rad/s.
 	            if(movetoleft)
 	            {
                 	carBody.applyForce(-carBody.getMass()*(float)Math.cos(carBody.getAngle()) * 2f, carBody.getMass()*(float)Math.sin(carBody.getAngle())*0.1f, carBody.getWorldCenter().x, carBody.getWorldCenter().y + 0.625f);
 	            	carBody.setAngularVelocity(1.9f);
 	            	car1Smokeppe.setCenter(car.getX(),car.getY());
 	            	trackcount++;
 					if(trackcount >= 3)
 					{
 						trackcount = 0;
 						showTrack(car.getX(),car.getY(),car.getRotation());
 					}
 					
 	            }

 	            if(gascar)
 	            {
 	            	gascar();
 	            }
 	            // The shadow sits 3 px right of and 3 px below the car and copies its angle.
 	            carshadow.setPosition(car.getX()+3,car.getY()-3);
 	            carshadow.setRotation(car.getRotation());
 	  			
 			}
 		});

         // The six pieces start off-screen; addExplodeObjectCar places them around the car and
         // gives them bodies.
         mA1 = new Sprite(-1000,-1000, ResourcesManager.getInstance().mA1Region,vbom);
         getLastChild().attachChild(mA1);

         mA2 = new Sprite(-1000,-1000, ResourcesManager.getInstance().mA2Region,vbom);
         getLastChild().attachChild(mA2);
     
         mA3 = new Sprite(-1000,-1000, ResourcesManager.getInstance().mA3Region,vbom);
         getLastChild().attachChild(mA3);
     
         mA4 = new Sprite(-1000,-1000, ResourcesManager.getInstance().mA4Region,vbom);
         getLastChild().attachChild(mA4);
     
         mA5 = new Sprite(-1000,-1000, ResourcesManager.getInstance().mA5Region,vbom);
         getLastChild().attachChild(mA5);
     
         mA6 = new Sprite(-1000,-1000, ResourcesManager.getInstance().mA6Region,vbom);
         getLastChild().attachChild(mA6);
}
    
    /**
     * Applies five times the body mass as a force along the heading vector (-sin θ, cos θ), at the
     * world centre, so it adds no torque.
     */
    private void brakecar()
    {
    	carBody.applyForce(-carBody.getMass()*(float)Math.sin(carBody.getAngle())*5f, carBody.getMass()*(float)Math.cos(carBody.getAngle())*5f, carBody.getWorldCenter().x, carBody.getWorldCenter().y);
    }
    
    /**
     * Each call raises the speed by ACC, capped at 10, and sets velocity along the heading: at
     * angle 0 with speed 3 the velocity is (0, 3); at 90 degrees it is (-3, 0).
     */
    private void gascar()
    {
    	MAXSPEED += ACC;
		if (MAXSPEED >= 10)
															MAXSPEED = 10;
		float rotationInRad = carBody.getAngle();
		speedx = (float) Math.sin(rotationInRad) * MAXSPEED;
		speedy = (float) Math.cos(rotationInRad) * MAXSPEED;

		// Before the countdown ends the speed still builds, but the body is not moved.
		if (gamestart)
			carBody.setLinearVelocity(-speedx, speedy);
    }
    
    /**
     * Creates a smoke emitter of radius 1 at the given point with spawning off; the steering
     * buttons turn it on and the car's handler moves it.
     */
    private void initCar1Smoke(float x, float y, ITextureRegion pf)
    {
    	car1Smokeppe = new CircleParticleEmitter(x, y, 1f);
		car1SmokeParticleSystem = new SpriteParticleSystem(car1Smokeppe, 
				60, 120, 400, pf, vbom);

		car1SmokeParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, 
				GLES20.GL_ONE_MINUS_SRC_ALPHA));
		car1SmokeParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-45, 45, -20, 20));
		car1SmokeParticleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.9f,0.9f,0.9f));
		car1SmokeParticleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.7f));		
		car1SmokeParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite> (0, 1, 1, 0.6f));
		car1SmokeParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1, 1.2f, 0.4f));		
		car1SmokeParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f,2.0f));
		car1SmokeParticleSystem.setParticlesSpawnEnabled(false);
		// Placed in the ground layer, so smoke draws beneath the car.
		getFirstChild().attachChild(car1SmokeParticleSystem);
    }
    
    /**
     * Preallocates a pool of 220 skid-mark sprites off-screen at (-300, -300); showTrack reuses
     * them in turn.
     */
    private void initTracks()
    {
	    	//init tracks of car
    		for (int i = 0; i < 220; i++) {
    			Sprite p = new Sprite(-300, -300, 
    					ResourcesManager.getInstance().mTrackRegion, vbom);
    			mTracks.add(p);
    			
    			// At night the marks become children of the background rectangle, which goes to
    			// the masking entity, rather than of the ground layer.
    			if(GameData.getInstance().nightmode)
    				backgroundRectangle.attachChild(p);
    			else
    				getFirstChild().attachChild(p);
    		}
    }
    
    /**
     * Moves the next pooled sprite to the given pose and advances a wrapping index; after mark 219
     * the index returns to 0, so the 221st mark reuses the oldest sprite, and with an empty pool
     * nothing happens.
     */
    private void showTrack(float pX, float pY, float pRotation)
    {
    	if (trackindex < mTracks.size()) {
			mTracks.get(trackindex).setPosition(pX, pY);
			mTracks.get(trackindex).setRotation(pRotation);
			trackindex++;
			if (trackindex >= mTracks.size()) {
				trackindex = 0;
			}
		}
    }
    
    /**
     * Runs at most once per race: it plays a sound, then each label grows from 0.3x to 1.5x over
     * 1.2 s, holds for 3 s, and jumps back off-screen to (1000, 1000).
     */
    private void showfinallap()
    {
    	if(!isfinallaptextshowed)
    	{
    		isfinallaptextshowed = true;
    		SFXManager.playsTimeoverSound(1.0f, 1.0f);
    		finalLapDownText.setPosition(300,250);
    		finalLapDownText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.2f, 0.3f, 1.5f),
										    				   				   new DelayModifier(3.0f),
										    				   				   new MoveModifier(0.1f, 1000,1000, 1000, 1000)));
    		
    		finalLapUpText.setPosition(300,750);
    		finalLapUpText.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.2f, 0.3f, 1.5f),
					   				   												new DelayModifier(3.0f),
					   				   												new MoveModifier(0.1f, 1000,1000, 1000, 1000)));
    		
    	}
    }
    
    /**
     * Mud spray of 10 to 20 particles per second, up to 60, emitted from an off-screen point with
     * zero initial velocity; only the random acceleration spreads the particles until initialv is
     * changed.
     */
    void initPSystem() {

		ppe = new PointParticleEmitter(-1000, -1000);

		particleSystem = new SpriteParticleSystem(ppe, 10, 20, 60,
				ResourcesManager.getInstance().mParticleMudRegion,
				ResourcesManager.getInstance().vbom);

		initialv = new VelocityParticleInitializer<Sprite>(0, 0, 0, 0);

		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA));
		particleSystem.addParticleInitializer(initialv);
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						-100, 100, -100, 100));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0.0f, 360.0f));

		particleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1,
						0.6f, 0.3f));

		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						0.6f, 1.f));
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1,
						1.0f, 0.6f));

		getLastChild().attachChild(particleSystem);
	}
   
    /**
     * Wraps the background rectangle and the light sprite in a MaskingEntity centred on the map
     * with Z index 990, attached to the scene's current last child.
     */
    private void CreateMasks() {
		// Mask Lights
    	ArrayList<Sprite> mMasks = new ArrayList<Sprite>();

		mMasks.add(mLight1);

		maskingEntity = new MaskingEntity(backgroundRectangle.getWidth()*0.5f, 
											backgroundRectangle.getHeight() * 0.5f, backgroundRectangle, mMasks,
				ResourcesManager.getInstance().engine);
		maskingEntity.setZIndex(990);
		getLastChild().attachChild(maskingEntity);
		maskingEntity.mMasks.get(0).setVisible(true);
	}

    /**
     * Chapter 2 only: a plane shadow carrying the plane sprite crosses the map once, starting 2 s
     * after creation and taking 10 s.
     */
    private void initPlane()
    {
    	if(mChapter == 2)
        {
        	mPlaneShadowSprite = new Sprite(10000,10000,ResourcesManager.getInstance().mPlaneShadowRegion,vbom)
			{
                @Override
        		protected void onManagedUpdate(float pSecondsElapsed) {
        			
                	// The sound plays once as the shadow's y passes between -290 and 100, and it
                	// re-arms after y exceeds 1000.
                	if(!planesoundplayed && getY() >= -290 && getY() < 100 )
                	{
                		planesoundplayed = true;
                		SFXManager.playsPlaneSound(1.0f, 1.0f);
                	}
                	if(getY() > 1000)
                	{
                		planesoundplayed = false;
                	}
                	
        			super.onManagedUpdate(pSecondsElapsed);
        		};
        	};

        	getLastChild().attachChild(mPlaneShadowSprite);
        	
        	// The plane is a child offset 30 px left and down from the shadow's centre, so both
        	// move together.
        	mPlaneSprite = new Sprite(mPlaneShadowSprite.getWidth()*0.5f - 30,
        			mPlaneShadowSprite.getHeight()*0.5f - 30,
        			ResourcesManager.getInstance().mPlaneRegion,vbom);
        	mPlaneShadowSprite.attachChild(mPlaneSprite);

        	// A coin flip picks the path: from (w, -200) below the bottom-right corner to (-200,
        	// h+200) beyond the top-left, or from the bottom-left to the top-right.
        	if(mRandom.nextBoolean())
        	{
        		//Đi từ dưới qua
        		mPlaneShadowSprite.setRotation(-180*(float)Math.atan((mTMXTiledMap.getWidth()+200f)/(mTMXTiledMap.getHeight()+400f))/3.14f);        	
        		mPlaneShadowSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(2),
        				new MoveModifier(10, mTMXTiledMap.getWidth(),-200, -200, mTMXTiledMap.getHeight()+200))); 
        	}
        	else
        	{
        		// The rotation is atan of the path's w+200 across over h+400 up, turned into
        		// degrees with 3.14 in place of pi, so the sprite points along its travel; the
        		// other path uses the negated angle.
        		mPlaneShadowSprite.setRotation(180*(float)Math.atan((mTMXTiledMap.getWidth()+200f)/(mTMXTiledMap.getHeight()+400f))/3.14f);        	
        		mPlaneShadowSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(2),
        				new MoveModifier(10, -200,-200, mTMXTiledMap.getWidth(), mTMXTiledMap.getHeight()+200))); 
        	}
        	     	
        }
    }
    
    /**
     * Builds an idle explosion of 200 to 250 particles per second, up to 500, from a 60 px circle;
     * each particle grows from 8x to 35x and fades within 0.5 s while its colour shifts in two
     * halves.
     */
    private SpriteParticleSystem ExplosionBuild()
	{
		final IParticleEmitter emitter  = new CircleParticleEmitter(-1000, -1000, 60);
		final float slifetime = 0.3f;
		final float lifetime = 0.5f;
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 200, 250, 500, ResourcesManager.getInstance().mParticleBloodRegion, vbom);
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-20, 20, -20, 20));		 
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(slifetime, lifetime));    
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, lifetime, 1, 0.1f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, lifetime, 8, 35f));	
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, lifetime / 2, 240 / 255f, 128 / 255f, 224/ 255f, 100/ 255f, 151/ 255f,26/ 255f));
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(lifetime / 2, lifetime, 128 / 255f, 50/ 255f, 100/ 255f, 44/ 255f, 26/ 255f,6/ 255f));
		
		particleSystem.setParticlesSpawnEnabled(false);
		
		// Every 0.05 s while spawning is on, BombTime counts down from 4; at 0, spawning stops and
		// the counter resets, so each blast spawns for about four ticks, 0.2 s.
		particleSystem.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()
		{				
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(particleSystem.isParticlesSpawnEnabled())
				{
					BombTime--;
					if(BombTime == 0)
					{
						particleSystem.setParticlesSpawnEnabled(false);
						BombTime = 4;
					}
				}
			}
		}));	
		
		return particleSystem;
	}

	/**
	 * Starts the blast at the car, releases the camera, and on the update thread replaces the car
	 * with flying pieces.
	 */
	public void bombcar()
	{		
		// The position is captured first because the body is moved away afterwards.
		final float pX = car.getX();
		final float pY = car.getY();	
		bombparticleemitter.setCenter(pX, pY);

		bombparticleSystem.setParticlesSpawnEnabled(true);
		//Hide Car
		resourcesManager.camera.setChaseEntity(null);
		// Body changes are deferred to the update thread, outside a physics step, where Box2D
		// allows moving and creating bodies.
		resourcesManager.engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				// The car body is parked at -1000 px on both axes, converted to meters.
				carBody.setTransform(new Vector2(-1000/PIXEL_TO_METER_RATIO_DEFAULT, -1000/PIXEL_TO_METER_RATIO_DEFAULT), 0);

				addExplodeObjectCar(pX, pY);
				// Pushes bodies with a maximum impulse of 10 within 10 meters of the blast.
				launchBomb(pX,pY,10,10);
			}
		});
	}

	/**
	 * Euclidean distance; both points must be in the same units.
	 */
	private float getDistance(Vector2 src, Vector2 des)
	{
		return (float) Math.sqrt((des.x - src.x)*(des.x - src.x) + (des.y - src.y)*(des.y - src.y));
	}

	/**
	 * Visits every body in the world and gives it an impulse scaled by closeness to (x, y):
	 * strength is (maxDistance - distance) / maxDistance, with distance capped just under
	 * maxDistance. With maxForce 10 and maxDistance 10, a body 4 m away gets 6, one at the centre
	 * gets 10, and a far one gets 0.01.
	 */
	public void launchBomb(float x, float y, float maxForce, float maxDistance) {

		boolean doSuction = true;
		Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();

		// go through all the bodies in the physics world
		while(allMyBodies.hasNext()) {

			Body b = allMyBodies.next();

			// The pixel blast point is compared with bodies in Box2D meters.
			Vector2 b2TouchPosition = new Vector2(x / PIXEL_TO_METER_RATIO_DEFAULT, y / PIXEL_TO_METER_RATIO_DEFAULT);
			Vector2 b2BodyPosition = new Vector2(b.getPosition().x, b.getPosition().y);
			if (doSuction) {
				float distance = getDistance(b2BodyPosition, b2TouchPosition);

				if (distance>maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}
				// calc strength of effect as a fraction of the maximum distance and multiply by maximum force
				float strength = ((maxDistance-distance)/maxDistance);
				float force = strength*maxForce;
				float angle = (float) Math.atan2(
						b2TouchPosition.y - b2BodyPosition.y,
						b2TouchPosition.x - b2BodyPosition.x);

				//use a negative force to suck in
				b.applyAngularImpulse(mRandom.nextInt(20) - 10);
				// The angle points from the body toward the blast, and dividing by -1 reverses it,
				// so the impulse drives the body away from the blast point; a random spin impulse
				// from -10 to 9 is added as well.
				b.applyLinearImpulse(new Vector2((float)Math.cos(angle)*force/-1,
						(float)Math.sin(angle)*force/-1), b.getPosition());
			}  else {
				// a BOOM force
				float distance = getDistance(b2BodyPosition, b2TouchPosition);
				if (distance>maxDistance) distance = (float) (maxDistance -0.01);
				// calc strength of effect as a fraction of the maximum distance and multiply by maximum force
				float strength = ((maxDistance-distance)/maxDistance);
				float force = strength*maxForce;
				float angle = (float) Math.atan2(
						b2BodyPosition.y - b2TouchPosition.y,
						b2BodyPosition.x - b2TouchPosition.x);
				b.applyLinearImpulse(
						new Vector2((float)Math.cos(angle)*force/-1,
								(float)Math.sin(angle)*force), b.getPosition());

			}
		}

	}

	/**
	 * Turns the six hidden sprites into dynamic bodies around (x, y): three in a row 50 px above
	 * at x-30, x and x+30, two 50 px below at x-30 and x, and one at the centre; all share one
	 * user-data map typed "bodyobject".
	 */
	private void addExplodeObjectCar(final float x, final float y) 
	{
		final float dx = 30;
		final float dy = 50;		
		final HashMap<String, String> userData = new HashMap<String,String>();
		userData.put("type", "bodyobject");		
				
		mA1.setPosition(x-dx,y+dy);
		// Each sprite is positioned before its body is created, because the body takes its start
		// pose from the sprite.
		final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, mA1, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setUserData(userData);
		body1.setLinearDamping(0.8f);
		body1.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mA1, body1, true, true));

		mA2.setPosition(x,y+dy);
		final Body body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, mA2, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		body2.setLinearDamping(0.8f);
		body2.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mA2, body2, true, true));

		mA3.setPosition(x+dx,y+dy);
		final Body body3 = PhysicsFactory.createBoxBody(mPhysicsWorld, mA3, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body3.setUserData(userData);
		body3.setLinearDamping(0.8f);
		body3.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mA3, body3, true, true));

		mA4.setPosition(x-dx,y-dy);
		final Body body4 = PhysicsFactory.createBoxBody(mPhysicsWorld, mA4, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body4.setUserData(userData);
		body4.setLinearDamping(0.8f);
		body4.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mA4, body4, true, true));

		mA5.setPosition(x,y-dy);
		final Body body5 = PhysicsFactory.createBoxBody(mPhysicsWorld, mA5, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body5.setUserData(userData);
		body5.setLinearDamping(0.8f);
		body5.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mA5, body5, true, true));

		mA6.setPosition(x,y);
		final Body body6 = PhysicsFactory.createBoxBody(mPhysicsWorld, mA6, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body6.setUserData(userData);
		body6.setLinearDamping(0.8f);
		body6.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mA6, body6, true, true));
	}
	
	/**
	 * Ends a won race once: it releases the camera, shows the win board and stars, saves the
	 * grade, unlocks the next level if needed, and shows an ad half a second later.
	 */
	private void roundWon() 
	{		
		if(!iswin && !isover) {			
			iswin = true;
			SFXManager.playsWinSound(1.0f, 1.0f);			
			resourcesManager.camera.setChaseEntity(null);
			showMenuWithstar();			
			// More time left gives a lower mAttempts and so more stars: 4000 ms left gives 1
			// (three stars), 2500 ms gives 2 (two stars), and below 2000 ms the value keeps the 3
			// set by init (one star).
			if(timecountdown >= 3500)
				mAttempts = 1;
			else if(timecountdown >= 2000)
				mAttempts = 2;
						
			showStarEffect(mAttempts);
			
			// Saves the grade with mTime, which holds the timestamp of the last frame rather than
			// the race duration.
			GameData.sStats.saveLevel(mLevel,mAttempts,GameData.getInstance().mTime);			
			ResourcesManager.getInstance().activity.data.sendEmptyMessage(1);
			
			//Unlock next level
			if((mChapter - 1)*(GameData.MAXLEVELS/GameData.MAXWORLDS) + mLevel == GameData.getInstance().getCurrentLevel())
				{
				// Unlocks only when this chapter's offset plus mLevel equals the global current
				// level, so replaying an older level unlocks nothing.
				GameData.getInstance().unlockNextLevel();
				
				
				}
			
			resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback()
			{
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{
					// Every fifth level of a chapter shows an interstitial after a win; the other
					// levels show a banner.
					if(mLevel%5 == 0)
					{
						ResourcesManager.getInstance().activity.showInterstitialAds();
					}
					else
					{
						ResourcesManager.getInstance().activity.showBannerAds();
					}
					resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
				}
			}));
		}
	}
	
	
	/**
	 * Rounds to two decimals through hundredths: 12.3456 gives round(1234.56) = 1235, then 12.35.
	 */
	public float KeepTwoDecimals(float number)
	{
		return Math.round(number*100)/100f;
	}
}
