package com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes;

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
				// Uses the wrapper's setScale, so the shrink becomes the restore target and
				// compounds: 1, 0.9, 0.81.
				clickShape.setScale(clickShape.getScaleX() * ClickShape.Scale);
			}
		}
	}
}
