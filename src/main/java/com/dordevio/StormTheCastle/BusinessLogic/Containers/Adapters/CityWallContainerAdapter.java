/*
 * Positions the selection effect for one side of a city wall, choosing the horizontal offset and
 * circle width from the side string given at construction.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;

public class CityWallContainerAdapter extends StrongHoldContainerAdapter
{
	private String _side;
	public CityWallContainerAdapter(int capacity, int size, boolean isAutoIncrement, IItemProvider provider, String side)
	{
		super(capacity, size, isAutoIncrement, provider);
		
		_side = side;
	}

	@Override
	protected void initializeSelectedEffect()
	{
		float xWidth, xOffset;
		// Only the exact string "left" picks the left values; any other side, including a
		// differently cased one, gets the right-hand values, and a null side throws here.
		if (_side.equals("left"))
		{
			xWidth = 1.2f;
			xOffset = 24;
		}
		else
		{
			xWidth = 1.05f;
			xOffset = 36;
		}
			
	    _selectedEffect = new SelectedEffect(_strongHold.getX(), _strongHold.getY(),
	    											 _strongHold.getCenterX() + xOffset,
	    											 _strongHold.getCenterY() - 25,
	    											 _strongHold.getHeight(), _strongHold.getWidth());
	    
	    _selectedEffect.getTargetCircle().setScaleX(xWidth);
	    _selectedEffect.getTargetCircle().setScaleY(0.6f);
	}
}
