// Stand-in for the AndEngine engine's IEntity: written from the game's calls; headless, draws nothing.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity {
	void onUpdate(float pSecondsElapsed);

	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);
	float getRotation();
	void setRotation(float pRotation);
	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	void setScaleX(float pScaleX);
	void setScaleY(float pScaleY);
	float getAlpha();
	void setAlpha(float pAlpha);
	Color getColor();
	void setColor(Color pColor);
	void setColor(float pRed, float pGreen, float pBlue);
	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);
	boolean isVisible();
	void setVisible(boolean pVisible);
	int getZIndex();
	void setZIndex(int pZIndex);
	Object getUserData();
	void setUserData(Object pUserData);
	void setIgnoreUpdate(boolean pIgnoreUpdate);

	boolean hasParent();
	IEntity getParent();
	void setParent(IEntity pEntity);
	void onAttached();
	void onDetached();
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	void detachChildren();
	boolean detachSelf();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	IEntity getFirstChild();
	void sortChildren();

	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	void clearEntityModifiers();
	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	float[] convertSceneToLocalCoordinates(float pX, float pY);
	float[] convertSceneToLocalCoordinates(float[] pCoordinates);
	float[] convertLocalToSceneCoordinates(float pX, float pY);
	float[] getSceneCenterCoordinates();
}
