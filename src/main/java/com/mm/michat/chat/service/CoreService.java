/*
 * Keeps a started background service running. Each start puts CoreService in the foreground with a
 * blank notification and returns START_STICKY, so the system may recreate it after a kill. On API
 * 18 and up, when the system-setting lock flag is off, it also starts the nested CoreInnerService.
 * CoreInnerService checks on creation whether the app is running. If it is not, and the lock flag
 * is still off, it records an auto-restart time and starts the IM service. Its own start then
 * takes the same foreground id and stops itself. An ExitAppEvent on the EventBus stops the outer
 * service.
 */
package com.mm.michat.chat.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.event.ExitAppEvent;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.CheckAuotResultUtils;
import com.mm.michat.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoreService extends Service {

    private static String TAG = "CoreService";
    /**
     * Both services pass this same id (-5120) to startForeground, so the inner service claims the
     * foreground slot the outer one already holds.
     */
    private static int CORE_SERVICE_ID = -1024 * 5;
    @Override
    public void onCreate() {
        Log.i(TAG," onCreate");
        super.onCreate();
        // This registration is paired with the unregister in onDestroy; without it the
        // ExitAppEvent subscriber below would never be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG,"onStartCommand");
        startForeground(CORE_SERVICE_ID,new Notification());
        // Every start re-enters the foreground. The inner service is skipped below API 18 and
        // whenever KEY_ISLOCK is stored as true; the flag defaults to false.
        if(Build.VERSION.SDK_INT >= 18 && !new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_ISLOCK,false)){
            startService(new Intent(this, CoreInnerService.class));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onDestroy() {
        Log.i(TAG,"onDestroy");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static class CoreInnerService extends Service{

        @Override
        public void onCreate() {
            Log.i(TAG,"CoreInnerService -- onCreate");
            if(!AppUtil.isRuning(MiChatApplication.getContext()) && !new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_ISLOCK,false)){
                Log.i(TAG,"App is killed --- start app");
                CheckAuotResultUtils.getInstance().setIsAutoRestart(getApplicationContext(),System.currentTimeMillis());
                AppUtil.startImService(this.getApplicationContext());
            }
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i(TAG, "CoreInnerService --onStartCommand");
            startForeground(CORE_SERVICE_ID, new Notification());
            // The inner service stops right after taking the foreground slot, so each start leaves
            // it alive only briefly.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }
        @Override
        public void onDestroy() {
            Log.i(TAG,"CoreInnerService -- onDestroy");
            super.onDestroy();
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ExitAppEvent event) {
        // Any non-null ExitAppEvent stops the service, and onDestroy then unregisters it from the
        // bus.
        if (event != null) {
            stopSelf();
        }
    }


}
