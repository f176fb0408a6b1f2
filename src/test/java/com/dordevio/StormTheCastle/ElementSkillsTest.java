/*
 * Has each of three empires on level 9 send soldiers, and compares their offense, defense and
 * speed.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;

public class ElementSkillsTest extends BattleCase
{
	/** H8: on level 9 (enemy stats alike) fire soldiers get +0.3 offense, earth +0.3 defense, air +0.4 speed. */
	@Test
	public void elementsChangeSoldierStats()
	{
		saveProgress(10);
		launch();
		enterBattle(9, null);
		// The coordinates pick strongholds by their place in the level 9 document; attack returns
		// the first soldier on the field.
		Soldier fire = attack("fire", at(640, 200), at(480, 90));
		Soldier air = attack("air", at(100, 90), at(300, 220));
		Soldier earth = attack("earth", at(110, 340), at(300, 220));
		assertEquals(Soldier.DEFAULT_OFFENSE + 0.3f, fire.getOffense(), 1e-4f);
		assertEquals(Soldier.DEFAULT_DEFENSE, fire.getDefense(), 1e-4f);
		// Air and earth are compared with each other, not with the defaults.
		assertEquals(air.getOffense(), earth.getOffense(), 1e-4f);
		assertEquals(air.getDefense() + 0.3f, earth.getDefense(), 1e-4f);
		assertEquals(earth.getSpeed() + 0.4f, air.getSpeed(), 1e-4f);
		assertEquals(fire.getSpeed() + 0.08f, earth.getSpeed(), 1e-4f);
	}
}
