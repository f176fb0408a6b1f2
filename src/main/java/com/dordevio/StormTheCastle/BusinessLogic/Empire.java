/*
 * Empire tracks one side of the game: the strongholds and units it owns (subjects), the set of
 * strongholds picked as attack sources, its named magics and its coins. The constructor subscribes
 * it to the game publisher for capture and unit-death alerts, and takeAction uses those alerts to
 * keep the subject list current. attack sends every selected source's attacker at a target, and
 * for the player it publishes a server message. All launchMagic overloads lead into one private
 * method, which first publishes a server message while multiplayer runs and then activates the
 * magic locally.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import com.dordevio.Multiplayer.Messages.AttackToServer;
import com.dordevio.Multiplayer.Messages.HillMessage;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.IAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainer;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainerAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces.IContainerAttackerSelected;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.EmpireDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Air.HurricaneMagic.Hurricane;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Fire.Fireball;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Water.SwampBuilder;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.IActionTaker;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.MusicOfficer;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class Empire implements IActionTaker
{
	/**
	 * Strongholds chosen as attack sources, guarded by _currentAttackersLock; as a set, adding the
	 * same stronghold twice keeps one entry.
	 */
	private HashSet<IContainerAttacker> _currentAttackers;
	/**
	 * Owned strongholds and units, guarded by _subjectsLock; being a list, a subject added twice
	 * appears twice and removeSubject drops only one copy.
	 */
	private ArrayList<IEmpireSubject> _subjects;
	/**
	 * Magics keyed by the name later passed to launchMagic; addMagic with an existing name
	 * replaces the earlier magic.
	 */
	private HashMap<String, Magic> _magics;
	private float _coins;
	private String _name;
	private Object _subjectsLock;
	private Object _currentAttackersLock;
	private EmpireDTO _empireDTO;
	/**
	 * Gates the attack sound and the AttackToServer message, and is part of the condition for
	 * recording multiplayer attack data.
	 */
	private boolean _isPlayer;
	
	public Empire(String name)
	{
		_name = name;
		_currentAttackers = new HashSet<IContainerAttacker>();
		_subjects = new ArrayList<IEmpireSubject>();
		_magics = new HashMap<String, Magic>();
		_subjectsLock = new Object();
		_currentAttackersLock = new Object();
		_empireDTO = new EmpireDTO();
		_isPlayer = false;
		// Subscribing here means capture and death alerts reach this empire from the moment it is
		// created.
		subscribe();
	}
	
	public EmpireDTO getEmpireDTO()
	{
		return _empireDTO;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public Collection<Magic> getMagics()
	{
		return _magics.values();
	}
	
	public float getCoins()
	{
		return _coins;
	}
	
	public void updateCoins(float coins)
	{
		// The field and the DTO are set together so both report the same coin count.
		_coins = coins;
		_empireDTO._coins = coins;
	}
	
	public void setIsPlayer(boolean isPlayer)
	{
		_isPlayer = isPlayer;
	}
	
	public ArrayList<Integer> getCurrentAttackersIds()
	{
		ArrayList<Integer> result = new ArrayList<Integer>();
		synchronized(_currentAttackersLock)
		{
			// Ids are copied under the lock into a new list; each entry is cast to StrongHold, so
			// any other kind of attacker throws ClassCastException.
			for(IContainer currentAttacker : _currentAttackers)
				result.add(((StrongHold)currentAttacker).getId());
		}
		return result;
	}
 
	@SuppressLint("UseSparseArrays") 
	public void attack(ScreenObject target)
	{
		synchronized(_currentAttackersLock)
		{
			_currentAttackers.remove(target);
			
			if( _isPlayer && !_currentAttackers.isEmpty()  ) // no attack sound when no attackers remain
				MusicOfficer.instance().playSound("hoo");
			
			// Both maps are keyed by stronghold id and are filled only by prepareForMultipalyer;
			// every recorded eta is 0.
			HashMap<Integer, Float> eta = new HashMap<Integer, Float>();
			HashMap<Integer, LinkedHashMap<String, Float>> soldiers = new HashMap<Integer, LinkedHashMap<String, Float>>();
			
			for(IContainerAttacker currentAttacker : _currentAttackers)
			{
				IAttacker attacker = currentAttacker.retrieveAttacker();
				// A source whose retrieveAttacker returns null sends nothing and records nothing.
				if(attacker != null) 
				{
					prepareForMultipalyer(eta, soldiers, currentAttacker, attacker);
					attacker.attack(target);
					// The launched attacker becomes a subject, so a later UnitDead alert can
					// remove it.
					addSubject((IEmpireSubject)attacker);
				}
			}
			
			// Outside multiplayer the maps stay empty, but the player still publishes the message.
			if(_isPlayer)
			{
				AttackToServer msg = new AttackToServer(target.getId(), eta, soldiers);
				GamePublisher.instance().publish(msg, Alerts.AfterAttack);
			}
		}
	}
	
	public void launchMagic(String magicName)
	{
		launchMagic(magicName, null, null, null);
	}
	
	public void launchMagic(PointF targetPoint, String magicName)
	{
		launchMagic(magicName, null, null, targetPoint);	
	}
	
	public void launchMagic(ScreenObject target, String magicName, boolean findAttacker)
	{
		if(findAttacker)
		{
			// Every owned stronghold is offered to the magic as a possible attacker.
			ArrayList<ScreenObject> attackers =  getAllStrongHolds();
			launchMagic(magicName, target, attackers, null);
		}
		else
			launchMagic(magicName, target, null, null);	
	}

	@Override
	public void takeAction(Alerts alert, Object sender) 
	{
		// Only these two alerts change state; all others are ignored.
		switch(alert)
		{
			case StrongHoldCaptured:
				capturedStrongHold((StrongHold)sender);
				break;
			case UnitDead:
				unitDead((Unit)sender);
				break;
			default:
				break;
		}
	}
	
	public void addCurrentAttacker(IContainerAttacker attacker)
	{
		synchronized(_currentAttackersLock)
		{
			_currentAttackers.add(attacker);
		}
	}
	
	public void releaseAttackers()
	{
		synchronized(_currentAttackersLock)
		{
			_currentAttackers.clear();
		}
	}

	public void turnSelectedAttackersOff()
	{
		synchronized(_currentAttackersLock)
		{
			for(IContainerAttacker attacker : _currentAttackers)
			{
				// Every selected attacker must also implement IContainerAttackerSelected for this
				// cast to succeed.
				IContainerAttackerSelected selectable = (IContainerAttackerSelected)attacker;
				if(selectable != null)
					selectable.turnSelectedOff();
			}
		}
	}
	
	public void addSubject(IEmpireSubject subject)
	{
		synchronized(_subjectsLock)
		{
			_subjects.add(subject);
		}
	}
	
	public void removeSubject(IEmpireSubject subject)
	{
		synchronized(_subjectsLock)
		{
			_subjects.remove(subject);
		}
	}
	
	public void addMagic(String name, Magic magic)
	{
		_magics.put(name, magic);
	}

	public boolean containsSubject(IEmpireSubject subject)
	{
		synchronized(_subjectsLock)
		{
			return _subjects.contains(subject);
		}
	}
	
	private void capturedStrongHold(StrongHold strongHold)
	{
		// The two checks are independent: a stronghold moving between two empires with the same
		// name is first removed and then added back.
		if(strongHold.getEmpireName().equals(_name))
		{
			removeSubject(strongHold);
			strongHold.turnSelectedOff();
			synchronized(_currentAttackersLock)
			{
				_currentAttackers.remove(strongHold);
			}
		}
		
		if(strongHold.getNewEmpireName().equals(_name))
			addSubject(strongHold);
	}	

	private void unitDead(Unit unit)
	{
		if(unit.getEmpireName().equals(_name))
			removeSubject(unit);
	}
	
	private void launchMagic(String magicName, ScreenObject target, ArrayList<ScreenObject> attackers, PointF targetPoint)
	{
		Magic magic = _magics.get(magicName);
		// The server message goes out before local activation, so it is sent even if activation
		// then fails.
		if(MultiplayerActor.IsRunning)
		{
			sendToSever(magicName, target, targetPoint);
		}
		
		// No target and no point calls activate(), a point passes its coordinates, and a target
		// passes either itself or itself plus candidate attackers.
		try
		{
			if(target == null)
			{
				if(targetPoint == null)
					magic.activate();
				else
					magic.activate(targetPoint.x, targetPoint.y);
			}
			else
			{
				if(attackers == null)
					magic.activate(target);
				else
					magic.activate(target, attackers);
			}	
		}
		catch(Exception e)
		{
			// Any exception from activation, including an unknown name that finds no magic, is
			// printed and not rethrown.
			e.printStackTrace();
		}
	}
	
	private void sendToSever(String magicName, ScreenObject target, PointF targetPoint)
	{
		// Only these four names produce a message, and each one only when the argument it needs is
		// present; any other magic sends nothing.
		if(magicName.equals("fireball") && targetPoint != null)
		{
			GamePublisher.instance().publish(Fireball.getMessageToServer(targetPoint.x, targetPoint.y), Alerts.SendToServer);
		}
		if(magicName.equals("wave") && targetPoint != null)
		{
			GamePublisher.instance().publish(SwampBuilder.getMessageToServer(targetPoint.x, targetPoint.y), Alerts.SendToServer);
		}
		if(magicName.equals("hurricane") && targetPoint != null)
		{
			GamePublisher.instance().publish(Hurricane.getMessageToServer(targetPoint.x, targetPoint.y), Alerts.SendToServer);
		}
		if(magicName.equals("hill") && target != null)
		{
			GamePublisher.instance().publish(new HillMessage(target.getId()), Alerts.SendToServer);
		}
		
	}
	
	private ScreenObject findNearestStrongHold(ScreenObject target)
	{
		PointF targetLocation = new PointF(target.getX(), target.getY());
		// Starting at Float.MAX_VALUE lets the first stronghold checked become the nearest; with
		// no subjects, null is returned.
		float minDistance = Float.MAX_VALUE;
		ScreenObject nearest = null;
		for(IEmpireSubject subject : _subjects)
		{
			StrongHold myStrongHold = (StrongHold)subject;
			if(myStrongHold != null)
			{
				float distance = Utils.distance(targetLocation, new PointF(myStrongHold.getX(), myStrongHold.getY()));
				if(distance < minDistance)
				{
					minDistance = distance;
					nearest = myStrongHold;
				}
			}
		}
		return nearest;
	}
	
	private ArrayList<ScreenObject> getAllStrongHolds()
	{
		ArrayList<ScreenObject> strongHolds = new ArrayList<ScreenObject>();
		// Strongholds are copied into a new list under the lock, so the caller can use it without
		// holding the lock.
		synchronized(_subjectsLock)
		{
			for(IEmpireSubject subject : _subjects)
				if(subject instanceof StrongHold)
					strongHolds.add((StrongHold)subject);
		}
		return strongHolds;
	}
	
	private void prepareForMultipalyer(HashMap<Integer, Float> eta, HashMap<Integer, LinkedHashMap<String, Float>> soldiers, IContainerAttacker currentAttacker, IAttacker attacker)
	{
		// Data is recorded only for a player in a running multiplayer game, and only when a Unit
		// is sent from a StrongHold.
		if(MultiplayerActor.IsRunning && _isPlayer && attacker instanceof Unit && currentAttacker instanceof StrongHold)
		{
			Unit unitAttacker = (Unit)attacker;
			StrongHold strongHoldAttacker = (StrongHold)currentAttacker;
			eta.put(strongHoldAttacker.getId(), 0f);
			soldiers.put(strongHoldAttacker.getId(), unitAttacker.getMultiplayerSoldiersLife());
		}
	}
	
	private void subscribe()
	{
		// Exactly the two alerts handled in takeAction.
		GamePublisher.instance().subscribe(this, Alerts.StrongHoldCaptured);
		GamePublisher.instance().subscribe(this, Alerts.UnitDead);
	}
}
