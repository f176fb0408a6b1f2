/*
 * Drives the in-app billing service from binding to consuming. startSetup binds to the store's
 * service and sets _setupDone only when billing is supported; queryInventory, launchPurchaseFlow
 * and consumeAsync all throw until then. launchPurchaseFlow stores one pending request code and
 * listener, and handleActivityResult matches the result against them, clears them, verifies the
 * signature and builds the Purchase. consumeAsync calls the service on a new thread and posts the
 * result to the main looper. dispose unbinds and clears all state.
 */
package com.dordevio.StormTheCastle.Vendor.Iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Client of the store's in-app billing service (API 3, "inapp" items). A purchase counts only when
 * INAPP_DATA_SIGNATURE verifies as SHA1withRSA against the base64 X.509 public key given here.
 */
public class IabHelper
{
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	/**
	 * Negative codes come from this class itself, never from the service.
	 */
	private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	private static final int IABHELPER_BAD_RESPONSE = -1002;
	private static final int IABHELPER_VERIFICATION_FAILED = -1003;
	private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	private static final int IABHELPER_USER_CANCELLED = -1005;
	private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	private static final int IABHELPER_MISSING_TOKEN = -1007;

	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	/**
	 * An application context, so the helper holds no Activity.
	 */
	private Context _context;
	private String _signatureBase64;
	private IInAppBillingService _service;
	private ServiceConnection _serviceConnection;
	/**
	 * True only after bindService succeeded; dispose unbinds only in that case.
	 */
	private boolean _isBound = false;
	/**
	 * Set in onServiceConnected only when isBillingSupported answers OK; checkSetupDone reads it.
	 */
	private boolean _setupDone = false;
	/**
	 * Together with _purchaseListener, marks the single pending purchase; a second launch
	 * overwrites both.
	 */
	private int _requestCode;
	private OnIabPurchaseFinishedListener _purchaseListener;

	public IabHelper(Context ctx, String base64PublicKey)
	{
		_context = ctx.getApplicationContext();
		_signatureBase64 = base64PublicKey;
	}

