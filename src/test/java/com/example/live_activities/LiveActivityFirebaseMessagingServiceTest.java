/*
 * Checks that push messages become ongoing notifications, one per activityId and updated in place
 * by later messages, and that a message naming no activity shows nothing. receive hands the
 * service one message and waits on the IO dispatcher; shown then reads the active notifications
 * from the shadow NotificationManager, keyed by tag.
 */
package com.example.live_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Runs with one IO worker (see the pom), so the messages are handled in the order they arrive. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityFirebaseMessagingServiceTest {
    private final LiveActivityFirebaseMessagingService service =
            Robolectric.buildService(LiveActivityFirebaseMessagingService.class).create().get();

    /**
     * Takes alternating keys and values, so the argument count must be even, as in ("activityId",
     * "run-1", "title", "Morning run").
     */
    private void receive(String... data) throws InterruptedException {
        RemoteMessage.Builder message = new RemoteMessage.Builder("test");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        service.onMessageReceived(message.build());
        // A marker queued on the IO dispatcher runs after the work queued before it on the single
        // worker; the assert fails the test if that takes more than 30 seconds.
        CountDownLatch handled = new CountDownLatch(1);
        Dispatchers.getIO().dispatch(EmptyCoroutineContext.INSTANCE, handled::countDown);
        assertTrue(handled.await(30, TimeUnit.SECONDS));
    }

    private Map<String, String> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> shown = new HashMap<>();
        // Every shown notification must be ongoing; each is mapped from its tag to "title|body".
        for (StatusBarNotification notification : shadowOf(manager).getActiveNotifications()) {
            assertTrue(notification.isOngoing());
            shown.put(notification.getTag(), notification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "|" + notification.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    @Test
    public void eachActivityKeepsOneNotificationWithItsLatestValues() throws InterruptedException {
        receive("activityId", "run-1", "title", "Morning run", "body", "1.2 km");
        receive("activityId", "run-2", "title", "Evening walk", "body", "0.5 km");
        // Same tag and id as the first message, so it replaces that notification: two remain, and
        // run-1 shows 3.4 km.
        receive("activityId", "run-1", "title", "Morning run", "body", "3.4 km");
        Map<String, String> shown = shown();
        assertEquals(2, shown.size());
        assertEquals("Morning run|3.4 km", shown.get("run-1"));
        assertEquals("Evening walk|0.5 km", shown.get("run-2"));
    }

    @Test
    public void aMessageThatNamesNoActivityShowsNothing() throws InterruptedException {
        // There is no activityId key, so no notification may appear.
        receive("title", "Morning run", "body", "1.2 km");
        assertTrue(shown().isEmpty());
    }
}
