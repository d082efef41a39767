/*
 * Binds one chat voice message into a list row and plays its audio on demand. onBind draws the
 * avatar, time label, charge, a bubble whose width grows with the voice length, the send-failure
 * or unread state and the playing animation, then wires click, long-click, avatar and resend taps
 * to listener fields inherited from the base holder. applyStyle supplies the drawable and
 * animation resource ids that onBind reads, so it has to run before binding shows the right icons.
 * playAudio uses a cached local file or downloads it first and stores the new path; play then
 * chooses an mp3 player or MediaUtil and drives the frame animation, through mHandler for the mp3
 * callbacks.
 */
package com.mm.michat.chat.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.chat.event.UpdateVoiceDownloadPath;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.common.callback.CustomVoiceCallback;
import com.mm.michat.common.callback.TrackAudioCallback;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.CustomVoiceFileDownloadUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.MediaUtil;
import com.mm.michat.utils.Mp3TrackAudioUtils;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Row holder for both directions of voice messages; the constructor flag decides which
 * direction-specific views exist, and onBind re-derives direction from each message.
 */
public class VoiceCustomViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder {

    public static String TAG = VoiceCustomViewHolder.class.getSimpleName();

    public ViewHolderController mController;

    protected TextView isRead;
    protected TextView charge;
    public TextView mDateTv;
    public CircleImageView mAvatarIv;
    public ImageView mVoiceIv;
    public TextView mLengthTv;
    public AlxUrlTextView mMsgTv;
    public ImageButton mResendIb;
    public ImageView mUnreadStatusIv;
    public boolean mIsSender;
    public FileDescriptor mFD;
    public FileInputStream mFIS;
    public boolean mIsEarPhoneOn;
    public VoiceMessage voiceMessage;

    public AlxUrlTextView tvSendfailederrormessage;
    protected boolean mIsPeerRead = false;

    /**
     * Duration threshold in seconds that onBind compares against; both branches of that comparison
     * compute the same width.
     */
    private int maxLength = 120;

