/*
 * Receives push messages and hands each to the live activities plugin on a background IO
 * coroutine, ignoring them on devices below API 26.
 */
package com.example.live_activities

import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveActivityFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onMessageReceived(message: RemoteMessage) {

        // Live activities need API 26 or newer
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // A fresh IO scope per message keeps the handling off the main thread, and the service
        // itself is passed as the context.
        CoroutineScope(
            Dispatchers.IO,
        ).launch {
            LiveActivitiesPlugin().handleMessage(message, this@LiveActivityFirebaseMessagingService)
        }

    }
}
