/*
 * Starts the app with a billing service whose paid flag decides whether getBuyIntent falls back to
 * the parent class or returns a buy intent, then opens the diamonds scroll from a battle. The
 * unpaid buy must request no intent sender. The paid buy requests one, and the test then hands the
 * activity a purchase result whose signature must be refused, so no purchase call reaches the
 * back-end and diamonds stay at 50.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.BillingServiceStandIn;
import com.dordevio.StormTheCastle.BattleCase;
import com.dordevio.StormTheCastle.KeepFacade;

import device.Phone;

public class DiamondsTest extends BattleCase
{
	/** A store the test may switch to paid: the buy screen then opens and answers with a purchase signed by no key of the game's. */
	private static class Store extends BillingServiceStandIn
	{
		/**
		 * Read on each getBuyIntent call, so setting it during the test changes only the buys
		 * after that.
		 */
		boolean paid;

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) throws android.os.RemoteException
		{
			if (!paid)
				return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
			Bundle result = new Bundle();
			// An empty Intent wrapped as a PendingIntent is enough for the activity to request an
			// intent sender; FLAG_IMMUTABLE gives the mutability flag the platform asks for.
			result.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return result;
		}
	}

	/** H5: "+" in battle lists the four SKUs with prices; a buy answers unpaid; a paid answer fails the signature check; scroll up resumes. */
	@Test
	public void buyingDiamondsAnswersUnpaidAndTheSignatureCheckHolds()
	{
		Store store = new Store();
		saveProgress(3);
		// The phone is started here, not through launch(), so that this store can be handed in.
		phone = new Phone().start(Collections.<String, String>emptyMap(), store);
		enterBattle(3, null);
		phone.tapOn("plus.png");
		phone.run(4, false);
		assertTrue(phone.show(), phone.engine().getScene().getChildScene() instanceof DiamondsScene);
		for (String price : new String[] { "$0.99", "$1.99", "$3.49", "$4.99" })
			assertNotNull(phone.show(), phone.find("\"" + price + "\""));
		phone.tapOn("[medium]");
		phone.run(1, true);
		// With no buy intent from the store, nothing was sent.
		assertNull(shadowOf(phone.activity()).getLastIntentSenderRequest());
		store.paid = true;
		phone.tapOn("[large]");
		phone.run(1, true);
		assertNotNull(shadowOf(phone.activity()).getLastIntentSenderRequest());
		String data = "{\"productId\":\"large\",\"purchaseToken\":\"t1\"}";
		// The reply carries response code 0, the purchase JSON and a signature string, under
		// request code 1001.
		phone.activity().onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
		phone.run(1, true);
		// The refused signature keeps the purchase away from the back-end and the balance at 50.
		assertFalse(backend.calls().contains("purchase"));
		assertEquals(50, KeepFacade.fetchPlayer().getDiamonds().longValue());
		phone.back();
		phone.run(4, false);
		assertNull(phone.show(), phone.engine().getScene().getChildScene());
		// Back closes the scroll, and the battle's diamond label still shows 50.
		assertNotNull(phone.show(), phone.find("\"50\""));
	}
}
