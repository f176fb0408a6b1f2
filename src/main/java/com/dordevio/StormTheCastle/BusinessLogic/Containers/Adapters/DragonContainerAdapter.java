/*
 * Positions the selection effect for a dragon, pushing its second point well right of and below
 * the dragon's center and stretching the target circle horizontally.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;

public class DragonContainerAdapter extends StrongHoldContainerAdapter
{

	public DragonContainerAdapter(int capacity, int size, boolean isAutoIncrement, IItemProvider provider)
	{
		super(capacity, size, isAutoIncrement, provider);
	}

	@Override
	protected void initializeSelectedEffect()
	{
	    _selectedEffect = new SelectedEffect(_strongHold.getX(), _strongHold.getY(),
	    									 _strongHold.getCenterX() + 110,
	    									 _strongHold.getCenterY() + 50,
	    									 _strongHold.getHeight(), _strongHold.getWidth());
	    // Scaling x by 2.5 with y at 1 gives an ellipse two and a half times as wide as it is
	    // tall.
	    _selectedEffect.getTargetCircle().setScaleX(2.5f);
	    _selectedEffect.getTargetCircle().setScaleY(1f);
	}
}
