/*
 * Supplies one item of any type through a single untyped method.
 */
package com.dordevio.StormTheCastle.BusinessLogic;

public interface IItemProvider{
	
	Object provideItem();
	
}
