package com.dordevio.StormTheCastle;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.dordevio.StormTheCastle.BusinessLogic.BaseObjects.MovingAttacker;
import com.dordevio.StormTheCastle.BusinessLogic.Soldier.Soldier;
import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;
import com.dordevio.StormTheCastle.Scenes.ResultsScene;

/** Boss battles (H9): the player keeps sending soldiers from its strongholds at a target. */
public abstract class BossCase extends BattleCase
{
	/** States the player's soldiers were seen in (simple class names). */
	protected final Set<String> seen = new HashSet<String>();

	protected final BooleanSupplier ended = () -> phone.engine().getScene().getChildScene() instanceof ResultsScene;

	/** Rounds of 5 s: each stronghold of the player holding more than sendAbove soldiers sends half to the target; true once done. */
	protected boolean siege(Supplier<StrongHold> target, int sendAbove, BooleanSupplier done, int rounds, boolean realTime)
	{
		for (int round = 0; round < rounds && !done.getAsBoolean(); round++)
		{
			StrongHold to = target.get();
			for (StrongHold home : strongHolds("fire"))
				if (home != to && home.getItems().size() > sendAbove)
					send(home, to);
			for (int i = 0; i < 20 && !done.getAsBoolean(); i++)
			{
				phone.run(0.25f, realTime);
				for (MovingAttacker walker : walkers("fire"))
					seen.add(((Soldier) walker).getState().getClass().getSimpleName());
			}
		}
		return done.getAsBoolean();
	}
}
