/*
 * Builds a transparent rectangle that drives a two-part overlay on the HUD. One part is an exit
 * board whose yes button ends the process when released. The other is a randomly picked image,
 * carried as a child of this rectangle, that opens a market details page when released. init must
 * run once with the HUD before show, since show uses sprites that init creates. Each show call
 * toggles: one call slides the board in, stretches the background and raises this rectangle, and
 * the next reverses all three, with the static flag recording the current state.
 */
package com.welnetia.tiledmap;

import android.content.Intent;
import android.net.Uri;

import com.welnetia.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ADboard extends Rectangle {

	/**
	 * Static, so every instance and any other class reading it share one toggle; it is true while
	 * the board is slid in and is flipped only by show.
	 */
	public static boolean isexitmenushowed = false;

	private VertexBufferObjectManager mVertexBufferObjectManager;

	private HUD hud;

	private Sprite menuBKSprite, menuBoardSprite, menuYesSprite, menuNoSprite;

	private int PADDING = 16;

	private ITextureRegion mADRegion;

	private ITextureRegion mStoreRegion;

	private BuildableBitmapTextureAtlas GamesTextureAtlas;
	private ITextureRegion mExitBoardMenu, mYesMenu, mNoMenu, mBKMenu;

	private int index;

	private Intent intent;

	private Random mRandom;

	public ADboard(final float pX, final float pY, final float pWidth,
			final float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		// Alpha 0 makes the rectangle's own fill invisible; it serves as a movable parent for the
		// image sprite.
		setAlpha(0f);
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	
	public void init(HUD phud) {
		this.hud = phud;
		mRandom = new Random(System.currentTimeMillis());
		// nextInt(6) + 1 yields 1 to 6; for example 4 loads ad4.png below and later sends clickAD
		// into case 4, while 1 falls to its default branch.
		this.index = mRandom.nextInt(6) + 1;
		// The base path is a static setting of the region factory, so it stays in effect for any
		// later asset loads.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/ads/");
		// All six regions must fit in this single 1024x1024 atlas, or build throws and the error
		// is only logged.
		this.GamesTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager
				.getInstance().activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mADRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas, ResourcesManager
						.getInstance().activity, "ad" + index + ".png");
		this.mStoreRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas, ResourcesManager
						.getInstance().activity, "store.png");
		this.mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas, ResourcesManager
						.getInstance().activity, "menuboard.png");
		this.mYesMenu = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas, ResourcesManager
						.getInstance().activity, "menuyes.png");
		this.mNoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"menuno.png");
		this.mBKMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas, ResourcesManager.getInstance().activity,
				"menubk.png");

		try {
			// Packing has to come after every createFromAsset call and before load; the arguments
			// give zero border and source spacing and one pixel of padding.
			this.GamesTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 1));
			this.GamesTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		menuBKSprite = new Sprite(0, 0, mBKMenu, mVertexBufferObjectManager);
		// Parked far off screen until show moves it in; it stays attached to the HUD the whole
		// time.
		menuBKSprite.setPosition(-1000, -1000);
		hud.attachChild(menuBKSprite);

		menuBoardSprite = new Sprite(0, 0, mExitBoardMenu,
				mVertexBufferObjectManager);
		// Positions are centres with y up, so minus half the height puts the board just below the
		// bottom edge; show slides it to plus half the height.
		menuBoardSprite
				.setPosition(300, -0.5f * menuBoardSprite.getHeight());
		hud.attachChild(menuBoardSprite);

		// Scales to 1.1 on press and back on release; release calls System.exit(0), which ends the
		// whole process. Returning true consumes every touch on it.
		menuYesSprite = new Sprite(0, 0, mYesMenu, mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1f);
					System.exit(0);
				}
				return true;
			}
		};

		// Child coordinates are relative to the board, so half its width and height centres the
		// button on it.
		menuYesSprite.setPosition(0.5f * menuBoardSprite.getWidth(),
				0.5f * menuBoardSprite.getHeight());
		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);

		final Sprite mAD = new Sprite(0, 0, mADRegion,
				mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1f);
					// Uses the outer instance's index, so the opened page matches the image loaded
					// in init.
					clickAD(ADboard.this.index);
				}
				return true;
			}
		};

		// Centres the image horizontally, and minus half its height puts it just below this
		// rectangle, so it shows only when showADBoard lifts the rectangle.
		mAD.setPosition(getWidth() * 0.5f, -0.5f * mAD.getHeight());
		hud.registerTouchArea(mAD);
		attachChild(mAD);

		Sprite mstoreSprite = new Sprite(0, 0, mStoreRegion,
				mVertexBufferObjectManager);
		// Puts the store badge in the image's top-right corner with a 10 pixel inset, in the
		// image's local coordinates.
		mstoreSprite.setPosition(mAD.getWidth() - 0.5f * mstoreSprite.getWidth()
				- 10, 0.5f * mstoreSprite.getHeight() + 10);
		mAD.attachChild(mstoreSprite);

	}

	/**
	 * Maps the index to a market details URI and starts an ACTION_VIEW activity; 2 to 6 have their
	 * own case, and any other value, including 1, takes the default.
	 */
	private void clickAD(int index) {
		switch (index) {
		case 2:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.example.promo.one"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 3:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.example.promo.two"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;

		case 4:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.example.promo.three"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 5:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.example.promo.four"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 6:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.example.promo.five"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		default:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.example.promo.six"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		}
	}

	/**
	 * Clearing first stops an unfinished slide from competing; this moves y from 0 to 850 over one
	 * second and keeps x.
	 */
	private void showADBoard() {
		clearEntityModifiers();
		registerEntityModifier(new MoveModifier(1, getX(), 0, getX(), 850,
				EaseStrongOut.getInstance()));
	}

	private void hideADBoard() {
		clearEntityModifiers();
		// Starts at 850 rather than the current y, so a slide interrupted midway jumps before
		// easing back to 0.
		registerEntityModifier(new MoveModifier(1, getX(), 850, getX(), 0,
				EaseStrongOut.getInstance()));
	}

	public void show() {
		if (!isexitmenushowed) {
			isexitmenushowed = true;
			menuBKSprite.setPosition(300, 500);
			// The background is stretched from its texture size to 610 by 1010 pixels, centred at
			// 300,500; for example a 61 pixel wide texture gets x scale 10.
			menuBKSprite.setScale(610f / menuBKSprite.getWidth(), 1010f / menuBKSprite
					.getHeight());
			menuBoardSprite.clearEntityModifiers();
			// The slide starts from minus half the height explicitly, so toggling during a running
			// slide restarts it from the hidden spot.
			menuBoardSprite.registerEntityModifier(new MoveModifier(1,
					menuBoardSprite.getX(), -0.5f * menuBoardSprite.getHeight(),
					menuBoardSprite.getX(), +0.5f * menuBoardSprite.getHeight(),
					EaseStrongOut.getInstance()));

			showADBoard();
		} else {
			menuBKSprite.setScale(1f);
			menuBKSprite.setPosition(-1000, -1000);
			menuBoardSprite.clearEntityModifiers();
			menuBoardSprite.registerEntityModifier(new MoveModifier(1,
					menuBoardSprite.getX(),
					0.5f * menuBoardSprite.getHeight(), menuBoardSprite.getX(),
					-0.5f * menuBoardSprite.getHeight(),
					EaseStrongOut.getInstance()));

			hideADBoard();
			// The flag flips only after both hide slides have started.
			isexitmenushowed = false;
		}
	}

}
