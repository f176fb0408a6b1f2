/*
 * A timed magic that opens a new sea and its listener each time it starts. New ones are added at
 * the front, and each end removes from the back. When two seas overlap, the older sea and listener
 * are therefore stopped first.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Magics.Water.SeaMagic;

import com.dordevio.StormTheCastle.BusinessLogic.Magics.TimedMagic;

import java.util.LinkedList;

public class WaterSea extends TimedMagic {

	private LinkedList<Sea> _seas = new LinkedList<Sea>();
	private LinkedList<SeaListener> _seaListeners =  new LinkedList<SeaListener>();
	
	public WaterSea() {
		super("watersea", false, true, false, 10000);
	}
	
	@Override
	protected void executeOnStart() {
		Sea sea = new Sea(10, -80, -37);
		SeaListener seaListener = new SeaListener(sea);
		
		sea.start();
		seaListener.start();
		
		_seas.addFirst(sea);
		_seaListeners.addFirst(seaListener);
	}

	@Override
	protected void executeOnEnd() {
		Sea sea = _seas.removeLast();
		SeaListener seaListener = _seaListeners.removeLast();
		
		sea.end();
		seaListener.end();
	}
}
