package com.mm.michat.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.share.ThreadManager;
import com.mm.michat.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns connectivity-change broadcasts into NetworkStateEvent(true) on the default EventBus.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        // 获取当前网络状态
        Log.i("RecommendFragment", "NetworkStateEvent onReceive");
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // An event is posted only when the ping check succeeds, so losing the network posts
            // nothing. The ping blocks, so it runs on the long pool; subscribers take the event on
            // the main thread.
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
            if (NetworkUtil.isAvailableByPing()){
                Log.i("RecommendFragment", "NetworkStateEvent onReceive222222");
                EventBus.getDefault().post(new NetworkStateEvent(true));
            }
                }
            });
        }
    }
}
