/*
 * A water sparkle on the effects/wave frames, 600 ms each, that loops after one random start
 * delay.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Background.Items;

public class WaveSparkle extends RandomAnimatedItem
{
	public WaveSparkle(float x, float y, int originSectionId)
	{
		super(x, y, "effects", "wave", originSectionId, 600, 600, 1000, false);
	}
}