    /**
     * Looks up the shared row views, plus mUnreadStatusIv only for received layouts, or the resend
     * button and error text only for sent layouts; the other group stays null.
     */
    public VoiceCustomViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mMsgTv = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mVoiceIv = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_voice_anim);
        mLengthTv = (TextView) itemView.findViewById(R.id.michat_tv_voice_length);
        isRead = (TextView) itemView.findViewById(R.id.txt_isread);
        charge = (TextView) itemView.findViewById(R.id.txt_charge);

        if (!isSender) {
            mUnreadStatusIv = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_read_status);
        } else {
            mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
            tvSendfailederrormessage = (com.mm.michat.common.widget.AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        }
        mController = ViewHolderController.getInstance();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBind(final MESSAGE message) {
        // Any exception while binding is printed and ends the bind, so views set before the
        // failure keep their new values and the rest keep those from the previous bind.
        try {
            // Direction is taken from the message, not from the constructor; the sender-only views
            // (resend, error text) and the receiver-only unread dot are used based on this value,
            // so it must agree with the layout the holder was built from, or the null-view
            // exception lands in the catch below.
            mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;

            // Set date, duration and read status.
            if (mDateTv != null) {
                mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
            }
            if (mIsSender) {
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);

                // The read label shows only when the peer has read the message and its status is
                // 2, the same status that hides resend and error text below.
                if (mIsPeerRead && message.getStatus() == 2) {
                    isRead.setVisibility(View.VISIBLE);
                } else {
                    isRead.setVisibility(View.GONE);
                }
                mLengthTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);

                isRead.setVisibility(View.GONE);
                mLengthTv.setTextColor(Color.parseColor("#333333"));
            }

            // A charge above 0.0001 gets an explicit plus, e.g. 2.5 shows "+2.5"; a negative
            // charge such as -1.0 shows "-1.0" with its own sign; zero hides the label.
            if (message.getCharge() != 0) {
                if (message.getCharge() > 0.0001) {
                    charge.setText("+" + message.getCharge());
                } else {
                    charge.setText(message.getCharge() + "");
                }
                charge.setVisibility(View.VISIBLE);
            } else {
                charge.setVisibility(View.GONE);
            }

            int length;
            long time = message.getVoice_duration();
            // 4.526 / (2 * 0.04) is 56.575, the vertex of the width parabola, so l never passes
            // it.
            double l = Math.min(time, 4.526 / (2 * 0.04));
            if (time > maxLength) {
                // Bubble width in dp follows a fixed quadratic of the duration in seconds, then is
                // scaled by mDensity. For example, 0 s gives 75, 10 s gives 116 (-4 + 45.26 +
                // 75.214), and the curve peaks near 56 s at about 203. Durations are clamped at
                // the peak, so anything from 57 s on keeps that width.
                length = (int) (-0.04 * l * l + 4.526 * l + 75.214);
            } else {
                length = (int) ((-0.04 * l * l + 4.526 * l + 75.214));
            }
            // TextView.setWidth takes pixels, so the dp value is multiplied by mDensity first;
            // e.g. 116 dp at density 3.0 gives 348 px.
            mMsgTv.setWidth((int)(length* mDensity));
            // The label shows the raw duration with the localized seconds suffix, even when the
            // width was clamped.
            mLengthTv.setText(time + MiChatApplication.getContext().getApplicationContext().getString(R.string.michat_symbol_second));

            // Set error.
            if (mIsSender) {
                // Status 1 shows and wires resend only when TimeUtil.MsgSendStatus accepts the timestamp.
                // Status 3 shows resend plus custom_ext4 as error text, but only for codes
                // 120001–120099 other than 120004 and 120005. Any other status leaves these views
                // as a previous bind set them.
                switch (message.getStatus()) {
                    case 1:
                        if (TimeUtil.MsgSendStatus(message.getMsg_timestamp())) {
                            mResendIb.setVisibility(View.VISIBLE);
                            mResendIb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mMsgResendListener != null) {
                                        mMsgResendListener.onMessageResend(message);
                                    }
                                }
                            });
                        } else {
                            mResendIb.setVisibility(View.GONE);
                        }
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        break;
                    case 2:
                        mResendIb.setVisibility(View.GONE);
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        break;
                    case 3:
                        mResendIb.setVisibility(View.VISIBLE);
                        mResendIb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mMsgResendListener != null) {
                                    mMsgResendListener.onMessageResend(message);
                                }
                            }
                        });
                        int custom_int = message.getCustom_int();
                        if (custom_int == 0) {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                        } else if (custom_int >= 120001 && custom_int < 120100) {
                            if (custom_int == 120004 || custom_int == 120005) {
                                tvSendfailederrormessage.setVisibility(View.GONE);
                            } else {
                                if (StringUtil.isEmpty(message.getCustom_ext4())) {
                                    tvSendfailederrormessage.setVisibility(View.GONE);
                                } else {
                                    tvSendfailederrormessage.setVisibility(View.VISIBLE);
                                    tvSendfailederrormessage.setText(message.getCustom_ext4());
                                }
                            }
                        } else {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                // A received voice counts as heard only when voiceListened is exactly 1; every
                // other value keeps the unread dot visible.
                if (message.getVoiceListened() == 1) {
                    mUnreadStatusIv.setVisibility(View.GONE);
                } else {
                    mUnreadStatusIv.setVisibility(View.VISIBLE);
                }
            }

            // Set playing animation.
            if (message.isPlaying) {
                if (mIsSender) {
                    mVoiceIv.setBackgroundResource(mPlaySendAnim);
                } else {
                    mVoiceIv.setBackgroundResource(mPlayReceiveAnim);
                }
                AnimationDrawable voiceAnim = (AnimationDrawable) mVoiceIv.getBackground();
                if (voiceAnim != null) {
                    voiceAnim.start();
                }
            } else {
                // When not playing, the fixed idle icon for the direction replaces any animation
                // left from an earlier bind.
                if (mIsSender) {
                    mVoiceIv.setBackgroundResource(R.drawable.chat_right_voice_icon3);
                } else {
                    mVoiceIv.setBackgroundResource(R.drawable.chat_left_voice_icon3);
                }
            }
            mMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the same view id within 500 ms are ignored, so one tap cannot start
                    // playback twice.
                    if (mMsgClickListener != null && !NoDoubleClickUtils.isDoubleClick(v.getId(), 500)) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });

            mMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire.
                    return true;
                }
            });
            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean mSetData = false;
    private boolean stopByHand = false;

    /**
     * Plays the saved file when voice_path is non-empty and exists; otherwise reads voice_url from
     * the message's JSON description, stores it with setVideo_path and hands the message to the
     * downloader, which plays on success; any exception, such as a missing voice_url key, is
     * printed and nothing plays.
     */
    public void playAudio(MESSAGE bean, final View view, final AnimationDrawable frameAnimatio) {
        try {
            KLog.d("VOICEMESSAGE", "timestamp" + bean.msg_timestamp);
            KLog.d("VOICEMESSAGE", "currtime" + System.currentTimeMillis() / 1000);
            if (!StringUtil.isEmpty(bean.getVoice_path()) && FileUtil.isFileExists(bean.getVoice_path())) {
                File file = new File(bean.getVoice_path());
                play(view, frameAnimatio, file);
            } else {
                JSONObject jsonObject = new JSONObject(bean.getDesrc());
                String voice_url = jsonObject.getString("voice_url");
                bean.setVideo_path(voice_url);
                CustomVoiceFileDownloadUtils.getInstance().downloadFileAndPlay(bean, new CustomVoiceCallback() {

                    @Override
                    public void success(MessageBean msgBean, String filePath) {
                        // A zero-length download is treated as a failure: it shows a toast and
                        // writes a log line, and no path is saved.
                        if (FileUtil.getFileLen(new File(filePath)) > 0) {
                            // On a non-empty file the new path is broadcast on EventBus, written
                            // to the message database, and only then played.
                            EventBus.getDefault().post(new UpdateVoiceDownloadPath(msgBean.getUser_id(), msgBean.getMsg_id(), msgBean.getMsg_seq(), filePath));
                            MessageDBUtils.updateCustomVoicePath(msgBean, filePath);
                            File file = new File(filePath);
                            play(view, frameAnimatio, file);
                        } else {
                            ToastUtil.showShortToastCenter("文件下载失败");
                            WriteLogFileUtil.writeFileToSD("CustomVoiceFileDownloadUtils_1", "downloadFile size is 0");
                        }
                    }

                    @Override
                    public void onFaile(int error, MessageBean bean) {
                        // Only error 404 gives feedback; the age limit is 15*24*60*60*12 =
                        // 15,552,000 seconds against msg_timestamp in seconds, and older messages
                        // get the expiry toast instead of the 404 toast.
                        long l = System.currentTimeMillis() / 1000;
                        if (error == 404) {
                            if (l - bean.msg_timestamp > 15 * 24 * 60 * 60 * 12) {
                                ToastUtil.showShortToastCenter("语音已过有效期");
                                return;
                            }
                            ToastUtil.showShortToastCenter("文件下载失败404");
                            return;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback of a local file and ties the frame animation to it; nothing plays unless
     * MiChatActivity is the top activity.
     */
    void play(final View view, final AnimationDrawable frameAnimatio, File file) {
        try {
            if (!(AppUtil.getTopActivity(MiChatApplication.getContext()).equals("com.mm.michat.chat.ui.activity.MiChatActivity"))) {
                return;
            }
            if (!file.exists()) {
                ToastUtil.showShortToastCenter("语音文件不存在");
                return;
            }
            // Files with the extension mp3 go to Mp3TrackAudioUtils; every other extension is
            // streamed through MediaUtil from a new FileInputStream.
            if (FileUtil.getExtensionName(file.getPath()).equals("mp3")) {
                Mp3TrackAudioUtils.getInstance().play(file.getPath(), new TrackAudioCallback() {
                        @Override
                        public void start() {
                            // The start callback is posted to the view and then sent to mHandler,
                            // so the animation starts on the handler's looper whatever thread the
                            // player calls from.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "animal start");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = frameAnimatio;
                                    mHandler.sendMessage(message);
                                }
                            });
                        }

                        @Override
                        public void complete() {
                            // Completion skips the view post and sends straight to mHandler with
                            // what 1, which stops the animation.
                            Log.i(TAG, "animal stop");
                            Message message = new Message();
                            message.what = 1;
                            message.obj = frameAnimatio;
                            mHandler.sendMessage(message);
                        }
                    });
            } else {
                FileInputStream mFIS = new FileInputStream(file);
                MediaUtil.getInstance().play(mFIS);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        frameAnimatio.start();
                    }
                });
                // The stop listener is set on the shared MediaUtil instance, so the most recent
                // play call owns it; it stops the animation and rests on frame index 2.
                MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                    @Override
                    public void onStop() {
                        frameAnimatio.stop();
                        frameAnimatio.selectDrawable(2);
                    }
                });
            }
        } catch (Exception e) {
            // Failures are reported to Umeng analytics with the exception message, then printed.
            MobclickAgent.reportError(MiChatApplication.getContext(), "play语音播放失败:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created the holder; what 0 starts the AnimationDrawable in obj, what 1 stops it and
     * selects frame index 2, and other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    AnimationDrawable animationDrawable = (AnimationDrawable) msg.obj;
                    animationDrawable.start();
                    break;
                case 1:
                    AnimationDrawable voiceAnimation = (AnimationDrawable) msg.obj;
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run before onBind for the playing icons to appear, since onBind reads the animation ids
     * set here; the sender branch depends on mIsSender as set by the constructor or by the last
     * bind.
     */
    @Override
    public void applyStyle(MessageListViewStyle style) {
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mSendDrawable = style.getSendVoiceDrawable();
        mReceiveDrawable = style.getReceiveVoiceDrawable();
        mPlaySendAnim = style.getPlaySendVoiceAnim();
        mPlayReceiveAnim = style.getPlayReceiveVoiceAnim();
        if (mIsSender) {
            mVoiceIv.setBackgroundResource(mSendDrawable);
            mMsgTv.setBackgroundDrawable(style.getSendBubbleDrawable());
            style.getSendingProgressDrawable();
            style.getSendingIndeterminateDrawable();
        } else {
            mVoiceIv.setBackgroundResource(mReceiveDrawable);
            mMsgTv.setBackgroundDrawable(style.getReceiveBubbleDrawable());
        }
        // Avatar size comes from the style in pixels and is applied by writing the existing layout
        // params back.
        ViewGroup.LayoutParams ivMsgAvatarLp = mAvatarIv.getLayoutParams();
        ivMsgAvatarLp.width = style.getAvatarWidth();
        ivMsgAvatarLp.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(ivMsgAvatarLp);
    }

    /**
     * Resource ids filled by applyStyle; they stay 0 until it runs.
     */
    public int mSendDrawable, mReceiveDrawable;
    public int mPlaySendAnim, mPlayReceiveAnim;

}
