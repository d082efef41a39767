package com.mm.michat.collect.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.dialog.GivingGifDialogK1;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.OpenRedEnvelopesDialog;
import com.mm.michat.zego.dialog.PropBagDialog;
import com.mm.michat.zego.dialog.ReceiveEnvelopesDetailDialog;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.utils.TimeCountUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * This field is static, so every instance shares the last friend_fee set, and it is sent to
     * the gift dialog as a string.
     */
    public static int friend_fee;
    /**
     * This edition value is sent unchanged with every activity query.
     */
    private String edition = "0";
    private TimeCountUtil timeCountUtil;
    private RedEnvelopesEntity redEnvelopesEntity;
    private AlphaAnimation showEnvelopesAnim;
    private DanmakuContext mDanMuContext;
    private IDanmakuView mDanmakuView;

    private String mBalance;
    private GiftsListsInfo giftsListInfo = null;
    private ImageView iv_emoticon, iv_dan;

    private LinearLayout ll_dan_normal;
    private TextView tv_dan_normal;
    private LinearLayout ll_dan_dazzle;
    private TextView tv_dan_dazzle;
    // 0 = normal danmaku, 1 = dazzle danmaku
    private int danDazzle = 0;

    RelativeLayout rl_rob_envelopes;
    RoundButton rb_count_down;
    private String anchor_id;
    private String anchor_head;
    private String room_id;

    private String toGiftUserId;
    private String toGiftName;
    private String toGiftHead;
    private String toGiftSex;

    private boolean isFastClose;

    private int is_luck_local;
    private String service_luck_turntable_url;
    private String service_challenge_web_url;
    private List<String> treasure_chest_mark;
    private List<LiveActivityEntity.FirstPunchListBean> first_punch_list;

    private LiveActivityEntity.EnvelopesInfo envelopesInfo;

    public LiveActivityEntity.DataBean.FavorGift quick_gift;
    public LiveActivityEntity.DataBean.FavorGift quick_gift_b;
    public LiveActivityEntity.DataBean.FavorGift quick_gift_g;

    private int time_limit;

    /**
     * The parser yields an empty Danmakus, so every danmaku shown comes from addRoomDanmaku at
     * runtime.
     */
    public BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    private void addRoomDanmaku(int userLevel, String user_id, String nick_name, String content) {
        if (mDanmakuView == null) {
            return;
        }
        // The view is made visible before the danmaku is built and hidden again if creation fails
        // or the content is intercepted.
        mDanmakuView.setVisibility(View.VISIBLE);
        BaseDanmaku danmaku = mDanMuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            mDanmakuView.setVisibility(View.GONE);
            return;
        }
        String filterContent = content;
        // Intercepted content is dropped entirely; only content that passes is run through the
        // keyword filter below.
        if (MsgKeywordIntercept.getInstance().isNeedIntercept(filterContent)) {
            mDanmakuView.setVisibility(View.GONE);
            return;
        }

        filterContent = MsgKeywordIntercept.getInstance().getFillterMsg(filterContent, filterContent);
        Drawable bg = null;
        // A userLevel of 1 picks the dazzle background, matching danDazzle = 1 from toggleDanMu.
        if (userLevel == 1) {
            bg = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_dazzle);
        } else {
            bg = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_normal);
        }
        Map map = new HashMap(16);
        map.put("user_id", user_id);
        map.put("content", nick_name + "：" + filterContent);
        map.put("danmabg", bg);
        // The visible text travels in this tag map as "nickname：content" together with its
        // background, while danmaku.text stays empty.
        danmaku.tag = map;

        danmaku.textSize = 0;//sp
        danmaku.padding = 10;
        danmaku.text = "";
        danmaku.priority = 0;
        danmaku.isLive = false;
        // Stamping the view's current time makes the danmaku start right away instead of waiting
        // for a later playback time.
        danmaku.setTime(mDanmakuView.getCurrentTime());
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = 0; // 重要：如果有图文混排，最好不要设置描边(设textShadowColor=0)，否则会进行两次复杂的绘制导致运行效率降低

        mDanmakuView.addDanmaku(danmaku);
    }

    private void showCenterTipsDialog(String content) {
        try {
            Bundle args = new Bundle();
            args.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
            args.putString(CenterTipsDialog.CONTENT_KEY, content);
            CenterTipsDialog dialog = new CenterTipsDialog();
            dialog.setArguments(args);
            // The content doubles as the fragment tag, and any failure to show is silently
            // dropped.
            dialog.show(getActivity().getSupportFragmentManager(), content);
        } catch (Exception e) {
        }
    }

    /**
     * 查询盲聊活动
     */
    private void queryLiveActivity() {
        String request = "query_blind_activity_time";
        String name = LiveUtils.LIVE_BLIND_ACTIVITY_JSON;
        if (LiveConstants.isHost) {
            request = "query_blind_activity_time_anchor";
            name = LiveUtils.LIVE_BLIND_ACTIVITY_JSON_ANCHOR;
        }

        // The host and viewer roles use different request and cache names, so each role reads only
        // its own cached activity data.
        if (LiveUtils.isUserCache(request)) {
            Gson gson = new Gson();
            LiveActivityEntity entity = gson.fromJson(LiveUtils.getRoomData(name), LiveActivityEntity.class);
            setRoomActivityData(entity);
        } else {
            LiveForAllHttpApi.getInstance().queryBlindActivity(room_id, anchor_id, edition, new ReqCallback<LiveActivityEntity>() {
                @Override
                public void onSuccess(LiveActivityEntity data) {
                    setRoomActivityData(data);
                }

                @Override
                public void onFail(int errno, String errorMsg) {
                }
            });
        }
    }

    /**
     * 房间活动数据
     *
     * @param entity
     */
    private void setRoomActivityData(LiveActivityEntity entity) {
        // Nothing is applied once the fragment is detached, and a non-zero errno is ignored
        // without feedback.
        if (entity == null || getActivity() == null) {
            return;
        }
        if (entity != null && entity.getErrno() == 0) {
            LiveActivityEntity.DataBean data = entity.getData();
            int is_emoticon = data.getIs_emoticon();
            if (iv_emoticon != null) {
                if (1 == is_emoticon)
                    iv_emoticon.setVisibility(View.VISIBLE);
                else
                    iv_emoticon.setVisibility(View.GONE);
            }

            if (iv_dan != null) {
                if (1 == data.getIs_dan())
                    iv_dan.setVisibility(View.VISIBLE);
                else
                    iv_dan.setVisibility(View.GONE);
            }

            is_luck_local = data.getIs_luck_local();
            service_luck_turntable_url = data.getLunck_whell();

            service_challenge_web_url = data.getTreasure_chest_url();
            treasure_chest_mark = data.getTreasure_chest_mark();

            first_punch_list = entity.getFirst_punch_list();
            updateRoomData();

            initBanner(data.getFloat_window());
            //新幸运转盘标识
            boolean is_show_luck_sign = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck_sign", true);
            int old_luck_nums = new SPUtil(SPUtil.SPNAME_COMMON).getInt("old_luck_nums", 0);
            int luck_nums = data.getLuck_nums();
            // The prompt fires only for viewers, and only when the count rises above the stored
            // value. With a stored 3, a new 5 prompts once; a later 5 does not.
            if (!LiveConstants.isHost && is_show_luck_sign && luck_nums > 0 && luck_nums > old_luck_nums) {//每次比以前大的数，提示一次
                LiveUtils.goLuckDialog(getActivity().getSupportFragmentManager(), "" + luck_nums, "2", new GoLuckDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        showLuckTurntable();
                    }
                });
            }
            // The count is stored whether or not the prompt fired, even for hosts. A drop, say
            // from 5 to 2, lowers the baseline, so a later 3 prompts again.
            new SPUtil(SPUtil.SPNAME_COMMON).put("old_luck_nums", luck_nums);

            envelopesInfo = entity.getEnvelopesInfo();

            quick_gift = data.getQuick_gift();
            quick_gift_b = data.getQuick_gift_b();
            quick_gift_g = data.getQuick_gift_g();

            if (quick_gift != null && !TextUtils.isEmpty(quick_gift.getImage())) {
                // The host activity must be a BaseLiveActivityK1; the quick gift icons belong to
                // it. A missing gift or empty image hides that icon.
                LiveUtils.showNormalIcon(quick_gift.getImage(), ((BaseLiveActivityK1) activity).iv_quick_gift_matchmaker);
            } else {
                ((BaseLiveActivityK1) activity).iv_quick_gift_matchmaker.setVisibility(View.GONE);
            }

            if (quick_gift_b != null && !TextUtils.isEmpty(quick_gift_b.getImage())) {
                LiveUtils.showNormalIcon(quick_gift_b.getImage(), ((BaseLiveActivityK1) activity).iv_quick_gift_user);
            } else {
                ((BaseLiveActivityK1) activity).iv_quick_gift_user.setVisibility(View.GONE);
            }

            if (quick_gift_g != null && !TextUtils.isEmpty(quick_gift_g.getImage())) {
                LiveUtils.showNormalIcon(quick_gift_g.getImage(), ((BaseLiveActivityK1) activity).iv_quick_gift_girl);
            } else {
                ((BaseLiveActivityK1) activity).iv_quick_gift_girl.setVisibility(View.GONE);
            }

            time_limit = data.getTime_limit();

        }
    }

    /**
     * 查询红包
     *
     * @param envelopes_id
     */
    private void queryEnvelopes(String envelopes_id) {
        redEnvelopesEntity.setUser_id(UserSession.getUserid());
        redEnvelopesEntity.setRoom_id(room_id);
        // A null id keeps the envelopes_id already held by redEnvelopesEntity, so the query reuses
        // the last known envelope.
        if (envelopes_id != null) {
            redEnvelopesEntity.setEnvelopes_id(envelopes_id);
        }
        LiveForAllHttpApi.getInstance().getRedEnvelopes(redEnvelopesEntity, new ReqCallback<RedEnvelopesEntity>() {
            @Override
            public void onSuccess(RedEnvelopesEntity data) {
                if (data == null) {
                    WriteLogFileUtil.writeMessageLogToSD("envelopes", "data == null");
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                // The latest response replaces the stored entity, so showOpenEnvelopesDialog
                // always opens the first hongbao of the most recent reply.
                redEnvelopesEntity = data;
                // Without a data block or with an empty hongbao list, the rob button is hidden and
                // no countdown starts.
                if (data.getData() == null || data.getData().getHongbao() == null || data.getData().getHongbao().size() == 0) {
                    rl_rob_envelopes.setVisibility(View.GONE);
                } else {
                    List<RedEnvelopesEntity.DataBean.HongbaoBean> redList = data.getData().getHongbao();
                    // A gethongbao of 1 hides the rob button; any other value shows it and
                    // restarts the countdown.
                    if (redList.get(0).getGethongbao() == 1) {
                        rl_rob_envelopes.setVisibility(View.GONE);
                    } else {
                        // keep_time and inherent_time are converted from seconds to milliseconds;
                        // for example, a keep_time of 30 gives a delay of 30000.
                        long delay_time = redList.get(0).getKeep_time() * 1000;
                        long SURE_ROB_TIME = redList.get(0).getInherent_time() * 1000;
                        showRoomEnvelopes();
                        rb_count_down.setVisibility(View.VISIBLE);
                        if (timeCountUtil != null) {
                            timeCountUtil.clearMyself();
                        }
                        // TimeCountUtil keeps these times in static fields, and startCountDown
                        // passes DELAY_TIME to getInstance. So both must be set before
                        // startCountDown runs, and the previous timer is cleared before they are
                        // replaced.
                        TimeCountUtil.DELAY_TIME = delay_time;
                        TimeCountUtil.SURE_ROB_TIME = SURE_ROB_TIME;
                        startCountDown();
                    }
                }
            }

            @Override
            public void onFail(int errno, String errorMsg) {

            }
        });
    }

    private void startCountDown() {
        timeCountUtil = TimeCountUtil.getInstance(TimeCountUtil.DELAY_TIME);
        timeCountUtil.setLiveRoomView(rl_rob_envelopes, rb_count_down);
        timeCountUtil.timerStart(true);
    }

    private void showSendEnvelopesDialog() {
        try {
            if (LiveUtils.isAllowClick()) {
                SendRedEnvelopesDialog dialog = new SendRedEnvelopesDialog();
                Bundle args = new Bundle();
                args.putParcelable("envelopes_info", envelopesInfo);
                args.putString("room_id", room_id);
                dialog.setArguments(args);
                dialog.show(getActivity().getSupportFragmentManager(), "send_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showOpenEnvelopesDialog() {
        try {
            if (!NoDoubleClickUtils.isDoubleClick(777)) {
                OpenRedEnvelopesDialog dialog = new OpenRedEnvelopesDialog();
                Bundle args = new Bundle();
                // Only the first hongbao of the last query response is passed; a missing list ends
                // up in the catch and no dialog opens.
                args.putParcelable("envelopes_info", (Parcelable) redEnvelopesEntity.getData().getHongbao().get(0));
                args.putBoolean("is_attention", true);
                args.putString("room_id", room_id);
                dialog.setArguments(args);
                dialog.show(getActivity().getSupportFragmentManager(), "open_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GivingGifDialogK1 givingGifDialog;

    public void showGifDialog() {
        // No gift dialog opens until the gift list has been loaded.
        if (giftsListInfo == null) {
            return;
        }
        try {
            if (LiveUtils.isAllowClick()) {
                isFastClose = false;
                BaseLiveActivityK1 activity = ((BaseLiveActivityK1) this.activity);
                Bundle args = new Bundle();
                args.putString("balance", mBalance);
                args.putString("friend_fee", "" + friend_fee);
                args.putSerializable("gif_list", giftsListInfo.allgifts);
                args.putString("anchor_id", anchor_id);
                args.putInt("giftWho", BaseLiveActivityK1.giftWho);
                args.putString("git_mode", AppConstants.IMMODE_TYPE_LIVE_BLIND);

                args.putString("room_id", room_id);
                // The recipient fields are passed only when gifting to OTHER or when adding a
                // friend; otherwise the dialog gets only anchor_id.
                if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.OTHER || activity.is_add_friend) {
                    args.putString("toGiftUserId", toGiftUserId);
                    args.putString("toGiftName", toGiftName);
                    args.putString("toGiftHead", toGiftHead);
                    args.putString("toGiftSex", toGiftSex);
                }
                if (activity.is_add_friend) {
                    args.putBoolean("is_add_friend", true);
                    // The add-friend flag is consumed here, so only this one opening of the dialog
                    // carries is_add_friend.
                    activity.is_add_friend = false;
                }
                givingGifDialog = new GivingGifDialogK1();
                givingGifDialog.setArguments(args);
                givingGifDialog.show(activity.getSupportFragmentManager(), "live_gif");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If show throws, the same dialog is added through a transaction that allows state
            // loss.
            try {
                this.activity.getSupportFragmentManager().beginTransaction().add(givingGifDialog, "live_gif").commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * 设置/取消管理员
     *
     * @param operationUserId
     * @param operationUserName
     * @param stateUser
     */
    private void operationAdmin(String operationUserId, String operationUserName, String stateUser) {
        int OperationType;
        String status;
        // A stateUser of "1" sends 4108 with status "0"; any other value, including null, sends
        // 4107 with status "1".
        if ("1".equals(stateUser)) {
            OperationType = 4108;
            status = "0";
        } else {
            OperationType = 4107;
            status = "1";
        }
        ZegoMessage.getInstance().operationAdmin(OperationType, operationUserId, operationUserName, anchor_id, status);
    }

    private void showRoomEnvelopes() {
        rl_rob_envelopes.setVisibility(View.VISIBLE);
        // The fade-in animation is expected to be built before envelopes are shown, since it is
        // started here on every display.
        rl_rob_envelopes.startAnimation(showEnvelopesAnim);
    }

    private void showPropBagDialog() {
        try {
            Bundle args = new Bundle();
            // The keys do not match what they carry: gif_img holds the anchor id and gif_type the
            // room id.
            args.putString("gif_img", anchor_id);
            args.putString("gif_type", room_id);
            args.putString("gif_describe", anchor_head);//目前主播head
            PropBagDialog dialog = new PropBagDialog();
            dialog.setArguments(args);
            dialog.show(getActivity().getSupportFragmentManager(), "prop_bag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one style is highlighted at a time, and danDazzle records the choice: 0 for normal,
     * 1 for dazzle.
     */
    private void toggleDanMu(boolean isNormal) {
        if (isNormal) {
            ll_dan_normal.setBackgroundResource(R.drawable.bg_dan_true);
            tv_dan_normal.setTextColor(Color.parseColor("#ffffff"));
            ll_dan_dazzle.setBackgroundResource(R.drawable.bg_dan_false);
            tv_dan_dazzle.setTextColor(Color.parseColor("#D9D9D9"));
            danDazzle = 0;
        } else {

            ll_dan_normal.setBackgroundResource(R.drawable.bg_dan_false);
            tv_dan_normal.setTextColor(Color.parseColor("#D9D9D9"));
            ll_dan_dazzle.setBackgroundResource(R.drawable.bg_dan_true);
            tv_dan_dazzle.setTextColor(Color.parseColor("#ffffff"));
            danDazzle = 1;
        }
    }

    private void checkEnvelopes(String envelopesId) {
        try {
            ReceiveEnvelopesDetailDialog dialog = new ReceiveEnvelopesDetailDialog();
            Bundle args = new Bundle();
            args.putString("room_id", room_id);
            args.putString("envelopes_id", envelopesId);
            dialog.setArguments(args);
            dialog.show(getActivity().getSupportFragmentManager(), "open_red_detail");
        } catch (Exception e) {
        }
    }
}
