package com.dordevio.StormTheCastle.Scenes.EmpireCreation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordevio.StormTheCastle.GameCase;
import com.dordevio.StormTheCastle.Scenes.MainMenuScene;

import org.junit.Test;

public class EmpireCreationBackTest extends GameCase
{
	/** C3: Back from the element book slides back to the sigil book; Back there leaves for the main menu. */
	@Test
	public void backReturnsBookByBookToTheMainMenu()
	{
		EmpireCreationCase.toElementBook(launch());
		assertNotNull(phone.show(), phone.find("[choose]"));
		phone.back();
		phone.run(2.5f, false);
		assertNull(phone.show(), phone.find("[choose]"));
		assertNotNull(phone.find("SigilEditor/patterns"));
		phone.run(0.6f, true);
		phone.back();
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 10));
	}
}
