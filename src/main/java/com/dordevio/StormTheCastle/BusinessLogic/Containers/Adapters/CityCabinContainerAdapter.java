/*
 * Places the selection effect for a cabin stronghold and enlarges its target circle; all other
 * behaviour comes from the base stronghold adapter.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;

public class CityCabinContainerAdapter extends StrongHoldContainerAdapter
{
	public CityCabinContainerAdapter(int capacity, int size, boolean isAutoIncrement, IItemProvider provider)
	{
		super(capacity, size, isAutoIncrement, provider);
	}

	@Override
	protected void initializeSelectedEffect()
	{
	    // The first offset pair shifts from the stronghold's top-left position, the second from
	    // its center, and the target circle is then scaled by 1.2 on both axes.
	    _selectedEffect = new SelectedEffect(_strongHold.getX() + 10, _strongHold.getY() - 7,
	    									 _strongHold.getCenterX(), _strongHold.getCenterY() - 25,
	    									 _strongHold.getHeight(), _strongHold.getWidth());
	    _selectedEffect.getTargetCircle().setScale(1.2f);
	}
}
