package com.dordevio.StormTheCastle.ThirdParty.Gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.dordevio.StormTheCastle.GameCase;

public class GcmRegistrationTest extends GameCase
{
	/** A3's version check: once registered, the id is kept with the installed version, so the next start need not register. */
	@Test
	public void registrationStoresTheAppVersionWithTheId()
	{
		launch();
		for (int i = 0; i < 40 && savedGame().getInt("appVersion", Integer.MIN_VALUE) == Integer.MIN_VALUE; i++)
			phone.run(0.25f, true);
		assertFalse(savedGame().getString("registration_id", "").isEmpty());
		assertEquals(1, savedGame().getInt("appVersion", Integer.MIN_VALUE));
	}
}
