package com.mm.michat.zego.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.widget.BottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.utils.BulletChatUtils;
import com.mm.michat.zego.widgets.DisallowRelativeLayout;
import com.mm.michat.zego.widgets.LabelEmoticonsKeyBoard;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.qcloud.sdk.TLSConfiguration;

/**
 * Overlay fragment for a live room. It covers chat input, labels, link-mic and PK countdowns, the
 * online box and entry/exit reporting. Most methods cast getActivity() to ZegoLiveActivity, so
 * they need that host activity.
 */
public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback,
        EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {
    UserChatKeyBoard sendLayout;
    View bottomLayout;
    private LabelEmoticonsKeyBoard labelkeyboard;

    private EditText edit_send_text;
    private RelativeLayout rl_emoticon;
    private ImageView iv_emoticon;
    private LiveLabelBean.DataBean liveLabelUserBean;
    private LiveLabelBean.DataBean liveLabelHostBean;
    private FrameLayout fl_fans_medal_chat;
    private ImageView iv_fans_medal_chat;
    private LinearLayout ll_fans_level_chat;
    private View view_medal_bg_chat;
    private TextView tv_fans_name_chat;
    private TextView tv_medal_desc;
    public DisallowRelativeLayout rl_label;
    private ImageView iv_label;
    private TextView tv_label;
    private int screenW;
    private int screenH;
    private boolean isShowLinkReq;

    String TAG = getClass().getSimpleName();
    int remain_link_time;
    FrameLayout layout_link_ok;
    TextView txt_link_time;
    TextView txt_link_time_other;
    ImageView iv_mai_view;
    Handler mHandler;

    private RoundButton rb_online_box_time;
    private RelativeLayout rl_online_box;
    private int online_count_down;
    private OnLiveBoxDialog onLiveBoxDialog;
    private boolean is_attention;
    private LinearLayout ll_medal_chat;
    int getOnlineTopMemberCount;
    private MZBannerView adFloatBanner;
    private long watchingTime;
    private boolean isFirstEnter;
    private int get_online_top_member_timer_intervel;
    private long showFollowTime;
    private FrameLayout fl_fans_medal;
    private ImageView iv_fans_medal;
    private LinearLayout ll_fans_level;
    private View view_medal_bg;
    private TextView tv_fans_name;
    private String fans_medal_name;
    private String fans_medal_level;
    private int pk_time_countdown;
    private int pk_time_punish_countdown;
    public String room_id;
    public BottomMenuView bottom_menu;
    public int linkMemberType;
    public boolean isPkRoomFragment;

    private void tempJoin(String userId, String level, String guardId, String firstPayMedal, String nickName,
                          String userName, String fansMedalName, String fansMedalLevel, String svgaUrl,
                          String mountName) {
        long startTime = ((ZegoLiveActivity) getActivity()).systemStartTime;//开始时间
        long lastTime = ((ZegoLiveActivity) getActivity()).systemSwitchRoomLastTime;//上一次换房时间
        long joinTime = ((ZegoLiveActivity) getActivity()).systemSwitchRoomTime;//这一次的换房时间
        Message message = new Message();
        message.what = 12;
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("level", level);
        bundle.putString("guard_id", guardId);
        bundle.putString("first_pay_medal", firstPayMedal);
        bundle.putString("nick_name", nickName);
        bundle.putString("user_name", userName);
        bundle.putString("fans_medal_name", fansMedalName);
        bundle.putString("fans_medal_level", fansMedalLevel);
        bundle.putString("svga_url", svgaUrl);
        bundle.putString("mount_name", mountName);
        message.setData(bundle);
        // Both times zero means no room switch has happened yet, so the join message (what = 12)
        // is posted at once.
        if (lastTime == 0 && joinTime == 0) {
            mHandler.sendMessageDelayed(message, 0);
        } else if (lastTime == 0 && joinTime != 0) {//第一次换房
            // A switch more than 60 seconds after the activity started is posted at once. A
            // quicker first switch holds the join notice until 4 seconds after the switch.
            // Example: switched 2500 ms ago gives a delay of 4000 - 2500 = 1500 ms.
            if (joinTime - startTime > 60 * 1000) {//从开始过了1分钟的换房直接刷换房
                mHandler.sendMessageDelayed(message, 0);
            } else {//没有过1分钟的第一次换房走这里的逻辑
                if (System.currentTimeMillis() - joinTime >= 4 * 1000) {//有4秒时间了就直接刷换房
                    mHandler.sendMessageDelayed(message, 0);
                } else {//没有四秒
                    mHandler.sendMessageDelayed(message, 4 * 1000 - (System.currentTimeMillis() - joinTime));
                }
            }
        } else {
            // Same 4-second hold as the first switch, but measured from the previous switch
            // instead of from start.
            if (joinTime - lastTime > 60 * 1000) {//距离上一次换房超过1分钟
                mHandler.sendMessageDelayed(message, 0);
            } else  {//距离上一次换房小于60秒的情况
                if (System.currentTimeMillis() - joinTime >= 4 * 1000) {//有4秒时间了就直接刷换房
                    mHandler.sendMessageDelayed(message, 0);
                } else {
                    mHandler.sendMessageDelayed(message, 4 * 1000 - (System.currentTimeMillis() - joinTime));
                }
            }
        }
    }

    private void initChatFansMedal(String fans_medal_name, String pay_diamond) {
        String medalName;
        String fansMedalLevel;
        // If either the stored name or the given name is empty, the medal shows "未开通" with no
        // level. The white text colour below is then not applied.
        if (TextUtils.isEmpty(this.fans_medal_name) || TextUtils.isEmpty(fans_medal_name)) {
            medalName = "未开通";
            fansMedalLevel = "";
        } else {
            medalName = fans_medal_name;
            fansMedalLevel = this.fans_medal_level;
        }
        String content = "当天累计赠送" + pay_diamond + "聊币的礼物，可获得主播粉丝勋章";
        SpannableStringBuilder spanStr = new SpannableStringBuilder(content);
        // The span starts at index 6 because the prefix "当天累计赠送" is six characters. With
        // pay_diamond "520" it covers indices 6 to 9. pay_diamond must be non-null or length()
        // throws.
        spanStr.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF8A00")),
                6,
                6 + pay_diamond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_medal_desc.setText(spanStr);
        if (!TextUtils.isEmpty(fansMedalLevel)) {
            tv_fans_name.setTextColor(Color.parseColor("#ffffff"));
        }
        LiveUtils.initFansMedalView(mContext, fl_fans_medal, view_medal_bg, iv_fans_medal, ll_fans_level, tv_fans_name, medalName, fansMedalLevel);
        // The chat-input medal always uses the given name with level "1", whatever the stored
        // level is.
        LiveUtils.initFansMedalView(mContext, fl_fans_medal_chat, view_medal_bg_chat, iv_fans_medal_chat, ll_fans_level_chat, tv_fans_name_chat, fans_medal_name, 1 + "");
    }


    public void reportExitRoom() {
        try {
            // Bullet chat is torn down for both roles. Only the exit report is skipped for the
            // host.
            BulletChatUtils.getInstance().destroy(false);
            if (LiveConstants.isHost) {
                return;
            }

            String touid = LiveConstants.liveListInfo.anchor;
            String roomid = ((ZegoLiveActivity) getActivity()).mRoomID;
            KLog.i(TAG, "reportExitRoom room_id = " + roomid + " anchor = " + touid);
            WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom");
            LiveForAllHttpApi.getInstance().exitLiveRoom(touid, roomid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String dataBean) {
                    KLog.i(TAG, "reportExitRoom onSuccess data = " + dataBean);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom onSuccess data = " + dataBean);
                }

                @Override
                public void onFail(int error, String message) {
                    KLog.i(TAG, "reportExitRoom onFail error = " + error + "|mesage|" + message);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom onFail error = " + error + "|mesage|" + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom exception +" + e.toString());
        }
    }


    public void linkNormalEnd() {
        try {
            hideLinkNormalView();
            stopLinkTimer();
            String roomid = "";
            String publish_stream_id = "";
            String from_user_id = "";
            String to_user_id = "";
            if (LiveConstants.isHost) {
                roomid = ((ZegoLiveActivity) getActivity()).mRoomID;
                publish_stream_id = ((ZegoLiveActivity) getActivity()).anchor_rev_link_stream_id;
                from_user_id = ((ZegoLiveActivity) getActivity()).linkFromUserID;
                to_user_id = UserSession.getUserid();
                ((ZegoLiveActivity) getActivity()).anchorEndLink();
            } else {
                roomid = LiveConstants.liveListInfo.room_id;
                publish_stream_id = LiveConstants.mLinkPublishStreamID;
                from_user_id = UserSession.getUserid();
                to_user_id = LiveConstants.liveListInfo.anchor;
                isShowLinkReq = true;
                bottom_menu.isShowLinkReq(isShowLinkReq);
                ((ZegoLiveActivity) getActivity()).audienceEndLink();
                linkMemberType = 0;
                BulletChatUtils.getInstance().setBanJump(false);
                // Room switching stays blocked while the audience member is on the link. It is
                // released here, together with bullet-chat jumping.
                forbidSwitchRoom(false);//解除换房
            }
            // The audience branch has just set linkMemberType to 0, so only the host reaches this
            // end-link request.
            if (linkMemberType == 1 || LiveConstants.isHost) {
                LiveForAllHttpApi.getInstance().live_link_end(roomid, publish_stream_id, from_user_id, to_user_id, 2, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String tdata) {
                        KLog.i(TAG, "cancelLinkReq onSuccess data =  " + tdata);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // The callback can arrive after the activity is closed. In that case it
                        // skips the toast.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        KLog.i(TAG, "cancelLinkReq onFail error =  " + error + " message = " + message);
                        ToastUtil.showShortToastCenter(message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLinkNormalView() {
        layout_link_ok.setVisibility(View.GONE);
        txt_link_time.setVisibility(View.GONE);
        txt_link_time_other.setVisibility(View.GONE);
        iv_mai_view.setVisibility(View.GONE);
        // The mic animation is stopped as well as hidden, so it does not keep running while GONE.
        if (iv_mai_view.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_mai_view.getBackground();
            animationDrawable.stop();
        }
    }

    private void watchLiveTime() {
        online_count_down -= 1;
        // online_count_down is in seconds and drops by one per call. At zero the timer stops, the
        // time label hides, the stored box time is cleared and the box starts its animation.
        if (online_count_down <= 0) {
            stopOnLineTimer();
            rb_online_box_time.setVisibility(View.GONE);
            if (onLiveBoxDialog != null) {//每次倒计时结束都清除宝箱时间
                onLiveBoxDialog.clearBoxTime();
            }
            AnimUtils.onLineBoxAnim(rl_online_box, 0.9f, 1.1f, 10f, 1100);
        } else {
            if (rb_online_box_time.getVisibility() == View.GONE) {
                rb_online_box_time.setVisibility(View.VISIBLE);
            }
            // From one hour up it shows hours. Example: 3725 s becomes 3725000 ms for ms2HMS;
            // below 3600 s only minutes and seconds are shown.
            if (online_count_down >= 60 * 60) {
                rb_online_box_time.setText(StringUtil.ms2HMS(online_count_down * 1000));
            } else {
                rb_online_box_time.setText(StringUtil.ms2MS(online_count_down * 1000));
            }
        }
    }

    private void handlerDealPunish() {
        // Countdowns are kept in seconds and converted to milliseconds for formatting.
        String pktime = StringUtil.ms2MS(pk_time_punish_countdown * 1000);
        ((ZegoLiveActivity) getActivity()).setPKTime(pktime, ((ZegoLiveActivity) getActivity()).PK_PUNISH_ING);
        ((ZegoLiveActivity) getActivity()).setPkState(true);
    }

    private void handlerDealPking() {
        String pktime = StringUtil.ms2MS(pk_time_countdown * 1000);
        ((ZegoLiveActivity) getActivity()).setPKTime(pktime, ((ZegoLiveActivity) getActivity()).PK_ING);
        ((ZegoLiveActivity) getActivity()).setPkState(true);
    }

    private void handlerDealPkEnd() {
        WriteLogFileUtil.writeMessageLogToSD(TAG, "mHandler6 START");
        ((ZegoLiveActivity) getActivity()).hideAllPKView();
        stopAuchorLink();
        ((ZegoLiveActivity) getActivity()).setPkState(false);
        WriteLogFileUtil.writeMessageLogToSD(TAG, "mHandler6 end");
    }


    private void handlerDealLink() {
        // Only one of the two link-time labels is visible at a time. The time goes to
        // txt_link_time_other whenever txt_link_time is not visible.
        if (txt_link_time.getVisibility() == View.VISIBLE) {
            txt_link_time.setText(StringUtil.ms2MS(remain_link_time * 1000));
        } else {
            txt_link_time_other.setText(StringUtil.ms2MS(remain_link_time * 1000));
        }
    }

    private void countOnLineTopMemberCount() {
        // Nothing is polled, and no old messages are deleted, until the live stream has started.
        if (((BaseLiveActivity)getActivity()).isStartLive) {
            getOnlineTopMemberList();//调用直播接口
            getOnlineTopMemberCount += 1;
            if (!LiveConstants.isHost) {

                // The counter was already incremented, so the host list is pulled on calls 6, 12,
                // 18 and so on. The first call is covered by isFirstEnter below.
                if (!(getOnlineTopMemberCount == 0) && (getOnlineTopMemberCount % 6 == 0)) {//每6次拉取一次主播列表
                    getHostListToSlide();
                }
                if (isFirstEnter) {//第一次进房要拉列表
                    isFirstEnter = false;
                    getHostListToSlide();
                }
                if (!is_attention) {
                    watchingTime += get_online_top_member_timer_intervel;
                    // Exact equality means the follow dialog shows at most once. It only shows if
                    // showFollowTime is a multiple of the interval, because watchingTime only
                    // grows.
                    if (watchingTime == showFollowTime) {
                        showFollowDialog();
                    }
                }
            }
            BusinessHelp.getInstance().deleteOldMsg();
        }
    }


    /**
     * Closes the keyboard and input panels and restores the bottom bar, banner and, for the
     * audience only, the online box.
     */
    private void clickOutSide() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(edit_send_text);
        sendLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);

        if (rl_emoticon.getVisibility() == View.VISIBLE) {
            rl_emoticon.setVisibility(View.GONE);
        }

        if (iv_emoticon != null) {
            iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
        }
        if (ll_medal_chat != null && ll_medal_chat.getVisibility() == View.VISIBLE) {
            ll_medal_chat.setVisibility(View.GONE);
        }
        if (adFloatBanner != null) {
            adFloatBanner.setVisibility(View.VISIBLE);
        }
        if (rl_online_box != null && !LiveConstants.isHost) {
            rl_online_box.setVisibility(View.VISIBLE);
        }
    }

    private void setLabel(String labelstr) {
        // Labels are only applied for the audience. Empty input leaves the current label
        // untouched.
        if (StringUtil.isEmpty(labelstr) || LiveConstants.isHost) {
            return;
        }

        String tuser = MiChatApplication.TUSER;
        String microacId = TLSConfiguration.MICHAT_APP_ID;
        // The label arrives AES-encrypted and is decrypted with the app-level user and app id
        // before JSON parsing. Its fields (isShow, type, text, color, image) are dereferenced
        // without null checks.
        String labelDe = AesUtils2.decrypt(labelstr, tuser, microacId);
        LiveLabelBean.DataBean liveLabelBean2 = new Gson().fromJson(labelDe, LiveLabelBean.DataBean.class);

        // With a previous label, only the fields that changed are re-applied, so the image is not
        // reloaded on every update. Without one, setLabelDate applies everything.
        if (liveLabelUserBean != null && liveLabelBean2 != null) {
            // While this fragment is a PK room, the label is hidden even when isShow is "1".
            if (liveLabelBean2.getIsShow().equals("1") && !isPkRoomFragment) {
                if (rl_label.getVisibility() != View.VISIBLE) {
                    rl_label.setVisibility(View.VISIBLE);
                }
            } else {
                if (rl_label.getVisibility() != View.GONE) {
                    rl_label.setVisibility(View.GONE);
                }
            }
            if (liveLabelBean2.getHeightRatio() != liveLabelUserBean.getHeightRatio() || liveLabelBean2.getWidthRatio() != liveLabelUserBean.getWidthRatio()) {//位置改变
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Position comes from screen-size ratios. Example: screenW 1080 with widthRatio
                // 0.25 gives a left margin of 270 px.
                int x_labelW = (int) (screenW * liveLabelBean2.getWidthRatio());
                int y_labelY = (int) (screenH * liveLabelBean2.getHeightRatio());
                layoutParams.leftMargin = x_labelW;
                layoutParams.topMargin = y_labelY;
                layoutParams.setMargins(x_labelW, y_labelY, 0, 0);
                rl_label.setLayoutParams(layoutParams);
            }

            if (liveLabelBean2.getType().equals("2")) {
                if (!liveLabelBean2.getText().equals(liveLabelUserBean.getText())) {
                    tv_label.setText("" + liveLabelBean2.getText());
                }
                if (!liveLabelBean2.getColor().equals(liveLabelUserBean.getColor())) {
                    // The colour string must be parseable by Color.parseColor, or it throws.
                    tv_label.setTextColor(Color.parseColor(liveLabelBean2.getColor()));
                }
            } else {
                tv_label.setText("");
            }
            if (!liveLabelBean2.getImage().equals(liveLabelUserBean.getImage())) {
                LiveUtils.saveBitmapToLocal(liveLabelBean2.getImage(), iv_label, 1);
            }
        } else {

            if (liveLabelBean2 != null) {
                if (liveLabelBean2.getIsShow().equals("1") && !isPkRoomFragment) {
                    setLabelDate(liveLabelBean2);
                } else {
                    if (rl_label.getVisibility() != View.GONE) {
                        rl_label.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The bean is stored even when parsing gave null. The next non-null label then takes the
        // full setLabelDate path.
        liveLabelUserBean = liveLabelBean2;
    }

    /**
     * After PK ends, the last label for the current role is re-applied. Nothing happens if none
     * was received.
     */
    public void setPkEndLabel() {
        if (LiveConstants.isHost) {
            if (liveLabelHostBean != null) {
                setLabelDate(liveLabelHostBean);
            }
        } else {
            if (liveLabelUserBean != null) {
                setLabelDate(liveLabelUserBean);
            }
        }

    }

    /**
     * Full apply of a label. Unlike the diff path in setLabel, empty text, colour and image are
     * skipped. The text is also copied into the label keyboard's input.
     */
    private void setLabelDate(LiveLabelBean.DataBean liveLabelBean2) {
        if (liveLabelBean2.getIsShow().equals("1") && !isPkRoomFragment) {
            if (rl_label.getVisibility() != View.VISIBLE) {
                rl_label.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int x_labelW = (int) (screenW * liveLabelBean2.getWidthRatio());
            int y_labelY = (int) (screenH * liveLabelBean2.getHeightRatio());
            layoutParams.leftMargin = x_labelW;
            layoutParams.topMargin = y_labelY;
            layoutParams.setMargins(x_labelW, y_labelY, 0, 0);
            rl_label.setLayoutParams(layoutParams);

            if (liveLabelBean2.getType().equals("2")) {
                if (!StringUtil.isEmpty(liveLabelBean2.getText())) {
                    tv_label.setText("" + liveLabelBean2.getText());
                    labelkeyboard.et_label.setText(liveLabelBean2.getText());
                }
                if (!StringUtil.isEmpty(liveLabelBean2.getColor())) {
                tv_label.setTextColor(Color.parseColor(liveLabelBean2.getColor()));
                }
            } else {
                tv_label.setText("");
            }
            if (!StringUtil.isEmpty(liveLabelBean2.getImage())) {
            LiveUtils.saveBitmapToLocal(liveLabelBean2.getImage(), iv_label, 1);
            }
        } else {
            if (rl_label.getVisibility() != View.GONE) {
                rl_label.setVisibility(View.GONE);
            }
        }
    }

    private void showHostReward(String tips) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_hour_host, null);
        TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        RoundButton rb_ok = (RoundButton) view.findViewById(R.id.rb_ok);
        // tips is rendered as HTML markup.
        tv_detail.setText(Html.fromHtml(tips));

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is 75% of the screen width, e.g. 1080 px gives 810 px, with the area behind
        // it dimmed to 0.8.
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75);
        layoutParams.alpha = 1.0f;      // 设置透明度
        layoutParams.dimAmount = 0.8f;  // 设置窗口之外的透明度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        rb_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

}
