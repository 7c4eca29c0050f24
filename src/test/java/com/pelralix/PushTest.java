/*
 * Feeds Firebase messages straight into the app's messaging service and inspects what reaches the
 * notification manager. A plain data message must produce a notification whose tap opens the
 * splash screen with exactly two flags. A message marked as coming from MoEngage must produce a
 * single notification for MoEngage's click activity; running that activity stores the deep link in
 * prefs. Home then opens the linked asset, and Back from it clears the link and restarts the
 * sections screen as a new task.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.moengage.pushbase.push.PushClickActivity;
import com.pelralix.activities.ui.AssetDetails;
import com.pelralix.activities.ui.KidsParentsActivity;
import com.pelralix.activities.ui.SplashScreen;
import com.pelralix.application.PelraLix;
import com.pelralix.notification.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push notifications and deep links: what is shown, what is stored for the deep link and where it leads. */
public class PushTest extends AppHost {

    @Test
    public void dataMessageShowsANotificationThatOpensSplash() {
        // Title and body come from the data payload, not from a notification payload, and the
        // notification shows them as-is.
        receive(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "New episode").addData("body", "Pip is back").build());

        Notification notification = shadowOf(notifications()).getNotification(1);
        assertEquals("New episode", shadowOf(notification).getContentTitle());
        assertEquals("Pip is back", shadowOf(notification).getContentText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());
        // assertEquals on the whole flag set means no other flags may be set on the open intent.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
    }

    @Test
    public void tappedMoEngagePushStoresItsDeepLinkWhichHomeOpensAndBackLeaves() {
        guest();
        receive(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("push_from", "moengage").addData("title", "Moon Bus")
                .addData("body", "Now streaming").addData("assetId", "a-1004").addData("pageType", "asset").build());

        // MoEngage alone posts it, as one notification that opens its click activity.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        // Only one notification exists, so the loop leaves tap as that notification's intent when
        // it targets the click activity; otherwise tap stays null and the activity build below
        // gets no intent.
        Intent tap = null;
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            Intent saved = shadowOf(notification.contentIntent).getSavedIntent();
            if (saved.getComponent().getClassName().equals(PushClickActivity.class.getName())) {
                tap = saved;
            }
        }
        // The click activity hands the payload to the app's CustomPushMessageListener, which stores the link.
        Robolectric.buildActivity(PushClickActivity.class, tap).setup();

        assertEquals("a-1004", pref("deep_linking_id"));
        assertEquals("asset", pref("deep_linking_type"));
        assertEquals("true", pref("is_deep"));

        // Home opens the asset; Back from it clears the link and starts the sections afresh.
        AssetDetails details = next(home("kids", "Kids"), AssetDetails.class);
        assertEquals("a-1004", details.getIntent().getStringExtra("path"));
        details.onBackPressed();
        Intent sections = shadowOf(details).getNextStartedActivity();
        assertEquals(KidsParentsActivity.class.getName(), sections.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, sections.getFlags());
        // The is_deep flag is cleared to an empty string, not removed, as pref reads it back.
        assertEquals("", pref("is_deep"));
    }

    private static void receive(RemoteMessage message) {
        // The service is created with Robolectric and called directly, bypassing Firebase
        // delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) PelraLix.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
