/*
 * Finds a game server by asking a backend API for its IP, trying up to three times with
 * half-second pauses between attempts. It then opens a ListenThread to that IP on a fixed port and
 * starts it. setGameProvider, sendStart and sendAttack pass straight through to that thread, so
 * connectGameServer must have succeeded first. close stops the thread and drops it, so a later
 * connect builds a fresh one.
 */
package com.dordevio.StormTheCastle.Multiplayer;

import android.util.SparseArray;

import com.appspot.storm_the_fort2.fort.Fort;
import com.appspot.storm_the_fort2.fort.model.NetworkGameServerResponse;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.dordevio.StormTheCastle.BusinessLogic.Games.IGameDataProvider;

import java.io.IOException;

public class ServerConnector implements IConnectorCallback
{
	/**
	 * The API root comes from the stc.keepUrl system property, with a built-in default.
	 */
	private final static String KeepUrl = System.getProperty("stc.keepUrl", "https://backend.example/_ah/api/");
	private final static int Port = 6789;
	/**
	 * Total number of attempts, not extra attempts after the first.
	 */
	private final static int RetryCount = 3; 
	
	private ListenThread _client;
	private IGameDataProvider _provider;
	
	public void setGameProvider(IGameDataProvider provider)
	{
		_provider = provider;
		_client.setGameProvider(_provider);
	}
	
	public void sendStart(String id)
	{
		_client.sendStart(id);
	}
	
	public void sendAttack(int target, SparseArray<Float> attackers)
	{
		_client.sendAttack(target, attackers);
	}
	
	public boolean connectGameServer()
	{
		String gameServer = requestGameServer();
		// Returns false without trying a connection when every lookup attempt returned null.
		return gameServer == null ? false : connectGameServer(gameServer);
	}
	
	@Override
	public void close()
	{
		if (_client != null)
		{
			_client.close();
			_client = null;
		}
	}
	
	private boolean connectGameServer(String gameServerIp)
	{
		boolean connectionSuccess = false;
		try
		{
			_client = new ListenThread(gameServerIp, Port, this);
			_client.connect();
			_client.start();
			// Reached only if constructing, connecting and starting all succeed; any exception
			// leaves this false.
			connectionSuccess = true;
		}
		catch(Exception ex)
		{
			//failed to connect to server
		}
		return connectionSuccess;
	}
	
	/**
	 * Attempts the request for the game server multiple times and returns null if fails.
	 */
	private String requestGameServer()
	{
		String gameServer = null;
		for (int i = 0; i < RetryCount; i++)
		{
			gameServer = executeGameServerCall();
			if (gameServer != null)
			{
				break;
			}
			try
			{
				// Pauses only after a failed attempt; an interrupt is ignored and the loop goes
				// on.
				Thread.sleep(500);
			}
			catch (InterruptedException iex){};
		}
		return gameServer;
	}
	
	/**
	 * Executes the game server request and returns null if fails.
	 */
	private String executeGameServerCall()
	{
		String gameServer = null;
		// A new API client is built on each attempt, with no request initializer.
		Fort.Builder builder = new Fort.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
		builder.setRootUrl(KeepUrl);
		final Fort api = builder.build();
		try
		{
			NetworkGameServerResponse response = api.gameServer().execute();
			gameServer = response.getIp();
		}
		catch(IOException ex) {}
		
		return gameServer;
	}
}
