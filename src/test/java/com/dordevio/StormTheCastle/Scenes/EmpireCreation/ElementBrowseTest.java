/*
 * Turns the element book through its four spreads in order: air, water, earth, fire. It uses the
 * arrows and drags and checks that the left arrow is hidden on air and the right arrow on fire. It
 * also checks that the page-flip sound plays once a page turns. The spread helper reads the shown
 * element from the scene.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordevio.StormTheCastle.GameCase;

import org.junit.Test;

public class ElementBrowseTest extends GameCase
{
	/** C1: the arrows and swipes turn the four element spreads with the page-flip sound; the end arrows hide. */
	@Test
	public void arrowsAndSwipesTurnTheElements() throws Exception
	{
		EmpireCreationCase.toElementBook(launch());
		assertEquals(phone.show(), "air", spread());
		assertNull(phone.find("[arrowLeft]"));
		assertFalse(EmpireCreationCase.playing("pageFlip"));
		turn("[arrowRight]", "water");
		assertTrue(EmpireCreationCase.playing("pageFlip"));
		// A right-to-left drag turns forward like the right arrow, and the left-to-right drag
		// below turns back.
		phone.drag(600, 240, 200, 240);
		phone.run(1, false);
		assertEquals("earth", spread());
		turn("[arrowRight]", "fire");
		assertNull(phone.find("[arrowRight]"));
		phone.drag(200, 240, 600, 240);
		phone.run(1, false);
		assertEquals("earth", spread());
		assertNotNull(phone.find("[arrowRight]"));
		turn("[arrowLeft]", "water");
		turn("[arrowLeft]", "air");
		assertNull(phone.find("[arrowLeft]"));
	}

	/**
	 * Taps the arrow, gives the turn 1 s of game time and checks the spread.
	 */
	private void turn(String arrow, String element)
	{
		phone.tapOn(arrow);
		phone.run(1, false);
		assertEquals(phone.show(), element, spread());
	}

	private String spread()
	{
		return EmpireCreationCase.spread(phone.engine().getScene());
	}
}
