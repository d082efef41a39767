/*
 * Serves as a pass-through screen for links opened from outside the app, and keeps only the query
 * part of the incoming URI. If no other screen of this app is running, it starts the splash screen
 * and stores the query on the application object. Otherwise it posts the query as a
 * ThirdLaunchUrlEvent on the default EventBus, but only when the query is not empty. Either way it
 * finishes at once.
 */
package com.mm.michat.common.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity;
import com.mm.michat.common.event.ThirdLaunchUrlEvent;
import com.mm.michat.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方跳转产生的显示页面
 */
public class ThirdLaunchActivity extends AppCompatActivity {
    String TAG = ThirdLaunchActivity.class.getSimpleName();
    String uri="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a fade on entry. The finish override applies the same fade on exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        uri = getData();
        if (!isOtherUIExisting(getApplicationContext())) {
            startActivity(new Intent(this, SplashActivity.class));
            MiChatApplication.SCHEME_URI=uri;
        } else {
            if (!StringUtil.isEmpty(uri)){
                EventBus.getDefault().post(new ThirdLaunchUrlEvent(uri));
            }
        }
        finish();
    }

    /**
     * Keeps only the text after '?' in the data URI, without the '?' itself. It returns an empty
     * string when the intent has no data.
     */
    private String getData(){
        Uri uri = getIntent().getData();
        if (uri != null) {
            return uri.getQuery();
        }
        return "";
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private boolean isOtherUIExisting(Context context) {
        boolean result = false;
        try {
            String CLASS_NAME = (this.getClass().getName());
            String PACKAGE_NAME = this.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 10 running tasks. Any exception leaves result false, so the
            // splash path is taken.
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(10);
            int size = runningTaskInfoList.size();
            for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
                ComponentName baseActivity = taskInfo.baseActivity;
                // A task whose base activity is this class does not count as another running
                // screen.
                if (!baseActivity.getClassName().equals(CLASS_NAME)) {
                    if (baseActivity.getPackageName().equals(PACKAGE_NAME)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
