/*
 * Movement directions, plus All for every direction at once.
 */
package com.dordevio.StormTheCastle;

public enum Direction
{
	Up, Down, Left, Right, All
}
