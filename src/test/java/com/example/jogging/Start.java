/*
 * Starts the app in its host here, Robolectric, and does the Android host's part: it stores the
 * JSON that -Dtoday=PATH names as the widget data, places the three widgets and prints what they
 * show, taps the small one and opens the activity that the tap starts, then hands the push
 * service the messages that -Dpush=PATH lists (one a line, key=value pairs split by ';') and
 * prints the notifications that result. Run by the README's start command, not by the tests.
 */
package com.example.jogging;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.live_activities.LiveActivityFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import es.antonborri.home_widget.HomeWidgetProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs as a Robolectric JUnit test so that main gets an Android application, widget manager and
 * looper to drive.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * The system properties must be set before JUnitCore starts the run; after printing each
     * failure's trace, the process exits with 0 when the run passes and 1 otherwise.
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // One IO worker runs the push coroutines in the order the messages arrive.
        System.setProperty("kotlinx.coroutines.io.parallelism", "1");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // -Dtoday is optional; without it nothing is written, so the widgets render from empty
        // preferences.
        String today = System.getProperty("today");
        if (today != null) {
            // The file is read as UTF-8 and stored verbatim under "today"; commit makes the write
            // finish before the widgets are placed.
            String json = new String(Files.readAllBytes(Paths.get(today)), StandardCharsets.UTF_8);
            context.getSharedPreferences(HomeWidgetProvider.PREFERENCES, Context.MODE_PRIVATE)
                    .edit().putString("today", json).commit();
        }

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // A host applies each update afresh, which is what binds the week list to its service.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // Each createWidget call inflates a layout and runs its provider's update, so the printed
        // texts are what the stored data produced.
        int small = widgets.createWidget(SmallDayWidgetProvider.class, R.layout.small_day_widget_provider_layout);
        System.out.println("Small day widget: " + describe(widgets.getViewFor(small)));
        int large = widgets.createWidget(LargeDayWidgetProvider.class, R.layout.large_day_widget_provider_layout);
        System.out.println("Large day widget: " + describe(widgets.getViewFor(large)));
        int week = widgets.createWidget(WeekWidgetProvider.class, R.layout.week_widget_provider_layout);
        View weekView = widgets.getViewFor(week);
        System.out.println("Week widget: " + describe(weekView));
        ListView list = weekView.findViewById(R.id.week_list);
        ListAdapter rows = list.getAdapter();
        // Each row is fetched from the list's adapter by position and printed with its 1-based
        // number.
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("  row " + (i + 1) + ": " + describe(rows.getView(i, null, list)));
        }

        widgets.getViewFor(small).findViewById(R.id.widget_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when the tap started nothing, and the next line then
        // throws, which fails the run.
        Intent started = shadowOf(context).getNextStartedActivity();
        System.out.println("Tap on the small day widget starts: " + started.getComponent().getClassName());
        // setup drives the started activity through create, start and resume with the tap's
        // intent.
        Robolectric.buildActivity(MainActivity.class, started).setup();
        System.out.println("Opened: " + started.getComponent().getShortClassName());

        String push = System.getProperty("push");
        // Without -Dpush, the run ends after opening the activity.
        if (push == null) {
            return;
        }
        LiveActivityFirebaseMessagingService service =
                Robolectric.buildService(LiveActivityFirebaseMessagingService.class).create().get();
        for (String line : Files.readAllLines(Paths.get(push), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // Each non-blank line becomes one message, built afresh so that no data carries over
            // from the previous line.
            RemoteMessage.Builder message = new RemoteMessage.Builder("start");
            for (String pair : line.split(";")) {
                // A line such as "activityId=run-1;title=Morning run;body=1.2 km" gives three data
                // entries. The limit of 2 keeps any later '=' in the value, a pair with no '='
                // gets an empty value, and keys are trimmed but values are not.
                String[] keyValue = pair.split("=", 2);
                message.addData(keyValue[0].trim(), keyValue.length > 1 ? keyValue[1] : "");
            }
            service.onMessageReceived(message.build());
        }
        // A marker task is queued on the IO dispatcher; with the single IO worker set in main, it
        // runs after the work queued before it, so the latch opening means that work has run. The
        // await result is ignored, so after 30 seconds the notifications are printed anyway.
        CountDownLatch handled = new CountDownLatch(1);
        Dispatchers.getIO().dispatch(EmptyCoroutineContext.INSTANCE, handled::countDown);
        handled.await(30, TimeUnit.SECONDS);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("Notifications:");
        // Each active notification prints as "[tag] title | text", with " (ongoing)" when set;
        // LiveActivitiesPlugin uses the activity id as the tag.
        for (StatusBarNotification shown : shadowOf(notifications).getActiveNotifications()) {
            Notification notification = shown.getNotification();
            System.out.println("  [" + shown.getTag() + "] " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + (shown.isOngoing() ? " (ongoing)" : ""));
        }
    }

    /** The text of each text view and the progress of each bar under the view, in layout order. */
    private static String describe(View view) {
        List<String> parts = new ArrayList<>();
        collect(view, parts);
        return String.join(", ", parts);
    }

    private static void collect(View view, List<String> parts) {
        // The walk is depth-first in child order; a view with an id is prefixed with its resource
        // entry name and "=", and one without an id prints its value alone.
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + "=";
        if (view instanceof TextView) {
            parts.add(name + ((TextView) view).getText());
        } else if (view instanceof ProgressBar) {
            // Printed with a percent sign, as in "row_progress=42%", which fits because the week
            // rows set the bar's maximum to 100.
            parts.add(name + ((ProgressBar) view).getProgress() + "%");
        } else if (view instanceof ViewGroup) {
            // Only groups are descended into; views of any other kind, such as images, add
            // nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), parts);
            }
        }
    }
}
