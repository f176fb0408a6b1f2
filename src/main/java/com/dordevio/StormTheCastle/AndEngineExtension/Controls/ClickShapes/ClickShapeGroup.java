package com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes;

import org.andengine.entity.modifier.ScaleModifier;

public class ClickShapeGroup implements IClickShapeListener
{
	private ClickShape[] _clickShapes;

	/**
	 * Group together shapes.  When one is clicked, the others shrink.
	 *
	 * @param clickShapes
	 */
	public void registerShapes(ClickShape... clickShapes)
	{
		// Replaces the previous array without unregistering from its shapes. Calling
		// unregisterShapes before this throws on null.
		_clickShapes = clickShapes;

		// subscribe to the click shape event, which is fired before the delayed click event
		for(ClickShape clickShape : _clickShapes)
		{
			clickShape.registerClickShapeListener(this);
		}
	}
	
	public void unregisterShapes()
	{
		for(ClickShape clickShape : _clickShapes)
		{
			clickShape.unregisterClickShapeListener(this);
		}
	}

	/**
	 * Shrinks every shape of the group except the clicked one.
	 * 
	 * @param clickedShape
	 */
	@Override
	public void onFirstClick(ClickShape clickedShape)
	{
		for(ClickShape clickShape : _clickShapes)
		{
			if(clickShape != clickedShape)
			{
				// Shrinks the underlying shape from the wrapper's scale, which stays unchanged, and
				// grows it back to that scale over the click delay.
				float shrunk = clickShape.getScaleX() * ClickShape.Scale;
				clickShape.getShape().setScale(shrunk);
				clickShape.getShape().registerEntityModifier(new ScaleModifier(ClickShape.DelayTime, shrunk, clickShape.getScaleX()));
			}
		}
	}
}
