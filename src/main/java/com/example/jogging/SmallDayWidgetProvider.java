/*
 * Renders the small daily widget from the JSON stored under "today" in the widget preferences.
 * Each update decodes it into JoggingData and writes five plain text fields: title, sportCount,
 * current, currentUnit and target. It then attaches a tap action that opens MainActivity. No
 * nested views are built, and every id in the batch receives identical content.
 */
package com.example.jogging;

import common.JoggingData;
import common.JsonHolder;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import es.antonborri.home_widget.HomeWidgetProvider;

public final class SmallDayWidgetProvider extends HomeWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids, SharedPreferences prefs) {
        for (int id : ids) {
            // A fresh RemoteViews is built for each id, so one instance's text is never carried
            // into another's.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.small_day_widget_provider_layout);
            String json = prefs.getString("today", null);
            if (json == null) {
                // Sample data shown when nothing usable is stored
                json = "{\"title\":\"每日打卡\",\"mTitle\":\"6月11日 今天\",\"wTitle\":\"6月11日-6月17日 本周\",\"sportCount\":\"今日运动2次\",\"current\":\"40\",\"currentUnit\":\"分钟\",\"target\":\"目标：45分钟\",\"timeKey\":\"时长(分)\",\"distanceKey\":\"距离(公里)\",\"caloriesKey\":\"消耗热量(千卡)\",\"stepKey\":\"步数(步)\",\"time\":\"40\",\"distance\":\"1223.12\",\"calories\":\"800.0\",\"step\":\"800\",\"weeks\":[{\"week\":\"周一\",\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"duration\":1800,\"value\":\"30\",\"day\":11,\"done\":1,\"progress\":1.0},{\"week\":\"周二\",\"skip\":1,\"labelName\":\"下雨了\",\"unit\":\"分\",\"duration\":0,\"value\":\"\",\"day\":12,\"done\":0,\"progress\":0},{\"week\":\"周三\",\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"duration\":1800,\"value\":\"30\",\"day\":13,\"done\":1,\"progress\":1},{\"week\":\"周四\",\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"duration\":1800,\"value\":\"30\",\"day\":14,\"done\":1,\"progress\":1},{\"week\":\"周五\",\"skip\":0,\"labelName\":\"\",\"duration\":0,\"unit\":\"分\",\"value\":\"\",\"day\":15,\"done\":0,\"progress\":0},{\"week\":\"周六\",\"duration\":0,\"skip\":0,\"labelName\":\"生病了\",\"unit\":\"分\",\"value\":\"\",\"day\":16,\"done\":0,\"progress\":0},{\"week\":\"周日\",\"duration\":1200,\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"value\":\"20\",\"day\":17,\"done\":0,\"progress\":0.5}]}";
            }

            // Uses the same shared decoder and serializer as the other providers. A decode
            // exception is not caught, so it would stop the loop before the remaining ids are
            // updated.
            JoggingData data = JsonHolder.instance.decode(json, JoggingData.Companion.serializer());
            views.setTextViewText(R.id.widget_title, data.title);
            views.setTextViewText(R.id.sport_count, data.sportCount);
            // current and currentUnit go to separate text views, so the number and its unit are
            // set independently.
            views.setTextViewText(R.id.current, data.current);
            views.setTextViewText(R.id.current_unit, data.currentUnit);
            views.setTextViewText(R.id.target, data.target);
            // This is the same launch setup as the other widgets: request code 0 and the same
            // intent mean all instances share one PendingIntent.
            Intent launchIntent = new Intent(context, MainActivity.class);
            launchIntent.setAction("android.intent.action.MAIN");
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_root, pi);
            // Only this id is updated; ids later in the array are handled by later iterations.
            appWidgetManager.updateAppWidget(id, views);
        }

    }
}
