/*
 * Positions the selection effect for a gate stronghold and scales its target circle; everything
 * else comes from the base adapter.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;

public class CityGateContainerAdapter extends StrongHoldContainerAdapter
{
	public CityGateContainerAdapter(int capacity, int size, boolean isAutoIncrement, IItemProvider provider)
	{
		super(capacity, size, isAutoIncrement, provider);
	}

	@Override
	protected void initializeSelectedEffect()
	{
	    _selectedEffect = new SelectedEffect(_strongHold.getX(), _strongHold.getY(),
											 _strongHold.getCenterX() + 28, _strongHold.getCenterY() - 5,
											 _strongHold.getHeight(), _strongHold.getWidth());
	    
	    // setScale sets both axes, then setScaleX overrides x, leaving the circle 1.8 wide and 1.7
	    // tall; swapping the two calls would undo the x change.
	    _selectedEffect.getTargetCircle().setScale(1.7f);
	    _selectedEffect.getTargetCircle().setScaleX(1.8f);
	}
}
