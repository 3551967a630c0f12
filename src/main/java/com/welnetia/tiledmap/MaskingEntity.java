/*
 * Groups a masked entity and its mask sprites as children of one entity sized like the masked
 * entity. The masked entity is attached first and each mask after it, in list order. mMasks holds
 * the caller's list itself, as GameSceneTest relies on when it reads the first mask's region.
 */
package com.welnetia.tiledmap;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

/**
 * Shows the masked entity only where the masks (the lights) are. It takes the masked entity's
 * size, so the masked entity and the masks keep their map coordinates as its children.
 */
public class MaskingEntity extends Entity {

	public final ArrayList<Sprite> mMasks;

	public MaskingEntity(float pX, float pY, IEntity pMaskedEntity, ArrayList<Sprite> pMasks, Engine pEngine) {
		super(pX, pY, pMaskedEntity.getWidth(), pMaskedEntity.getHeight());
		mMasks = pMasks;
		attachChild(pMaskedEntity);
		for (Sprite mask : pMasks) {
			attachChild(mask);
		}
	}
}
