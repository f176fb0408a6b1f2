/*
 * Connects a container of MetaSoldier items to the stronghold that holds it, which preInitialize
 * must attach before any effect or soldier work. Taking attackers out turns items into Soldier
 * objects, applies every registered instruction to each, and groups them into a published Unit.
 * Each add or remove refreshes the stronghold's flag count, and container timers run through the
 * stronghold's update handlers.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.ContainerAttackerSelectedGrowing;
import com.dordevio.StormTheCastle.BusinessLogic.IItemProvider;
import com.dordevio.StormTheCastle.BusinessLogic.MetaSoldier;
import com.dordevio.StormTheCastle.BusinessLogic.SelectedEffect;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.SoldierInstruction;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Flag;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.BusinessLogic.Unit;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.TimerHandler;

public class StrongHoldContainerAdapter extends ContainerAttackerSelectedGrowing
{
	/**
	 * Vertical shift from the stronghold's collision center to the spawn point of each new
	 * soldier.
	 */
	private static float SoldierOffsetY = -20.0f;
	
	protected StrongHold _strongHold;
	/**
	 * Applied in insertion order to every soldier getAttacker creates; a duplicate entry is
	 * applied twice, and removal drops only the first equal entry.
	 */
	protected ArrayList<SoldierInstruction> _instructions = new ArrayList<SoldierInstruction>();
	
	public StrongHoldContainerAdapter(int capacity, int size, boolean isAutoIncrement, IItemProvider provider)
	{
		super(capacity, size, isAutoIncrement, provider);
	}
	
	public void preInitialize(StrongHold strongHold)
	{
		_strongHold = strongHold;
	}
	
	public void addInstruction(SoldierInstruction instruction)
	{
		_instructions.add(instruction); 
	}
	
	public void removeInstruction(SoldierInstruction instruction)
	{
		_instructions.remove(instruction);
	}
	
	public void updateEmpireName(String newEmpireName)
	{
		// Every item is cast to MetaSoldier, so the container must hold only those.
		for (Object item : _items)
		{
			MetaSoldier ms = (MetaSoldier)item;
			ms.setEmpireName(newEmpireName);
		}
	}

	@Override
	protected void initializeSelectedEffect()
	{
	    _selectedEffect = new SelectedEffect(_strongHold.getX() + 28, _strongHold.getY() + 60,
	    									 _strongHold.getCenterX(), _strongHold.getCenterY(),
	    									 _strongHold.getHeight(), _strongHold.getWidth());
	}
	
	@Override
	protected IAttacker getAttacker(int num)
	{
		// A non-operational stronghold releases nothing and returns null rather than an empty
		// unit.
		if (_strongHold.isOperational())
		{
			ArrayList<MovingAttacker> soldiers = new ArrayList<MovingAttacker>(); 	
			for(int i=0; i < num; i++)
			{
				// Stops early when the container runs out, so asking for 5 with 3 inside yields a
				// unit of 3; with none inside, an empty unit is still created and published.
				Object obj = remove();
				if (obj == null)
					break;
				MetaSoldier metaSoldier = (MetaSoldier)obj;
				Soldier soldier = new Soldier(_strongHold.getCollisionCenter().x, _strongHold.getCollisionCenter().y + SoldierOffsetY, metaSoldier, _strongHold.getOriginSectionId(), _strongHold);
				soldier.setMultiplayerId(metaSoldier.getMultiplayerId());
				GamePublisher.instance().publish(soldier, Alerts.SoldierCreated);
				
				for (SoldierInstruction si : _instructions)
					si.activate(soldier);
				soldiers.add(soldier);
			}
			Unit unit = new Unit(soldiers, _strongHold.getEmpireName(), _strongHold.getCreateInstruction());
			GamePublisher.instance().publish(unit, Alerts.UnitCreated);
			
			return unit;
		}
		else
			return null;
	}
	
	@Override
	protected void updateDTO()
	{
		_dto._size = _items.size();
	}

	@Override
	protected void afterAdd()
	{
		super.afterAdd();
		Flag f = _strongHold.getFlag();
		// The count shown comes from the stronghold's own item list; a stronghold without a flag
		// is skipped.
		if (f != null)
			f.updateNumber(_strongHold.getItems().size());
	}
	
	@Override
	protected void afterRemove()
	{
		super.afterRemove();
		Flag f = _strongHold.getFlag();
		if (f != null)
			f.updateNumber(_strongHold.getItems().size());
		// Only removals trigger neutralUpdate, and it runs after the flag is refreshed.
		_strongHold.neutralUpdate();
	}
	
	@Override
	protected void activateTimer(TimerHandler timer)
	{
		// Timers are driven by the stronghold's update cycle, so they tick only while it is being
		// updated.
		_strongHold.registerUpdateHandler(timer);
	}
	
	@Override
	protected void deactivateTimer(TimerHandler timer)
	{
		_strongHold.unregisterUpdateHandler(timer);
	}
}
