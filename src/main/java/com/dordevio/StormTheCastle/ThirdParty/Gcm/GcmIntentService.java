/*
 * Receives Google Cloud Messaging pushes on an IntentService worker thread and routes each one by
 * its "action" extra. A challenge becomes an in-game decision bubble on the camera HUD when the
 * game activity runs outside multiplayer. Otherwise it becomes a system notification tagged by
 * sender. A delete cancels that tagged notification, a start publishes the match token to move to
 * the multiplayer waiting screen, and a reminder posts an untagged notification that opens the
 * game. UI work is handed to the Publisher for the engine's update thread rather than done here.
 */
package com.dordevio.StormTheCastle.ThirdParty.Gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.ITipNotifier;
import com.dordevio.StormTheCastle.BusinessLogic.Tips.TipDecideBubble;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.KeepFacade;
import com.dordevio.StormTheCastle.Multiplayer.MultiplayerActor;
import com.dordevio.StormTheCastle.Publishers.Publisher;
import com.dordevio.StormTheCastle.R;
import com.dordevio.StormTheCastle.StormTheCastle;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;

public class GcmIntentService extends IntentService
{
    /**
     * Shared by every notification posted here. Match notifications differ by their sender tag,
     * while reminders use the untagged slot, so a new reminder replaces the previous one.
     */
    public static final int NOTIFICATION_ID = 1;

    public GcmIntentService()
    {
        super("GcmIntentService");
    }

    /**
     * Runs on the service's worker thread, one intent at a time. Messages that are not plain GCM
     * messages, have no extras or lack an action are skipped, and unknown actions are ignored.
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty() && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType) && extras.containsKey("action"))
        {

            String action = extras.getString("action");
            if (action.equals("challenge"))
            {
                // For example, a challenger extra of Knight yields "Knight has challenged you".
                String msg = extras.getString("challenger") + " has challenged you";
                handleNotificationReceived(msg, extras.getString("sender"), extras.getString("matchToken"));
            }
            else if (action.equals("delete"))
            {
                NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

                // Removes the challenge notification posted for this sender, since
                // showMatchNotification tags with the same sender and id.
                mNotificationManager.cancel(extras.getString("sender"), NOTIFICATION_ID);
            }
            else if(action.equals("start"))
            {
                // Same alert as StartMatchCallback.onSuccess, keyed by the pushed match token.
                Publisher.instance().publish(extras.getString("matchToken"), Alerts.GoToMultiplayerWaiting);
            }
            else if(action.equals("reminder"))
            {
                showReminderNotification();
            }
        }

        // Reached for every intent, handled or skipped, so the wakeful start of this intent is
        // always completed after the work.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void handleNotificationReceived(String message, String sender, String matchToken)
    {
        // Shows the popup only when the game activity is running and no multiplayer actor is;
        // otherwise it falls back to a system notification.
        if (StormTheCastle.IsRunning && !MultiplayerActor.IsRunning) // TODO: replace second check with if scene is alive.
        {
            showPopup(message, sender, matchToken);
        }
        else
        {
            showMatchNotification(message, sender, matchToken);
        }
    }

    /**
     * The popup is placed at 100,100 on the camera HUD. Its completion notifier does nothing. It is
     * built and shown on the engine's update thread, not on this service's worker thread.
     */
    private void showPopup(final String message, final String sender, final String matchToken)
    {
        // The HUD is fetched here, on the worker thread, and captured for the runnable.
        final HUD hud = getHUD();
        final ITipNotifier tipNotifier = new ITipNotifier()
        {
            @Override
            public void notifiyTipCompleted()
            {

            }
        };

        Publisher.instance().publish(new Runnable()
        {
            @Override
            public void run()
            {
                TipDecideBubble tipBubble = new TipDecideBubble(100, 100, message, sender, matchToken, tipNotifier, hud);
                hud.attachChild(tipBubble);

                tipBubble.start();
            }
        }, Alerts.RunUpdateThread);
    }

    private void showReminderNotification()
    {
        Intent stcIntent = new Intent(this, StormTheCastle.class);
        // Uses request code 0, no flags and no extras, so tapping simply opens the game activity.
        PendingIntent stcPendingIntent = PendingIntent.getActivity(this, 0, stcIntent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setContentTitle("Storm The Castle")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText("Storm The Castle"))
                        .setContentText("Continue your campaign now!");

        mBuilder.setContentIntent(stcPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private void showMatchNotification(String message, String sender, String matchToken)
    {
        // Extras carry action openToMatch, the match token and the opponent into the launched game
        // activity.
        Intent stcIntent = new Intent(this, StormTheCastle.class);
        stcIntent.putExtra("action", "openToMatch");
        stcIntent.putExtra("matchToken", matchToken);
        stcIntent.putExtra("opponent", sender);

        // One PendingIntent per sender, like the notification's tag, so each keeps its own match.
        PendingIntent stcPendingIntent = PendingIntent.getActivity(this, String.valueOf(sender).hashCode(), stcIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setContentTitle(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText("Meet him on the battlefield now!");

        mBuilder.setContentIntent(stcPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Tagged by sender so a "delete" message can cancel it.
        mNotificationManager.notify(sender, NOTIFICATION_ID, mBuilder.build());
    }

    private HUD getHUD()
    {
        Camera camera = GraphicsManager.instance().getCamera();

        HUD hud = camera.getHUD();

        // Creates and installs a HUD when the camera has none, so the popup always has a parent;
        // later calls reuse it.
        if (hud == null)
        {
            hud = new HUD();
            camera.setHUD(hud);
        }

        return hud;
    }

    /*---------------------------Callback classes-----------------------------*/

    public static class StartMatchCallback extends KeepFacade.StandardFailCallback
    {
        /**
         * Captured at construction and published when the call succeeds; failures are left to the
         * inherited StandardFailCallback.
         */
        private String matchToken;
        public StartMatchCallback(String matchToken)
        {
            this.matchToken = matchToken;
        }

        @Override
        public void onSuccess(Object result)
        {
            Publisher.instance().publish(matchToken, Alerts.GoToMultiplayerWaiting);
        }
    }

}
