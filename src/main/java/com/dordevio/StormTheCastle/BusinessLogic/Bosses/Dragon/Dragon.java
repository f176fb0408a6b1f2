/*
 * Defines a dragon boss that does not move and breathes fire at queued targets during its attack
 * animation. It can also be wiped out by a global SlayDragon alert. The constructor gives the boss
 * base class a container adapter whose soldiers carry this class's Offense and Defense values. The
 * overridden hooks supply the flag, the touch and collision rectangles, a one-point path, and the
 * rest and attack actions. When an attack reaches its fire frame, the offense runnable empties
 * both target queues, launching one DragonFire per eligible target.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.Dragon;

import android.graphics.PointF;

import com.dordevio.StormTheCastle.AI.Actors.BossActor;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.Actions.Action;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.ScreenObject;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.BusinessLogic.Bosses.LivingBossMonster;
import com.dordevio.StormTheCastle.BusinessLogic.Containers.Adapters.DragonContainerAdapter;
import com.dordevio.StormTheCastle.BusinessLogic.DTO.SoldierDTO;
import com.dordevio.StormTheCastle.BusinessLogic.Magics.Fire.DragonFire;
import com.dordevio.StormTheCastle.BusinessLogic.Providers.MetaSoldierProvider;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Flag;
import com.dordevio.StormTheCastle.BusinessLogic.Unit;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;

public class Dragon extends LivingBossMonster {
	
	public static float AttackRange = 500;
	private static int InitialSize = 99;
	private static float FlagOffsetX = 8;
	private static float FlagOffsetY = 90;
	private static float Offense = 10; 
	private static float Defense = 18;

	protected class DragonOffenseRunnable extends MonsterOffenseRunnable{
		@Override public void onAnimationFrameChanged(
				MegaAnimatedSprite pMegaAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
			
			// fire is released on frame 3 of the attack animation
			if(pNewFrameIndex != 3)
				return;
			// Polling removes each entry, so every queued target gets one fire per drain and both
			// queues end empty.
			while(_targets.size() != 0)
				activateFire(_targets.poll());
			
			while(_targetsUnits.size() != 0){
				Unit targetUnit = _targetsUnits.poll();
				// Dead units are skipped so that peek is only called on units that are still
				// alive.
				if(!targetUnit.isAlive())
					continue;
				
				// Only the unit's front object is aimed at, and only when its x is beyond 400.
				ScreenObject  targetInUnit = (ScreenObject) targetUnit.peek();
			
				if(targetInUnit.getX() > 400)
					activateFire(targetInUnit);
			}
		}
		
		private void activateFire(ScreenObject target){
			// Fire damage is Offense times the default soldier life, so with Offense 10 one fire
			// deals ten default lives.
			DragonFire fire = new DragonFire(Offense*Soldier.DEFAULT_LIFE); 			
			// The fire starts 338 to the right of and 205 (118+87) below the dragon's origin.
			fire.activate(target, Dragon.this.mX + 338, Dragon.this.mY + 118+87);
		}
	}
	
	public Dragon(float x, float y, int originSectionId) {
		// InitialSize 99 is passed twice to the adapter, and the soldier DTO takes the class's
		// Offense and Defense statics.
		super(x, y, "dragon0", "1" , 
				originSectionId,
				new DragonContainerAdapter(InitialSize, InitialSize, false,
						new MetaSoldierProvider("dragon0", 
								new SoldierDTO(0, 0, "bla", "bla", 
										originSectionId, Offense, Defense, Soldier.DEFAULT_SPEED, Soldier.DEFAULT_LIFE))), 
				9,
				3,
				"dragon", 
				new BossActor("dragon"));
	}

	@Override
	public String initializeEmpireName() {
		return "bosses";
	}
	
	@Override
	public void takeAction(Alerts alert, Object sender) {
		super.takeAction(alert, sender);
		
		switch (alert) {
		case SlayDragon:
			slayMyself();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initiailze(BattleStats stats) {
		super.initiailze(stats);
	}

	@Override
	protected void initializeFlag() {
		// The flag sits 8 right and 90 down from the origin and is flipped horizontally to match
		// the dragon's facing.
		_flag = new Flag(mX + FlagOffsetX, mY+FlagOffsetY, 12, 9, this._empireName, this._originSectionId);
		_flag.setFlippedHorizontal(true);
	}

	@Override
	protected void initializeTouchRectangle() {
		_touchRectangle = new Rectangle(mX, mY,
				220, 280, 
				GraphicsManager.instance().getVertexBufferObjectManager()){
			
		    // Touches anywhere in the 220 by 280 area are sent to the shared touch handler.
		    @Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
		    	return onTouchRectangle(pSceneTouchEvent);
		    }
		};
	}
	
	@Override
	protected void initializeCollisionRectangle() {
		// The collision box is 100 by 44, offset 90 right and 243 (118+125) down from the origin.
		this._collisionRectangle = new Rectangle(mX + 90, mY + 118+125, 
				100, 44, 
				GraphicsManager.instance().getVertexBufferObjectManager());
	}
	
	@Override
	protected void initializePaths() {
		ArrayList<PointF> path = new ArrayList<PointF>();
		// There is one path under key 1, holding a single point.
		path.add(new PointF(245, 340));
		_paths.put(1, path);
	}
	
	@Override
	protected ArrayList<Action> getRestActions() {
		ArrayList<Action> actions = new ArrayList<Action>();
		actions.add(DragonActionFactory.createBreathing());
		actions.add(DragonActionFactory.createNoMovement());
		actions.add(DragonActionFactory.createIntimidation());		
		return actions;
	}

	@Override
	protected ArrayList<Action> getAttackActions() {
		ArrayList<Action> actions = new ArrayList<Action>();
		actions.add(DragonActionFactory.CreateAttack());
		return actions;
	}

	@Override
	protected Action getDyingAction() { return null; }
	
	@Override
	protected MonsterRestRunnable getRestRunnable() { return new MonsterRestRunnable(); }

	
	@Override
	protected MonsterOffenseRunnable getOffenseRunnable() {
		return new DragonOffenseRunnable();
	}
	
	@Override
	protected void subscribe() {
		super.subscribe();
		// This subscription is what routes SlayDragon alerts to takeAction.
		GamePublisher.instance().subscribe(this, Alerts.SlayDragon);
	}
	
	private void slayMyself(){
		// Items are removed one at a time until the container reports a size of zero.
		while(getItems().size()>0)
			getItems().remove();
	}
}
