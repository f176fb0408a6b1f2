/*
 * Pairs a scroll item with its layer and with a flag that keeps it attached on later frames while
 * the scroll moves down.
 */
package com.dordevio.StormTheCastle.Scenes.Scroll;

public class ScrollItemDecorator {
	
	private IScrollItem _scrollItem;
	private boolean _isPermanent;
	private int _layer;
	
	public ScrollItemDecorator(IScrollItem scrollItem,boolean isPermanent,int layer){
		_scrollItem = scrollItem;
		_isPermanent = isPermanent;
		_layer = layer;
	}
	
	
	public IScrollItem getScrollItem(){
		return _scrollItem;
	}
	
	public boolean isPermanent(){
		return _isPermanent;
	}
	
	public int getLayer(){
		return _layer;
	}
}
