/*
 * Starts with the back-end down and expects the Connection lost dialog to come back on each retry.
 * Then it restarts the back-end on the same port and expects recovery, with the player cached.
 */
package com.dordevio.StormTheCastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.dordevio.stubs.backend.BackendServer;

public class ConnectionLostTest extends GameCase
{
	/** A5: with the back-end down the program shows "Connection lost"; TRY AGAIN recovers once it runs, and the player is cached. */
	@Test
	public void tryAgainRecoversOnceTheBackendRuns() throws Exception
	{
		// The port is kept because the phone was pointed at it before launch, and the new server
		// must answer there.
		int port = backend.getPort();
		backend.stop();
		launch();
		phone.run(5, true);
		assertTrue(phone.news(), phone.news().contains("dialog: Connection lost"));
		int shown = ShadowDialog.getShownDialogs().size();
		assertTrue(phone.ok());
		phone.run(1, true);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

		backend = new BackendServer(port);
		backend.start();
		for (int i = 0; i < 5 && phone.ok(); i++)
			phone.run(0.5f, true);
		assertEquals("", phone.news());
		assertTrue(backend.calls().contains("fetchPlayer"));
		int calls = backend.calls().size();
		KeepFacade.keepAlive();
		assertEquals("100", String.valueOf(KeepFacade.fetchPlayer().getCoins()));
		// The coin count comes without a further back-end call.
		assertEquals(calls, backend.calls().size());
	}
}
