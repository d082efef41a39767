package com.mm.michat.chat.ui.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.message.RevokeMessage;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.utils.ClipboardManagerUtils;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.MediaUtil;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat screen that also handles proximity-driven voice playback (earpiece vs. speaker, screen
 * off), headset plug events and volume keys. powerManager, wakeLock and m_am are static, so every
 * instance shares them.
 */
public class MiChatActivity extends GiftBaseActivity implements
        FuncLayout.OnFuncKeyBoardListener, SensorEventListener , HeadsetCallback {

    private static final String TAG;
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();

    @BindView(R.id.ll_forcecontent)
    RelativeLayout ll_forcecontent;
    private BroadcastReceiver receiver;
    private SensorManager mSenserManager;
    public static PowerManager powerManager;
    public static PowerManager.WakeLock wakeLock;
    public static AudioManager m_am;
    private MsgListAdapter<MessageBean> mAdapter;


    /**
     * Builds the long-press menu for one message. user_action -1 or one of the listed codes gets a
     * menu chosen by sender, message type and send status. 809 gets a fixed delete/revoke menu
     * whatever the sender. Since 809 is not in the first list, at most one menu is shown. Any
     * other code shows nothing.
     */
    void messageItemOnLongClickMenu(final MessageBean message) {
        if (null == message)
            return;
        int user_action = JsonParse.getUserAction(message.getDesrc());
        if (user_action == -1 ||
                user_action == 815 ||
                user_action == 814 ||
                user_action == 8907 ||
                user_action == 8908) {
            // Revoke is offered only on the user's own messages, and only once status is
            // msg_send_succ.
            if (message.getIsSelf() == 1) {
                if ((message.getMsg_type().equals(MessageBigType.messageText)) ||
                        (message.getMsg_type().equals(MessageBigType.messageCustomTruthReply))) {
                    if (message.getStatus() == MessageStatus.msg_send_succ) {
                        List<String> actionMenuItemTitles = new ArrayList<>();
                        actionMenuItemTitles.add("复制");
                        actionMenuItemTitles.add("删除");
                        actionMenuItemTitles.add("撤回");
                        // The switch below assumes the n-th title comes back as ll_manager_n.
                        // Reordering the titles means reordering the cases.
                        ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                        mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                            @Override
                            public void onItem(int id) {
                                switch (id) {
                                    case R.id.ll_manager_1:
                                        // Truth replies copy custom_ext6, not the summary. An
                                        // empty value reports failure instead of copying.
                                        if (message.getMsg_type().equals(MessageBigType.messageCustomTruthReply)) {
                                            if (TextUtils.isEmpty(message.getCustom_ext6())) {
                                                ToastUtil.showLongToastCenter("复制失败");
                                            } else {
                                                ToastUtil.showLongToastCenter("复制成功");
                                                ClipboardManagerUtils.copy(MiChatActivity.this, message.getCustom_ext6());
                                            }
                                        } else {
                                            ToastUtil.showLongToastCenter("复制成功");
                                            ClipboardManagerUtils.copy(MiChatActivity.this, message.getSummary());
                                        }
                                        break;
                                    case R.id.ll_manager_2:
                                        deleteOneMsg(message);
                                        break;
                                    case R.id.ll_manager_3:
                                        revokeMsg(message);
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        mManagerDialog.show();
                    } else {
                        List<String> actionMenuItemTitles = new ArrayList<>();
                        actionMenuItemTitles.add("复制");
                        actionMenuItemTitles.add("删除");
                        ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                        mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                            @Override
                            public void onItem(int id) {
                                switch (id) {
                                    case R.id.ll_manager_1:
                                        // Unlike the sent branch, this copy shows no toast.
                                        ClipboardManagerUtils.copy(MiChatActivity.this, message.getSummary());
                                        break;
                                    case R.id.ll_manager_2:
                                        deleteOneMsg(message);
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        mManagerDialog.show();
                    }
                } else if (message.getMsg_type().equals(MessageBigType.messageCustomTruth)) {
                    if (message.getStatus() == MessageStatus.msg_send_succ) {

                        // ActionSheetDialog reports items 1-based, in addSheetItem order: 1 is
                        // delete, 2 is revoke.
                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 1:
                                        deleteOneMsg(message);
                                        break;
                                    case 2:
                                        revokeMsg(message);
                                        break;
                                }
                            }
                        };
                        // The dialog cannot be dismissed by the back key, but a touch outside
                        // closes it.
                        new ActionSheetDialog(MiChatActivity.this)
                                .builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    } else {

                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 1:
                                        deleteOneMsg(message);
                                        break;
                                }
                            }
                        };
                        new ActionSheetDialog(MiChatActivity.this)
                                .builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    }
                } else {
                    if (message.getStatus() == MessageStatus.msg_send_succ) {
                        List<String> actionMenuItemTitles = new ArrayList<>();
                        actionMenuItemTitles.add("删除");
                        actionMenuItemTitles.add("撤回");
                        ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                        mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                            @Override
                            public void onItem(int id) {
                                switch (id) {
                                    case R.id.ll_manager_1:
                                        deleteOneMsg(message);
                                        break;
                                    case R.id.ll_manager_2:
                                        revokeMsg(message);
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        mManagerDialog.show();
                    } else {
                        List<String> actionMenuItemTitles = new ArrayList<>();
                        actionMenuItemTitles.add("删除");
                        ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                        mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                            @Override
                            public void onItem(int id) {
                                switch (id) {
                                    case R.id.ll_manager_1:
                                        deleteOneMsg(message);
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        mManagerDialog.show();
                    }
                }
            } else {
                if (message.getMsg_type().equals(MessageBigType.messageText)) {
                    List<String> actionMenuItemTitles = new ArrayList<>();
                    actionMenuItemTitles.add("复制");
                    actionMenuItemTitles.add("删除");
                    ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                    mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                        @Override
                        public void onItem(int id) {
                            switch (id) {
                                case R.id.ll_manager_1:
                                    ClipboardManagerUtils.copy(MiChatActivity.this, message.getSummary());
                                    break;
                                case R.id.ll_manager_2:
                                    deleteOneMsg(message);
                                    break;
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    mManagerDialog.show();
                } else {
                    List<String> actionMenuItemTitles = new ArrayList<>();
                    actionMenuItemTitles.add("删除");
                    ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                    mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                        @Override
                        public void onItem(int id) {
                            switch (id) {
                                case R.id.ll_manager_1:
                                    deleteOneMsg(message);
                                    break;
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    mManagerDialog.show();
                }
            }
        }
        // Separate from the block above, not an else, so this check runs whatever the first block
        // did.
        if (user_action == 809) {
            List<String> actionMenuItemTitles = new ArrayList<>();
            actionMenuItemTitles.add("删除");
            actionMenuItemTitles.add("撤回");
            ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
            mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                @Override
                public void onItem(int id) {
                    switch (id) {
                        case R.id.ll_manager_1:
                            deleteOneMsg(message);
                            break;
                        case R.id.ll_manager_2:
                            revokeMsg(message);
                            break;
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            mManagerDialog.show();
        }
    }

    /**
     * Failures are only logged. Nothing tells the user, and the list is not changed here.
     */
    void revokeMsg(MessageBean messageBean) {
        if (null == messageBean)
            return;
        try {
            RevokeMessage.getInstance().sendRevokeMsg(messageBean);
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---revokeMsg", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Marks the message deleted in the database first. Only a row count above 0 removes it from
     * the list. With no adapter, neither the database nor the list is touched.
     */
    void deleteOneMsg(MessageBean messageBean) {
        if (null == messageBean)
            return;
        try {
            if (null != mAdapter) {
                int resule = MessageDBUtils.updateMsgHasDelete(messageBean);
                if (resule > 0) {

                    mAdapter.deleteById(messageBean.getMsg_id());
                    mAdapter.notifyDataSetChanged();

                    // Rebuilds the conversation summary for this user after the message leaves the
                    // list.
                    MessageDBUtils.updateConversionSummary(messageBean.getUser_id());
                }else {
                    ToastUtil.showShortToastCenter("删除失败");
                }
            }

        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---deleteOneMsg", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens only the first <a href="..."> link in the summary, because of the break after the
     * first match.
     */
    void texmsgHtmlClickTo(MessageBean message) {
        Log.i(TAG, "message = " + message.getSummary());
        try {
            Matcher matcher = Pattern.compile("<a href=\"(.+?)\"", Pattern.CASE_INSENSITIVE).matcher(message.getSummary());
            while (matcher.find()) {
                String sss = matcher.group();
                String url = sss.replace("<a href=", "").replaceAll("\"", "");
                Log.i(TAG, "link = " + url);
                PaseJsonData.parseWebViewTag(url, MiChatActivity.this);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void msgHtmlClickTo(MessageBean message) {
        Log.i(TAG, "message = " + message.getSummary());
        try {
            // Same as texmsgHtmlClickTo, but the link text is taken from the JSON in desrc, not
            // from the summary.
            String text = JsonParse.jsonParseActionText(message.getDesrc());
            Matcher matcher = Pattern.compile("<a href=\"(.+?)\"", Pattern.CASE_INSENSITIVE).matcher(text);
            while (matcher.find()) {
                String sss = matcher.group();
                String url = sss.replace("<a href=", "").replaceAll("\"", "");
                Log.i(TAG, "link = " + url);
                PaseJsonData.parseWebViewTag(url, MiChatActivity.this);
                break;
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---msgHtmlClickTo", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    void unFollowFriend(final String userid) {
        if (null == userid)
            return;

        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Local database and in-memory state are updated only after the server confirms.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");
                otherUserInfoReqParam.isfollow = "N";
                ToastUtil.showShortToastCenter(MiChatActivity.this, "取消关注成功");
                // Re-applies the current block state so the UI reflects the new follow flag.
                setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(MiChatActivity.this, "取消关注失败");
            }
        });
    }

    void followFriend(final String userid) {
        if (null == userid)
            return;
        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.followUser("michat", userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                otherUserInfoReqParam.isfollow = "Y";
                ToastUtil.showShortToastCenter(MiChatActivity.this, "关注成功");
                // The ll_forcecontent panel is hidden only if it is showing. The block-state
                // refresh runs only in that case.
                if (ll_forcecontent.getVisibility() == View.VISIBLE) {
                    ll_forcecontent.setVisibility(View.GONE);
                    setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // -1 is treated as a network failure. Other codes show the server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, "网络连接失败");
                } else {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, errMsg);
                }
            }
        });
    }


    void deFriend(final String userid) {
        if (null == userid)
            return;
        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.denialUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // The UI switches to blocked before the local database is updated.
                setBlackStatus(true);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(userid, "Y");
                ToastUtil.showShortToastCenter(MiChatActivity.this, "拉黑成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, errMsg);
                }
            }
        });
    }


    void unDeFriend(final String userid) {
        if (null == userid)
            return;
        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.cancelDenialUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                setBlackStatus(false);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(userid, "N");
                ToastUtil.showShortToastCenter(MiChatActivity.this, "成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(MiChatActivity.this, "失败");
            }
        });
    }

    /**
     * Returns true when the raw touch point leaves the view horizontally, or rises more than 40 px
     * above its top edge. Going below the view never counts. Example: view top at y=1000, rawY 955
     * cancels, 965 does not.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] ||
                event.getRawX() > location[0] + view.getWidth() ||
                event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        try {
            // Proximity readings: 1 or more counts as far, below 1 as near.
            float distance = event.values[0];
            // With a wired headset, audio routing is left alone and the screen is not touched.
            if (MediaUtil.getInstance().isWiredHeadsetOn()) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {//判断是否为距离传感器
                // Routing only changes while media is playing. Sensor events at other times are
                // ignored.
                if (MediaUtil.getInstance().isPlaying()) {
                    if (distance >= 1) {
                        MediaUtil.getInstance().changeToSpeaker();
                        setScreenOn();
                        Log.i(TAG, "onSensorChanged  leave");
                    } else {
                        Log.i(TAG, "onSensorChanged  into");
                        // Near the ear: play through the earpiece and turn the screen off with the
                        // proximity wake lock.
                        MediaUtil.getInstance().changeToReceiver();
                        setScreenOff();
                    }
                }
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---onSensorChanged", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void setScreenOff() {
        // The lock is created again if needed, because setScreenOn and releaseDeviceManager set it
        // to null.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);// 保持锁开启
        }
        // Each near event acquires again. The lock is reference-counted by default, so acquires
        // can stack.
        wakeLock.acquire();
    }

    private void setScreenOn() {
        if (wakeLock != null) {
            // Turning off reference counting first makes this single release free every earlier
            // acquire.
            wakeLock.setReferenceCounted(false);// 不保持锁
            wakeLock.release(); // 释放锁
            wakeLock = null;
        }

    }

    /**
     * 初始化SensorManager
     */
    public void initSensorManage() {
        try {
            mSenserManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor mProximiny = mSenserManager
                    .getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSenserManager.registerListener(this, mProximiny,
                    SensorManager.SENSOR_DELAY_NORMAL);
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---initSensorManage", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Releases the shared static lock and manager. The sensor listener stays registered here.
     */
    private void releaseDeviceManager() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);// 不保持锁
            wakeLock.release(); // 释放锁
            wakeLock = null;
        }
        if (powerManager != null){
            powerManager = null;
        }

    }

    /**
     * HEADSET_PLUG is a sticky broadcast, so the receiver is also given the current plug state
     * right after it registers.
     */
    void RegisterHeadset(){
        receiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(receiver, filter);
    }

    void unRegisterHeadset(){
        // The null check and reset make repeat calls a no-op, so the receiver is never
        // unregistered twice.
        if(receiver!=null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG,"onKeyDown max:" + keyCode);
        // Volume keys force MODE_NORMAL before the volume is adjusted.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            KLog.d("AudioManagerOndestoryMode","AudioManagerOndestoryMode"+m_am.getMode());
            m_am.setMode(AudioManager.MODE_NORMAL);

            PlayMedia.setCallUpVolume(m_am);
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            KLog.d("AudioManagerOndestoryMode","AudioManagerOndestoryMode"+m_am.getMode());
            m_am.setMode(AudioManager.MODE_NORMAL);
            PlayMedia.setCallDownVolume(m_am);
        }

        // The super call always runs, so the system's own handling of the key still happens.
        return super.onKeyDown(keyCode, event);
    }
}
