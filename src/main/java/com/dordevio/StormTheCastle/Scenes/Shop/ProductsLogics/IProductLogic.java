package com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics;

/**
 * BattleStatsLogic implements this and IMagicProductLogic extends it; it declares no members.
 */
public interface IProductLogic {
	// Marker interface for shop product logics.
}
