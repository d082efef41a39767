/*
 * Binds one voice-message row of the chat list: avatar, duration label, a bubble whose width grows
 * with duration, read, unread and charge markers, the resend button and the play animation, and it
 * routes taps to listeners from the base holder. Playback starts in playAudio, which uses the
 * stored local file when it exists and otherwise calls findVoice to look the message up in the
 * local message database. playVoice then downloads the sound to a cache file, records that path,
 * plays it and posts the new path over EventBus. play drives either the mp3 player or MediaUtil
 * and starts and stops the frame animation through view posts and mHandler. applyStyle supplies
 * the resource ids that onBind reads while a message is playing, and downloadVoiceMessage is a
 * static variant that only fetches and records the file.
 */
package com.mm.michat.chat.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.UpdateVoiceDownloadPath;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.common.callback.TrackAudioCallback;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.FindMsgCallback;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.MediaUtil;
import com.mm.michat.utils.Mp3TrackAudioUtils;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音消息类型的ViewHolder
 */
public class VoiceViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder {
    /**
     * Set in onBind from the message's peer_read value. Together with status 2 it decides whether
     * the sender side shows the read label.
     */
    protected boolean mIsPeerRead = false;//对方是否已读
    protected TextView isRead;//已读未读标识
    /**
     * Shows the message's charge value and is hidden when the charge is exactly zero.
     */
    protected TextView charge;//最新金币变动
    /**
     * Duration threshold compared against voice_duration when onBind computes the bubble width.
     */
    private int maxLength = 120;
    /**
     * These four resource ids are copied from the style in applyStyle. The Send and Receive pair
     * are idle icon backgrounds, and the PlaySend and PlayReceive pair are set as the animated
     * background in onBind while a message is playing.
     */
    public int mSendDrawable;
    public int mReceiveDrawable;
    public int mPlaySendAnim;
    public int mPlayReceiveAnim;
    public FileInputStream mFIS;
    public FileDescriptor mFD;
    public boolean mSetData = false;
    /**
     * Incremented on every onBind call, so it counts the binds of this holder rather than holding
     * an adapter position.
     */
    public int  position = 0;

    /**
     * Passed in by the constructor and then overwritten in onBind from message.isSelf. The
     * constructor value decides which side-specific view gets looked up.
     */
    public boolean mIsSender;
    public TextView mDateTv;
    public CircleImageView mAvatarIv;
    public AnimationDrawable mVoiceAnimation;
    public ImageView mVoiceIv;
    public TextView mLengthTv;
    public AlxUrlTextView mMsgTv;
    public ImageView mUnreadStatusIv; // 未读状态
    public ImageButton mResendIb;  // 发送消息失败后的重发按钮
    public ViewHolderController mController;

    public boolean mIsEarPhoneOn;

