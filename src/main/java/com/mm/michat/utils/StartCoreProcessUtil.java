/*
 * Starts CoreService and, on API 21 and above, schedules a periodic MyJobService job that persists
 * across reboots. start runs both steps and prints any failure instead of throwing.
 */
package com.mm.michat.utils;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.CoreService;
import com.mm.michat.chat.service.MyJobService;

public class StartCoreProcessUtil {
    private static String TAG = "StartCoreProcessUtil";

    public static void start() {
        try {
            // If this throws, the error is printed and the job is still scheduled.
            try {
                startCoreProcess();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            startMyJobScheduler();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    private static void startCoreProcess() {

        Intent i = new Intent(MiChatApplication.getContext(), CoreService.class);
        MiChatApplication.getContext().startService(i);
    }

    @TargetApi(21)
    private static void startMyJobScheduler() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Job id 1 is fixed, so each call replaces the job already scheduled under that id
            // instead of adding another.
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(MiChatApplication.getContext(), MyJobService.class));

            // 30000 ms is 30 seconds; on API 24 and above, the system raises any period below its
            // 15-minute minimum.
            builder.setPeriodic(30000); //设置间隔时间
            builder.setPersisted(true); //设备重启之后，是否继续执行
            JobScheduler jobScheduler = (JobScheduler) MiChatApplication.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        }
    }


}
