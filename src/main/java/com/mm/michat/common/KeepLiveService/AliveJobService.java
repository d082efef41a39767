/*
 * On each job run, checks whether the app is running and, if it is not, starts IMEventService, as
 * a foreground service on API 26 and later. It then finishes the job without rescheduling it.
 * onStartJob stores the instance in a static field read by isJobServiceAlive and passes the
 * JobParameters through a Handler message, so the check runs in a later message on the handler's
 * thread. onStopJob removes that message if it has not run yet.
 */
package com.mm.michat.common.KeepLiveService;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.mm.framework.klog.KLog;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.WriteLogFileUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {

    private static final String TAG = "KeepAliveService";

    private static final int MESSAGE_ID_TASK = 1;
    /**
     * Set on every job start; nothing here sets it back to null, so isJobServiceAlive stays true
     * for the rest of the process.
     */
    private static volatile Service mKeepAliveService = null;

    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (AppUtil.isRuning(getApplicationContext())) {
                WriteLogFileUtil.writeFileToSD(TAG, "APP活着的 ");
            } else {
                // From API 26, a service started from the background must be started with
                // startForegroundService.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(new Intent(getApplicationContext(), IMEventService.class));
                } else {
                    startService(new Intent(getApplicationContext(), IMEventService.class));
                }
                WriteLogFileUtil.writeFileToSD(TAG, "APP被杀死，重启...");
            }
            // 任务完成，不重新调度
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });

    @Override
    public boolean onStartJob(JobParameters params) {

        WriteLogFileUtil.writeFileToSD(TAG, "KeepAliveService----->JobService服务被启动...");
        KLog.d(TAG, "KeepAliveService----->JobService服务被启动...");

        mKeepAliveService = AliveJobService.this;

        // msg.obj carries the JobParameters that handleMessage casts back for jobFinished.
        Message msg = Message.obtain(mHandler, MESSAGE_ID_TASK, params);
        mHandler.sendMessage(msg);

        // Returning true tells the system the work goes on until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        mHandler.removeMessages(MESSAGE_ID_TASK);

        WriteLogFileUtil.writeFileToSD(TAG, "KeepAliveService----->JobService服务被关闭");
        KLog.d(TAG, "KeepAliveService----->JobService服务被关闭");

        // Returning false asks the system not to retry the stopped job.
        return false;
    }
}
