/*
 * Wraps an IabHelper for Google Play in-app billing as a lazily created singleton. connect must
 * run first with the activity, which is kept for reconnects, toasts and the purchase flow; setup
 * finishes asynchronously and then sets isReady. getInventory queries items, purchase launches the
 * flow and reports successful purchases, and consume consumes asynchronously. The hosting activity
 * must forward onActivityResult so the helper can finish a purchase. Every exception caught here
 * is turned into a toast on the UI thread.
 */
package com.dordevio.StormTheCastle.Vendor;

import android.content.Intent;
import android.widget.Toast;

import com.dordevio.StormTheCastle.Vendor.Iab.IabHelper;
import com.dordevio.StormTheCastle.Vendor.Iab.IabResult;
import com.dordevio.StormTheCastle.Vendor.Iab.Inventory;
import com.dordevio.StormTheCastle.Vendor.Iab.Purchase;

import java.util.ArrayList;

import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.call.Callback;

public class PlayStoreFacade
{
    private static PlayStoreFacade _instance;
    private static Object _lock = new Object();

    private BaseGameActivity _activity;
    private IabHelper _helper;
    private boolean _isReady = false;

    private PlayStoreFacade()
    {
    }

    /**
     * Double-checked creation under _lock, so concurrent first calls build one instance.
     */
    public static PlayStoreFacade instance()
    {
        if (_instance == null)
        {
            synchronized (_lock)
            {
                if (_instance == null)
                {
                    _instance = new PlayStoreFacade();
                }
            }
        }

        return _instance;
    }

    public boolean isReady()
    {
        return _isReady;
    }

    public void connect(BaseGameActivity activity)
    {
        _activity = activity;

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        _helper = new IabHelper(_activity, base64EncodedPublicKey);

        try
        {
            _helper.startSetup(new IabHelper.OnIabSetupFinishedListener()
            {
                @Override
                public void onIabSetupFinished(IabResult result)
                {
                    // Set on any setup result, successful or not.
                    _isReady = true;
                }
            });
        }
        catch (Exception ignored)
        {
        }
    }

    public void disconnect()
    {
        try
        {
            if (_helper != null)
            {
                _helper.dispose();
            }
        }
        catch (Exception ignored)
        {
        }
    }

    public Inventory getInventory(ArrayList<String> productIds)
    {
        Inventory retVal = null;

        if (!_isReady)
        {
            // Reconnects with the activity given to the earlier connect call.
            connect(_activity);
        }

        try
        {
            // TODO: handle asynchronically

            if (!_isReady)
            {
                // Waits once for setup to finish; the query then runs whether or not isReady has
                // been set.
                Thread.sleep(500); // TODO: Sleeping the thread is not good, handle it asynchronically
            }

            // Returns null when the query throws, after showing the toast.
            retVal = _helper.queryInventory(true, productIds);
        }
        catch (Exception ex)
        {
            writeToastMessage();
        }

        return retVal;
    }

    public void purchase(String productId, final Callback<Purchase> callback)
    {
        try
        {
            // Todo: generate rand int
            // TODO: handle asynchronically

            _helper.launchPurchaseFlow(_activity, productId, 1001, new IabHelper.OnIabPurchaseFinishedListener()
            {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase info)
                {
                    // Failed purchases never reach the callback.
                    if (result.isSuccess())
                    {
                        callback.onCallback(info);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            writeToastMessage();
        }
    }

    public void consume(Purchase purchase)
    {
        try
        {
            // TODO: handle asynchronically
            _helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener()
            {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result)
                {

                }
            });
        }
        catch (Exception ex)
        {
            writeToastMessage();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Routes the purchase flow's activity result to the helper, which completes the flow and
        // calls the listener.
        _helper.handleActivityResult(requestCode, resultCode, data);
    }

    private void writeToastMessage()
    {
        // Toasts need the UI thread, and callers may run on other threads.
        _activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(_activity, "Failed to access Play Store", Toast.LENGTH_LONG).show();
            }
        });
    }
}
