/*
 * Shows a growing attacker container on screen. It is a ScreenObject that hands every container
 * operation to the wrapped ContainerAttackerSelectedGrowing, so counting, selection and
 * auto-increment all stay in that one object. It keeps no item state of its own. getItems and
 * getSelectedEffect read the container's fields directly.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainerAttackerSelectedGrowing;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;

import java.util.LinkedList;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class ContainerObjectDecorator extends ScreenObject implements IContainerAttackerSelectedGrowing {

	protected ContainerAttackerSelectedGrowing _container;
	
	public ContainerObjectDecorator(float x, float y, String empireName, String objectName, int originSectionId, 
			ContainerAttackerSelectedGrowing container, ITiledTextureRegion textureRegion) {
		
		super(x, y, empireName, objectName, originSectionId, textureRegion);
		
		_container = container;
	}
	
	public LinkedList<Object> getItems() {
		
		// Returns the container's own list, so changes made through it change the container.
		return _container._items;
	}
	
	public SelectedEffect getSelectedEffect() {
		
		return _container._selectedEffect;
	}
	
	public int getInitialSize() {
		
		return _container.getInitialSize();
	}
	
	/**
	 * Only the container is initialized; no superclass method is called here.
	 */
	public void initialize() {
		
		_container.initialize();
	}
	
	public void add(Object item) {
		
		_container.add(item);
	}
	
	public void remove(Object item) {
		
		_container.remove(item);
	}
	
	public Object remove() {
		
		return _container.remove();
	}
	
	public Object peek() {
		
		return _container.peek();
	}
	
	public IAttacker retrieveAttacker() {
		
		return _container.retrieveAttacker();
	}

	public IAttacker retrieveAttacker(int attackerHealth) {
		
		return _container.retrieveAttacker(attackerHealth);
	}
	
	public void turnSelectedOn() {
		
		_container.turnSelectedOn();
	}
	
	public void turnSelectedOff() {
		
		_container.turnSelectedOff();
	}
	
	public void startAutoIncrement() {
		
		_container.startAutoIncrement();
	}

	public void stopAutoIncrement() {
		
		_container.stopAutoIncrement();
	}
	
	/**
	 * The container registers itself, so StopIncrement and ResumeIncrement alerts reach the
	 * container rather than this object.
	 */
	protected void subscribe() {
	
		_container.subscribe();
	}

	/**
	 * The add and remove hooks forward to the container as well.
	 */
	protected void afterAdd() {
		
		_container.afterAdd();
	}

	protected void afterRemove() {
		
		_container.afterRemove();
	}
}
