/*
 * Positions a smaller selection effect for a tower: both circles shrink, the arrow narrows, and
 * the effect is given one and a half times the tower's width.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.AndEngineExtension.Shapes.Triangle;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;

public class TowerContainerAdapter extends StrongHoldContainerAdapter
{
	
	public TowerContainerAdapter(int capacity, int size, boolean isAutoIncrement, IItemProvider provider)
	{
		super(capacity, size, isAutoIncrement, provider);
	}

	@Override
	protected void initializeSelectedEffect()
	{
	    _selectedEffect = new SelectedEffect(_strongHold.getX() + 10, _strongHold.getY() + 57,
	    									 _strongHold.getCenterX() - 20, _strongHold.getCenterY() - 5,
	    									 _strongHold.getHeight(), _strongHold.getWidth()*1.5f);
	    
	    // Both circles get the same 0.65 scale on each axis; the arrow is then cast to Triangle to
	    // set its width to 20.
	    _selectedEffect.getCircle().setScaleX(0.65f);
	    _selectedEffect.getTargetCircle().setScaleX(0.65f);
	    _selectedEffect.getCircle().setScaleY(0.65f);
	    _selectedEffect.getTargetCircle().setScaleY(0.65f);
	    
	    ((Triangle)_selectedEffect.getArrow()).setWidth(20f);
	}
}
