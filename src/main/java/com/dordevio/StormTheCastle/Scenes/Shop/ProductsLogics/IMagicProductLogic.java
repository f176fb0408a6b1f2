/*
 * Adds a way to get a Magic to the product-logic marker.
 */
package com.dordevio.StormTheCastle.Scenes.Shop.ProductsLogics;

import com.dordevio.StormTheCastle.BusinessLogic.Magics.Magic;

public interface IMagicProductLogic extends IProductLogic {
	Magic getMagic();
}
