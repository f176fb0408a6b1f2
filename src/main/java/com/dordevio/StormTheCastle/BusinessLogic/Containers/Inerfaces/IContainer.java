/*
 * Holds untyped items: add, remove a given item, or remove or peek one.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Containers.Inerfaces;

public interface IContainer {
	void add(Object item);
	void remove(Object item);
	Object remove();
	Object peek();
}
