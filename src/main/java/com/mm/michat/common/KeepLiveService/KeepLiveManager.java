/*
 * Makes a given service a foreground service under a minimum-priority notification, and holds a
 * weak reference to the current 1-pixel keep-alive activity. There is one app-wide instance, made
 * lazily with double-checked locking.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.utils.AppUtil;

import java.lang.ref.WeakReference;

/**
 * Puts the keep-alive services in the foreground with a quiet notification.
 */
public class KeepLiveManager {
    private static final int NOTIFICATION_ID = 0x1001;
    private static volatile KeepLiveManager instance;
    /** The 1-pixel activity shown while the screen is off, held weakly. */
    private WeakReference<Activity> keepLiveActivity;

    public static KeepLiveManager getInstance() {
        if (instance == null) {
            synchronized (KeepLiveManager.class) {
                if (instance == null) {
                    instance = new KeepLiveManager();
                }
            }
        }
        return instance;
    }

    public void setServiceForeground(Service service) {
        try {
            // The channel is created first because from Android 8 a notification needs an existing
            // channel.
            AppUtil.createChannelId();
            Notification notification = new NotificationCompat.Builder(service, AppUtil.CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(service.getString(R.string.app_name))
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .build();
            // All callers use NOTIFICATION_ID, so each call posts to the same notification id.
            service.startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            // Failures are logged, and the service carries on in the background.
            KLog.e("KeepLiveManager", e.getMessage());
        }
    }

    /** Remembers the 1-pixel keep-alive activity that is showing now. */
    public void setKeepLiveActivity(Activity activity) {
        // Held weakly so a finished activity can still be garbage-collected.
        keepLiveActivity = new WeakReference<>(activity);
    }
}
