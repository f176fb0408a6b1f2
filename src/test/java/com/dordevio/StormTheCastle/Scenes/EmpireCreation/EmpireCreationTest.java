/*
 * Builds a new empire through both books. In the sigil book it pinches before picking a pattern,
 * picks the solid pattern and the lion icon, pinches the icon, then fills the house name and
 * motto. In the element book it picks water, one arrow right of air. The test then checks the
 * world and player the local back-end returns, the saved empire, and the sigil rebuilt from
 * EmpireCreationScene.Sigil. The type helper fills a text box through its dialog, and the post
 * helper queries the back-end.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.AlertDialog;

import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.GameCase;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.SigilBook;
import com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.SigilSaverLoader;
import com.dordevio.StormTheCastle.Scenes.Map.MapScene;

import org.andengine.entity.IEntity;
import org.junit.Test;

import device.Phone;
import device.Screen;

public class EmpireCreationTest extends GameCase
{
	/** C4 and C2: the sigil (a pinch before any pattern is picked is ignored; its icon pinched to the largest scale), house name and motto, then the chosen element, reach the back-end's updateEmpire; map 1 opens. */
	@Test
	public void newEmpireSendsSigilNameMottoAndElement() throws Exception
	{
		EmpireCreationCase.toEmpireCreation(launch());
		// This pinch comes before any pattern is picked and must leave no scale in the saved
		// sigil.
		phone.pinch(400, 240, 60, 240);
		EmpireCreationCase.tap(phone, "SigilEditor/solidButton");
		EmpireCreationCase.tap(phone, "SigilEditor/icons.png");
		EmpireCreationCase.tap(phone, "SigilEditor/lionButton");
		Screen.Item lion = phone.find("Sigil/lion.png");
		// The pinch is centred on the lion itself; 1.3 is the largest scale, expected below.
		phone.pinch(lion.centerX(), lion.centerY(), 60, 240);
		EmpireCreationCase.tap(phone, "SigilEditor/texts.png");
		type(0, "House Storm");
		type(1, "Winter comes");
		phone.tapOn("[next]");
		phone.run(2.5f, false);
		phone.tapOn("[arrowRight]");
		phone.run(1, false);
		phone.tapOn("[choose]");
		assertTrue(phone.show(), phone.waitForScene(MapScene.class, 10));
		String world = post("fetchWorld"), player = post("fetchPlayer");
		// The name and motto must appear as quoted strings, and the sigil parts as name=value;
		// pairs.
		assertTrue(world, world.contains("\"House Storm\"") && world.contains("\"Winter comes\"") && world.contains("name=solid;") && world.contains("name=lion;") && world.contains("scale=1.3,1.3;"));
		assertTrue(player, player.contains("\"empire\":\"water\""));
		// Gives the local save up to 40 steps of 0.05 s, 2 s in all, to record the empire before
		// reading it.
		for (int i = 0; i < 40 && Context.getPlayerEmpire().isEmpty(); i++)
			phone.run(0.05f, true);
		assertEquals("water", savedGame().getString("PLAYER_EMPIRE", ""));
		IEntity sigil = SigilSaverLoader.create(EmpireCreationScene.Sigil);
		// The first child of each layer must carry the chosen part's name as user data.
		assertEquals("solid", sigil.getChildByIndex(SigilBook.PatternsLayer).getChildByIndex(0).getUserData());
		assertEquals("lion", sigil.getChildByIndex(SigilBook.IconsLayer).getChildByIndex(0).getUserData());
	}

	/** Taps the n-th text box and types into the dialog it opens, as a player would. */
	private void type(int box, String text)
	{
		// Text boxes are counted in screen-item order, and seen++ == box taps the box-th one,
		// counting from 0; with fewer boxes nothing is tapped and the dialog check fails.
		int seen = 0;
		for (Screen.Item item : Screen.items(phone.engine()))
			if (item.what.contains("SigilEditor/textBox") && seen++ == box)
				phone.tap(item.centerX(), item.centerY());
		phone.run(0.2f, false);
		AlertDialog dialog = (AlertDialog) Phone.openDialog();
		// Both boxes are expected to open a dialog with this same title.
		assertEquals("Enter your house name", shadowOf(dialog).getTitle());
		assertTrue(phone.type(text));
		assertTrue(phone.ok());
	}

	private String post(String method) throws Exception
	{
		// Setting doOutput and writing a body makes HttpURLConnection send a POST.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getPort() + "/_ah/api/fort/v1/" + method).openConnection();
		connection.setDoOutput(true);
		// The body is {"id":N} with the current player id, and try-with-resources closes the
		// stream.
		try (OutputStream out = connection.getOutputStream()) { out.write(("{\"id\":" + Context.getPlayerId() + "}").getBytes("UTF-8")); }
		// The whole response body is returned as a string for the callers' contains checks.
		try (InputStream in = connection.getInputStream()) { return new String(in.readAllBytes(), "UTF-8"); }
	}
}