    public VoiceViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mMsgTv = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mVoiceIv = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_voice_anim);
        mLengthTv = (TextView) itemView.findViewById(R.id.michat_tv_voice_length);
        isRead = (TextView) itemView.findViewById(R.id.txt_isread);
        charge = (TextView) itemView.findViewById(R.id.txt_charge);

        // Only one of mUnreadStatusIv (received) or mResendIb (sent) is looked up, and the other
        // stays null. A holder must therefore be bound only to messages of the side it was built
        // for, because onBind touches mResendIb for self messages and mUnreadStatusIv for others,
        // and a mismatch throws inside onBind's catch.
        if (!mIsSender) {
            mUnreadStatusIv = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_read_status);
        } else {
            mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        }

        mController = ViewHolderController.getInstance();
    }

    public static String TAG = "VoiceViewHolder";

    @Override
    public void onBind(final MESSAGE message) {

        // The whole bind runs inside one try. Any exception, such as a null view, is printed, and
        // the remaining views keep whatever the previous bind left on them.
        try {

            position = position+1;

            // isSelf > 0 marks a message sent by the local user, and peer_read > 0 marks one the
            // other side has read.
            mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;
            if (mDateTv != null) {
                mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mDateTv.setVisibility(View.VISIBLE);
                mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv,message);
            }



            // Sent messages get the right-facing idle icon, the local user's head image and white
            // duration text. Received messages get the left icon, the sender's head looked up by
            // user_id, dark text, and an unread dot while voiceListened is 0.
            if (mIsSender) {
                mVoiceIv.setBackgroundDrawable(MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_right_voice_icon3));
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
                // The read label appears only when the peer has read the message and its status is
                // 2, the value the status switch below treats as sent successfully.
                if (mIsPeerRead && message.getStatus() == 2) {
                    isRead.setVisibility(View.VISIBLE);//已读
                } else{
                    isRead.setVisibility(View.GONE);
                }
                mLengthTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                mVoiceIv.setBackgroundDrawable(MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_left_voice_icon3));
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
                isRead.setVisibility(View.GONE);
                mLengthTv.setTextColor(Color.parseColor("#333333"));
                if (message.getVoiceListened() == 0) {
                    mUnreadStatusIv.setVisibility(View.VISIBLE);//未读状态标识
                } else {
                    mUnreadStatusIv.setVisibility(View.GONE);//未读状态标识
                }
            }

            // A charge above 0.0001 gets a leading plus sign. A negative value is printed as is
            // and keeps the minus from its own string form, and a positive value at or below
            // 0.0001 gets no plus sign.
            if (message.getCharge() != 0) {
                if (message.getCharge() > 0.0001) {
                    charge.setText("+" + message.getCharge());//正数为加
                } else {
                    charge.setText("" + message.getCharge());
                }
                charge.setVisibility(View.VISIBLE);
            } else {
                charge.setVisibility(View.GONE);
            }

            long timeLength = message.getVoice_duration();
            int width = 0;
            double w = 0;
            // Clamps the duration to the curve's vertex, 4.526 / 0.08 = 56.575, so longer messages
            // never shrink the bubble. For example, 30 s gives -36 + 135.78 + 75.214 = 174.99,
            // truncated to 174.
            double l = Math.min(timeLength, 4.526 / (2 * 0.04));
            // 气泡宽度随时长按二次曲线增长，超过maxLength后固定
            if (timeLength > maxLength) {
                // Bubble width in dp before scaling by mDensity, for example 0 s → 75, 10 s → 116,
                // and anything from the curve's peak near 57 s onward → 203.
                w = (-0.04) * l * l + 4.526 * l + 75.214;
                width = (int)(w);
            } else {
                w = (-0.04) * l * l + 4.526 * l + 75.214;
                width = (int)(w);
            }
            // The dp width is scaled into pixels by mDensity from the base holder, so 174 at
            // density 2 becomes 348.
            mMsgTv.setWidth((int) (width * mDensity));
            // The label is the raw voice_duration number followed by the localized seconds suffix.
            mLengthTv.setText(timeLength +MiChatApplication.getContext().getApplicationContext().getString(R.string.michat_symbol_second));



            // For status 1, whether the resend button shows depends on TimeUtil.MsgSendStatus
            // applied to the message timestamp, and status 2 hides the button.
            if (mIsSender) {
                switch (message.getStatus()) {
                    case 1:
                        if (TimeUtil.MsgSendStatus(message.getMsg_timestamp())) {
                            mResendIb.setVisibility(View.VISIBLE);//发送中
                            // The listener captures the message of this bind, so a rebind replaces
                            // it and a resend targets the message currently shown.
                            mResendIb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mMsgResendListener != null) {
                                        mMsgResendListener.onMessageResend(message);
                                    }
                                }
                            });
                        } else {
                            mResendIb.setVisibility(View.GONE);//发送中
                        }
                        break;
                    case 2:
                        mResendIb.setVisibility(View.GONE);//成功
                        break;
                    case 3:
                        mResendIb.setVisibility(View.VISIBLE);//发送失败
                        // The resend listener is attached for status 3 (failed) and for a sending
                        // message past its limit. In the other states the button is hidden.
                        mResendIb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mMsgResendListener != null) {
                                    mMsgResendListener.onMessageResend(message);
                                }
                            }
                        });
                        break;
                }
            } else {
                // After this check, only voiceListened exactly 1 hides the unread dot, and any
                // other value shows it.
                if (message.getVoiceListened() == 1) {
                    mUnreadStatusIv.setVisibility(View.GONE);//未读状态标识
                }else{
                    mUnreadStatusIv.setVisibility(View.VISIBLE);//未读状态标识
                }
            }

            // While isPlaying is set, the background is swapped for the style's animation resource
            // and started. If applyStyle never supplied a non-zero id, setBackgroundResource(0)
            // clears the background and getBackground returns null, which is why the null check is
            // needed.
            if (message.isPlaying) {
                if (mIsSender) {
                    mVoiceIv.setBackgroundResource(mPlaySendAnim);
                } else {
                    mVoiceIv.setBackgroundResource(mPlayReceiveAnim);
                }
                AnimationDrawable mVoiceAnimation = (AnimationDrawable) mVoiceIv.getBackground();
                if (mVoiceAnimation != null) {
                    mVoiceAnimation.start();
                }
            } else {
                // When the message is not playing, the background is reset to the static icon,
                // which replaces any animation drawable left on this recycled view by an earlier
                // bind.
                if (mIsSender) {
                    mVoiceIv.setBackgroundResource(R.drawable.chat_right_voice_icon3);
                } else {
                    mVoiceIv.setBackgroundResource(R.drawable.chat_left_voice_icon3);
                }
            }

            mMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The double-click guard is keyed by the view id with a 500 ms window, so a
                    // second tap inside that window never reaches mMsgClickListener.
                    if (mMsgClickListener != null && !NoDoubleClickUtils.isDoubleClick(view.getId(), 500)) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
            mMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // Returns true even when there is no listener, so the long press is consumed
                    // and no click follows it.
                    return true;
                }
            });

            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the stored voice_path when that file exists. An empty path or a missing file falls back
     * to findVoice, which looks the message up and plays it only after an asynchronous download.
     */
    public void playAudio(MESSAGE message, View view, AnimationDrawable animationDrawable) {
        if (!StringUtil.isEmpty(message.getVoice_path())) {
            File file = new File(message.getVoice_path());
            if (file.exists()) {
                play(view, animationDrawable, file);
            } else {
                findVoice(message,view,animationDrawable);
            }
        }else {
            //数据库查找
            findVoice(message,view,animationDrawable);
        }

    }

    public void findVoice(MESSAGE message, View view, AnimationDrawable animationDrawable) {
        // The lookup answers through the callback. A null or empty result ends silently with
        // nothing played, and only the first returned message is used.
        MessageDBUtils.findMessageEx(message, mIsSender, new FindMsgCallback() {
            @Override
            public void Success(List<TIMMessage> messages) {
                if(null == messages){
                    return;
                }
                if (messages.size() == 0){
                    return;
                }
                WriteLogFileUtil.writeFileToSD("VoiceViewHoder--查找语音消息","findMessageEx Success "+"messages"+messages.size());
                playVoice(messages.get(0),view,animationDrawable);
            }

            @Override
            public void Failed(int errorCode, String errorMsg) {
                // Lookup failures are reported to the analytics service and appended to the
                // on-device log file, and the user sees nothing.
                MobclickAgent.reportError(mContext,"findMessageEx"+"语音查找失败: "+"错误码:"+errorCode+"---错误提示"+errorMsg);
                WriteLogFileUtil.writeFileToSD("VoiceViewHoder--查找语音消息","findMessageEx onError"+errorMsg+"errorcode"+errorCode);
            }
        });
    }

    void playVoice(final TIMMessage messages, final View view, final AnimationDrawable animationDrawable) {
        try {
            // Assumes element 0 of the message is a sound element. Any other type throws
            // ClassCastException, which the outer catch reports.
            TIMSoundElem soundElem = (TIMSoundElem) messages.getElement(0);
            // The cache path is derived from the sound element's uuid, so every download of the
            // same voice targets one file.
            final String newFilePath = MessageDBUtils.getRecvVoiceCachePath(soundElem.getUuid());//获得文件地址
            // The download runs asynchronously, and both the result and playback arrive through
            // this callback.
            soundElem.getSoundToFile(newFilePath, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    MobclickAgent.reportError(mContext,"playVoice"+"语音下载失败: "+"错误码:"+i+"---错误提示"+s);
                    WriteLogFileUtil.writeFileToSD("VoiceViewHoder--下载语音","playVoice onError"+s+"errorcode"+i);
                }
                @Override
                public void onSuccess() {
                    try{
                        // The path is recorded in the database first, then playback starts, then
                        // the EventBus event carries peer, msgId, seq and path to subscribers. If
                        // updateVoicePath throws, play and the event are both skipped and the
                        // error is reported.
                        MessageDBUtils.updateVoicePath(messages, newFilePath);//刷新数据库
                        play(view, animationDrawable, new File(newFilePath));
                        EventBus.getDefault().post(new UpdateVoiceDownloadPath(messages.getConversation().getPeer(), messages.getMsgId(), messages.getSeq(), newFilePath));
                    }catch ( Exception e ){
                        MobclickAgent.reportError(mContext,"playVoice"+"下载成功语音播放异常 "+e.getMessage());
                        WriteLogFileUtil.writeFileToSD("VoiceViewHoder--下载语音","playVoice onSuccess"+e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            MobclickAgent.reportError(mContext,"playVoice"+"语音播放异常 "+e.getMessage());
            WriteLogFileUtil.writeFileToSD("VoiceViewHoder","playVoice Exception"+e.getMessage());
            e.printStackTrace();
        }
    }

    // 0：开始帧动画，1：停止帧动画并显示静止帧
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // The handler is built with the no-argument constructor, so it delivers on the looper
            // of the thread that created this holder, and the mp3 callbacks route animation
            // changes through it. msg.obj must be an AnimationDrawable, and other what values are
            // ignored.
            switch (msg.what) {
                case 0:
                    AnimationDrawable animation = (AnimationDrawable) msg.obj;
                    animation.start();
                    break;
                case 1:
                    AnimationDrawable animation2 = (AnimationDrawable) msg.obj;
                    animation2.stop();
                    animation2.selectDrawable(2);
                    break;
            }

        }
    };

    /**
     * 播放语音文件，同时播放帧动画
     *
     * @param view view
     * @param voiceAnimation  voiceAnimation
     * @param f  f
     */
    void play(final View view, final AnimationDrawable voiceAnimation, File f) {
        try {
            // Playback proceeds only when the top activity's class name is exactly MiChatActivity,
            // so a download that finishes after the user left the chat plays nothing.
            String activityName = AppUtil.getTopActivity(MiChatApplication.getContext());
            if (!activityName.equals("com.mm.michat.chat.ui.activity.MiChatActivity")) return;
            if (!f.exists()) {
                ToastUtil.showShortToastCenter("语音文件不存在");
                return;
            }
            // Files with the mp3 extension go to Mp3TrackAudioUtils with callbacks, and any other
            // file goes to MediaUtil as a stream.
            if(FileUtil.getExtensionName(f.getPath()).equals("mp3")){
                Mp3TrackAudioUtils.getInstance().play(f.getPath(), new TrackAudioCallback() {
                    @Override
                    public void start() {
                        // start reaches mHandler through view.post, while complete sends to
                        // mHandler directly. Either way, the animation calls run on the handler's
                        // thread rather than on whatever thread the player calls back on.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                KLog.i(TAG, "animal start");
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = voiceAnimation;
                                mHandler.sendMessage(msg);
                            }
                        });
                    }

                    @Override
                    public void complete() {
                        KLog.i(TAG, "animal stop");
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = voiceAnimation;
                        mHandler.sendMessage(msg);
                    }
                });

            } else {
                // The stream is handed to MediaUtil and is never closed in this method.
                FileInputStream fis = new FileInputStream(f);
                MediaUtil.getInstance().play(fis);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        voiceAnimation.start();
                    }
                });

                // The stop listener is set on the shared MediaUtil instance after playback has
                // begun. On stop, the animation halts and shows frame 2, the same resting frame
                // mHandler uses.
                MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                    @Override
                    public void onStop() {
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(2);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as the stream not opening, is reported to analytics and printed,
            // and no toast is shown.
            MobclickAgent.reportError(mContext,"play"+"语音播放失败:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fetch-only variant of playVoice that uses the same uuid-based cache path, database update
     * and EventBus event but plays nothing, so it needs no holder instance.
     */
    public static void downloadVoiceMessage(final TIMMessage timMessage) {
        try {
            TIMSoundElem soundElem = (TIMSoundElem) timMessage.getElement(0);
            final String newFilePath = MessageDBUtils.getRecvVoiceCachePath(soundElem.getUuid());//获得文件地址

            soundElem.getSoundToFile(newFilePath, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    WriteLogFileUtil.writeFileToSD("VoiceViewHoder--downloadVoiceMessage","downloadVoiceMessage onError"+s+"errorcode"+i);
                }

                @Override
                public void onSuccess() {
                    try{
                        MessageDBUtils.updateVoicePath(timMessage, newFilePath);//刷新数据库
                        EventBus.getDefault().post(new UpdateVoiceDownloadPath(timMessage.getConversation().getPeer(), timMessage.getMsgId(), timMessage.getSeq(), newFilePath));
                    }catch ( Exception e ){
                        MobclickAgent.reportError(MiChatApplication.getContext(),"playVoice"+"下载成功语音播放异常 "+e.getMessage());
                        WriteLogFileUtil.writeFileToSD("VoiceViewHoder--下载语音","playVoice onSuccess"+e.getMessage());
                        e.printStackTrace();
                    }
                    // Written after the try block, so a success entry is logged even when the
                    // database update or the event post failed.
                    WriteLogFileUtil.writeFileToSD("VoiceViewHoder--downloadVoiceMessage","downloadVoiceMessage onSuccess");
                }
            });
        } catch (Exception e) {
            // Failures before the download starts, such as a non-sound first element, are only
            // logged through KLog.
            KLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 需要ViewHolder设置Receive和Send的气泡图
     *
     */
    @Override
    public void applyStyle(MessageListViewStyle style) {
        //时间
        mDateTv.setTextSize(style.getDateTextSize());
        // applyStyle must run before a playing message is bound, or mPlaySendAnim and
        // mPlayReceiveAnim stay 0 and no animation appears.
        mDateTv.setTextColor(style.getDateTextColor());
        //左右语音消息背景
        mSendDrawable = style.getSendVoiceDrawable();
        mReceiveDrawable = style.getReceiveVoiceDrawable();
        //左右播放语音消息的动画
        mPlaySendAnim = style.getPlaySendVoiceAnim();
        mPlayReceiveAnim = style.getPlayReceiveVoiceAnim();

        // The idle icon and the bubble background follow the current mIsSender, which is the
        // constructor's side until a bind changes it.
        if (mIsSender) {
            mVoiceIv.setBackgroundResource(mSendDrawable);
            mMsgTv.setBackgroundDrawable(style.getSendBubbleDrawable());
            style.getSendingProgressDrawable();
            style.getSendingIndeterminateDrawable();

        } else {
            mVoiceIv.setBackgroundResource(mReceiveDrawable);
            mMsgTv.setBackgroundDrawable(style.getReceiveBubbleDrawable());
        }
        // The avatar size comes from the style and is applied through the view's existing layout
        // params.
        ViewGroup.LayoutParams lp = mAvatarIv.getLayoutParams();
        lp.width = style.getAvatarWidth();
        lp.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(lp);
    }


}
