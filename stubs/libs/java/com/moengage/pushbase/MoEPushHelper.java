// Stand-in for the unavailable MoEngage SDK: recognises MoEngage push payloads, posts their
// notification and keeps the app's PushMessageListener. A payload counts as a MoEngage push when
// its "push_from" value is "moengage"; its notification shows the "title" and "body" values.
package com.moengage.pushbase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.moengage.core.MoEngage;
import com.moengage.core.config.NotificationConfig;
import com.moengage.pushbase.push.PushClearedReceiver;
import com.moengage.pushbase.push.PushClickActivity;
import com.moengage.pushbase.push.PushMessageListener;

import java.util.Map;

public class MoEPushHelper {

    private static final String CHANNEL_ID = "moe_default_channel";
    /** Used for every push when the drawer keeps only the latest one. */
    private static final int SINGLE_NOTIFICATION_ID = 7001;

    private static final MoEPushHelper instance = new MoEPushHelper();

    private volatile PushMessageListener messageListener;

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return instance;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equals(payload.get("push_from"));
    }

    public void setMessageListener(PushMessageListener listener) {
        messageListener = listener;
    }

    /**
     * The registered listener, or a default one when none was set.
     */
    public PushMessageListener getMessageListener() {
        PushMessageListener listener = messageListener;
        return listener != null ? listener : new PushMessageListener();
    }

    /**
     * Hands a MoEngage payload to the listener and posts its notification. A tap on it reaches
     * onHandleRedirection and a dismissal onNotificationCleared, both with the payload as extras.
     */
    public void handlePushPayload(Context context, Map<String, String> payload) {
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : payload.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        getMessageListener().onNotificationReceived(context, extras);

        MoEngage moEngage = MoEngage.getInstance();
        NotificationConfig config = moEngage != null ? moEngage.getNotificationConfig() : null;
        int notificationId = config == null || config.isMultipleNotificationInDrawerEnabled
                ? (int) System.currentTimeMillis() : SINGLE_NOTIFICATION_ID;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent clickIntent = new Intent(context, PushClickActivity.class).putExtras(extras);
        Intent clearIntent = new Intent(context, PushClearedReceiver.class).putExtras(extras);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(config != null ? config.smallIcon : context.getApplicationInfo().icon)
                .setContentTitle(extras.getString("title"))
                .setContentText(extras.getString("body"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, clickIntent, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(context, notificationId, clearIntent, flags));
        if (config != null && config.notificationColor != 0) {
            builder.setColor(ContextCompat.getColor(context, config.notificationColor));
        }
        if (config != null && config.isLargeIconDisplayEnabled && config.largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), config.largeIcon));
        }
        manager.notify(notificationId, builder.build());
    }
}
