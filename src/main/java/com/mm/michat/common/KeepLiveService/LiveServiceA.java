/*
 * Keeps itself running: onStartCommand returns START_STICKY so the system recreates the service
 * after killing it, and onDestroy calls startService on itself again while initiativeExitApp is
 * true. initiativeExitApp starts true, and nothing in this class sets it false. The service is
 * registered with EventBus from onCreate to onDestroy for ExitAppEvent. IMEventServiceConnection
 * reads the peer's name through the ProcessConnection interface and logs it. LiveServiceBinder
 * implements that interface, reporting itself as running and named TAG.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;

import com.mm.framework.klog.KLog;
import com.mm.michat.home.event.ExitAppEvent;
import com.mm.michat.utils.WriteLogFileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveServiceA extends KeepliveService {
    private static final String TAG = "LiveServiceA";
    /**
     * Gates the restart in onDestroy.
     */
    private boolean initiativeExitApp = true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // START_STICKY makes the system recreate the service after a kill and call this again with
        // a null intent.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("liveseviceA---onDestroy", "onDestroy");
        // Unregistering before the restart keeps the destroyed instance from staying subscribed.
        EventBus.getDefault().unregister(this);
        if (initiativeExitApp) {
            restartService();
        }
    }

    public void restartService() {
        Intent localIntent = new Intent();
        localIntent.setClass(getApplicationContext(), LiveServiceA.class);
        WriteLogFileUtil.writeFileToSD("restartService", "LiveServiceA被杀死，重启...");
        KLog.d("liveseviceA---onDestroy", "restartService");

        // Starts a new instance of this same service class.
        startService(localIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class IMEventServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WriteLogFileUtil.writeFileToSD("onServiceConnected","bind LiveServiceA");
            WriteLogFileUtil.writeMessageLogToSD(TAG, "onServiceConnected");
            // asInterface wraps the IBinder and returns a proxy when the service is in another
            // process.
            ProcessConnection processConnection = ProcessConnection.Stub.asInterface(service);
            try {
                // getServerName is a cross-process call, so it can throw RemoteException.
                KLog.d("local connect to IMEvent: "+ processConnection.getServerName());
            } catch (RemoteException e) {
                e.printStackTrace();
                KLog.d("liveseviceA--onServiceConnected",e.getMessage());
                WriteLogFileUtil.writeFileToSD("liveseviceA--onServiceConnected", e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name){
            KLog.d("liveseviceA---onServiceDisconnected","unbind LiveServiceA");
            WriteLogFileUtil.writeFileToSD("liveseviceA---onServiceDisconnected","unbind LiveServiceA");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ExitAppEvent event) {

    }

    /**
     * ProcessConnection stub answered by this service: isServerRunning returns true whenever the
     * call gets through, and getServerName returns TAG.
     */
    private class LiveServiceBinder extends ProcessConnection.Stub{
        @Override
        public void stopServer() throws RemoteException {

        }

        @Override
        public void startServer() throws RemoteException {

        }

        @Override
        public boolean isServerRunning() throws RemoteException {
            return true;
        }

        @Override
        public String getServerName() throws RemoteException {
            return TAG;
        }
    }
}
