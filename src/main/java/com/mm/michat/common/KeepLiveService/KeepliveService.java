/*
 * Base service that logs its creation and destruction by subclass name and asks to be restarted
 * when killed.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Service;
import android.content.Intent;

import com.mm.framework.klog.KLog;

/**
 * Base of the app's long-running services: sticky, logs its life cycle.
 */
public abstract class KeepliveService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.d("KeepliveService", getClass().getSimpleName() + " onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY lets the system recreate the service after killing it and then call
        // onStartCommand with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        KLog.d("KeepliveService", getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
    }
}
