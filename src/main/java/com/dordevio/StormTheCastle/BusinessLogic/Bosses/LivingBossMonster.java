/*
 * A boss monster whose sprite cycles through rest and attack animations picked at random from
 * lists supplied by subclasses. When an animation finishes, its listener plays the next queued
 * attack, or another rest if no attack is queued. Because of this, the attack methods only queue
 * an action and never interrupt the current animation. Defeat is delayed until the dying
 * animation, if the subclass supplies one, has finished playing.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses;

import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.Actions.Action;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.IMegaAnimationListener;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.StrongHoldContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.Unit;
import com.dordevio.StormTheCastle.IGameActor;
import com.dordevio.StormTheCastle.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class LivingBossMonster extends BossMonster {

	protected LinkedList<ScreenObject> _targets;
	protected LinkedList<Unit> _targetsUnits;
	private LinkedList<Action> _offenseActions;
	
	private MonsterRestRunnable _restRunnable;
	private MonsterOffenseRunnable _offenseRunnable;
	
	
	/**
	 * _isDying is true while the death animation plays; _dyingAnimationFinished is set by
	 * DyingAnimationListener, or at once when there is no dying action.
	 */
	private boolean _isDying = false;
	private boolean _dyingAnimationFinished = false;
	
	public LivingBossMonster(float x, float y, String empireName, String name,
			int original_map_section_id, StrongHoldContainerAdapter containerAdapter, int frameCount,
			int groupFrameCount, String frameName, IGameActor ai) {
		super(x, y, empireName, name, original_map_section_id, containerAdapter, frameCount, groupFrameCount, frameName, ai);
		_targets = new LinkedList<ScreenObject>();
		_targetsUnits = new LinkedList<Unit>();
		_offenseActions = new LinkedList<Action>();
		// The rest listener is built once, here; the offense listener is built on first use. This
		// abstract method runs inside the constructor, so fields that a subclass initialises
		// itself are not yet set when it is called.
		_restRunnable = getRestRunnable();
	}
	
	@Override
	public void initiailze(BattleStats stats) {
		super.initiailze(stats);
		// The sprite frames must be attached by super first, because rest starts an animation at
		// once.
		rest();
	}

	public void attack(ScreenObject target) {
		// A target already in the list is ignored and queues no extra attack.
		if(safelyAddTarget(_targets, target))
			attack();
	}
	
	public void attack(Unit target) {
		if(safelyAddTarget(_targetsUnits, target))
			attack();
	}
		
	/**
	 * Only queues the action; it plays once the current animation finishes.
	 */
	public void attack() {	
		Action offenseAction = getRandomAction(getAttackActions());
		_offenseActions.add(offenseAction);	
	}

	@Override
	public boolean isDefeated() {
		// The first call that finds no items left starts the dying animation and returns false.
		// Later calls return false while it plays, and every call returns true once the listener
		// marks it finished. With no dying action, the first such call returns true at once.
		if(!_dyingAnimationFinished) {
			if(_isDying)
				return false;
		
			boolean result = super.isDefeated();
			
			if(result) {
				Action dyingAction = getDyingAction();
				
				if(dyingAction == null) {
					_dyingAnimationFinished = true;
					return result;
				}
				
				// Replaces the rest and offense listener, so no further rest or attack is
				// scheduled after death begins.
				_visual.setAnimationListener(new DyingAnimationListener());
				_visual.animate(dyingAction.getTimings(), dyingAction.getFrames());
				_isDying = true;
			}
			
			return false;
		}
		
		return true;
	}

	/**
	 * Capturing does nothing for this boss.
	 */
	@Override
	public void capture(String empireName) {	
	}
	
	private void rest() {			
		Action restAction = getRandomAction(getRestActions());
		registerAction(restAction, false);
	}
	
	private Action getRandomAction(ArrayList<Action> actions) {
		// The subclass lists must not be empty, since an empty list leaves no valid index for get.
		int actionIndex = Utils.random(0, actions.size() - 1);
		Action randomAction = actions.get(actionIndex);
		return randomAction;
	}
	
	private void registerAction(Action action, boolean isOffense) {
		_visual.animate(action.getTimings(), action.getFrames());
		
		if(isOffense) {
			// The offense listener is created once and then reused for every later attack.
			if(_offenseRunnable == null)
				_offenseRunnable = getOffenseRunnable();
			
			_visual.setAnimationListener(_offenseRunnable);	
		}
		else
			_visual.setAnimationListener(_restRunnable);		
	}
	
	protected abstract ArrayList<Action> getRestActions();
	protected abstract ArrayList<Action> getAttackActions();
	protected abstract Action getDyingAction();
	protected abstract MonsterOffenseRunnable getOffenseRunnable();
	protected abstract MonsterRestRunnable getRestRunnable();
	
	private <T> boolean safelyAddTarget(LinkedList<T> list, T item) {
		boolean mustAdd = !list.contains(item);
		
		if(mustAdd)
			list.add(item);
		
		return mustAdd;
	}
	
	protected class MonsterRunnable implements IMegaAnimationListener {

		@Override
		public void onAnimationStarted(MegaAnimatedSprite pMegaAnimatedSprite) {
		}
		
		@Override
		public void onAnimationFinished(MegaAnimatedSprite pMegaAnimatedSprite) 
		{	
			// Queued attacks play in the order they were added, and resting resumes only when the
			// queue is empty.
			if(_offenseActions.size() != 0) {
				Action offenseAction = _offenseActions.poll();
				registerAction(offenseAction, true);
			}
			else 
				rest();	
		}
		
		@Override
		public void onAnimationFrameChanged(MegaAnimatedSprite pMegaAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) 
		{		
		}
	}
	
	/**
	 * Behaves exactly like MonsterRunnable; the separate type lets subclasses supply their own
	 * rest listener.
	 */
	public class MonsterRestRunnable extends MonsterRunnable
	{	
	}
	
	/**
	 * Same behaviour as the rest listener; registerAction installs it for attack animations.
	 */
	public class MonsterOffenseRunnable extends MonsterRunnable
	{	
	}
	
	private class DyingAnimationListener implements IMegaAnimationListener
	{
		@Override
		public void onAnimationFinished(MegaAnimatedSprite pMegaAnimatedSprite) {
			// Lets the next isDefeated call return true.
			_dyingAnimationFinished = true;
		}		

		@Override
		public void onAnimationStarted(MegaAnimatedSprite pMegaAnimatedSprite) {			
		}

		@Override
		public void onAnimationFrameChanged(MegaAnimatedSprite pMegaAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {		
		}
	}

}
