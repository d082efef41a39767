package com.mm.michat.chat.ui.activity;

import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.XiaoMishuMsgBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.event.SessionListUpdateEvent;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.collect.bean.BlindSquareMsgBean;
import com.mm.michat.collect.widget.QqEmoticonsKeyBoardShanlian;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.imageloader.ImageLoader;
import com.mm.michat.common.share.ThreadManager;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.ResendMessage;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.Mp3TrackAudioUtils;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SendMessageVideoUtils;
import com.mm.michat.utils.SendMessageVoiceUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Chat screen for one conversation. It renders the message list, routes taps by message type and
 * summary, and plays one voice message at a time.
 */
public class MiChatActivity extends GiftBaseActivity
        implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {
    private static final String TAG;
    private static ChatMessage message;
    MessageBean remandPhoMessageBean;
    @BindView(R.id.msg_listview)
    MessageListView msg_listview;
    private boolean isPlaying = false;
    public boolean isStopByHand = false;
    private String mPlayingMsgId;
    /**
     * Read when a voice message is tapped to warn about zero volume.
     */
    public static AudioManager m_am;//通过audioManager来调节音量
    @BindView(R.id.ek_bar)
    QqEmoticonsKeyBoardShanlian ekBar;

    @BindView(R.id.tv_follow)
    TextView tv_follow;
    private OtherUserInfoReqParam friendPersonalInfo;

    // 数据源
    private MsgListAdapter<MessageBean> mAdapter;
    private MsgListAdapter.HoldersConfig holdersConfig;
    private MessageBean mLastMessageBean;
    private LiveListInfo liveListInfo;

    Handler mHandler;
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();

    private void initListView() {

        msg_listview.setHasFixedSize(false);
        msg_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        msg_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float eventX = event.getX();
                float eventY = event.getY();
                Rect viewRect = new Rect();
                msg_listview.getGlobalVisibleRect(viewRect);

                // Any touch on the list resets the emoticon keyboard. Returning false lets the
                // list still scroll and receive clicks.
                ekBar.reset();
                return false;
            }
        });

        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(final ImageView avatarImageView, String string) {
                // You can use other image load libraries.
                if (string.contains("R.drawable")){
                    int resId = 0;
                    // The "R.drawable." prefix is stripped to get the resource name. For example,
                    // "R.drawable.abc" is looked up as "abc" in this package's drawables.
                    resId = getResources().getIdentifier(string.replace("R.drawable.", ""),
                            "drawable", getPackageName());
                    avatarImageView.setImageResource(resId);
                }else {
                    Glide.with(getApplicationContext())
                            .load(string)
                            .placeholder(R.drawable.shanlian_default).dontAnimate()
                            .into(avatarImageView);
                }
            }

            @Override
            public void loadImage(final ImageView imageView, String string) {
                // You can use other image load libraries.
                Glide.with(getApplicationContext())
                        .load(string)
                        .fitCenter()
                        .placeholder(R.drawable.shanlian_default)
                        .override(400, Integer.MIN_VALUE)
                        .dontAnimate()
                        .into(imageView);
            }
        };

        holdersConfig = new MsgListAdapter.HoldersConfig();
        mAdapter = new MsgListAdapter<MessageBean>("0", holdersConfig, imageLoader);

        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MessageBean>() {
            @Override
            public void onMessageClick(MessageBean message) {
                messageClick(message);

            }
        });

        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MessageBean>() {
            @Override
            public void onMessageLongClick(MessageBean message) {
                messageItemOnLongClickMenu(message);
            }
        });

        mAdapter.setMsgResendListener(new MsgListAdapter.OnMsgResendListener<MessageBean>() {
            @Override
            public void onMessageResend(MessageBean message) {
                // 重发逻辑
                Log.d(TAG, "onMessageResend code = " + message.getCustom_int());
                if (message.getIsSelf() == 1) {
                    // Codes from 120001 through 120100 skip the generic resend; only the voice or
                    // video re-upload branches below can act on them. For example, 120000 and
                    // 120101 are resent here, but 120100 is not.
                    if (message.getCustom_int() <= 120000
                            || message.getCustom_int() > 120100) {
                        ResendMessage.getInstance().resendMsg(message, mAdapter);
                    }

                    if (message.getMsg_type().equals(MessageBigType.messageCustomVoice)
                            && message.getCustom_int() == SendMessageVoiceUtils.uploadVoiceFailedErrorCode) {
                        // 上传失败,重新上传并发送
                        SendMessageVoiceUtils.getInstance().reUploadAndSend(message, MiChatActivity.this, mAdapter);
                    }
                    if (message.getMsg_type().equals(MessageBigType.messageCustomVideo)
                            && message.getCustom_int() == SendMessageVideoUtils.uploadVideoFailedErrorCode) {
                        // 上传失败,重新上传并发送
                        SendMessageVideoUtils.getInstance().reUploadAndSend(message, MiChatActivity.this, mAdapter);
                    }
                }
            }
        });

        mAdapter.OnRemandPhoCommitClickListener(new MsgListAdapter.OnRemandPhoCommitClickListener<MessageBean>() {
            @Override
            public void onRemandPhoCommitClick(MessageBean message) {
                if (message != null) {
                    // The tapped message is kept in a field before the picture picker opens under
                    // request code 912.
                    remandPhoMessageBean = message;
                    PictureSelectorUtil.selectPictureForDemandPho(MiChatActivity.this, 912);
                }
            }
        });

        mAdapter.OnRemandPhoResultClickListener(new MsgListAdapter.OnRemandPhoResultClickListener<MessageBean>() {
            @Override
            public void onRemandPhoResultClick(MessageBean message) {
                // 点击打开大图
                if (message == null || StringUtil.isEmpty(message.getDesrc())) {
                    return;
                }
                DemandPhoBean demandPhoBean = GsonUtil.parseJsonWithGson(message.getDesrc(), DemandPhoBean.class);
                UserIntentManager.navToSingleHeadphoPreviewActivity(MiChatActivity.this,demandPhoBean.url);
            }
        });

        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MessageBean>() {
            @Override
            public void onAvatarClick(MessageBean message) {
                // Tapping your own avatar opens your own profile by the session user id.
                if (message.getIsSelf() == 1) {
                    HomeIntentManager.navToOtherUserInfoActivity(MiChatActivity.this, UserSession.getUserid());
                } else {
                    HomeIntentManager.navToOtherUserInfoActivity(MiChatActivity.this, message.getUser_id());
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {
                // The next page is requested only when more than 10 messages exist in total. With
                // 10 or fewer, nothing more is loaded.
                if (totalCount > 10) {
                    loadNextPage();
                }

                Log.i(TAG, "page = " + page + " totalCount =" + totalCount);

            }
        });

        mAdapter.setSystemNoticeClickListener(new MsgListAdapter.OnSystemNoticeClickListener<MessageBean>() {
            @Override
            public void onClickSystemNotice(MessageBean message) {
                Log.i(TAG, "setSystemNoticeClickListener");

                XiaoMishuMsgBean mishuMsgBean = GsonUtil.parseJsonWithGson(message.getDesrc(), XiaoMishuMsgBean.class);
                if (mishuMsgBean != null) {
                    // The link is followed only when the description parses into a bean.
                    PaseJsonData.parseWebViewTag(mishuMsgBean.getHref(), MiChatActivity.this);
                }
            }
        });

        msg_listview.setAdapter(mAdapter);

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the button reads "关注" it follows the user, and only if a user id is
                // present. Any other text opens the gift view instead.
                if(tv_follow.getText().toString().equals("关注")){
                    if (otherUserInfoReqParam != null) {
                        if (!StringUtil.isEmpty(otherUserInfoReqParam.userid)) {
                            followFriend(otherUserInfoReqParam.userid);
                        }
                    }
                }else {
                    showSendGiftView();
                }

            }
        });

    }


    //在主线程中更新adapter的语音播放状态
    private void updateItemPlaying(final MessageBean message, boolean isPlaying) {
        if (message != null) {
            message.isPlaying = isPlaying;
            // The flag is set on the calling thread, but the adapter refresh is posted to the UI
            // thread, so this can be called from player callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.updateMessage(message);
                }
            });

        }
    }


    private void startPlayVoice(MessageBean message) {
        try {
            KLog.d( "点击语音   message id=" + message.getMsg_id());
            if (message != null) {
                try {
                    // Cleared before the toggle check because stopPlayStatus below sets it back to
                    // true.
                    isStopByHand = false;
                    // Playback toggles. Tapping the message that is already playing stops it and
                    // returns. Tapping another message stops the current one first, then plays the
                    // new one.
                    if (!isPlaying) {
                    } else {
                        stopPlayStatus();
                        if (TextUtils.equals(mPlayingMsgId, message.getMsg_id())) {
                            KLog.d( "语音startPlayVoice： 手动停止播放");
                            return;
                        }
                    }
                    mPlayingMsgId = message.getMsg_id();
                    isPlaying = true;
                    message.isPlaying = true;
                    mLastMessageBean = message;
                    updateItemPlaying(mLastMessageBean, true);
                    playAudio(message, null, null);

                } catch (Exception e) {
                    KLog.e( "startPlayVoice： isPlaying:" + isPlaying + " message id=" + message.getMsg_id());
                }
            }
        } catch (Exception e) {
            KLog.e( "点击语音 播放失败：" + " isPlaying:" + isPlaying + " message id=" + message.getMsg_id() + " e:" + e.getMessage());
            stopPlayStatus();
        }

    }

    /**
     * Clears the playing flag and the row state before stopping the player, so the row updates
     * even if stopping throws.
     */
    private void stopPlayStatus() {
        try {
            isPlaying = false;
            // Marks the stop as manual, so code that checks this flag can tell it apart from
            // playback reaching the end.
            isStopByHand = true;
            updateItemPlaying(mLastMessageBean, false);
            Mp3TrackAudioUtils.getInstance().stop(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void messageClick(MessageBean obj) {
        // 处理消息点击事件
        try {
            //点击通话消息发起音视频通话
            int callType =  JsonParse.getUserAction(obj.getDesrc());
            // 1000 and 1001 start a call only when is_locks is exactly "1". Otherwise a toast is
            // shown and handling continues with the type checks below.
            if(callType == 1000 || callType == 1001) {
                if(!StringUtil.isEmpty(otherUserInfoReqParam.is_locks) && otherUserInfoReqParam.is_locks.equals("1")){
                    CallSignal.callAudioOrVideo(this,callType, friendPersonalInfo.userid
                            ,"message", "", "", "");
                    return;
                }else {
                    ToastUtil.showShortToastCenter(otherUserInfoReqParam.locks_msg);
                }
            }
            if (obj == null) {
                return;
            }
            if (obj.getMsg_type().equals(MessageBigType.messageCustom)) {
                if (obj.getSummary().equals(CustomMessage.SUMMARY_LOCATION)) {
                    HomeIntentManager.navToSeeLocationActivity(this, obj.getDesrc(), obj.isSelf);
                } else if (obj.getSummary().equals(CustomMessage.SUMMARY_CARD)) {
                    if (obj.isSelf == 0) {
                        HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                    }
                } else if (obj.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
                } else if (obj.getSummary().equals(CustomMessage.SUMMARY_ASK_GIFT)) {

                    // An ask-gift request opens the gift count dialog only on the receiving side.
                    if (obj.getIsSelf() != 1) {
                        String stringMsg = obj.getDesrc();
                        JSONObject jsonObject = new JSONObject(stringMsg);
                        String str_gift = jsonObject.getString("gift_json");

                        GiftsListsInfo.GiftBean giftBean = GsonUtil.parseJsonWithGson(str_gift, GiftsListsInfo.GiftBean.class);

                        new ChooseGiftCountDialog(this, giftBean, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE, getSupportFragmentManager()).show(getSupportFragmentManager());
                    }
                } else {
                    msgHtmlClickTo(obj);
                }
            } else if (CustomMessage.SUMMARY_MARRIAGE.equals(obj.getSummary())) {
                String stringMsg = obj.getDesrc();
                JSONObject jsonObject = new JSONObject(stringMsg);
                // The marriage card opens only when the payload has a "json" key.
                if(jsonObject.has("json")){
                    // When isSelf is 0 the card opens for the current user; otherwise it opens for
                    // the message's sender.
                    String userid = obj.isSelf == 0 ? UserSession.getUserid() : obj.getUser_id();
                    stringMsg = jsonObject.getString("json");
                    BlindSquareMsgBean bean = GsonUtil.parseJsonWithGson(stringMsg, BlindSquareMsgBean.class);
                    HomeIntentManager.navToMarriageInfoActivity(this, userid, bean.getHead(), bean.getNick_name(), bean.getSex(), bean.getAge(), bean.getBlind_id());
                }
            }

            if (obj.getMsg_type().equals(MessageBigType.messageText)) {
            } else if (obj.getMsg_type().equals(MessageBigType.messageImage)) {
                if (obj.getIsSelf() == 1) {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(this, obj.getImagelocal_path());
                } else {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(this, obj.getImage_large_path());
                }
            } else if (obj.getMsg_type().equals(MessageBigType.messageSound) || obj.getMsg_type().equals(MessageBigType.messageCustomVoice)) {
                int currentVolume = PlayMedia.getCurrentVolume(m_am);
                // This only warns. Playback is still queued when the volume is zero.
                if (currentVolume <= 0) {
                    //音量太小的提示
                    ToastUtil.showShortToastCenterWithBigImg("请调大音量后播放", R.drawable.toast_volume_icon);
                }
                // Playback is handed to mHandler as what 4 rather than started directly from the
                // click.
                Message msg = new Message();
                msg.what = 4;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            } else if (obj.getMsg_type().equals(MessageBigType.messageCustomHeaderHint)) {
                if (obj.getIsSelf() == 1) {
                    // A self-sent hint with text is sent again as a normal text message, and the
                    // hint row is removed from the list.
                    if (!StringUtil.isEmpty(obj.desrc)) { //文字消息
                        onSendBtnClick(obj.desrc);
                        mAdapter.delete(obj);
                    }
                } else {
                    // This local variable shadows the field of the same name. The parsed hint data
                    // is used only inside this branch, and the field still holds the friend's
                    // data.
                    OtherUserInfoReqParam otherUserInfoReqParam;
                    otherUserInfoReqParam = GsonUtil.parseJsonWithGson(obj.getDesrc(), OtherUserInfoReqParam.class);
                    // The summary picks the target: "0" opens the profile; "1" and "2"/"3" follow
                    // the live or dating link only when desrc_ext is "0", and otherwise open the
                    // profile.
                    if (obj.getSummary().equals("0")) {
                        HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                    } else if (obj.getSummary().equals("1")) {
                        if (obj.desrc_ext.equals("0")) {
                            if (!TextUtils.isEmpty(otherUserInfoReqParam.go_to_live)) {
                                PaseJsonData.parseWebViewTag(otherUserInfoReqParam.go_to_live, MiChatActivity.this);
                            }
                        } else {
                            HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                        }
                    } else if (obj.getSummary().equals("2") || obj.getSummary().equals("3")) {
                        if (obj.desrc_ext.equals("0")) {
                            if (!StringUtil.isEmpty(otherUserInfoReqParam.go_to_dating)) {
                                String liveInfo = otherUserInfoReqParam.go_to_dating.replace("in://go_to_dating?data=", "");
                                liveListInfo = GsonUtil.parseJsonWithGson(liveInfo, LiveListInfo.class);


                                //重置一下直播房间的信息
                                LiveConstants.live_join_time = 0;
                                LiveConstants.backstage_time = 0;
                                LiveConstants.backstage_start_time = 0;

                                // Type "1" enters the room directly, "2" goes through the mic
                                // request, and "3" opens playback. Any other type does nothing.
                                if ("1".equals(liveListInfo.type)) {

                                    LiveIntentManager.navToStartXiangqinPlayActivity(this, liveListInfo, false);
                                    UmengUtils.getInstance().umeng_audience_entry_live_room();//进入直播间埋点
                                } else if ("2".equals(liveListInfo.type)) {
                                    // For sex "1" a dialog showing the price must be confirmed
                                    // first. Other users go straight to the mic permission step.
                                    if ("1".equals(UserSession.getUserSex())) {
                                        LiveUtils.showTipsDialog(getSupportFragmentManager(), "申请进入专属房间需要" + liveListInfo.price + "聊币", "申请进入", "我再想想", new CenterTipsDialog.OnClickListener() {
                                            @Override
                                            public void onSure() {
                                                // A true result from the login check ends the
                                                // request here.
                                                if (AppUtil.checkUserLoginStatus(MiChatActivity.this, "blind_request_mic")) {
                                                    return;
                                                }
                                                onMicPermission();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    } else {
                                        if (AppUtil.checkUserLoginStatus(this, "blind_request_mic")) {
                                            return;
                                        }
                                        onMicPermission();
                                    }
                                } else if ("3".equals(liveListInfo.type)) {
                                    LiveIntentManager.navToLivePlaybackActivity(this, null, false);
                                }
                            }
                        } else {
                            HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                        }
                    }
                }
            } else if (obj.getMsg_type().equals(MessageBigType.messageCustomUnknown)) {
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---messageClick", "error" + e.getMessage());
            KLog.d( "error=" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 更新未读语音消息已读监听
     *
     * @param message
     */
    private void updateVoiceMessageReaded(final MessageBean message) {
        try {
            // Runs only once per message. A voice message already marked as listened is not
            // written again.
            if (message.getVoiceListened() != 1) {
                message.setVoiceListened(1);
                // A change duration of zero keeps the row from animating when its listened state
                // flips.
                msg_listview.getItemAnimator().setChangeDuration(0);
                mAdapter.updateVoiceMessageListened(message);
                // The database writes run on the short pool. The session list event is posted only
                // after both writes, so that page reads the new state.
                ThreadManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        ConversionDB.updateConversionItem(message.msg_id, ConversionDB.KEY_VOICE_READED, 1);
                        MessageDBUtils.updateVoiceMessageReaded(message.user_id, message.msg_id, message.msg_seq);
                        // 更新消息的已读状态之后，需要改变会话列表页面中的消息状态
                        EventBus.getDefault().post(new SessionListUpdateEvent(message.msg_id));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
