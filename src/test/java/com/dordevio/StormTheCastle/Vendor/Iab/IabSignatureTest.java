/*
 * Wires a fake billing service into Robolectric's package manager and binder, and gives IabHelper
 * the Base64 public half of a fresh RSA key pair. It then feeds purchase replies straight to
 * handleActivityResult. Only a reply whose data was signed with the matching private key yields a
 * Purchase; changed data, another key and an empty signature each yield none.
 */
package com.dordevio.StormTheCastle.Vendor.Iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IabSignatureTest
{
	private final Application _app = RuntimeEnvironment.getApplication();
	private final Activity _activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** A store that lets the buy screen open (paid), so the reply's signature is what decides. */
	private class PayingStore extends BillingServiceStandIn
	{
		/**
		 * The buy intent only has to exist for the flow to go on. The test delivers the reply
		 * itself, so the intent's target never runs.
		 */
		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload)
		{
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", RESULT_OK);
			result.putParcelable("BUY_INTENT", PendingIntent.getActivity(_app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return result;
		}
	}

	/**
	 * Signs the UTF-8 bytes with SHA1withRSA and Base64-encodes the result, the form the reply's
	 * INAPP_DATA_SIGNATURE carries.
	 */
	private static String sign(KeyPair keys, String data) throws Exception
	{
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(data.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(signer.sign());
	}

	private Purchase buy(IabHelper helper, String data, String signature)
	{
		Object[] outcome = new Object[2];
		// Request code 7 here must match the 7 given to handleActivityResult. The array lets the
		// lambda hand back both the result and the purchase.
		helper.launchPurchaseFlow(_activity, "medium", 7, (result, purchase) -> { outcome[0] = result; outcome[1] = purchase; });
		Intent reply = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature);
		assertTrue(helper.handleActivityResult(7, Activity.RESULT_OK, reply));
		// A purchase must come back exactly when the result reports success.
		assertEquals(outcome[1] != null, ((IabResult) outcome[0]).isSuccess());
		return (Purchase) outcome[1];
	}

	@Test
	public void onlyAPurchaseSignedWithTheGivenKeyCompletes() throws Exception
	{
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo store = new ResolveInfo();
		store.serviceInfo = new ServiceInfo();
		store.serviceInfo.packageName = "com.android.vending";
		store.serviceInfo.name = "BillingService";
		// These two shadows make the store's bind intent resolve, and bind it to PayingStore.
		shadowOf(_app.getPackageManager()).addResolveInfoForIntent(bind, store);
		shadowOf(_app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "BillingService"), new PayingStore());

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		KeyPair keys = generator.generateKeyPair();
		IabHelper helper = new IabHelper(_app, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
		IabResult[] setup = new IabResult[1];
		helper.startSetup(result -> setup[0] = result);
		// Idling the main looper delivers the service connection, which completes setup and fills
		// setup[0].
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(setup[0]), setup[0].isSuccess());

		String data = "{\"productId\":\"medium\",\"purchaseToken\":\"t1\"}";
		assertEquals("t1", buy(helper, data, sign(keys, data)).getToken());
		// The signature covers the original data, so the changed product id fails the check.
		assertNull(buy(helper, data.replace("medium", "large"), sign(keys, data)));
		assertNull(buy(helper, data, sign(generator.generateKeyPair(), data)));
		assertNull(buy(helper, data, ""));
	}
}
