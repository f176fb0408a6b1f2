/*
 * Turns the current player's bought shop levels into battle stats. Defense, offense, speed and
 * tower damage are each a level times a fixed multiplier, and the mine level is passed through as
 * fetched. getLevel maps a stat value back to a level using the same multiplier.
 */
package com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics;

import com.appspot.storm_the_fort2.fort.model.NetworkFetchPlayerResponse;
import com.dordevio.StormTheCastle.BusinessLogic.BattleStats;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Utils;

public class BattleStatsLogic implements IProductLogic {
	public final static float DefenseMultiplier = 0.5f;
	public final static float OffenseMultiplier = 0.55f;
	public final static float SpeedMultiplier = 0.2f;
	public final static float TowerDamageMultiplier = 0.7f;

	public BattleStatsLogic() {}
	
	public BattleStats getPlayerStats() {
		NetworkFetchPlayerResponse player = KeepFacade.fetchPlayer();
		// The mine level goes in unscaled. For example, a defense level of 4 becomes 4 * 0.5 =
		// 2.0.
		BattleStats stats = new BattleStats(
				Utils.getProductLevel(player, "defense").intValue() * DefenseMultiplier,
				Utils.getProductLevel(player, "offense").intValue() * OffenseMultiplier,
				Utils.getProductLevel(player, "speed").intValue() * SpeedMultiplier,
				Utils.getProductLevel(player, "towerDamage").intValue() * TowerDamageMultiplier,
				Utils.getProductLevel(player, "mine"));
		return stats;
	}

	/**
	 * This reverses the scaling in getPlayerStats and rounds down. For example, getLevel(2.0f,
	 * DefenseMultiplier) gives floor(2.0 / 0.5) = 4.
	 */
	public static int getLevel(float value, float multiplier) {
		return (int) Math.floor(value / multiplier);
	}
}
