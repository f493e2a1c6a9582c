/*
 * Renders the large daily widget from the JSON stored under "today" in the widget preferences.
 * Each update decodes that JSON into JoggingData, writes mTitle, and fills four nested cells with
 * time, distance, calories and steps. It then makes the widget open MainActivity when tapped.
 * Every widget id in the batch gets the same content.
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

public final class LargeDayWidgetProvider extends HomeWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids, SharedPreferences prefs) {
        for (int id : ids) {
            // A new RemoteViews is built for each id, so no instance shares view state with
            // another in the same loop.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.large_day_widget_provider_layout);
            String json = prefs.getString("today", null);
            if (json == null) {
                // Sample data shown when nothing usable is stored
                json = "{\"title\":\"每日打卡\",\"mTitle\":\"6月11日 今天\",\"wTitle\":\"6月11日-6月17日 本周\",\"sportCount\":\"今日运动2次\",\"current\":\"40\",\"currentUnit\":\"分钟\",\"target\":\"目标：45分钟\",\"timeKey\":\"时长(分)\",\"distanceKey\":\"距离(公里)\",\"caloriesKey\":\"消耗热量(千卡)\",\"stepKey\":\"步数(步)\",\"time\":\"40\",\"distance\":\"1223.12\",\"calories\":\"800.0\",\"step\":\"800\",\"weeks\":[{\"week\":\"周一\",\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"duration\":1800,\"value\":\"30\",\"day\":11,\"done\":1,\"progress\":1.0},{\"week\":\"周二\",\"skip\":1,\"labelName\":\"下雨了\",\"unit\":\"分\",\"duration\":0,\"value\":\"\",\"day\":12,\"done\":0,\"progress\":0},{\"week\":\"周三\",\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"duration\":1800,\"value\":\"30\",\"day\":13,\"done\":1,\"progress\":1},{\"week\":\"周四\",\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"duration\":1800,\"value\":\"30\",\"day\":14,\"done\":1,\"progress\":1},{\"week\":\"周五\",\"skip\":0,\"labelName\":\"\",\"duration\":0,\"unit\":\"分\",\"value\":\"\",\"day\":15,\"done\":0,\"progress\":0},{\"week\":\"周六\",\"duration\":0,\"skip\":0,\"labelName\":\"生病了\",\"unit\":\"分\",\"value\":\"\",\"day\":16,\"done\":0,\"progress\":0},{\"week\":\"周日\",\"duration\":1200,\"skip\":0,\"labelName\":\"\",\"unit\":\"分\",\"value\":\"20\",\"day\":17,\"done\":0,\"progress\":0.5}]}";
            }

            // Decodes with the shared JsonHolder.instance and the JoggingData serializer. Nothing
            // here catches a decode exception, so one would end the loop and leave the remaining
            // ids not updated.
            JoggingData data = JsonHolder.instance.decode(json, JoggingData.Companion.serializer());
            views.setTextViewText(R.id.widget_title, data.mTitle);
            // The four cells inflate the same layout, each a key label plus a value.
            RemoteViews timeCell = new RemoteViews(context.getPackageName(), R.layout.widget_data_stats_layout);
            timeCell.setTextViewText(R.id.cell_key, data.timeKey);
            timeCell.setTextViewText(R.id.cell_value, data.time);
            // The container is cleared before addView because RemoteViews.addView appends; without
            // the clear, repeated updates would stack duplicate cells.
            views.removeAllViews(R.id.time_cell);
            views.addView(R.id.time_cell, timeCell);
            RemoteViews distanceCell = new RemoteViews(context.getPackageName(), R.layout.widget_data_stats_layout);
            distanceCell.setTextViewText(R.id.cell_key, data.distanceKey);
            distanceCell.setTextViewText(R.id.cell_value, data.distance);
            views.removeAllViews(R.id.distance_cell);
            views.addView(R.id.distance_cell, distanceCell);
            RemoteViews caloriesCell = new RemoteViews(context.getPackageName(), R.layout.widget_data_stats_layout);
            caloriesCell.setTextViewText(R.id.cell_key, data.caloriesKey);
            caloriesCell.setTextViewText(R.id.cell_value, data.calories);
            views.removeAllViews(R.id.calories_cell);
            views.addView(R.id.calories_cell, caloriesCell);
            RemoteViews stepCell = new RemoteViews(context.getPackageName(), R.layout.widget_data_stats_layout);
            stepCell.setTextViewText(R.id.cell_key, data.stepKey);
            stepCell.setTextViewText(R.id.cell_value, data.step);
            views.removeAllViews(R.id.step_cell);
            views.addView(R.id.step_cell, stepCell);
            // MainActivity is opened as the launcher entry point. Request code 0 and an identical
            // intent give every widget instance the same PendingIntent.
            Intent launchIntent = new Intent(context, MainActivity.class);
            launchIntent.setAction("android.intent.action.MAIN");
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_root, pi);
            // Pushes the finished views to this widget id only.
            appWidgetManager.updateAppWidget(id, views);
        }

    }
}
