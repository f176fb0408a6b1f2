/*
 * Starts the program from its launcher and expects the splash scene, then the main menu with its
 * start button.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dordevio.StormTheCastle.Scenes.MainMenuScene;
import com.dordevio.StormTheCastle.Scenes.SplashScene;

public class AppStartTest extends GameCase
{
	/** A1: the launcher shows the splash, then the main menu. */
	@Test
	public void launchShowsSplashThenMainMenu()
	{
		launch();
		assertTrue(phone.show(), phone.waitForScene(SplashScene.class, 2));
		// The menu gets a larger limit, as it comes only after the splash.
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 6));
		assertTrue(phone.show(), phone.find("[start]") != null);
	}
}
