/*
 * Static helpers that build and start Intents for the chat screen (MiChatActivity), video
 * playback, the app's launcher entry and its home screen. Chat intents carry an
 * OtherUserInfoReqParam under "personal_info" and a scene string under AppConstants.TOPSCENE. The
 * guarded entry points log to SD and return without navigating when the user info or the id is
 * missing. Intents built here and started from the application context set FLAG_ACTIVITY_NEW_TASK,
 * which Android requires when starting outside an Activity.
 */
package com.mm.michat.chat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.CloseMichatActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.PlayVideoActivity;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import org.greenrobot.eventbus.EventBus;

public class ChatIntentManager {

    /**
     * 跳转到聊天界面,并带上会话索引
     */
    public static void navToMiChatActivity(Activity activity, OtherUserInfoReqParam personalInfo,int requestCode,String topScene) {
        if (null == personalInfo) {
            WriteLogFileUtil.writeMessageLogToSD("ChatIntentManager", "跳转聊天页面1personalInfo==null");
            return;
        }
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("personal_info", personalInfo);
        // requestCode is only passed on as the "Conversation_index" extra; startActivity is used,
        // so no result comes back to the caller.
        intent.putExtra("Conversation_index", requestCode);
        intent.putExtra(AppConstants.TOPSCENE, topScene);
        WriteLogFileUtil.writeFileToSD("ChatIntentManager","navToMiChatActivity001");
        activity.startActivity(intent);
    }

    /**
     * 跳转到目标users的聊天界面
     */
    public static void navToMiChatActivity( Activity activity,  OtherUserInfoReqParam personalInfo,String topScene) {
        try {
            if (null == personalInfo) {
                WriteLogFileUtil.writeMessageLogToSD("ChatIntentManager", "跳转聊天页面2personalInfo==null");
                return;
            }
            // When a chat screen is already up, a CloseMichatActivity event is posted before the
            // new one is started.
            if (ActivityTaskManager.getInstance().isMichatActivityStandUp()) {
                EventBus.getDefault().post(new CloseMichatActivity());
            }

            Intent intent = new Intent(activity, MiChatActivity.class);
            intent.putExtra("personal_info", personalInfo);
            intent.putExtra(AppConstants.TOPSCENE, topScene);
            // Compared by exact class name, so a subclass of MiChatActivity falls to the else
            // branch; when called from the chat screen itself, the start goes through the
            // application context as a new task.
            if (activity.getClass().getName().equals(MiChatActivity.class.getName())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiChatApplication.getContext().startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
        }catch (Exception e){
            KLog.e(e.getMessage());
        }
    }

    /**
     * 播放视频
     */
    public static void navToPlayVideoActivity(Activity activity, String filePath) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        // filePath is not checked, so null or empty goes through as the "video_path" extra.
        intent.putExtra("video_path", filePath);
        activity.startActivity(intent);
    }

    /**
     * 跳转到MichatAcitvity
     */
    public static void navPopToHomeAcitivy(String user_id,String topScene) {
        if (StringUtil.isEmpty(user_id)){
            WriteLogFileUtil.writeMessageLogToSD("ChatIntentManager", "跳转聊天页面4m_userId==null");
            return;
        }

        // Only userid is filled in, so the chat screen gets no other profile fields from this
        // path.
        OtherUserInfoReqParam  personalInfo = new OtherUserInfoReqParam();
        personalInfo.userid = user_id;

        Intent intent = new Intent(MiChatApplication.getContext(), MiChatActivity.class);
        intent.putExtra("personal_info", personalInfo);
        intent.putExtra(AppConstants.TOPSCENE, topScene);
        // REORDER_TO_FRONT brings an existing MiChatActivity instance in the task to the front
        // instead of stacking another; NEW_TASK is needed because the start uses the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MiChatApplication.getContext().startActivity(intent);
    }

    /**
     * 跳转首页的跳转到MichatAcitvity
     */
    public static void navHomeToChatAcitivy(Activity activity, OtherUserInfoReqParam personalInfo,String topScene) {
        if (null == personalInfo) {
            WriteLogFileUtil.writeMessageLogToSD("ChatIntentManager", "跳转聊天页面5personalInfo==null");
            return;
        }
        Intent intent = new Intent(activity, MiChatActivity.class);
        intent.putExtra("personal_info", personalInfo);
        intent.putExtra(AppConstants.TOPSCENE, topScene);
        activity.startActivity(intent);
    }


    /**
     * Returns true only on API 17 or later when the activity is neither finishing nor destroyed;
     * below API 17 it always returns false, because isDestroyed is unavailable there.
     */
    public static boolean isRunningHomeAcitviy(Activity activity) {
        boolean bIsRunning = false;
        // isDestroyed 需要 API 17
        if (Build.VERSION.SDK_INT >= 17) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                bIsRunning = true;
            } else {
                bIsRunning = false;
            }
        }
        return bIsRunning;
    }

    public static void lanuchApp(){
        // Uses the package's own launcher intent, the same entry point as the app icon.
        Intent intent = MiChatApplication.getContext().getPackageManager().getLaunchIntentForPackage("com.mm.michat");
        MiChatApplication.getContext().startActivity(intent);
    }

    public static void lanuchAppToHomeActivity(String user_id){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The target is named by a string, not a class literal, so renaming or moving HomeActivity
        // won't be caught at compile time.
        ComponentName comp = new ComponentName("com.mm.michat", "com.mm.michat.home.ui.activity.HomeActivity");
        intent.setComponent(comp);

        OtherUserInfoReqParam  personalInfo = new OtherUserInfoReqParam();
        // Unlike navPopToHomeAcitivy, this method does not check user_id for empty.
        personalInfo.userid = user_id;

        intent.putExtra("personal_info",personalInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MiChatApplication.getContext().startActivity(intent);
    }
}
