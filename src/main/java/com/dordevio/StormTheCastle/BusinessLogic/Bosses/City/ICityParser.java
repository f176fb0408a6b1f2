/*
 * Contract for building one stronghold from a city XML node, its position, its capacity and icon
 * size, section id, owner and flip flag.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Bosses.City;

import com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.StrongHold;

import org.w3c.dom.Node;

public interface ICityParser
{
	StrongHold parse(Node cityItem, float x, float y,final int maxCapacity,final int iconSize, final int sectionId, String owner,boolean isFlipped);
}
