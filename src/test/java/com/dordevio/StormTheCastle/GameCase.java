package com.dordevio.StormTheCastle;

import java.util.LinkedHashMap;
import java.util.Map;

import android.content.SharedPreferences;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dordevio.StormTheCastle.Scenes.MainMenuScene;
import com.dordevio.stubs.backend.BackendServer;

import device.Phone;

/**
 * Base of the job tests: the program runs from its launcher activity on the device stand-in, pointed at a back-end
 * stand-in of its own. Each test class runs in a fresh JVM (see the pom), as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase
{
	protected static BackendServer backend;
	protected Phone phone;

	@Before
	public void startBackend() throws Exception
	{
		if (backend == null)
		{
			backend = new BackendServer(0);
			backend.start();
		}
		Phone.useBackend(backend.getPort());
	}

	@After
	public void stopPhone()
	{
		if (phone != null)
			phone.stop();
	}

	/** The game the program saved in earlier sessions (its activity's preferences); write to it before launch. */
	protected SharedPreferences savedGame()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("StormTheCastle", android.content.Context.MODE_PRIVATE);
	}

	/** Waits (real time) until the back-end stand-in has been called with this method; false if it was not in time. */
	protected boolean awaitCall(String method, float seconds) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + (long) (seconds * 1000); !backend.calls().contains(method); Thread.sleep(50))
			if (System.currentTimeMillis() > end)
				return false;
		return true;
	}

	/** Waits for the main menu and closes the daily reward shown over it (the first touch closes it). */
	public static void toMainMenu(Phone phone)
	{
		assertTrue(phone.show(), phone.waitForScene(MainMenuScene.class, 10));
		phone.run(0.5f, true);
		if (phone.engine().getScene().getChildScene() != null)
			phone.tap(400, 30);
	}

	/** Launches the program with the given extras (key, value, key, value ...). */
	protected Phone launch(String... extras)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < extras.length; i += 2)
			map.put(extras[i], extras[i + 1]);
		phone = new Phone().start(map);
		return phone;
	}
}
