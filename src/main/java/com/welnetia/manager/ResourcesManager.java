/*
 * Keeps one shared instance that loads, holds and releases the AndEngine textures, stroke font and
 * shape library that the splash, menu and game scenes draw from. prepareManager must run first,
 * because every loader calls activity.getTextureManager() or getFontManager(). loadSplashScreen,
 * loadMenuResources and loadGameResources each set the factory's asset base path and place image
 * files into atlases. They pack the buildable atlases with a BlackPawn builder and upload them.
 * The resulting regions are public fields that other classes read directly, and the unload methods
 * release the GPU textures of selected atlases while the region fields keep their references.
 */
package com.welnetia.manager;

import android.content.Context;
import android.graphics.Color;

import com.drift.puzzle.GameActivity;
import com.drift.puzzle.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	/**
	 * Created eagerly when the class loads; every other field stays null until prepareManager and
	 * the load methods fill it.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	/**
	 * Set together by prepareManager; the load methods dereference activity, so calling one before
	 * prepareManager throws a NullPointerException.
	 */
	public Engine engine;
	public GameActivity activity;
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;
	/**
	 * Assigned only by loadMenuFonts; loadGameFonts sets nothing, so the game uses whatever font
	 * the menu loading left here.
	 */
	public Font font;
	public Context context;
	
	/**
	 * Fixed camera size in pixels; height exceeds width, so the view is portrait-shaped.
	 */
	public static final int CAMERA_WIDTH = 600;
	public static final int CAMERA_HEIGHT = 1000;
	
	//---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	//---------------------------------------------
	
	public BitmapTextureAtlas repeatingTextureAtals;
	
	/**
	 * Each of the four bk regions gets its own 128x128 repeating atlas; repeatingTextureAtals is
	 * reassigned each time, so it ends up referencing only the bk4 atlas.
	 */
	public ITextureRegion mBK1Region;
	public ITextureRegion mBK2Region;
	public ITextureRegion mBK3Region;
	public ITextureRegion mBK4Region;
	
	/**
	 * Holds only black.png and is built with zero padding, unlike the other game atlases, which
	 * use 1 px.
	 */
	public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;
	public ITextureRegion mBlackRegion;
	
	public BuildableBitmapTextureAtlas EnemyTextureAtlas;
	/**
	 * Tiled region sliced from start.png into 1 column by 4 rows, giving tile indices 0 to 3.
	 */
	public ITiledTextureRegion mStartRegion;
	
	/**
	 * Menu board, buttons, large stars and the four particle images all share this 1024x1024
	 * atlas; if they cannot fit with padding, build throws and loadNewGameGraphics only logs it.
	 */
	public BuildableBitmapTextureAtlas GameMenuTextureAtals;
	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	public ITextureRegion mNextMenu;
	public ITextureRegion mGoMenu;
	public ITextureRegion mStarDarkMenu;
	public ITextureRegion mStarGlowMenu;
	public ITextureRegion mMenu1Region;
	public ITextureRegion mMenu2Region;
	public ITextureRegion mFailedMenu;
	public ITextureRegion mMenu4Region;
	public ITextureRegion mParticleStarRegion;
	public ITextureRegion mParticleSmokeRegion;
	public ITextureRegion mParticleMudRegion;
	public ITextureRegion mParticleBloodRegion;
	public ITextureRegion mTopRegion;
	
	public BuildableBitmapTextureAtlas GuyTextureAtals;
	/**
	 * car.png is cut into 3 columns by 1 row, giving three frames of equal width.
	 */
	public ITiledTextureRegion mCarRegion;
	public ITextureRegion mRoadRegion;
	public ITextureRegion mTrackRegion;
	public ITextureRegion mEndRegion;
	public ITextureRegion mShadowRegion;
	public ITextureRegion mBoxRegion;
	public ITextureRegion mLightRegion;
	public ITextureRegion mPlaneRegion;
	public ITextureRegion mPlaneShadowRegion;
	public ITextureRegion mA1Region;
	public ITextureRegion mA2Region;
	public ITextureRegion mA3Region;
	public ITextureRegion mA4Region;
	public ITextureRegion mA5Region;
	public ITextureRegion mA6Region;
	public ITextureRegion mCrossRegion;

	//---------------------------------------------
	// PhysicsEditorShapeLibrary
	//---------------------------------------------
	
	public PhysicsEditorShapeLibrary physicsEditorShapeLibrary;
	
	/**
	 * Splash Screen Graphic
	 */
	private BitmapTextureAtlas splashTextureAtlas;
	/**
	 * Null before loadSplashScreen and set to null again by unloadSplashScreen.
	 */
	public ITextureRegion splash_region;

	/**
	 * Placed in menuTextureAtlas, the only menu atlas that unloadMenuTextures and loadMenuTextures
	 * act on.
	 */
	public ITextureRegion menu_background_region;
	
	//---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	//---------------------------------------------

	private BuildableBitmapTextureAtlas menuTextureAtlas;
	/**
	 * menuOtherAtlas and menuOther2Atlas are loaded in loadMenuGraphics and stay loaded through
	 * unloadMenuTextures, which touches only menuTextureAtlas.
	 */
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	private BuildableBitmapTextureAtlas menuOther2Atlas;
	
	/**
	 * The level-select regions and soundMenuRegion live in menuOtherAtlas; mWorldboxRegion, the
	 * two text regions and the play buttons live in the smaller 512x768 menuOther2Atlas.
	 */
	public ITextureRegion mLevelboxRegion;
	public ITextureRegion mWorldboxRegion;
	public ITextureRegion mLevelSelectBackgroundRegion;
	public ITextureRegion mLevelSelectBackButtonRegion;
	public ITextureRegion mLevelSelectLockRegion;
	public ITextureRegion mLevelSelectStarDarkRegion;
	public ITextureRegion mLevelSelectStarGlowRegion;
	public ITextureRegion mLevelSelectTextRegion;
	public ITextureRegion mWorldSelectTextRegion;
	public ITextureRegion m1PlayButtonRegion;
	public ITextureRegion m2PlayButtonRegion;
	public ITextureRegion mLogoRegion;
	/**
	 * menu_sound.png is split into 2 columns by 1 row, so tile index 0 or 1 picks one half.
	 */
	public ITiledTextureRegion soundMenuRegion;

	/**
	 * Graphics load first, then audio (currently empty), then fonts; fonts use FontFactory's own
	 * base path, separate from the bitmap factory's.
	 */
	public void loadMenuResources() {
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}

	/**
	 * Only the graphics step does work; it also rebuilds the physics shape library.
	 */
	public void loadGameResources() {
		loadNewGameGraphics();
		loadGameFonts();
	}
	
	/**
	 * createFromAsset on a buildable atlas only records each source; positions are assigned when
	 * build runs, so the regions are usable only after build and load succeed.
	 */
	private void loadMenuGraphics() {

		
		// The base path is static in the factory, so it must be set before each group;
		// loadNewGameGraphics and loadSplashScreen both reset it to "gfx/".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");
		mLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "logo.png");
		
		menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		soundMenuRegion	= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas, activity, "menu_sound.png", 2, 1);
		mLevelboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "level_box.png");
		mLevelSelectBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselect.png");
		mLevelSelectBackButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "hud_back.png");
		mLevelSelectLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "lock.png");
		mLevelSelectStarDarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_dark.png");
		mLevelSelectStarGlowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_glow.png");
		
		menuOther2Atlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 768, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWorldSelectTextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "worldtext.png");
		mLevelSelectTextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "leveltext.png");
		m1PlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "1player.png");
		m2PlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "2player.png");
		mWorldboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world_box.png");
		
		try {
			// Arguments are border spacing 0, source spacing 0 and source padding 1. Each atlas is
			// loaded right after its own build, so a failure stops the later atlases from being
			// built or loaded.
			menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> (0, 0, 1));
			menuTextureAtlas.load();
			menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> (0, 0, 1));
			menuOtherAtlas.load();
			menuOther2Atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> (0, 0, 1));
			menuOther2Atlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	private void loadMenuAudio() {

	}

	private void loadMenuFonts() {
		FontFactory.setAssetBasePath("font/");
		// The glyph texture is kept only inside the font, not in a field of this class.
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// font.ttf at size 58, antialiased, with white fill and a 2 px black stroke.
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 58, true, Color.WHITE, 2, Color.BLACK);
		font.load();
	}
	
	private void loadNewGameGraphics() {

		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Repeating options let the region be drawn tiled past its bounds; this atlas is not
		// buildable, so the image is placed explicitly at (0,0) and loaded without a build step,
		// and it must fit within 128x128.
		repeatingTextureAtals = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		mBK1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(repeatingTextureAtals, this.activity, "bk1.png", 0, 0);
		repeatingTextureAtals.load();
		
		// A new atlas replaces the field value; the previous one stays loaded and is reachable
		// only through mBK1Region's texture.
		repeatingTextureAtals = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		mBK2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(repeatingTextureAtals, this.activity, "bk2.png", 0, 0);
		repeatingTextureAtals.load();
		
		repeatingTextureAtals = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		mBK3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(repeatingTextureAtals, this.activity, "bk3.png", 0, 0);
		repeatingTextureAtals.load();
		
		repeatingTextureAtals = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		mBK4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(repeatingTextureAtals, this.activity, "bk4.png", 0, 0);
		repeatingTextureAtals.load();
		
		// Game atlases are created and filled first, then all built and loaded together in the try
		// block below.
		GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBlackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, activity, "black.png");
		
		EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mStartRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "start.png", 1, 4);

		GameMenuTextureAtals =new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		
		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_reset.png");
		mNextMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_next.png");
		mStarDarkMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "large_star_dark.png");
		mStarGlowMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "large_star_glow.png");
		mMenu1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu1.png");
		mMenu2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu2.png");
		mFailedMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "failed.png");
		mMenu4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu4.png");
		mParticleStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "particle_star.png");
		mParticleSmokeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "particle_smoke.png");
		mParticleMudRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "particle_mud.png");
		mParticleBloodRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "particle_blood.png");
		mGoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "go.png");
		mTopRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "top.png");
		
		GuyTextureAtals =new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCarRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtals, activity, "car.png", 3, 1);
		mRoadRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "road.png");
		mTrackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "track.png");
		mEndRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "end.png");
		mShadowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "shadow.png");
		mBoxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "wall.png");
		mLightRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "light.png");
		mPlaneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "plane.png");
		mPlaneShadowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "planeshadow.png");
		mA1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "a1.png");
		mA2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "a2.png");
		mA3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "a3.png");
		mA4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "a4.png");
		mA5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "a5.png");
		mA6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "a6.png");
		mCrossRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "cross.png");
		
		try {
			// All four builds run before any load, so a failure in any build leaves all four game
			// atlases unloaded.
			this.GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> (0, 0, 0));
			this.EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> (0, 0, 1));
			this.GameMenuTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> (0, 0, 1));
			this.GuyTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> (0, 0, 1));
			this.GameBackgroundTextureAtlas.load();
			this.EnemyTextureAtlas.load();
			this.GameMenuTextureAtals.load();
			this.GuyTextureAtals.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		// A new library replaces the previous one each time loadGameResources runs, and it reads
		// shape/shape.xml through the activity.
		physicsEditorShapeLibrary = new PhysicsEditorShapeLibrary();
		physicsEditorShapeLibrary.open(activity, "shape/shape.xml");
	}
	
	

	/**
	 * Empty, so loadGameResources adds no font of its own.
	 */
	private void loadGameFonts() {

		
	}
	
	/**
	 * Uses plain BILINEAR rather than premultiplied alpha, and the 256x256 atlas is placed
	 * manually at (0,0) and loaded without building.
	 */
	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
		splashTextureAtlas.load();
	}

	/**
	 * Dereferences splashTextureAtlas, so loadSplashScreen must have run first; nulling the region
	 * makes later reads of splash_region return null.
	 */
	public void unloadSplashScreen() {
		splashTextureAtlas.unload();
		splash_region = null;
	}
	/**
	 * Unloads only the four buildable game atlases; the four repeating bk atlases stay loaded and
	 * the region fields keep their references. System.gc() only requests a collection.
	 */
	public void unloadGameTextures() {
		GameBackgroundTextureAtlas.unload();
		EnemyTextureAtlas.unload();
		GameMenuTextureAtals.unload();
		GuyTextureAtals.unload();
		
		System.gc();
	}
	
	/**
	 * Releases only the atlas holding the menu background and logo; the region fields still point
	 * into it.
	 */
	public void unloadMenuTextures() {		
		menuTextureAtlas.unload();
	}
	/**
	 * Re-uploads menuTextureAtlas, so menu_background_region and mLogoRegion become drawable again
	 * without being recreated.
	 */
	public void loadMenuTextures(){		
		menuTextureAtlas.load();
	}
	
	/**
	 * Stores the engine objects in the shared instance and must run before any load method;
	 * context is passed separately from activity and stored as given.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, ShakeCamera camera, Context context, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
	}
	
	/**
	 * Returns the same instance on every call.
	 */
	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

}
