package com.mm.michat.zego.fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.adapters.LiveOnlineMemberTopAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.RecommendAnchorEvent;
import com.mm.michat.liveroom.event.UpdateGiftEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.AnchorGuardEntity;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FeedbackUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.bean.WebDialogBean;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.utils.TimeCountUtil;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.cleanscreen.View.ClearScreenHelper;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.ArrayList;
import java.util.List;
import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;

/**
 * Live room screen fragment. The static fields are shared by every instance; toDestroyView clears
 * and nulls them, so readers must null-check them after a room is torn down.
 */
public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    public static LiveChatMsgAdapter chatMsgListAdapter;
    public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities;
    public static ArrayList<ChatEntity> chatMessages;
    /**
     * Reset to 0 in toDestroyView.
     */
    public static long pkId;//当前pk的id角标
    private LiveOnlineMemberTopAdapter liveOnlineMemberTopAdapter;
    private boolean toFinish;
    private String anchor_head;
    private String anchor_name;
    private String total_online_member;
    private boolean is_attention;
    public String room_id;
    private FeedbackUtil joinZegoRetry;
    private WeekStarDialog weekStarDialog;
    private FirstPunchDialog firstPunchDialog;
    private TimeCountUtil timeCountUtil;
    private ClearScreenHelper mClearScreenHelper;
    private SvgUtils mSvgUtil;
    private MZBannerView adFloatBanner;
    public RelativeRootView rootView;

    ImageView img_link_bg;
    FrameLayout layout_link_ok;
    private int pk_time_countdown;//pk可操作倒计时
    private int pk_time_punish_countdown;//pk惩罚时间倒计时
    private IDanmakuView mDanmakuView;
    private GuardMarqueeView marquee_guard;

    private GiftsListsInfo giftsListInfo;
    private String mBalance;
    private GiftRootLayout giftRoot;
    private String guard_id;

    public String anchor_id;

    private String luck_turntable_url;
    private String service_luck_turntable_url;
    private String challenge_web_url;
    private String service_challenge_web_url;
    Handler mHandler;
    Handler mMsgHandler;

    /**
     * Banner page holder with one ImageView per page. When img_url is empty nothing is loaded, and
     * the view keeps whatever it already shows.
     */
    public class ViewPagerHolder implements MZViewHolder<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, final int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            if (!StringUtil.isEmpty(data.getImg_url()))
                LiveUtils.showNormalIcon(data.getImg_url(), adImageView);
        }
    }

    /**
     * Does nothing when the context or the banner is null. Any exception is printed and swallowed,
     * so a failure leaves the banner half set up.
     */
    private void initBanner(final List<LiveActivityEntity.DataBean.FloatWindowBean> float_window) {
        try {
            if (mContext == null || adFloatBanner == null) {
                return;
            }

            // Only the first banner is handed to the root view; later calls keep that one.
            if (rootView != null && rootView.getBannerView() == null) {
                rootView.setBannerView(adFloatBanner);
            }

            mClearScreenHelper.bind(adFloatBanner);
            // Moves the banner above its siblings in drawing order.
            adFloatBanner.bringToFront();

            adFloatBanner.setIndicatorVisible(true);//设置底部指示器是否可见

            dealBannerGravity();
            // The listener is installed before the empty check, so it exists even when the banner
            // is hidden. The position indexes float_window: type 1 opens the week star dialog,
            // type 2 the first punch dialog, and any other type is parsed as a web-view tag.
            adFloatBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    LiveActivityEntity.DataBean.FloatWindowBean bean = float_window.get(position);
                    String url = bean.getUrl();
                    int type = bean.getType();
                    if (type == 1) {
                        showWeekStarDialog(url);
                    } else if (type == 2) {
                        showFirstPunchDialogDialog(url);
                    } else {
                        PaseJsonData.parseWebViewTag(url, getContext());
                    }

                }
            });

            // A null or empty list hides the banner and skips setPages.
            if (float_window == null || float_window.size() == 0) {
                adFloatBanner.setVisibility(View.GONE);
                return;
            }
            // 设置数据
            adFloatBanner.setPages(float_window, new MZHolderCreator<ViewPagerHolder>() {
                @Override
                public ViewPagerHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
            // 开始自动翻页
            if (float_window.size() > 1) {
                if (adFloatBanner != null) {
                    // Only reached with two or more pages, which turn every 5000 ms; a single page
                    // never auto-scrolls.
                    adFloatBanner.setDelayedTime(5000);
                    adFloatBanner.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态调整一些位置
     */
    private void dealBannerGravity() {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adFloatBanner.getLayoutParams();
            final int margin;
            // The bottom margin is 50dp when the link layout is GONE and 195dp when it is VISIBLE
            // or INVISIBLE, converted to pixels.
            if (layout_link_ok.getVisibility() == View.GONE) {
                margin = DimenUtil.dp2px(getContext(), 50);
            } else {
                margin = DimenUtil.dp2px(getContext(), 195);
            }

            // Params are reassigned only when the margin changes, so repeated calls cost no extra
            // layout pass.
            if (layoutParams.bottomMargin != margin) {
                layoutParams.bottomMargin = margin;
                resetLayoutParams(adFloatBanner, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the view's queue so the params are applied on the UI thread after the current pass.
     * A null view or null params are ignored.
     */
    private void resetLayoutParams(final View view, final RelativeLayout.LayoutParams layoutParams) {
        if (view == null || layoutParams == null) {
            return;
        }

        try {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null token removes every pending callback and message. Both handlers stay usable
     * afterwards.
     */
    public void clearHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 首冲活动弹窗
     *
     * @param web_url
     */
    private void showFirstPunchDialogDialog(String web_url) {
        // The url is passed unchanged under "web_url". If getActivity() is null, the exception is
        // caught and no dialog is shown.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", web_url);
            firstPunchDialog = new FirstPunchDialog();
            firstPunchDialog.setArguments(bundle);
            firstPunchDialog.show(getActivity().getSupportFragmentManager(), "first_punch");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播间每周主播弹窗
     *
     * @param web_url
     */
    private void showWeekStarDialog(String web_url) {
        try {
            Bundle bundle = new Bundle();
            // For example, "P" with anchor_id 12 becomes "P?anchor_id=12".
            bundle.putString("web_url", web_url + "?anchor_id=" + anchor_id);
            weekStarDialog = new WeekStarDialog();
            weekStarDialog.setArguments(bundle);
            weekStarDialog.show(getActivity().getSupportFragmentManager(), "week_star");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, goes to the recommend screen when the list has entries, otherwise to the no-live
     * screen, then tears down and finishes. A failure only finishes, without toDestroyView.
     */
    private void queryRecommendAnchor() {
        LiveForAllHttpApi.getInstance().queryRecommendAnchor(new LiveListReqParam(), new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {
                // If the activity is gone or data is null, there is no navigation and no finish.
                if (getActivity() == null || getActivity().isFinishing() || data == null)
                    return;
                List<LiveListInfo> alldataList = data.alldataList;
                if (alldataList != null && alldataList.size() != 0) {
                    LiveUtils.navToRecommendActivity(mContext, total_online_member, anchor_id, anchor_name, anchor_head, is_attention, "");
                    // The event is posted sticky, so a receiver that registers after this post
                    // still gets the list.
                    EventBus.getDefault().postSticky(new RecommendAnchorEvent(alldataList));
                } else {
                    LiveUtils.navToNoLiveActivity(mContext, total_online_member, anchor_id, anchor_name, anchor_head, is_attention);
                }


                // Teardown runs before finish, while the activity reference is still used.
                toDestroyView();
                getActivity().finish();
                return;
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 观众所进的直播间id
     *
     * @param room_id
     */
    public void setRoomId(String room_id) {
        // Also writes the global LiveConstants.ANCHOR_ROOM_ID, which toDestroyView resets to "".
        // Every call triggers queryLiveActivity.
        this.room_id = room_id;
        LiveConstants.ANCHOR_ROOM_ID = this.room_id;
        queryLiveActivity();
    }

    /**
     * 主播守护信息
     *
     * @param data
     */
    private void initAnchorGuardInfo(AnchorGuardEntity data) {
        try {
            marquee_guard.setData(data);
            marquee_guard.setOnClickGuardListener(new GuardMarqueeView.OnClickGuardListener() {
                @Override
                public void onClickGuard(int position) {
                    showGuardDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each url is rebuilt only when its service url is non-empty; otherwise the previous value
     * stays. For example, "S" with anchor 7 and room 9 gives "S&anchor_id=7&room_id=9", so S must
     * already carry a query. The challenge url uses "?".
     */
    private void updateRoomData() {
        if (!TextUtils.isEmpty(service_luck_turntable_url)) {
            luck_turntable_url = service_luck_turntable_url + "&anchor_id=" + anchor_id + "&room_id=" + room_id;
        }

        if (!TextUtils.isEmpty(service_challenge_web_url)) {
            challenge_web_url = service_challenge_web_url + "?another_id=" + anchor_id;
        }
    }

    private boolean isGuard() {
        // A null or empty id, or "0", means no guard.
        return !TextUtils.isEmpty(guard_id) && !"0".equals(guard_id);
    }

    /**
     * With an empty url, the Glide bitmap in the image is recycled and bg_live_link is set as the
     * background. Exceptions are ignored.
     */
    private void setLinkBackground(String url) {
        try {
            if (img_link_bg != null) {
                if (!TextUtils.isEmpty(url)) {
                    LiveUtils.setLinkBackground(url, img_link_bg);
                } else {
                    //回收bitmap
                    Drawable drawable = img_link_bg.getDrawable();
                    if (drawable instanceof GlideBitmapDrawable) {
                        GlideBitmapDrawable gb = (GlideBitmapDrawable) drawable;
                        Bitmap bitmap = gb.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    img_link_bg.setBackgroundResource(R.drawable.bg_live_link);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 座驾&守护
     *
     * @param user_id
     * @param svg_url
     * @param type
     * @param content
     */
    private void toMountsService(String user_id, String svg_url, String type, SvgBean content) {
        // Rules: if no entry has this svg url, an entry is added and the service starts with that
        // url. If the url is already present, an entry is added only when this user has no entry
        // of any url, and the service is not started. For example, with (u1, a) stored: (u2, a) is
        // added with no start, (u1, a) is dropped, and (u1, b) is added and started. Stored urls
        // and ids, and type, must be non-null, because equals is called on them. Only type "1"
        // keeps content.
        int isSameCount = 0;//表示是否有相同的svg动画
        int isSelfUser = 0; //标志是否已有该用户的车子
        if (LiveUtils.mountsList.size() > 0) {//车子表要有数据

            for (int i = 0; i < LiveUtils.mountsList.size(); i++) {
                if (LiveUtils.mountsList.get(i).getSvga_url().equals(svg_url)) {
                    isSameCount = 1;//代表有相同
                }
                if (LiveUtils.mountsList.get(i).getUser_id().equals(user_id)) {
                    isSelfUser = 1;//代表是同一用户
                }
            }
        }

        if (isSameCount == 0) {//让车子加入表中的 代表没有相同动画
            List<String> strings = new ArrayList<>();
            LiveUtils.mountsList.add(type.equals("1") ? new TempMountsBean(svg_url, System.currentTimeMillis(), user_id, type, content) : new TempMountsBean(svg_url, System.currentTimeMillis(), user_id, type));
            strings.add(svg_url);
            HomeIntentManager.navtoLiveMountsService(getContext(), strings);

        } else {//有相同svg动画
            if (isSelfUser == 0) {
                LiveUtils.mountsList.add(type.equals("1") ? new TempMountsBean(svg_url, System.currentTimeMillis(), user_id, type, content) : new TempMountsBean(svg_url, System.currentTimeMillis(), user_id, type));
            }
        }
    }

    /**
     * 销毁所有view及播放
     */
    private void toDestroyView() {
        // Set first so other code can see the room is closing. The host activity must be a
        // BaseLiveActivity or the cast throws.
        toFinish = true;
        ((BaseLiveActivity) activity).clearAll();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        if (joinZegoRetry != null) {
            joinZegoRetry.cleanRetry();
        }
        pkId = 0;
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
        if (timeCountUtil != null) {
            timeCountUtil.clearMyself();
        }
        if (mSvgUtil != null) {
            mSvgUtil.clearSvgUtil();
        }
        if (adFloatBanner != null) {
            adFloatBanner.pause();
        }
        if (marquee_guard != null) {
            marquee_guard.stopTimer();
        }

        if (mDanmakuView != null) {
            mDanmakuView.release();
            // Nulled so a second teardown skips the release.
            mDanmakuView = null;
        }

        LiveConstants.liveMemberJoin = null;
        LiveConstants.liveListInfo = null;
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.clear();
            chatMsgListAdapter.notifyDataSetChanged();
            // Cleared and notified before being dropped, so a list still bound to it shows empty.
            chatMsgListAdapter = null;
        }
        if (liveOnlineMemberTopAdapter != null) {
            liveOnlineMemberTopAdapter.clear();
            liveOnlineMemberTopAdapter = null;
        }

        if (chatMessages != null) {
            chatMessages.clear();
            chatMessages = null;
        }
        if (liveOnlineMemberEntities != null) {
            liveOnlineMemberEntities.clear();
            liveOnlineMemberEntities = null;
        }
        if (LiveConstants.allOnlineHostList != null) {
            LiveConstants.allOnlineHostList.clear();
        }
        // These globals return to their no-room values: 0, -1 and "".
        LiveConstants.audice_exit_room_condition = 0;
        LiveConstants.LIVE_ROOM_ID = -1;
        LiveConstants.ANCHOR_ROOM_ID = "";

        //礼物停止动画
        if (giftRoot != null) {
            giftRoot.clearAnimation();
            giftRoot.removeAllViews();
        }
        stopOnLineTimer();
        stopPkTimer(false);
        stopBackGroundTimer();
        stopTimer();
        stopLinkTimer();
    }


    /**
     * Handles two msg_type values and ignores all others. If any handled entry has type 1,
     * UpdateGiftEvent(1) is posted once after the loop.
     */
    public void decodeJsMsg(String content, boolean is_send) {
        WebDialogBean webDialogBean = GsonUtil.parseJsonWithGson(content, WebDialogBean.class);
        List<WebDialogBean.DataBean> dataBeans = webDialogBean.getData();
        boolean showGiftRecovery = false;
        if (dataBeans != null && dataBeans.size() != 0) {

            for (WebDialogBean.DataBean dataBean : dataBeans) {
                int msg_type = dataBean.getMsg_type();
                if (msg_type == 4096) {
                    List<WebDialogBean.DataBean.MsgList> msgLists = dataBean.getContent();
                    List<ChatEntity.WebContent> webContents = new ArrayList<>();//对msgList重新封装
                    if (msgLists != null && msgLists.size() != 0) {
                        // Text parts are joined here. A part with text keeps its text and color;
                        // otherwise its url becomes an image, and a part with neither is still
                        // added empty. For example, "Hi " + image + "there" gives "Hi there" and
                        // three contents.
                        StringBuilder changeTo404 = new StringBuilder();
                        for (WebDialogBean.DataBean.MsgList msgList : msgLists) {
                            ChatEntity.WebContent webContent = new ChatEntity.WebContent();
                            String vaule = msgList.getVaule();
                            if (!TextUtils.isEmpty(vaule)) {
                                changeTo404.append(vaule);
                                webContent.setContent(vaule);
                                webContent.setColor(msgList.getColor());
                            } else if (!TextUtils.isEmpty(msgList.getUrl())) {
                                webContent.setImg_url(msgList.getUrl());
                            }
                            webContents.add(webContent);
                        }
                        int dan_dazzle = dataBean.getDan_dazzle();
                        ZegoMessage.getInstance().sendWebMsgNoCheck(is_send, webContents, changeTo404.toString(), dan_dazzle, dataBean.getUser_num(), dataBean.getUser_name(), dataBean.getUser_id(),
                                dataBean.getUser_level(), dataBean.getGuard_id(), dataBean.getFirst_punch(), dataBean.getFans_medal_name(),
                                dataBean.getFans_medal_level(), 4096);

                        // -1 means no danmaku. The danmaku is added under the local user's id, not
                        // the sender's.
                        if (dan_dazzle != -1) {
                            addRoomDanmaku(dan_dazzle, UserSession.getUserid(), dataBean.getUser_name(), changeTo404.toString());
                        }
                    }

                    if (dataBean.getType() == 1) {
                        showGiftRecovery = true;
                    }
                } else if (msg_type == 4103) {//有礼物
                    String money = webDialogBean.getMoney();
                    // The balance is updated only when money is non-empty.
                    if (!StringUtil.isEmpty(money)) {
                        giftsListInfo.money = money;
                        mBalance = money;
                    }

                    ChatEntity.GiftdataBean giftdataBean = new ChatEntity.GiftdataBean();
                    giftdataBean.setAnimaltype(dataBean.getAnim_type());
                    giftdataBean.setCount(dataBean.getCount());
                    giftdataBean.setGiftid(dataBean.getId());
                    giftdataBean.setGifturl(dataBean.getImg());
                    giftdataBean.setUserid(UserSession.getUserid());
                    giftdataBean.setName(dataBean.getName());
                    giftdataBean.setSvg_url(dataBean.getSvga_url());
                    giftdataBean.setDoubleHintCount(0);
                    // A zero or negative price leaves the gift's default.
                    if (dataBean.getPrice() > 0) {
                        giftdataBean.setGift_price(dataBean.getPrice());
                    }
                    List<WebDialogBean.DataBean.MsgList> msgLists = dataBean.getContent();
                    List<ChatEntity.WebContent> webContents = new ArrayList<>();//对msgList重新封装
                    if (msgLists != null && msgLists.size() != 0) {
                        for (WebDialogBean.DataBean.MsgList msgList : msgLists) {
                            ChatEntity.WebContent webContent = new ChatEntity.WebContent();
                            String vaule = msgList.getVaule();
                            if (!TextUtils.isEmpty(vaule)) {
                                webContent.setContent(vaule);
                                webContent.setColor(msgList.getColor());
                            } else if (!TextUtils.isEmpty(msgList.getUrl())) {
                                webContent.setImg_url(msgList.getUrl());
                            }
                            webContents.add(webContent);
                        }

                    }

                    ZegoMessage.getInstance().sendWebGiftMsg(is_send, webContents, anchor_id, anchor_name, giftdataBean, dataBean.getUser_num(), dataBean.getUser_name(), dataBean.getUser_id(),
                            dataBean.getUser_level(), dataBean.getGuard_id(), dataBean.getFirst_punch(), dataBean.getFans_medal_name(),
                            dataBean.getFans_medal_level(), 0);
                    // The animation uses the local user's name and avatar.
                    showGiftAnimal(giftdataBean, UserSession.getUserName(), UserSession.getSelfSmallHeadpho(), true);

                    if (dataBean.getType() == 1) {
                        showGiftRecovery = true;
                    }
                }
            }
        }

        if (showGiftRecovery) {
            EventBus.getDefault().post(new UpdateGiftEvent(1));
        }
    }

    /**
     * 获取pk倒计时
     *
     * @return
     */
    public int getCountDownPkTime() {
        return pk_time_countdown;
    }

    /**
     * 获取惩罚倒计时
     *
     * @return
     */
    public int getPunishPkTime() {
        return pk_time_punish_countdown;
    }

    /**
     * 获取主播直播间标签  并显示
     */
    private void getLiveLabelListData() {
        LiveForAllHttpApi.getInstance().getLiveLabelList(new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Parsing runs before the context check, so it happens even when the fragment is
                // detached.
                LiveLabelBean liveLabelBean = new Gson().fromJson(data, LiveLabelBean.class);
                if (mContext == null) {
                    return;
                }
                try {
                    if (liveLabelBean != null && liveLabelBean.getData() != null) {
                        LiveUtils.showLiveLabelDialog(activity.getSupportFragmentManager(), anchor_id, room_id, liveLabelBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mContext == null) {
                    return;
                }
            }
        });
    }

    /**
     * 主播选择的labels
     */
    private void getLiveLabelListData(LiveLabelBean.DataBean dataBean_) {
        // The labels are serialized and encrypted once, then sent to the server and as a room
        // message. The message goes out right away, whatever the request result.
        String s = new Gson().toJson(dataBean_);
        String encrypt = AesUtils2.encrypt(s, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        LiveForAllHttpApi.getInstance().getLiveLabelList(encrypt, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (mContext == null) {
                    return;
                }


            }

            @Override
            public void onFail(int code, String msg) {
                if (mContext == null) {
                    return;
                }
            }
        });

        //发送加密后的标签消息
        ZegoMessage.getInstance().sendHostLabelMsg(encrypt);
    }
}
