package com.dordevio.StormTheCastle.Scenes.Multiplayer;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import com.dordevio.StormTheCastle.BattleCase;
import com.dordevio.stubs.gameserver.GameServer;

/** Multiplayer jobs: a saved game past level 5, from the main menu to the multiplayer selection. */
public abstract class MultiplayerCase extends BattleCase
{
	/** Starts the game-server stand-in on the game's fixed port once another test's is gone (or keeps using that one after a minute). */
	protected static void startGameServer() throws InterruptedException
	{
		for (int i = 0; i < 120 && !portFree(); i++)
			Thread.sleep(500);
		try
		{
			new GameServer(GameServer.DefaultPort, null).start();
		}
		catch (IOException e)
		{
		}
	}

	private static boolean portFree()
	{
		try (ServerSocket socket = new ServerSocket())
		{
			socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), GameServer.DefaultPort));
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	protected void toSelection()
	{
		saveProgress(6);
		launch();
		toMainMenu(phone);
		phone.tapOn("[multiplayer]");
		assertTrue(phone.show(), phone.waitForScene(MultiplayerSelectionScene.class, 5));
	}

	/** Lets real time pass (frames run while the program does) until the condition holds; false if it never does within the seconds. */
	protected boolean within(float seconds, java.util.function.BooleanSupplier condition) throws InterruptedException
	{
		for (float passed = 0; passed < seconds && !condition.getAsBoolean(); passed += 0.25f)
			if (phone.isFinished())
				Thread.sleep(250);
			else
				phone.run(0.25f, true);
		return condition.getAsBoolean();
	}
}
