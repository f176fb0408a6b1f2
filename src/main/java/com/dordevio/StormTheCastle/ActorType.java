/*
 * Kinds of actor: AI, multiplayer, or none.
 */
package com.dordevio.StormTheCastle;

public enum ActorType
{
	AI, Multiplayer, None
}
