/*
 * Shows live activities on Android as ongoing notifications, one for each activity that push
 * messages describe. A message's data names the activity under "activityId" and gives the text
 * to show under "title" and "body"; a later message for the same activity updates its
 * notification in place.
 */
package com.example.live_activities

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.example.jogging.R
import com.google.firebase.messaging.RemoteMessage

class LiveActivitiesPlugin {

    fun handleMessage(message: RemoteMessage, context: Context) {
        val data = message.data
        val activityId = data["activityId"] ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.live_activities_channel),
                NotificationManager.IMPORTANCE_LOW,
            ),
        )
        val notification = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        // The activity's id is the tag, so each activity keeps one notification.
        manager.notify(activityId, NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "live_activities"
        private const val NOTIFICATION_ID = 1
    }
}
