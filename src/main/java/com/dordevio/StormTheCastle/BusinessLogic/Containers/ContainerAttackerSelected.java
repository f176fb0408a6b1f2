/*
 * Attacker container with a selected effect. Selection on and off are published to GamePublisher
 * only when the state changes. After each add or remove, the effect's enough-soldiers flag is set
 * so it is true only while more than one item remains. Subclasses create _selectedEffect in
 * initializeSelectedEffect.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainerAttackerSelected;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import org.andengine.entity.shape.IShape;

public abstract class ContainerAttackerSelected extends ContainerAttacker implements IContainerAttackerSelected {
	protected SelectedEffect _selectedEffect;
	private boolean _selectedState;
	
	public ContainerAttackerSelected(int capacity, int initialSize, IItemProvider provider) {
		super(capacity, initialSize, provider);
		_selectedState = false;
	}
	
	/**
	 * _selectedEffect only exists once initializeSelectedEffect has run during initialize, so call
	 * this afterwards.
	 */
	public void setSelectedEffectTouchedArea(IShape touchedArea){
		_selectedEffect.setTouchedArea(touchedArea);
	}
	
	@Override
	public void initialize() {
		super.initialize();
		// This runs after super.initialize, so the initial adds find _selectedEffect null and skip
		// the flag update. The flag is synced from the next add or remove onward.
		initializeSelectedEffect();
	}

	@Override
	public void turnSelectedOn() {		
		if(!_selectedState){
			GamePublisher.instance().publish(_selectedEffect, Alerts.SelectedOn);
			_selectedState = true;
		}
	}

	@Override
	public void turnSelectedOff() {		
		if(_selectedState){
			GamePublisher.instance().publish(_selectedEffect, Alerts.SelectedOff);
			_selectedState = false;
		}
	}
	
	@Override
	protected void afterAdd(){
		super.afterAdd();
		updateSelectedEffect();
	}

	@Override
	protected void afterRemove(){
		super.afterRemove();
		updateSelectedEffect();
	}

	private void updateSelectedEffect(){
		if(_selectedEffect != null){
			// Fewer than two items clears the flag, as when dropping from 2 to 1. More than one
			// sets it. The flag is only written when its value changes.
			if(_items.size() < 2 && _selectedEffect.isEnoughSoldiers()){			
				_selectedEffect.setEnoughSoldiers(false);
			}
			
			if(_items.size() > 1 && !_selectedEffect.isEnoughSoldiers()){			
				_selectedEffect.setEnoughSoldiers(true);
			}
		}
	}
	
	protected abstract void initializeSelectedEffect();
}
