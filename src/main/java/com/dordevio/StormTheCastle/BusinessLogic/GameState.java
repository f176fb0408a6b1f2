/*
 * Keeps a registry of empires and maps the DTOs of game objects to the live objects, kept current
 * by publisher alerts. The constructor subscribes the instance to ten alert types. takeAction
 * casts each alert's payload and sends it to a handler, which edits the empire's DTO lists in
 * _empires and the DTO-to-object entries in _map. An empire must be created before its units or
 * strongholds arrive, because those handlers look it up by name without a null check.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

import com.flurry.android.FlurryAgent;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.EmpireDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.ScreenObjectDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.StrongHoldDTO;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.UnitDTO;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Tuple;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

public class GameState implements IActionTaker {
//region members

	public String _playerEmpireName;
	/**
	 * The handlers keep each empire DTO's _units and _strongHolds lists in step with the game.
	 */
	public Hashtable<String, EmpireDTO> _empires;    //empire name is key
	/**
	 * Empire DTOs are keys here too, mapped to their Empire, so getFromMap returns the live object
	 * for any registered DTO.
	 */
	public Dictionary<Object, Object> _map; // unit dto, stronghold dto are key, unit, stronghold are values
	public ArrayList<String> _enemyEmpiresNames;

//endregion

	public GameState() {
		_empires = new Hashtable<String, EmpireDTO>();
		_map = new Hashtable<Object, Object>();
		_enemyEmpiresNames = new ArrayList<String>();
		// Registers with the shared publisher once the collections exist, so alerts reach
		// takeAction from construction onward.
		subscribe();
	}

	/**
	 * The payload type depends on the alert: a StrongHold, Unit, Empire, a String name, a Tuple
	 * whose y holds the enemy name, or a map of old to new empire names. Alerts not listed in this
	 * switch are ignored.
	 */
	public void takeAction(Alerts type, Object params) {
		switch (type) {
			case StrongHoldCaptured:
				handleCaptured((StrongHold) params);
				break;
			case UnitDead:
				handleUnitDead((Unit) params);
				break;
			case StrongHoldCreated:
				handleStrongHoldCreated((StrongHold) params);
				break;
			case StrongHoldDestructed:
				handleDestructed((StrongHold) params);
				break;
			case StrongHoldDetach:
				handleStrongHoldDetach((StrongHold) params );
				break;
			case UnitCreated:
				handleUnitCreated((Unit) params);
				break;
			case EmpireCreated:
				handleEmpireCreated((Empire) params);
				break;
			case RegisterPlayerEmpire:
				_playerEmpireName = (String) params;
				break;
			case RegisterEnemyEmpire:
				_enemyEmpiresNames.add((String) ((Tuple) params).y);
				break;
			case SwitchEmpires:
				handleSwitchEmpires((HashMap<String, String>) params);
				break;
		}
	}

	public Object getFromMap(ScreenObjectDTO dto) {
		return _map.get(dto);
	}

//region eventHandlers
	private void handleEmpireCreated(Empire sender) {
		// A repeated EmpireCreated for a name already present is ignored, so the first DTO and
		// object stay registered.
		if(_empires.get(sender.getName()) == null) {
			_empires.put(sender.getName(), sender.getEmpireDTO());
			_map.put(sender.getEmpireDTO(), sender);
		}
	}

	private void handleUnitCreated(Unit sender) {
		UnitDTO dto = (UnitDTO) sender.getDTO();
		_empires.get(dto._empireName)._units.add(dto);
		_map.put(dto, sender);
	}

	private void handleStrongHoldCreated(StrongHold sender) {
		StrongHoldDTO strongHoldDTO = (StrongHoldDTO) sender.getDTO();
		_empires.get(strongHoldDTO._empireName)._strongHolds.add(strongHoldDTO);
		_map.put(strongHoldDTO, sender);
	}

	private void handleStrongHoldDetach(StrongHold sender) {
		StrongHoldDTO strongHoldDTO = (StrongHoldDTO) sender.getDTO();
		// Detaching and destruction do the same thing: the stronghold is dropped from its empire's
		// list and from _map.
		_empires.get(strongHoldDTO._empireName)._strongHolds.remove(strongHoldDTO);
		_map.remove(strongHoldDTO);
	}

	private void handleDestructed(StrongHold sender) {
		StrongHoldDTO strongHoldDTO = (StrongHoldDTO) sender.getDTO();
		_empires.get(strongHoldDTO._empireName)._strongHolds.remove(strongHoldDTO);
		_map.remove(strongHoldDTO);
	}

	private void handleSwitchEmpires(HashMap<String, String> params) {
		// All old lists are read before any is reassigned, which is what lets swaps work. With {A:
		// B, B: A}, the first loop saves listA and listB, then B gets listA and A gets listB. A
		// single loop would give B listA and then give A B's current list, which is listA again.
		HashMap<String, ArrayList<UnitDTO>> oldUnits = new HashMap<String, ArrayList<UnitDTO>>();
		for(String oldDTO : params.keySet()) {
			oldUnits.put(oldDTO, _empires.get(oldDTO)._units);
		}
		for (String oldDTO : params.keySet()) {
			String newDto = params.get(oldDTO);
			_empires.get(newDto)._units = oldUnits.get(oldDTO);
		}

	}

	private void handleCaptured(StrongHold sender) {
		StrongHoldDTO strongHoldDTO = (StrongHoldDTO) sender.getDTO();
		// The stronghold leaves its old empire first. If the new empire is not registered, the add
		// throws, and the error is reported to Flurry with the missing name and all known keys.
		// The stronghold then stays out of every empire's list.
		_empires.get(sender.getEmpireName())._strongHolds.remove(strongHoldDTO);
		try {
			_empires.get(sender.getNewEmpireName())._strongHolds.add(strongHoldDTO);
		}
		catch (NullPointerException e){
			FlurryAgent.onError(sender.getNewEmpireName(), getKeys(), e);
			return;
		}
		// The DTO is relabeled, and its _map entry pointed at this stronghold, only after a
		// successful add.
		strongHoldDTO._empireName = sender.getNewEmpireName();
		_map.put(strongHoldDTO, sender);
	}

	private String getKeys(){
		// Each name is followed by ", ", giving text such as "Red, Blue, ". The result is empty
		// when no empires exist.
		String res = "";
		for(String key : _empires.keySet()){
			res+=key + ", ";
		}
		return res;
	}

	private void handleUnitDead(Unit sender) {
		UnitDTO dto = (UnitDTO) sender.getDTO();
		// The empire is found by the unit's own getEmpireName, not by the DTO's _empireName field.
		_empires.get(sender.getEmpireName())._units.remove(dto);
		_map.remove(dto);
	}


//endregion

	private void subscribe() {
		GamePublisher.instance().subscribe(this, Alerts.EmpireCreated);
		GamePublisher.instance().subscribe(this, Alerts.UnitCreated);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldCreated);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldDetach);
		GamePublisher.instance().subscribe(this, Alerts.UnitDead);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldCaptured);
		GamePublisher.instance().subscribe(this, Alerts.SwitchEmpires);
		GamePublisher.instance().subscribe(this, Alerts.RegisterPlayerEmpire);
		GamePublisher.instance().subscribe(this, Alerts.RegisterEnemyEmpire);
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldDestructed);
	}
}
