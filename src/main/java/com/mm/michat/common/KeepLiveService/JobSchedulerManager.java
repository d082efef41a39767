/*
 * Keeps one app-wide JobScheduler job, JOB_ID, that runs AliveJobService every PERIOD_MS while
 * some network is connected. Below API 21 there is no scheduler, and both calls do nothing.
 */
package com.mm.michat.common.KeepLiveService;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.mm.framework.klog.KLog;

/**
 * Schedules AliveJobService to check every few minutes that the IM service still runs.
 */
public class JobSchedulerManager {
    /** StartCoreProcessUtil's job has id 1. */
    private static final int JOB_ID = 2;
    /**
     * 15 minutes, in milliseconds.
     */
    private static final long PERIOD_MS = 15 * 60 * 1000L;
    private static volatile JobSchedulerManager instance;
    private final Context mContext;
    private JobScheduler mJobScheduler;

    private JobSchedulerManager(Context context) {
        // The application context is kept so the singleton holds no activity.
        mContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }
    }

    public static JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (instance == null) {
            synchronized (JobSchedulerManager.class) {
                if (instance == null) {
                    instance = new JobSchedulerManager(context);
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startJobScheduler() {
        // Skipped when AliveJobService reports itself alive.
        if (mJobScheduler == null || AliveJobService.isJobServiceAlive()) {
            return;
        }
        try {
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(mContext, AliveJobService.class));
            builder.setPeriodic(PERIOD_MS);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // Scheduling under the same id replaces any earlier job with that id, so repeated
            // calls keep only one job.
            mJobScheduler.schedule(builder.build());
        } catch (Exception e) {
            // Scheduling failures are only logged; the caller sees no error.
            KLog.e("JobSchedulerManager", e.getMessage());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stopJobScheduler() {
        if (mJobScheduler != null) {
            // Cancels only this id and leaves the app's other jobs in place.
            mJobScheduler.cancel(JOB_ID);
        }
    }
}
