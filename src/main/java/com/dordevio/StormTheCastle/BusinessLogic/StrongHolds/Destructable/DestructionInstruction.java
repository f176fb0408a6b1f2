/*
 * One destruction stage: a relative x, y position shift and the item count that triggers it.
 */
package com.dordevio.StormTheCastle.BusinessLogic.StrongHolds.Destructable;

public class DestructionInstruction 
{
	public int requiredSize;
	public float x,y;
	
	public DestructionInstruction(float x, float y, int requiredSize)
	{
		this.x = x;
		this.y = y;
		this.requiredSize = requiredSize;
	}
}
