/*
 * Shows a 4-column, 5-row grid of level tiles for one chapter and turns a tap on a playable tile
 * into a level load. The constructor converts the global progress into a count of open levels
 * within this chapter and loads that chapter's saved stats into GameData.sStats. createTiles then
 * builds the tiles, and each tile reads those stats to draw its stars. Tiles stay registered with
 * the scene at all times, but they react only between show() and hide(), and tapping a tile that
 * opens a level also calls hide().
 */
package com.welnetia.levelselect;

import com.welnetia.base.GameData;
import com.welnetia.base.Stats;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LevelSelector extends Entity
{

	private final int COLUMNS = 4;
	private final int ROWS = 5;
	private final int TILE_DIMENSION = 110;
	private final int TILE_PADDING = 14;

	private final int mMaxLevel;
	private final int mCameraWidth;
	private final int mCameraHeight;

	private boolean mHidden = true;

	private final float mInitialX;
	private final float mInitialY;

	private final Scene mScene;
	private final Engine mEngine;
	
	private Stats.StatsLevel pLevel;
	
	private final int mChapter;
	
	public LevelSelector(int pMaxLevel, int pChapter, int pCameraWidth, int pCameraHeight, Scene pScene, Engine pEngine)
	{
		// Turns the global highest level into a count within this chapter (integer division). If
		// each world had 20 levels, pMaxLevel 45 in chapter 3 gives 45 - 2 * 20 = 5, so tiles 1-5
		// open. An earlier chapter can give more than 20, which opens every tile.
		mMaxLevel = pMaxLevel - (pChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS);
		mChapter = pChapter;
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
		mScene = pScene;
		mEngine = pEngine;

		// The top-left corner of the grid, offset from the camera center; rows are laid out toward
		// smaller Y values.
		mInitialX = mCameraWidth * 0.5f - 241f;
		mInitialY = mCameraHeight * 0.5f + 303f - 50;
		
		// Chapter 1 keeps the bare "stats_data" name, and later chapters add a "_chapterN" suffix.
		String extra = "";
		if (mChapter > 1){
			extra = "_chapter" + mChapter	;
		}
		Stats temp =  new Stats(ResourcesManager.getInstance().activity, "stats_data", extra);
		// If nothing is read back, a fresh Stats is used instead. A read object is given the same
		// name and suffix as temp, so both paths end with the file set for this chapter.
		Stats read = temp.readObject(ResourcesManager.getInstance().activity); 
		if (read != null){
			GameData.sStats = read;
			GameData.sStats.setFile("stats_data", extra);
		} else {
			GameData.sStats = new Stats(ResourcesManager.getInstance().activity, "stats_data", extra);	
		}
	}

	public void createTiles(
			ITextureRegion pLevelboxTextureRegion,
			ITextureRegion pLockTextureRegion, 
			ITextureRegion pStarGlowTextureRegion,
			ITextureRegion pStarDarkTextureRegion,
			Font pFont)
	{

		// 55 is half of TILE_DIMENSION, which puts the first tile's center half a tile inside the
		// corner.
		float tempX = mInitialX + 55f; //first tile's X coordinate.
		float tempY = mInitialY - 55f; //first tile's Y coordinate.

		int currentTileLevel = 1;

		for(int i = 0; i < ROWS; i++)
		{
			for (int o = 0; o < COLUMNS; o++)
			{
				// instantiate a new LevelTile
				boolean locked = true;


				// Tiles numbered up to mMaxLevel are open. With mMaxLevel 5, tiles 6 to 20 are
				// locked.
				if (currentTileLevel <= mMaxLevel) {
					locked = false;
				} else {
					locked = true;
				}

				final LevelTile levelTile = new LevelTile(tempX, tempY, locked, currentTileLevel, pLevelboxTextureRegion, pLockTextureRegion, pStarGlowTextureRegion, pStarDarkTextureRegion, pFont);

				levelTile.attachText();

				// Every tile is registered for touch, including locked ones; onAreaTouched decides
				// what a touch does.
				mScene.registerTouchArea(levelTile);

				attachChild(levelTile);


				// Columns are 110 + 14 = 124 apart.
				tempX += TILE_DIMENSION + TILE_PADDING; //Add tile's dimension and the padding between tiles to shift it.

				currentTileLevel++;
			}

			tempX = mInitialX + 55f; //Get back to home X coordinate.
			
			// Rows are 110 + 7 = 117 apart, a tighter gap than between columns.
			tempY -= TILE_DIMENSION + 7f;

		}
	}

	/**
	 * One 110 by 110 grid cell for a numbered level, which draws its own lock or stars and handles
	 * its own tap.
	 */
	public class LevelTile extends Sprite
	{

		private final boolean mIsLocked;
		private final int mLevelNumber;
		private Text mTileText;
		private final Font mFont;
		private final ITextureRegion mLockTextureRegion;
		private final ITextureRegion mStarGlowTextureRegion;
		private final ITextureRegion mStarDarkTextureRegion;

		public LevelTile(float pX, float pY, boolean pIsLocked, int pLevelNumber, ITextureRegion pLevelboxTextureRegion, ITextureRegion pLockTextureRegion, 
				ITextureRegion pStarGlowTextureRegion, ITextureRegion pStarDarkTextureRegion, Font pFont)
		{

			super(pX, pY, TILE_DIMENSION, TILE_DIMENSION, pLevelboxTextureRegion, mEngine.getVertexBufferObjectManager());

			mFont = pFont;
			mIsLocked = pIsLocked;
			mLevelNumber = pLevelNumber;
			mLockTextureRegion = pLockTextureRegion;
			mStarGlowTextureRegion = pStarGlowTextureRegion;
			mStarDarkTextureRegion = pStarDarkTextureRegion;
		}

		public boolean isLocked(){
			return mIsLocked;
		}

		public int getLevelNumber(){
			return mLevelNumber;
		}

		public void attachText(){
			// The null check makes repeat calls do nothing, so a tile never gets a second label or
			// a second set of sprites.
			if (mTileText == null){
				String tileTextString;

				if (this.mIsLocked){
					tileTextString = ""; //Can't read the level number if it's locked
					final Sprite lockSprite = new Sprite(0, 0, mLockTextureRegion, mEngine.getVertexBufferObjectManager());

					// The lock rocks between -3 and 3 degrees, taking 0.7 s each way, and the loop
					// count of -1 repeats it endlessly.
					lockSprite.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new RotationModifier(0.7f, -3, 3), new RotationModifier(0.7f, 3, -3))));
					lockSprite.setPosition(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
					this.attachChild(lockSprite);

				} else {
					tileTextString = String.valueOf(mLevelNumber);
					// pLevel belongs to the outer selector, so each tile overwrites it. A level
					// with no stats entry gets no stars.
					pLevel = GameData.sStats.getLevel(mLevelNumber);
					if(pLevel != null){
						int attempts = pLevel.getAttemps();
						// The star pattern depends on the attempt count. One attempt lights all
						// three stars, two attempts leave only the second star dark, and three or
						// more light only the third star.
						if(attempts > 1){
							final Sprite secondSprite = new Sprite(this.getWidth()*0.83f, this.getHeight()*0.25f, mStarDarkTextureRegion, mEngine.getVertexBufferObjectManager());
							this.attachChild(secondSprite);
						} else {
							final Sprite secondSprite = new Sprite(this.getWidth()*0.83f, this.getHeight()*0.25f, mStarGlowTextureRegion, mEngine.getVertexBufferObjectManager());
							this.attachChild(secondSprite);
						}
						
						if(attempts <= 2){
							final Sprite firstSprite = new Sprite(this.getWidth()*0.5f, this.getHeight()*0.35f, mStarGlowTextureRegion, mEngine.getVertexBufferObjectManager());
							this.attachChild(firstSprite);
						} else {
							final Sprite firstSprite = new Sprite(this.getWidth()*0.5f, this.getHeight()*0.35f, mStarDarkTextureRegion, mEngine.getVertexBufferObjectManager());
							this.attachChild(firstSprite);
						}
						
						final Sprite thirdSprite = new Sprite(this.getWidth()*0.16f, this.getHeight()*0.25f, mStarGlowTextureRegion, mEngine.getVertexBufferObjectManager());
						this.attachChild(thirdSprite);
					}	
				}

				float textPositionX = TILE_DIMENSION * 0.5f;
				float textPositionY = TILE_DIMENSION * 0.66f;

				// The text is allocated for exactly the current string length, so a locked tile's
				// label has room for zero characters.
				mTileText = new Text(textPositionX, textPositionY, mFont, tileTextString, tileTextString.length(), mEngine.getVertexBufferObjectManager());

				mTileText.setScale(0.7f);
				this.attachChild(mTileText);
			}
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
			// While the selector is hidden, touches fall through to Sprite's default handling.
			if (!mHidden)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1f);
					// Setting SKIPLEVEL lets locked levels open too. Any release still returns
					// true, even when nothing loads.
					if (this.mIsLocked && !ResourcesManager.getInstance().activity.SKIPLEVEL){
						//Do not do anything if the level is locked.
					} else {
						// Hiding the selector before loading means the tiles ignore any touch that
						// arrives during the switch.
						LevelSelector.this.hide();
						SceneManager.getInstance().LoadLevel(this.getLevelNumber());
					}
					return true;
				}

			}

			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	}

	public void show()
	{
		this.mHidden = false;

		// The selector is attached to the scene only on the first call, so calling show again
		// never adds it twice.
		if (!this.hasParent()){
			mScene.attachChild(this);
		}

		this.setVisible(true);
	}

	public void hide()
	{
		// The selector stays attached and its touch areas stay registered; mHidden is what makes
		// the tiles ignore input.
		this.mHidden = true;

		this.setVisible(false);
	}

}
