/*
 * Runs a live plugin initialization with values captured when it is built: it registers the
 * caller's callback, adds a background applog-stop extra to the builder if that setting is on,
 * then starts init through LiveReflectFacade.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;

import androidx.versionedparcelable.a_2;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;

class LivePluginInitRunnable implements Runnable {

	final ILiveInitCallback liveInitCallback;
	final ILiveHostContextParam.Builder builder;
	final Application context;
	final String appId;
	final boolean runInLiveProcess;

	public LivePluginInitRunnable(ILiveInitCallback liveInitCallback,
		ILiveHostContextParam.Builder builder, Application context,
		String appId, boolean runInLiveProcess
	) {
		this.liveInitCallback = liveInitCallback;
		this.builder = builder;
		this.context = context;
		this.appId = appId;
		this.runInLiveProcess = runInLiveProcess;
	}

	@Override
	public void run() {
		// Registered before initLiveInPlugin is called.
		LivePluginHelper.addInitListener(liveInitCallback);
		// Checked when run, not when built, and applied to the builder before it is handed on.
		if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
			HashMap<String, String> hostEx = a_2.r("stop_applog_on_background", "1");
			builder.addHostInitExtra(hostEx);
		}
		LiveReflectFacade.initLiveInPlugin(context, appId, builder, runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
	}
}
