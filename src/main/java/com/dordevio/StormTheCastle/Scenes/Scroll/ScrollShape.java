/*
 * Adapts a rectangular shape to IScrollItem by attaching it to, or detaching it from, the entity
 * the scroll listener passes in. It also exposes a few of the shape's size and scale accessors.
 */
package com.dordevio.StormTheCastle.Scenes.Scroll;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;

public class ScrollShape implements IScrollItem {

	private RectangularShape _shape;
	
	public ScrollShape(RectangularShape shape){
		_shape = shape;
	}
	
	@Override
	public void attach(IEntity father) {
		father.attachChild(_shape);
	}

	@Override
	public void detach() {
		_shape.detachSelf();
	}

	@Override
	public boolean hasParent() {
		// The listener uses this result to skip shapes that are already on a frame.
		return _shape.hasParent();
	}

//--------------------------------------------------------------------- Interface
	
	public float getX(){
		return _shape.getX();
	}
	
	public void setScaleY(float scaleY){
		_shape.setScaleY(scaleY);
	}
	
	public void setScale(float scale){
		_shape.setScale(scale);
	}
	
	public float getWidth(){
		return _shape.getWidth();
	}
	
}
