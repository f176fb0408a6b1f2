/*
 * Customizes the stronghold adapter for mines: it places and flattens the selection effect, and
 * after every add or remove it refreshes the mine's progress bar once the base adapter has updated
 * the flag.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Mine;

public class MineContainerAdapter extends StrongHoldContainerAdapter
{
	public MineContainerAdapter(	int capacity, int size, boolean isAutoIncrement, IItemProvider provider)
	{
		super(capacity, size, isAutoIncrement, provider);
	}

	@Override
	protected void initializeSelectedEffect()
	{
	    _selectedEffect = new SelectedEffect(_strongHold.getX() + 43, _strongHold.getY() + 46,
	    									 _strongHold.getCenterX() + 6, _strongHold.getCenterY() - 15,
	    									 _strongHold.getHeight(), _strongHold.getWidth());
	    
	    // The circle and the target circle both get the same scale, 1.3 wide and 0.7 tall.
	    _selectedEffect.getCircle().setScaleX(1.3f);
	    _selectedEffect.getTargetCircle().setScaleX(1.3f);
	    _selectedEffect.getCircle().setScaleY(0.7f);
	    _selectedEffect.getTargetCircle().setScaleY(0.7f);
	}
	
	@Override
	public void afterAdd()
	{
		// The stronghold passed to preInitialize must be a Mine, or this cast fails.
		super.afterAdd();
		((Mine)_strongHold).updateProgressBar();
	}

	@Override
	public void afterRemove()
	{
		super.afterRemove();
		((Mine)_strongHold).updateProgressBar();
	}
}
