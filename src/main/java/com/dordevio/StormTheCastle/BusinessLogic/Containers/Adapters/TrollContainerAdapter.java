/*
 * Positions the selection effect for a troll boss, placing its second point from the troll's
 * top-left position by constants defined on Troll rather than from its center.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.BusinessLogic.Bosses.Troll.Troll;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;

public class TrollContainerAdapter extends StrongHoldContainerAdapter
{
	public TrollContainerAdapter(int capacity, int size, boolean isAutoIncrement, IItemProvider provider)
	{
		super(capacity, size, isAutoIncrement, provider);
	}

	@Override
	protected void initializeSelectedEffect()
	{
	    _selectedEffect = new SelectedEffect(_strongHold.getX(), _strongHold.getY(),
	    									 _strongHold.getX() + Troll.SelectedOffsetX,
	    									 _strongHold.getY() + Troll.SelectedOffsetY,
	    									 _strongHold.getHeight(), _strongHold.getWidth());
	    // The target circle becomes an ellipse two and a half times as wide as it is tall.
	    _selectedEffect.getTargetCircle().setScaleX(2.5f);
	    _selectedEffect.getTargetCircle().setScaleY(1f);
	}
}
