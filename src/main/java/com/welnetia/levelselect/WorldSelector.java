/*
 * Shows a single column of four world tiles and loads the chosen world through
 * SceneManager.LoadWorld. The constructor turns the highest unlocked level into a count of open
 * worlds. createTiles builds and registers the tiles, and touches count only between show() and
 * hide(). Worlds above 3 always read "COMING SOON" and never load.
 */
package com.welnetia.levelselect;

import com.welnetia.base.GameData;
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

public class WorldSelector extends Entity
{

	private final int COLUMNS = 1;
	private final int ROWS = 4;
	private final int TILE_DIMENSIONW = 490; 
	private final int TILE_DIMENSIONH = 156;
	private final int TILE_PADDING = 15;

	private final int mMaxLevel;
	private final int mCameraWidth;
	private final int mCameraHeight;

	private boolean mHidden = true;

	private final float mInitialX;
	private final float mInitialY;

	private final Scene mScene;
	private final Engine mEngine;
	
	
	public WorldSelector(int pMaxLevel, int pCameraWidth, int pCameraHeight, Scene pScene, Engine pEngine)
	{
		// Counts unlocked worlds. With 20 levels per world, pMaxLevel 45 gives 44 / 20 + 1 = 3,
		// and 1 gives 1. The next world opens only once its first level is unlocked (21 gives 2,
		// while 20 still gives 1).
		mMaxLevel = (pMaxLevel - 1) / (GameData.MAXLEVELS / GameData.MAXWORLDS) + 1;		
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
		mScene = pScene;
		mEngine = pEngine;

		// The top-left corner of the column, offset from the camera center.
		mInitialX = mCameraWidth * 0.5f - 245;
		mInitialY = mCameraHeight * 0.5f + 334.5f -60;
	}

	public void createTiles(
			ITextureRegion pLevelboxTextureRegion,
			ITextureRegion pLockTextureRegion, 
			ITextureRegion pStarGlowTextureRegion,
			ITextureRegion pStarDarkTextureRegion,
			Font pFont)
	{

		// Half of the tile's width and height, which puts the first tile's center inside the
		// corner.
		float tempX = mInitialX + TILE_DIMENSIONW / 2f; //first tile's X coordinate.
		float tempY = mInitialY - TILE_DIMENSIONH / 2f; //first tile's Y coordinate.

		int currentTileLevel = 1;

		for(int i = 0; i < ROWS; i++)
		{
			for (int o = 0; o < COLUMNS; o++)
			{
				// instantiate a new LevelTile
				boolean locked = true;


				// Tile numbers here are world numbers. With mMaxLevel 2, worlds 3 and 4 are
				// locked.
				if (currentTileLevel <= mMaxLevel) {
					locked = false;
				} else {
					locked = true;
				}

				final LevelTile levelTile = new LevelTile(tempX, tempY, locked, currentTileLevel, pLevelboxTextureRegion, pLockTextureRegion, pStarGlowTextureRegion, pStarDarkTextureRegion, pFont);

				levelTile.attachText();

				mScene.registerTouchArea(levelTile);

				attachChild(levelTile);


				// With one column, this shift is undone by the reset below before any other tile
				// uses it.
				tempX += TILE_DIMENSIONW + TILE_PADDING; //Add tile's dimension and the padding between tiles to shift it.

				currentTileLevel++;
			}

			tempX = mInitialX + TILE_DIMENSIONW / 2f; //Get back to home X coordinate.

			// Rows are 156 + 1.5 = 157.5 apart.
			tempY -= TILE_DIMENSIONH + 1.5f;

		}
	}

	/**
	 * One 490 by 156 world tile. It takes the star regions like the level tile but never keeps
	 * them.
	 */
	public class LevelTile extends Sprite
	{

		private final boolean mIsLocked;
		private final int mLevelNumber;
		private Text mTileText;
		private final Font mFont;
		private final ITextureRegion mLockTextureRegion;

		public LevelTile(float pX, float pY, boolean pIsLocked, int pLevelNumber, ITextureRegion pLevelboxTextureRegion, ITextureRegion pLockTextureRegion, 
				ITextureRegion pStarGlowTextureRegion, ITextureRegion pStarDarkTextureRegion, Font pFont)
		{

			super(pX, pY, TILE_DIMENSIONW, TILE_DIMENSIONH, pLevelboxTextureRegion, mEngine.getVertexBufferObjectManager());

			this.mFont = pFont;
			this.mIsLocked = pIsLocked;
			this.mLevelNumber = pLevelNumber;
			this.mLockTextureRegion = pLockTextureRegion;
		}

		public boolean isLocked(){
			return mIsLocked;
		}

		public int getLevelNumber(){
			return mLevelNumber;
		}

		public void attachText(){
			if (mTileText == null){
				String tileTextString;

				// Worlds above 3 show "COMING SOON" with no lock sprite, whether or not they are
				// locked.
				if (mLevelNumber > 3){
					tileTextString = "COMING\n SOON";
				} else {
					if (this.mIsLocked){
						// Locked worlds 1 to 3 get an empty label and the same endlessly rocking
						// lock as locked level tiles.
						tileTextString = ""; //Can't read the world number if it's locked
						final Sprite lockSprite = new Sprite(0, 0, mLockTextureRegion, mEngine.getVertexBufferObjectManager());

						lockSprite.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new RotationModifier(0.7f, -3, 3), new RotationModifier(0.7f, 3, -3))));
						lockSprite.setPosition(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
						this.attachChild(lockSprite);

					} else {
						tileTextString = "World " + String.valueOf(mLevelNumber);
					}
				}
				// Centered from getWidth and getHeight because this tile is not square.
				float textPositionX = this.getWidth() * 0.5f;
				float textPositionY = this.getHeight() * 0.5f;

				// The label's character capacity is fixed at the length of the chosen string.
				mTileText = new Text(textPositionX, textPositionY, mFont, tileTextString, tileTextString.length(), mEngine.getVertexBufferObjectManager());

				mTileText.setScale(0.7f);
				this.attachChild(mTileText);
			}
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
			if (!mHidden)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1f);
					// Even with SKIPLEVEL set, worlds above 3 do nothing, and the release is still
					// consumed by returning true.
					if (this.mIsLocked && !ResourcesManager.getInstance().activity.SKIPLEVEL){
						//Do not do anything if the level is locked.
					} else {
						if (mLevelNumber > 3){
							//do nothing
						}else {
							// Hidden first, so further touches on the tiles are ignored while the
							// world loads.
							WorldSelector.this.hide();
							SceneManager.getInstance().LoadWorld(this.getLevelNumber());
						}
					}
					return true;
				}

			}

			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	}

	public void show()
	{
		mHidden = false;

		// Attaches to the scene only the first time, so repeated calls do not attach it twice.
		if (!this.hasParent()){
			mScene.attachChild(this);
		}

		this.setVisible(true);
	}

	public void hide()
	{
		// The selector stays attached; only mHidden and visibility change.
		mHidden = true;

		this.setVisible(false);
	}
}
