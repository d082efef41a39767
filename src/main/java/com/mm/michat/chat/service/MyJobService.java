package com.mm.michat.chat.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.mm.framework.klog.KLog;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.SPUtil;

/**
 * Periodic job (StartCoreProcessUtil, every 30 s): starts CoreService again when it is no longer
 * running, unless the app is locked.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            boolean locked = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(SPUtil.KEY_ISLOCK, false);
            if (!locked && !AppUtil.isServiceRunning(getApplicationContext(), CoreService.class.getName())) {
                KLog.d(TAG, "CoreService not running, start it");
                Intent intent = new Intent(getApplicationContext(), CoreService.class);
                // CoreService goes to the foreground itself, as O and later require.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, "onStartJob " + e.getMessage());
        }
        // The work is done here; no background work is left.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Nothing runs after onStartJob returns, so there is nothing to retry.
        return false;
    }
}
