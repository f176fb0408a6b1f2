/*
 * Checks three extensions by exact numbers: the speed factor of ExtendedPathModifier, a
 * ProgressBar filled through ProgressBarModifier, and the path coordinates that UltimateBuilder
 * produces from per-segment modifiers.
 */
package com.dordevio.StormTheCastle.AndEngineExtension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ProgressBar;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.ExtendedPathModifier;
import com.dordevio.StormTheCastle.AndEngineExtension.Modifiers.ProgressBarModifier;
import com.dordevio.StormTheCastle.AndEngineExtension.UltimatePath.UltimateBuilder;

public class ModifiersTest
{
	@Test
	public void timeModifierSpeedsThePathAndGivesBackCallerTime()
	{
		// A 10 s path from x 0 to x 100; with factor 2 it runs at double speed.
		ExtendedPathModifier modifier = new ExtendedPathModifier(10, new PathModifier.Path(2).to(0, 0).to(100, 0));
		modifier.setTimeModifier(2);
		Entity entity = new Entity();
		// One caller second moves two path seconds, to x 20; the call returns the caller time
		// used, 2 / 2 = 1.
		assertEquals(1, modifier.onUpdate(1, entity), 1e-5);
		assertEquals(20, entity.getX(), 1e-3);
		// 10 s more asks for 20 path seconds, but only 8 remain, so 8 / 2 = 4 is returned and the
		// entity ends at 100.
		assertEquals(4, modifier.onUpdate(10, entity), 1e-5);
		assertEquals(100, entity.getX(), 1e-3);
		assertTrue(modifier.isFinished());
	}

	@Test
	public void progressBarFillsValueOverMaxOfItsWidth()
	{
		ProgressBar bar = new ProgressBar(0, 0, 100, 10, 1f, 0, null);
		// With max 40, a value of 20 fills half of the 100-wide bar.
		bar.setMax(40);
		bar.registerEntityModifier(new ProgressBarModifier(2, 0, 40));
		// One second into the 2 s modifier from 0 to 40, the asserts expect a value of 20.
		bar.onUpdate(1);
		// Index 2 is the fill, attached after the frame and the back.
		RectangularShape fill = (RectangularShape) bar.getChildByIndex(2);
		assertEquals(20, bar.getCurrentValue(), 1e-3);
		assertEquals(50, fill.getWidth(), 1e-3);
		bar.onUpdate(1);
		assertEquals(100, fill.getWidth(), 1e-3);
	}

	@Test
	public void ultimatePathStepsThroughEachDistinctDuration()
	{
		UltimateBuilder builder = new UltimateBuilder();
		builder.to("a", new MoveByModifier(1, 10, 0), new MoveByModifier(2, 0, 20), new MoveByModifier(3, 30, 30));
		builder.to("b", new MoveByModifier(4, 40, 0));
		PathModifier.Path path = builder.build(0, 0);
		assertArrayEquals(new float[] { 0, 20, 30, 40, 60, 80 }, path.getCoordinatesX(), 1e-3f);
		assertArrayEquals(new float[] { 0, 20, 40, 50, 50, 50 }, path.getCoordinatesY(), 1e-3f);
	}
}
