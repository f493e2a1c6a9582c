/*
 * Renders the weekly widget. The header title comes from the decoded JoggingData, while the
 * collection view is fed by CollectionWidgetService, which receives the raw JSON string in its
 * intent. Taps on the header and on the collection's items both open MainActivity. After each
 * update the provider marks the collection's data as changed so that its items are reloaded.
 */
package com.example.jogging;

import common.JoggingData;
import common.JsonHolder;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import es.antonborri.home_widget.HomeWidgetProvider;

public final class WeekWidgetProvider extends HomeWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids, SharedPreferences prefs) {
        for (int id : ids) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.week_widget_provider_layout);
            String json = prefs.getString("today", null);
            if (json == null) {
                // Sample data shown when nothing usable is stored
                json = "{\"title\":\"每日打卡\",\"mTitle\":\"6月11日 今天\",\"wTitle\":\"6月11日-6月17日 本周\",\"sportCount\":\"今日运动2次\",\"current\":\"40\",\"currentUnit\":\"分钟\",\"target\":\"目标：45分钟\",\"timeKey\":\"时长(分)\",\"distanceKey\":\"距离(公里)\",\"caloriesKey\":\"消耗热量(千卡)\",\"stepKey\":\"步数(步)\",\"time\":\"40\",\"distance\":\"1223.12\",\"calories\":\"800.0\",\"step\":\"800\",\"weeks\":[{\"week\":\"周一\",\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"duration\":1800,\"value\":\"30\",\"day\":11,\"done\":1,\"progress\":1.0},{\"week\":\"周二\",\"skip\":1,\"labelName\":\"下雨了\",\"unit\":\"分\",\"duration\":0,\"value\":\"\",\"day\":12,\"done\":0,\"progress\":0},{\"week\":\"周三\",\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"duration\":1800,\"value\":\"30\",\"day\":13,\"done\":1,\"progress\":1},{\"week\":\"周四\",\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"duration\":1800,\"value\":\"30\",\"day\":14,\"done\":1,\"progress\":1},{\"week\":\"周五\",\"skip\":0,\"labelName\":\"\",\"duration\":0,\"unit\":\"分\",\"value\":\"\",\"day\":15,\"done\":0,\"progress\":0},{\"week\":\"周六\",\"duration\":0,\"skip\":0,\"labelName\":\"生病了\",\"unit\":\"分\",\"value\":\"\",\"day\":16,\"done\":0,\"progress\":0},{\"week\":\"周日\",\"duration\":1200,\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"value\":\"20\",\"day\":17,\"done\":0,\"progress\":0.5}]}";
            }

            // The decoded object supplies only mTitle here. The list content travels as the
            // undecoded json string put into the service intent below.
            JoggingData data = JsonHolder.instance.decode(json, JoggingData.Companion.serializer());
            views.setTextViewText(R.id.widget_title, data.mTitle);
            Intent intent = new Intent(context, CollectionWidgetService.class);
            // The widget id and the JSON are passed as extras for the service to read.
            intent.putExtra("appWidgetId", id);
            intent.putExtra("json", json);
            // Unique data URI so each widget instance gets its own adapter
            intent.setData(Uri.parse("content://com.example.jogging.WeekWidgetProvider/" + id + '/' + System.currentTimeMillis()));
            views.setRemoteAdapter(R.id.week_list, intent);
            Intent launchIntent = new Intent(context, MainActivity.class);
            launchIntent.setAction("android.intent.action.MAIN");
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // Collection items cannot take their own click PendingIntent, so a template is set on
            // the collection. The same pi also serves the header click below.
            views.setPendingIntentTemplate(R.id.week_list, pi);
            views.setOnClickPendingIntent(R.id.widget_root, pi);
            appWidgetManager.updateAppWidget(id, views);
            // Called after updateAppWidget so that the collection reloads its items even when an
            // existing adapter for it is reused.
            appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.week_list);
        }

    }
}
