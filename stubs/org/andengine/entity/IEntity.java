// Stands in for AndEngine's IEntity.
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	float getWidth();

	float getHeight();

	float getScaleX();

	float getScaleY();

	float getRotation();

	void setPosition(float pX, float pY);

	void setScale(float pScale);

	void setRotation(float pRotation);

	boolean isVisible();

	void setVisible(boolean pVisible);

	IEntity getParent();

	void setParent(IEntity pEntity);

	void attachChild(IEntity pEntity);

	boolean detachSelf();

	int getZIndex();

	void onUpdate(float pSecondsElapsed);

	/** The centre in the coordinates of the root entity (the scene). */
	float[] getSceneCenterCoordinates();
}
