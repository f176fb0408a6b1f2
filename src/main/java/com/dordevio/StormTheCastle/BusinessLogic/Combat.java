/*
 * Damage rules in which an entity's effective hit points are its life times its defense, applied
 * to a single entity or spread across the items of a container front to back.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

import com.dordevio.StormTheCastle.BusinessLogic.Containers.ContainerObjectDecorator;

import java.util.LinkedList;

public class Combat {
	
	public static interface ICombatEntity{
		public float getLife();
		public float getOffense();
		public float getDefense();
		public boolean isImmune();
		public void setLife(float  life);
		public void setOffense(float offense);
		public void setDefense(float defense);
		public void setIsImmune(boolean isImmune);
		public void takeDamage(float attack);	
	}
	
	// take damage
	public static void entityTakesDamage(ICombatEntity target, float attack){
		float tentativeAttack;
		if(!target.isImmune()){
			float initialDefense = target.getDefense();
			// Life 10 and defense 2 give 20 effective points; an attack of 6 leaves 14, so life
			// becomes 7. Immune targets are left unchanged.
			float initialAttack = target.getLife()*initialDefense;
			tentativeAttack = initialAttack-attack;
			target.setLife(tentativeAttack/initialDefense);
		}
	}
	
	// takes damage on a container
	public static void containerTakesDamage(ContainerObjectDecorator target,float attack){
		LinkedList<Object> remaining = target.getItems();
		//start from the first worker in the container and keep bringing impact
		while(attack>0 && remaining.size()>0){
			// Items are treated as soldiers; the attack is reduced by the front soldier's former
			// effective points, so with attack 30 against 20 points, 10 carries on to the next
			// item.
			MetaSoldier soldier = (MetaSoldier)remaining.getFirst();
			float oldLife = soldier.getLife()*soldier.getDefense();
			soldier.takeDamage(attack);
			attack-=oldLife;
			// if worker is fully dead, remove it
			if(soldier.getLife()<=0)
				target.remove();
		}
	}
}
