/*
 * Container that hands out attackers built from its items. Subclasses supply getAttacker to build
 * one of a given size.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainerAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;

public abstract class ContainerAttacker extends Container implements IContainerAttacker {
	public ContainerAttacker(int capacity, int size, IItemProvider provider) {
		super(capacity, size, provider);
	}	
	
	//Get half of units
	@Override
	public IAttacker retrieveAttacker() {
		IAttacker result;
		// Integer halving: 5 items give 2, while 0 or 1 item gives 0, which returns null without
		// calling getAttacker.
		int attackerSize = _items.size() / 2;
		if (attackerSize == 0) {
			result = null;
		} else {
			result = getAttacker(attackerSize);
		}
		return result;
	}

	@Override
	public IAttacker retrieveAttacker(int num) {
		// Clamps the request to the current count; for example, num 10 with 4 items asks
		// getAttacker for 4. Unlike the no-argument form, a size of 0 is still passed on.
		int attackerSize = _items.size() < num ? _items.size() : num;
		IAttacker result = getAttacker(attackerSize);
		return result;
	}
		
	protected abstract IAttacker getAttacker(int size);	
}
