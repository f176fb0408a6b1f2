/*
 * Positions the selection effect for a castle stronghold and stretches its target circle into a
 * wide ellipse; all other container behaviour is inherited.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;

public class CityCastleContainerAdapter extends StrongHoldContainerAdapter
{
	public CityCastleContainerAdapter(int capacity, int size, boolean isAutoIncrement, IItemProvider provider)
	{
		super(capacity, size, isAutoIncrement, provider);
	}

	@Override
	protected void initializeSelectedEffect()
	{
	    // The second point sits a quarter of the size right and down from the center, so a castle
	    // 200 wide and 120 high moves it 50 right and 30 down.
	    _selectedEffect = new SelectedEffect(_strongHold.getX() + 28, _strongHold.getY() + 60,
	    									 _strongHold.getCenterX() + _strongHold.getWidth()/4,
	    									 _strongHold.getCenterY() + _strongHold.getHeight()/4,
	    									 _strongHold.getHeight(), _strongHold.getWidth());
	    
	    _selectedEffect.getTargetCircle().setScaleX(2.3f);
	    _selectedEffect.getTargetCircle().setScaleY(1.2f);
	}
}
