/*
 * Registers the device with Google Cloud Messaging and keeps the id through KeepFacade and in
 * Context storage. initialize must be called first, because every method reads the stored
 * activity. register reuses a stored id unless it is empty or was saved under another app version.
 * In that case an AsyncTask obtains a new id off the main thread and sends it through KeepFacade.
 * Only that call's success callback stores the returned id together with the current version code.
 */
package com.dordevio.StormTheCastle.ThirdParty.Gcm;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dordevio.StormTheCastle.Context;
import com.dordevio.StormTheCastle.KeepFacade;

import java.io.IOException;

import org.andengine.ui.activity.BaseGameActivity;

public class GcmRegistration
{
    /**
     * Request code handed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private static BaseGameActivity _activity;

    public static void initialize(BaseGameActivity activity)
    {
        _activity = activity;
    }

    public static void register()
    {
        String registrationId = getRegistrationId();

        // Empty means there is no id or only a stale one; a valid id leads to no network work.
        if (registrationId.isEmpty())
        {
            registerInBackground();
        }
    }

    /**
     * Any result other than SUCCESS returns false; a dialog is shown only when the user can
     * resolve the error.
     */
    public static boolean checkPlayServices()
    {
        boolean retVal = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(_activity);

        if (resultCode != ConnectionResult.SUCCESS)
        {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
            {
                GooglePlayServicesUtil.getErrorDialog(resultCode, _activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }

            retVal = false;
        }

        return retVal;
    }

    private static String getRegistrationId()
    {
        String registrationId = Context.getRegistrationId();

        // A stored id is discarded once the app version changes.
        if (registrationId.isEmpty() || Context.getAppVersion() != getAppVersion())
        {
            registrationId = "";
        }

        return registrationId;
    }

    private static int getAppVersion()
    {
        try
        {
            PackageInfo packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            // versionCode is compared against the version saved beside the registration id.
            return packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private static void registerInBackground()
    {
        new AsyncTask<String, String, Boolean>()
        {
            @Override
            protected Boolean doInBackground(String... params)
            {
                boolean success = true;
                try
                {
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(_activity);

                    // Blocking network call, which is why this runs in doInBackground.
                    String registrationId = gcm.register(SENDER_ID);

                    KeepFacade.updateGcmRegistration(registrationId, new UpdateGcmKeepCallback());
                }
                catch (IOException ex)
                {
                    // On IOException nothing is stored, so the next register call tries again.
                    success = false;
                }

                return success;
            }
        }.execute(null, null, null);
    }

    /*---------------------------Callback classes-----------------------------*/

    private static class UpdateGcmKeepCallback extends KeepFacade.StandardFailCallback
    {
        @Override
        public void onSuccess(Object result)
        {
            // Stores the server's result as the id and stamps it with the current version code,
            // which getRegistrationId later checks.
            Context.updateRegistrationId(result.toString());
            Context.updateAppVersion(getAppVersion());
        }
    }
}