	/**
	 * Binds to the billing service; the listener hears the result once it is connected, or at once
	 * when no service resolves.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		// Kept in a field so that dispose can pass the same connection to unbindService.
		_serviceConnection = new ServiceConnection()
		{
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				// Only _service is cleared here; _setupDone and _isBound keep their values.
				_service = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				_service = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				try
				{
					int response = _service.isBillingSupported(API_VERSION, _context.getPackageName(), ITEM_TYPE_INAPP);
					// Setup counts as done only for an OK answer for inapp items at API 3; any
					// other code is passed on in the result.
					_setupDone = response == BILLING_RESPONSE_RESULT_OK;
					result = new IabResult(response, _setupDone ? "Setup successful." : "Billing v3 not supported.");
				}
				catch (RemoteException e)
				{
					// _setupDone is left unchanged by a remote failure.
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up billing.");
				}
				// Runs from the connection callback after bindService has returned, not inside
				// startSetup.
				listener.onIabSetupFinished(result);
			}
		};

		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Pins the intent to the store package, so only its billing service can be bound.
		intent.setPackage("com.android.vending");
		// No resolving service means an empty list, and bindService is skipped.
		if (!_context.getPackageManager().queryIntentServices(intent, 0).isEmpty())
		{
			_isBound = _context.bindService(intent, _serviceConnection, Context.BIND_AUTO_CREATE);
		}
		// Covers both a missing service and bindService returning false; the listener is then
		// called at once, and onServiceConnected never runs.
		if (!_isBound)
		{
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable."));
		}
	}

	public void dispose()
	{
		// Clearing this first makes every later guarded call throw in checkSetupDone.
		_setupDone = false;
		// unbindService throws for a connection that was never registered, so it is called only
		// when bound.
		if (_isBound)
		{
			_context.unbindService(_serviceConnection);
		}
		_isBound = false;
		_serviceConnection = null;
		_service = null;
		// With no listener, handleActivityResult returns false for a purchase still on screen.
		_purchaseListener = null;
	}

	/**
	 * Blocking call. Holds the details the service lists for the given skus.
	 */
	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws RemoteException, JSONException
	{
		// Throws IllegalStateException until setup has succeeded.
		checkSetupDone("queryInventory");
		Inventory inventory = new Inventory();
		// When details are not wanted or no skus are given, the service is not called and an empty
		// inventory comes back.
		if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty())
		{
			Bundle query = new Bundle();
			// The service takes the skus in a Bundle under ITEM_ID_LIST, which putStringArrayList
			// needs as an ArrayList.
			query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
			Bundle skuDetails = _service.getSkuDetails(API_VERSION, _context.getPackageName(), ITEM_TYPE_INAPP, query);
			int response = getResponseCode(skuDetails);
			ArrayList<String> details = skuDetails.getStringArrayList("DETAILS_LIST");
			// A failing code or missing list throws rather than returning a partial inventory; a
			// malformed entry throws JSONException from SkuDetails.
			if (response != BILLING_RESPONSE_RESULT_OK || details == null)
			{
				throw new IllegalStateException("getSkuDetails failed, response " + response);
			}
			for (String json : details)
			{
				inventory.addSkuDetails(new SkuDetails(json));
			}
		}
		return inventory;
	}

	/**
	 * Starts the store's buy screen for result; the result must come back through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
	{
		checkSetupDone("launchPurchaseFlow");
		try
		{
			// The last argument, the developer payload, is sent empty.
			Bundle buyIntentBundle = _service.getBuyIntent(API_VERSION, _context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			int response = getResponseCode(buyIntentBundle);
			// A failing code is reported at once, and no purchase is left pending.
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Stored before the buy screen starts, so handleActivityResult can recognise its
			// result.
			_requestCode = requestCode;
			_purchaseListener = listener;
			// The result reaches the Activity's onActivityResult, which must pass it to
			// handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (IntentSender.SendIntentException e)
		{
			// Clearing the listener stops a stray result with this code from being taken as the
			// purchase.
			_purchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		}
		catch (RemoteException e)
		{
			// Only getBuyIntent throws this, before any pending state is stored.
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow."), null);
		}
	}

	/**
	 * Returns false when the result is not the pending purchase's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Other request codes, or no pending purchase, return false so the caller can handle the
		// result itself.
		if (requestCode != _requestCode || _purchaseListener == null)
		{
			return false;
		}
		OnIabPurchaseFinishedListener listener = _purchaseListener;
		// Cleared before any listener call, so each purchase is reported once and the listener may
		// launch another.
		_purchaseListener = null;

		if (data == null)
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in purchase result."), null);
			return true;
		}
		// getResponseCode reads missing extras or a missing code as OK, so the Activity result is
		// checked as well below.
		int response = getResponseCode(data.getExtras());
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

		// Both the Activity result and the service code must be OK before the data is looked at.
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK)
		{
			Purchase purchase = null;
			try
			{
				// The signature is checked before the JSON is parsed; a failed check leaves
				// purchase null.
				if (verifyPurchase(purchaseData, dataSignature))
				{
					purchase = new Purchase(purchaseData);
				}
			}
			catch (JSONException e)
			{
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				return true;
			}
			// Null here can only mean failed verification, since a parse error has already
			// returned.
			if (purchase == null)
			{
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
				return true;
			}
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		}
		else if (resultCode == Activity.RESULT_OK)
		{
			// The screen closed normally but the service reported an error; its code is passed on.
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
		}
		else if (resultCode == Activity.RESULT_CANCELED)
		{
			// A cancel becomes this class's own negative code, not a service code.
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		}
		else
		{
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * Consumes on a background thread; the listener is called on the main thread.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
	{
		// Checked on the caller's thread, so an unready helper throws here and not in the
		// background.
		checkSetupDone("consume");
		// Tied to the main looper, so the listener runs on the main thread whatever thread called.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The blocking service call runs off the calling thread.
				final IabResult result = consume(purchase);
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	private IabResult consume(Purchase purchase)
	{
		String token = purchase.getToken();
		// A null or empty token fails without contacting the service.
		if (TextUtils.isEmpty(token))
		{
			return new IabResult(IABHELPER_MISSING_TOKEN, "Purchase has no token.");
		}
		try
		{
			int response = _service.consumePurchase(API_VERSION, _context.getPackageName(), token);
			// Every code the service returns is wrapped, failures included; the listener must
			// check isSuccess.
			return new IabResult(response, "Consume of sku " + purchase.getSku());
		}
		catch (RemoteException e)
		{
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
		}
	}

	private void checkSetupDone(String operation)
	{
		if (!_setupDone)
		{
			throw new IllegalStateException("Billing is not set up, cannot perform " + operation + ".");
		}
	}

	private boolean verifyPurchase(String signedData, String signature)
	{
		// Any missing input, the public key included, counts as unverified.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(_signatureBase64))
		{
			return false;
		}
		try
		{
			// The key is decoded and rebuilt on each call from the base64 X.509 form given to the
			// constructor.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(_signatureBase64, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The signature covers the exact purchase JSON string, as UTF-8 bytes.
			verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (GeneralSecurityException | IllegalArgumentException e)
		{
			// Malformed base64 from Base64.decode, or any key or algorithm error, counts as
			// unverified instead of propagating.
			return false;
		}
	}

	// A missing RESPONSE_CODE means success, as the service leaves it out then.
	private static int getResponseCode(Bundle bundle)
	{
		// A null bundle is treated like one without a code.
		Object o = bundle == null ? null : bundle.get("RESPONSE_CODE");
		if (o == null)
		{
			return BILLING_RESPONSE_RESULT_OK;
		}
		// The code may arrive as Integer or Long; a Long is narrowed, e.g. 7L gives 7.
		if (o instanceof Integer)
		{
			return (Integer) o;
		}
		if (o instanceof Long)
		{
			return (int) (long) (Long) o;
		}
		// Any other type is reported as a bad response.
		return IABHELPER_BAD_RESPONSE;
	}

	/**
	 * Called once from startSetup: at once on failure to bind, otherwise from onServiceConnected.
	 */
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener
	{
		/**
		 * info is non-null only on the success path of handleActivityResult.
		 */
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener
	{
		/**
		 * consumeAsync calls this on the main thread.
		 */
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
