/*
 * Checks, under Robolectric, what each home-screen widget shows and where a tap on it leads. A
 * test writes the TODAY JSON under the key "today" in the widget preferences, places a widget
 * through the shadow AppWidgetManager, and reads texts, progress and child counts from the view
 * that the manager inflated. The week widget's rows come through its RemoteViewsService, so those
 * tests rebuild views on each update to get a list with a bound adapter. Taps are checked by
 * running the main looper and reading the next activity that the application started.
 */
package com.example.jogging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import es.antonborri.home_widget.HomeWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class JoggingWidgetsTest {
    /**
     * Carries keys that JoggingData and WeekData don't declare, such as skip, duration and done,
     * so it decodes only because JsonHolder ignores unknown keys. Tuesday has an empty value and a
     * label, the case where the week row must hide the unit.
     */
    private static final String TODAY = "{\"title\":\"Daily run\",\"mTitle\":\"Dec 18 today\",\"sportCount\":\"3 runs\","
            + "\"current\":\"52\",\"currentUnit\":\"min\",\"target\":\"Goal: 60 min\",\"timeKey\":\"Time\","
            + "\"distanceKey\":\"Distance\",\"caloriesKey\":\"Calories\",\"stepKey\":\"Steps\",\"time\":\"52\","
            + "\"distance\":\"8.4\",\"calories\":\"612.5\",\"step\":\"10250\",\"weeks\":["
            + "{\"week\":\"Mon\",\"skip\":0,\"labelName\":\"\",\"unit\":\"min\",\"duration\":1500,\"value\":\"25\","
            + "\"day\":14,\"done\":0,\"progress\":0.42},"
            + "{\"week\":\"Tue\",\"skip\":1,\"labelName\":\"Snow\",\"unit\":\"min\",\"duration\":0,\"value\":\"\","
            + "\"day\":15,\"done\":0,\"progress\":0}]}";

    /**
     * Robolectric gives each test a fresh application, so the preferences start empty unless a
     * test calls storeToday.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /**
     * commit writes synchronously, so the data is stored before the widget's first update reads
     * it.
     */
    private void storeToday() {
        context.getSharedPreferences(HomeWidgetProvider.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString("today", TODAY).commit();
    }

    /**
     * createWidget inflates the layout and runs the provider's update; getViewFor returns the view
     * that resulted.
     */
    private View place(Class<? extends AppWidgetProvider> provider, int layout) {
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads a cell's key and value children as one "key=value" string, such as "Time=52".
     */
    private static String cell(View root, int container) {
        View cell = root.findViewById(container);
        return text(cell, R.id.cell_key) + "=" + text(cell, R.id.cell_value);
    }

    private ListView weekList() {
        // A host applies each update afresh, which is what binds the list to its service.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        return place(WeekWidgetProvider.class, R.layout.week_widget_provider_layout).findViewById(R.id.week_list);
    }

    /**
     * Idling the main looper lets the posted click work run first; if no activity started,
     * getNextStartedActivity gives null and the test fails on it.
     */
    private void assertOpensMainActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void smallDayWidgetShowsTheStoredDay() {
        storeToday();
        View view = place(SmallDayWidgetProvider.class, R.layout.small_day_widget_provider_layout);
        assertEquals("Daily run", text(view, R.id.widget_title));
        assertEquals("3 runs", text(view, R.id.sport_count));
        assertEquals("52", text(view, R.id.current));
        assertEquals("min", text(view, R.id.current_unit));
        assertEquals("Goal: 60 min", text(view, R.id.target));
    }

    @Test
    public void largeDayWidgetShowsFourCellsAndKeepsOneInEachAcrossUpdates() {
        storeToday();
        // createWidget has already run one update and the broadcast runs a second, so the
        // one-child check below covers a repeated update, not just the first.
        int id = widgets.createWidget(LargeDayWidgetProvider.class, R.layout.large_day_widget_provider_layout);
        widgets.getAppWidgetProviderFor(id).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        View view = widgets.getViewFor(id);
        // The large widget's title matches the mTitle field, not title.
        assertEquals("Dec 18 today", text(view, R.id.widget_title));
        assertEquals("Time=52", cell(view, R.id.time_cell));
        assertEquals("Distance=8.4", cell(view, R.id.distance_cell));
        assertEquals("Calories=612.5", cell(view, R.id.calories_cell));
        assertEquals("Steps=10250", cell(view, R.id.step_cell));
        for (int container : new int[] {R.id.time_cell, R.id.distance_cell, R.id.calories_cell, R.id.step_cell}) {
            assertEquals(1, ((ViewGroup) view.findViewById(container)).getChildCount());
        }
    }

    @Test
    public void weekWidgetListsEachDayThroughItsService() {
        storeToday();
        ListView list = weekList();
        // The title sits beside the list, in the list's parent.
        assertEquals("Dec 18 today", text((View) list.getParent(), R.id.widget_title));
        ListAdapter rows = list.getAdapter();
        // Two entries in weeks give two rows.
        assertEquals(2, rows.getCount());
        View monday = rows.getView(0, null, list);
        // Monday joins "Mon", day 14 and "25" followed by "min"; its empty labelName leaves the
        // trailing space.
        assertEquals("Mon 14 25min ", text(monday, R.id.row_week) + " " + text(monday, R.id.row_day) + " "
                + text(monday, R.id.row_value) + " " + text(monday, R.id.row_label));
        // Progress 0.42 is scaled by 100 to 42.
        assertEquals(42, ((ProgressBar) monday.findViewById(R.id.row_progress)).getProgress());
        // A skipped day has no value, so its unit isn't shown alone; its label says why.
        View tuesday = rows.getView(1, null, list);
        assertEquals("", text(tuesday, R.id.row_value));
        assertEquals("Snow", text(tuesday, R.id.row_label));
    }

    @Test
    public void eachWidgetShowsItsSampleWhenNothingIsStored() {
        // With nothing stored, each widget shows sample data: the expected title here, the time
        // cell below and seven week rows.
        assertEquals("每日打卡", text(place(SmallDayWidgetProvider.class, R.layout.small_day_widget_provider_layout),
                R.id.widget_title));
        assertEquals("时长(分)=40", cell(place(LargeDayWidgetProvider.class, R.layout.large_day_widget_provider_layout),
                R.id.time_cell));
        assertEquals(7, weekList().getAdapter().getCount());
    }

    @Test
    public void tapOnEachWidgetOpensMainActivity() {
        int[] layouts = {R.layout.small_day_widget_provider_layout, R.layout.large_day_widget_provider_layout,
            R.layout.week_widget_provider_layout};
        Class<?>[] providers = {SmallDayWidgetProvider.class, LargeDayWidgetProvider.class, WeekWidgetProvider.class};
        // Each provider is placed and clicked in turn, and each iteration must find a newly
        // started activity.
        for (int i = 0; i < layouts.length; i++) {
            @SuppressWarnings("unchecked")
            View view = place((Class<? extends AppWidgetProvider>) providers[i], layouts[i]);
            view.findViewById(R.id.widget_root).performClick();
            assertOpensMainActivity();
        }
    }

    @Test
    public void tapOnAWeekRowOpensMainActivityThroughTheTemplate() {
        ListView list = weekList();
        // The list's adapter holds the intent that names the service; the same intent is passed to
        // onGetViewFactory, as a host would pass it.
        Intent serviceIntent = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(CollectionWidgetService.class,
                serviceIntent).create().get().onGetViewFactory(serviceIntent);
        // A factory reads its rows only in onCreate, which no host drives here, so the test calls
        // it.
        factory.onCreate();
        // As the host shows them: the service's rows, marked as collection items, laid out in the list.
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return factory.getCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return factory.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = factory.getViewAt(position);
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(context, parent);
            }
        });
        // Measuring and laying out the list at 800 by 800 pixels creates its row views; before
        // that, getChildAt(0) is null.
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 800, 800);
        // The item click sends the list's template intent, filled in with row 0's fill-in intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertOpensMainActivity();
    }
}
