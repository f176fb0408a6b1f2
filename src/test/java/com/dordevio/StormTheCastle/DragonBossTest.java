package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.IEntity;
import org.junit.Test;

import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Publishers.GamePublisher;

public class DragonBossTest extends BossCase
{
	/** H9, level 30: soldiers sent to the spike build a ladder (on the third layer, where the dead must be taken from too) and capture it; it falls and slays the dragon, which breathed fire meanwhile; the enemy's strongholds taken too: a win. */
	@Test
	public void droppingTheSpikeSlaysTheDragonAndWinsLevelThirty()
	{
		saveProgress(30);
		launch();
		enterBattle(30, null);
		StrongHold spike = at(195, 0);
		assertTrue(siege(() -> spike, 12, () -> game().getBoss().isDefeated(), 40, false));
		assertEquals(0, spike.getItems().size());
		assertEquals(0, game().isGameOver());
		IEntity ladder = phone.engine().getScene().getChildByIndex(8);
		Soldier climber = null;
		for (int i = 0; i < ladder.getChildCount(); i++)
			climber = ladder.getChildByIndex(i) instanceof Soldier ? (Soldier) ladder.getChildByIndex(i) : climber;
		Soldier dead = climber;
		phone.engine().runOnUpdateThread(() -> GamePublisher.instance().publish(dead, Alerts.AttackerDead));
		phone.run(0.1f, false);
		assertFalse(dead.hasParent());
		assertTrue(siege(this::enemy, 30, ended, 40, false));
		assertTrue(seen.toString(), seen.contains("BurnedSoldierState"));
		assertEquals("Win", result(5));
	}

	private StrongHold enemy()
	{
		return strongHolds("air").stream().findFirst().orElse(at(260, 400));
	}
}
