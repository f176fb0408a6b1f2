/*
 * Contract for an object that builds its main and target path, moves along it and keeps a target.
 */
package com.dordevio.StormTheCastle.BusinessLogic.BaseObjects;

import com.dordevio.StormTheCastle.AndEngineExtension.UltimatePath.UltimateBuilder;

import org.andengine.entity.modifier.PathModifier;

public interface IMoving {
	
	void calculateMainPath();
	void calculatePath();
	void move();
	void setTarget(ScreenObject target);
	ScreenObject getTarget();
	PathModifier.Path getPath();
	UltimateBuilder getPathBuilder();
	
}
