/*
 * Implements every PathByModifier path callback with an empty body and ignores the City passed to
 * the constructor. A modifier given this listener gets no reaction at path start, at path end or
 * at any waypoint.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.City;

import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.PathByModifier;

import org.andengine.entity.IEntity;

public class CityPathListener implements PathByModifier.IPathModifierListener
{
	public CityPathListener(City city)
	{
		
	}

	@Override
	public void onPathWaypointStarted(PathByModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
	{
		
	}

	@Override
	public void onPathStarted(PathByModifier pPathModifier, IEntity pEntity)
	{
		
		
	}

	@Override
	public void onPathWaypointFinished(PathByModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
	{
	}

	@Override
	public void onPathFinished(PathByModifier pPathModifier, IEntity pEntity)
	{
	}
}
