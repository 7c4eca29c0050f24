/*
 * Receives Firebase tokens and messages. A new token goes to the MoEngage SDK and to the "fcm_id"
 * preference. A data payload is handed to MoEngage when it came from that platform; otherwise it
 * is posted locally from its title and body. A notification payload is also posted locally, so
 * both paths can run for one message. Local posting sets up a high-importance channel on Android
 * 8.0+ and opens the splash screen when tapped.
 */
package com.pelralix.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelralix.R;
import com.pelralix.activities.ui.SplashScreen;
import com.pelralix.util.Prefs;
import com.moengage.firebase.MoEFireBaseHelper;
import com.moengage.pushbase.MoEPushHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Hands the token to the MoEngage SDK and keeps a copy under the preference key that
        // FcmEventListener also writes.
        MoEFireBaseHelper.getInstance().passPushToken(getApplicationContext(), token);
        Prefs.getPrefInstance().setValue(this, "fcm_id", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("mytag", " remote data - " + remoteMessage.getData());
        if (remoteMessage.getNotification() != null) {
            Log.d("mytag", " remote message N - title - " + remoteMessage.getNotification().getTitle()
                    + " - body - " + remoteMessage.getNotification().getBody()
                    + " - from - " + remoteMessage.getFrom()
                    + " - msg ID - " + remoteMessage.getMessageId()
                    + " - click action - " +remoteMessage.getNotification().getClickAction());
        }
        // An empty data map skips this branch entirely. Missing title, body or image keys arrive
        // as null.
        if (remoteMessage.getData().size() > 0) {
            // MoEngage payloads go to its SDK; other payloads are posted from the plain title,
            // body and image keys.
            if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.getData())) {
                MoEFireBaseHelper.getInstance().passPushPayload(getApplicationContext(), remoteMessage.getData());
            } else {
                showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), remoteMessage.getData().get("image"));
            }
        }
        // This runs even after the data branch above. A message with both a non-MoEngage data
        // payload and a notification is posted twice, and the second post replaces the first
        // because both use id 1. A missing image URL becomes an empty string.
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getImageUrl() != null) showNotification(
                    remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(),
                    remoteMessage.getNotification().getImageUrl().toString());
            else showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), "");
        }
    }

    /**
     * Builds and posts one notification with the fixed id 1, so each call replaces whatever this
     * method showed before.
     */
    private void showNotification(String title, String msg, String image) {
        NotificationCompat.Builder builder;
        // The app name serves as both the channel id and the channel's visible name.
        String channelId = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Creating a channel whose id already exists does not change its importance, so
            // repeated calls keep any settings the user chose.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setShowBadge(false);
            builder = new NotificationCompat.Builder(this, channelId);
            builder.setChannelId(channelId);

            builder.setNumber(0);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        } else {
            builder = new NotificationCompat.Builder(this, channelId);
        }

        Intent notificationIntent = new Intent(getApplicationContext(), SplashScreen.class);
        // If the splash screen is already in the task, CLEAR_TOP with SINGLE_TOP closes the
        // activities above it and delivers the intent to that instance instead of starting
        // another.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with an equivalent intent means every notification shares one
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        builder.setSmallIcon(R.mipmap.ic_launcher_foreground);
        if (title != null && !title.isEmpty()) builder.setContentTitle(title);
        else builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(msg);
        builder.setAutoCancel(true);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);

        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(1, builder.build());
        }

    }
}
