/*
 * Positions the selection effect for a tower stronghold and shrinks its target circle; all other
 * behaviour is inherited.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;

public class CityTowerContainerAdapter extends StrongHoldContainerAdapter
{
	public CityTowerContainerAdapter(int capacity, int size, boolean isAutoIncrement, IItemProvider provider)
	{
		super(capacity, size, isAutoIncrement, provider);
	}

	@Override
	protected void initializeSelectedEffect()
	{
	    _selectedEffect = new SelectedEffect(_strongHold.getX(), _strongHold.getY() + 16,
											 _strongHold.getCenterX() - 20, _strongHold.getCenterY() - 15,
											 _strongHold.getHeight(), _strongHold.getWidth());
	    
	    // A uniform scale below 1 shrinks the target circle on both axes, to three quarters of its
	    // size.
	    _selectedEffect.getTargetCircle().setScale(0.75f);
	}
}
