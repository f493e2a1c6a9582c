/*
 * Backs a collection app widget by handing its host a list view factory.
 */
package com.example.jogging

import widget.CollectionRemoteViewsFactory
import android.content.Intent
import android.widget.RemoteViewsService

class CollectionWidgetService : RemoteViewsService() {
    /**
     * Each bind gets a fresh factory from the application context and intent.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory = CollectionRemoteViewsFactory(applicationContext, intent)
}
