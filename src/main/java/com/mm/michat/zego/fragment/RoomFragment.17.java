package com.mm.michat.zego.fragment;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.utils.CameraUtils;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.UpdateGiftEvent;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.ZegoApiManager;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.bean.LuckyCatMoneyBean;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.HourDialog;
import com.mm.michat.zego.dialog.LivePrivateMsgListDialog;
import com.mm.michat.zego.dialog.LuckyCatDialog;
import com.mm.michat.zego.dialog.RankAndUserDialog;
import com.mm.michat.zego.dialog.RankDialog;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import com.mm.michat.zego.dialog.WebDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.widgets.DisallowRelativeLayout;
import com.mm.michat.zego.widgets.LabelEmoticonsKeyBoard;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Overlay fragment for a live room. Most of its actions come in as DoSomethingEven posts, and
 * onEventBus dispatches them by their getWhat() string.
 */
public class RoomFragment extends MichatBaseFragment implements
        ZegoMsgCallback,
        View.OnClickListener,
        SwitchHostSlideCallback,
        EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {
    String TAG = getClass().getSimpleName();

    View view_occupy;
    ImageView iv_follow;// 关注

    private String anchor_name;
    public String room_id;

    public String anchor_id;
    private String guard_id;// 守护人员id
    private String fans_medal_name;
    private String fans_medal_level;
    private List<String> treasure_chest_mark;
    private String first_pay_medal;// 首充标识 1有 0无
    private List<OnlineBoxContentEntity> online_chest_content; // 在线宝箱内容
    private List<LiveActivityEntity.FirstPunchListBean> first_punch_list; // 首冲活动列表

    private boolean is_attention;
    private String mBalance;
    private LiveLabelBean.DataBean liveLabelHostBean;

    private LabelEmoticonsKeyBoard labelkeyboard;

    /**
     * Static, so one adapter is shared by every RoomFragment instance. The set_text_size action
     * applies the new size to it.
     */
    public static LiveChatMsgAdapter chatMsgListAdapter;
    private LuckyCatDialog catDialog;
    public DrawerLayout drawer_layout;
    private FirstPunchDialog firstPunchDialog;
    private GivingGifDialog givingGifDialog;
    private AlphaAnimation goneEnvelopesAnim;
    private HourDialog hourDialog;
    private ImageView iv_label;
    private SvgUtils mSvgUtil;
    /**
     * Holds the id from the last receive_online_box event that had a positive countdown.
     */
    private int online_chest_id;
    /**
     * Seconds left on the online box. Set to -1 when the server sends no running countdown.
     */
    private int online_count_down;
    private RankAndUserDialog rankAndUserDialog;
    private RankDialog rankDialog;
    private RoundButton rb_online_box_time;
    public DisallowRelativeLayout rl_label;
    private RelativeLayout rl_online_box;
    RelativeLayout rl_rob_envelopes;
    private int screenH;
    private int screenW;
    private TextView tv_label;
    private WebDialog webDialog;
    private WeekStarDialog weekStarDialog;
    private GiftsListsInfo giftsListInfo;
    /**
     * Toggled between 0 and 1. A value of 1 is passed to setFrontCam as front camera.
     */
    private int mCameraFacing;
    private boolean gift_data_ok;
    private boolean update_bag_data;
    public boolean isPkRoomFragment;
    private boolean isPauseBoxTime;
    private boolean isFastClose;

    /**
     * Runs on the main thread. Unknown action strings fall through to default and do nothing. Any
     * exception from a case is printed and swallowed, so a failing step skips the rest of that
     * case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven evenbusbean) {
        try {
            // The detached check only runs on API 18 and above. Below that, only the activity
            // check that follows protects the handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }

            if (evenbusbean == null) {
                return;
            }
            FragmentActivity activity = getActivity();
            // Nearly every case shows a dialog or touches views, so it stops while the activity is
            // gone or closing.
            if (activity == null || activity.isFinishing()) return;
            switch (evenbusbean.getWhat()) {
                case "open_share":
                    shareDialog();
                    break;

                // 聊天字体大小
                case "set_text_size":
                    SetTextSizeDialog setTextSizeDialog = new SetTextSizeDialog();
                    setTextSizeDialog.setOnTextSizeChangeListener(new SetTextSizeDialog.OnTextSizeChangeListener() {
                        @Override
                        public void onSizeChange(float currentTextSize) {
                            if (null != chatMsgListAdapter) {
                                chatMsgListAdapter.setCurrentTextSize(currentTextSize);

                            }
                        }
                    });
                    setTextSizeDialog.show(activity.getSupportFragmentManager(), "set_size");
                    break;

                //美颜
                case "set_beauty":
                    if (activity instanceof BaseLiveActivity) {
                        ((BaseLiveActivity) activity).anchorBeauty();
                    }
                    break;

                //摄像机
                case "set_camera":
                    // Flips 0 to 1 and 1 to 0. This only holds while mCameraFacing starts as 0 or
                    // 1.
                    mCameraFacing = 1 - mCameraFacing;
                    ((ZegoLiveActivity) getActivity()).mZegoLiveRoom.setFrontCam(mCameraFacing == 1);

                    // The beauty renderer must learn the new facing so its orientation matches the
                    // camera. In "zego" acquisition mode the renderer comes from ZegoApiManager.
                    // Otherwise it is the activity's own mFURenderer. A null mode throws and ends
                    // in the outer catch.
                    if (ZegoApiManager.getInstance().getAcquisitionMode().equals("zego")) {
                        FURenderer fuRender = ZegoApiManager.getInstance().getFaceunityController();
                        if (null != fuRender) {
                            fuRender.onCameraChanged(mCameraFacing, CameraUtils.getCameraOrientation(mCameraFacing));
                        }
                    } else {
                        FURenderer mFURenderer = ((ZegoLiveActivity) getActivity()).mFURenderer;
                        if (null != mFURenderer) {
                            mFURenderer.onCameraChanged(mCameraFacing, CameraUtils.getCameraOrientation(mCameraFacing));
                        }
                    }
                    break;

                case "open_slide":
                    if (null != drawer_layout && !LiveConstants.isHost) {
                        drawer_layout.openDrawer(Gravity.RIGHT);
                    }
                    break;

                case "gift_message_by_double":
                    // Stored before doubleHitGift runs, so this event's dismiss choice is already
                    // in place.
                    isFastClose = evenbusbean.isDismissGiftDialog();
                    doubleHitGift();
                    break;
                //收到在线宝箱
                case "receive_online_box":
                    OpenOnLineBoxEntity.DataBean online_data = evenbusbean.getOnlineData();
                    // This return ends the whole handler, not just this case, so the gift reload
                    // below is skipped.
                    if (null == online_data) return;
                    int count_down = online_data.getOnline_count_down(); // 倒计时
                    // Any running box animation is cancelled before the new state is applied,
                    // whichever branch follows.
                    AnimUtils.cancelOnLineBoxAnim();
                    // Only a positive countdown starts the timer. For zero or a negative value,
                    // the timer stops, the box is hidden, and -1 marks that there is no box.
                    if (count_down > 0) {
                        isPauseBoxTime = false;
                        online_count_down = count_down;
                        online_chest_id = online_data.getOnline_treasuer_id();
                        online_chest_content = online_data.getOnline_treasure_content();
                        rb_online_box_time.setVisibility(View.VISIBLE);
                        startOnLineTimer();
                    } else {
                        stopOnLineTimer();
                        rl_online_box.setVisibility(View.GONE);
                        online_count_down = -1;
                    }

                    // Clearing gift_data_ok and setting update_bag_data before loadGiftData forces
                    // a fresh load, including the bag. refresh_gift uses the same pattern.
                    gift_data_ok = false;
                    update_bag_data = true;
                    loadGiftData();

                    break;
                // 幸运礼物消息
                case "luck_gift":
                    ZegoMessage.getInstance().sendCommonMsgNoCheck(evenbusbean.getLuck_gift_content(),
                            guard_id,
                            first_pay_medal,
                            fans_medal_name,
                            fans_medal_level,
                            4096);
                    break;

                // 语音连麦
                case "live_voice_link":
                    // With no join info, nothing happens and no toast is shown. Only the switch
                    // value "1" allows a link request.
                    if (null != LiveConstants.liveMemberJoin) {
                        if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
                            ((ZegoLiveActivity) getActivity()).checkPerssionRequestJoinLive();
                        } else {
                            ToastUtil.showShortToastCenter("\u8be5\u4e3b\u64ad\u5df2\u5173\u95ed\u8fde\u9ea6\u529f\u80fd");
                        }
                    }
                    break;

                case "open_private_msg":// 私信list
                    LivePrivateMsgListDialog.getInstance(activity, R.style.BottomDialogEx, LiveConstants.isHost, LiveConstants.liveListInfo).show();
                    break;

                case "open_luck":// 幸运转盘
                    showLuckTurntable();
                    break;

                case "open_shop":// 座驾商城
                    LiveUtils.navToMountShopActivity(mContext);
                    break;

                case "open_wishlist_liver":// 主播心愿榜弹窗
                    LiveUtils.showWishListLiverDialog(activity.getSupportFragmentManager(), anchor_id, room_id);
                    break;

                case "open_live_label":// 直播标签弹窗
                    getLiveLabelListData();
                    break;

                case "open_challenge_desc":// 主播挑战任务说明
                    LiveUtils.showAnchorChallengeDescDialog(activity.getSupportFragmentManager(), treasure_chest_mark);
                    break;

                case "open_envelopes":// 发红包弹窗
                    showSendEnvelopesDialog();
                    break;

                case "gone_envelopes":// 隐藏红包view
                    if (null != goneEnvelopesAnim) {
                        rl_rob_envelopes.startAnimation(goneEnvelopesAnim);
                    }
                    break;
                case "open_prop_bag":// 道具背包
                    showPropBagDialog();
                    break;

                case "open_fans_prop_bag": // 粉丝道具背包
                    LiveUtils.showFansPropBagDialog(activity.getSupportFragmentManager(), evenbusbean.getFans_gift_url(), evenbusbean.getFans_gift_count() + "", evenbusbean.getFans_gift_name());
                    break;

                case "send_envelopes_success":
                    queryEnvelopes("");
                    ZegoMessage.getInstance().sendEnvelopes(4109,
                            guard_id,
                            fans_medal_name,
                            fans_medal_level);
                    // 扣除红包金额后刷新礼物弹窗余额
                    try {
                        // mBalance is a whole number as text. For example, "500" with a price of
                        // 120 becomes "380". An empty balance is left empty. A non-numeric balance
                        // throws, and the inner catch skips the dialog update silently.
                        int envelopes_price = evenbusbean.getEnvelopes_price();
                        if (!TextUtils.isEmpty(mBalance)) {

                            mBalance = "" + (Integer.parseInt(mBalance) - envelopes_price);

                        }

                        if (null != givingGifDialog) {
                            givingGifDialog.setMoneyData(mBalance);
                        }
                    } catch (Exception e) {

                    }
                    break;

                case "check_envelopes_detail":// 查看某个红包详情
                    String envelopes_id = evenbusbean.getEnvelopes_id();
                    checkEnvelopes(envelopes_id);
                    break;

                case "refresh_gift":
                    gift_data_ok = false;
                    update_bag_data = true;
                    loadGiftData();
                    break;

                case "rush_rank":// 冲榜：关闭榜单弹窗后打开礼物弹窗
                    // All three rank dialogs are closed before the gift dialog opens, so it is not
                    // left under one of them.
                    if (null != rankDialog) {
                        rankDialog.dismiss();
                    }
                    if (null != weekStarDialog) {
                        weekStarDialog.dismiss();
                    }
                    if (null != rankAndUserDialog) {
                        rankAndUserDialog.dismiss();
                    }

                    showGifDialog();
                    break;
                case "refresh_anchor_follow":// 更新 关注、取关 按钮状态
                    // The follow state is written into the shared LiveConstants.liveListInfo, not
                    // just this fragment. Only "1" counts as followed.
                    LiveConstants.liveListInfo.isfollow = evenbusbean.getLive_is_follow();
                    is_attention = "1".equals(LiveConstants.liveListInfo.isfollow);
                    // On follow, a chat notice is sent and the follow button is swapped for the
                    // view_occupy placeholder. Unfollowing swaps them back without a message.
                    if (is_attention) { // 关注
                        sendCommonMsg("\u5173\u6ce8\u4e86\u4e3b\u64ad", 4106);
                        iv_follow.setVisibility(View.GONE);
                        view_occupy.setVisibility(View.VISIBLE);
                    } else {
                        view_occupy.setVisibility(View.GONE);
                        iv_follow.setVisibility(View.VISIBLE);
                    }
                    break;
                case "query_room_envelopes":// 查询房间红包
                    String backstage_json = evenbusbean.getBackstage_json();
                    backstageMsg("query_room_envelopes", backstage_json);
                    break;

                case "js_msg":// js传递回来的消息
                    decodeJsMsg(evenbusbean.getJs_json(), true);
                    break;

                case "pay_first_success":
                    // Later outgoing messages from this fragment, such as luck_gift, pass
                    // first_pay_medal along, so they carry the new value from here on.
                    first_pay_medal = "1"; // 首充成功后标记为已充值
                    if (null != firstPunchDialog) {
                        firstPunchDialog.dismiss();
                    }
                    // 恭喜弹框
                    LiveUtils.showFirstPunchSuccessDialog(activity.getSupportFragmentManager(), first_punch_list);
                    // Activities are queried again after the first-pay success, because the
                    // first-punch state has just changed.
                    queryLiveActivity();
                    break;

                case "check_other_info":// 查看其他用户信息
                    viewOtherPeopleDialog(evenbusbean.getLiveOnlineMemberEntity());
                    break;

                case "attention_anchor":// 关注主播
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "\u5173\u6ce8\u4e3b\u64ad\u62a2\u7ea2\u5305", "\u5173\u6ce8", "\u53d6\u6d88", new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            followFriend(anchor_id, true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;

                case "finish_live":
                    releaseRes(true);
                    break;

                case "finish_host_live":
                    if (LiveConstants.isHost) { // 主播结束直播
                        releaseRes(true);
                    }
                    break;

                case "hour_rank_tip": // 小时榜奖励提示
                    if (LiveConstants.isHost) {
                        // The JSON for this tip comes in the envelopes_id field. Invalid JSON ends
                        // in the outer catch. A missing "msg" key gives an empty string.
                        String msg = new JSONObject(evenbusbean.getEnvelopes_id()).optString("msg");
                        showHostReward(msg);
                    }

                    break;

                case "close_hour_dialog":// 关闭 小时榜弹窗
                    if (hourDialog != null) {
                        hourDialog.dismiss();
                    }
                    break;

                case "send_luckycat_message":
                    List<LuckyCatMoneyBean.LuckyCatBean> luchy_cat_data = evenbusbean.getLuckyCatBeanList();
                    // A non-empty money value replaces both giftsListInfo.money and mBalance. If
                    // giftsListInfo is null, the throw skips the whole gift loop.
                    if (!StringUtil.isEmpty(evenbusbean.getMoney())) {
                        giftsListInfo.money = evenbusbean.getMoney();
                        mBalance = evenbusbean.getMoney();

                    }
                    // Set when any gift has a g_type other than "1". Those gifts are not animated
                    // here. Only one UpdateGiftEvent(1) is posted after the loop, however many
                    // such gifts there were.
                    boolean isdot = false;
                    if (null != luchy_cat_data && luchy_cat_data.size() > 0) {
                        for (int i = 0; i < luchy_cat_data.size(); i++) {
                            LuckyCatMoneyBean.LuckyCatBean luckyCatBean = luchy_cat_data.get(i);
                            ChatEntity.GiftdataBean gifbean = new ChatEntity.GiftdataBean();
                            gifbean.setAnimaltype(luckyCatBean.getAnim_type());
                            gifbean.setCount(luckyCatBean.getCount());
                            gifbean.setGiftid(luckyCatBean.getId());
                            gifbean.setGifturl(luckyCatBean.getImg());
                            gifbean.setUserid(UserSession.getUserid());
                            gifbean.setName(luckyCatBean.getName());
                            gifbean.setSvg_url(luckyCatBean.getSvga_url());
                            // The price is set only when positive. Zero or a negative value leaves
                            // the bean's default.
                            if (luckyCatBean.getPrice() > 0) {
                                gifbean.setGift_price(luckyCatBean.getPrice());
                            }
                            ZegoMessage.getInstance().sendCustomLuckyCatGiftMsg(anchor_id,
                                    anchor_name,
                                    guard_id,
                                    fans_medal_name,
                                    fans_medal_level,
                                    gifbean,
                                    luckyCatBean.getG_type(),
                                    luckyCatBean.getCat_type());

                            // g_type "1" gifts are animated at once as sent by the current user.
                            // Every gift is still sent as a message first, whatever its g_type.
                            if (luckyCatBean.getG_type().equals("1")) {
                                showGiftAnimal(gifbean, UserSession.getUserName(), UserSession.getSelfSmallHeadpho(), true);

                            } else {
                                isdot = true;
                            }

                        }
                        if (isdot) {
                            EventBus.getDefault().post(new UpdateGiftEvent(1));
                        }

                    }

                    break;
                case "close_luckycat_dialog":
                    if (null != catDialog) {
                        catDialog.dismiss();
                    }

                    break;

                case "show_live_label":// 展示主播标签
                    // A label with the same image as the current one ends the handler, so repeats
                    // are ignored. With a label already set, a null incoming label throws and ends
                    // in the outer catch.
                    if (null != liveLabelHostBean && evenbusbean.getLiveLabelBean().getImage().equals(liveLabelHostBean.getImage())) {
                        return;
                    }
                    liveLabelHostBean = evenbusbean.getLiveLabelBean();
                    if (liveLabelHostBean != null) {

                        // Type "2" is a text label. Text and color are only overwritten when
                        // non-empty, so earlier values stay. A malformed color string makes
                        // parseColor throw, which skips the image and visibility steps. Other
                        // types clear the text.
                        if (liveLabelHostBean.getType().equals("2")) {
                            if (!StringUtil.isEmpty(liveLabelHostBean.getText())) {
                                tv_label.setText("" + liveLabelHostBean.getText());
                                labelkeyboard.et_label.setText(liveLabelHostBean.getText());

                            }
                            if (!StringUtil.isEmpty(liveLabelHostBean.getColor())) {
                                tv_label.setTextColor(Color.parseColor(liveLabelHostBean.getColor()));

                            }


                        } else {

                            tv_label.setText("");
                        }

                        if (!StringUtil.isEmpty(liveLabelHostBean.getImage())) {
                            LiveUtils.saveBitmapToLocal(liveLabelHostBean.getImage(), iv_label, 1);
                        }

                        // The label is shown only if it is hidden now, this is not the PK
                        // fragment, and isShow is "1". It is never hidden here.
                        if (null != rl_label && rl_label.getVisibility() != View.VISIBLE && !isPkRoomFragment && !StringUtil.isEmpty(liveLabelHostBean.getIsShow()) && liveLabelHostBean.getIsShow().equals("1")) {
                            rl_label.setVisibility(View.VISIBLE);

                        }
                    }

                    break;


                case "show_notice_live_label":
                    // The label position is stored as a fraction of the screen. For example, a
                    // left of 270 with screenW 1080 gives 0.25. Float division means a zero screen
                    // size gives NaN or Infinity, not an exception.
                    float left = (float) rl_label.getLeft() / screenW;
                    float top = (float) rl_label.getTop() / screenH;
                    // Both values at 0 is taken to mean the view has not been placed yet. In that
                    // case the stored ratios become margins: 0.25 × 1080 gives a leftMargin of
                    // 270. Otherwise the current position is saved back into the bean before it is
                    // sent.
                    if (top == 0 && left == 0) {
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int leftMargin = (int) (screenW * liveLabelHostBean.getWidthRatio());
                        rl.leftMargin = leftMargin;
                        int top_margin = (int) (screenH * liveLabelHostBean.getHeightRatio());
                        rl.topMargin = top_margin;
                        rl.setMargins(rl.leftMargin, rl.topMargin, 0, 0);
                        rl_label.setLayoutParams(rl);

                    } else {
                        liveLabelHostBean.setHeightRatio(top);
                        liveLabelHostBean.setWidthRatio(left);

                    }
                    getLiveLabelListData(liveLabelHostBean);
                    break;


                case "show_change_live_label":
                    // The label is uploaded only when the edited text differs from the bean's
                    // text.
                    if (!liveLabelHostBean.getText().equals(labelkeyboard.et_label.getText().toString())) {
                        liveLabelHostBean.setText(labelkeyboard.et_label.getText().toString());
                        getLiveLabelListData(liveLabelHostBean);

                    }
                    break;
                case "close_web_dialog":
                    if (webDialog != null) webDialog.dismiss();
                    break;
                case "show_web_dialog":
                    showWebDialog(evenbusbean.getWeb_dialog_url());
                    ((BaseLiveActivity) activity).closeNarrowCheck();
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "\u606d\u559c\u4f60\uff0c\u4f60\u7684\u76f4\u64ad\u5f00\u64ad\u901a\u8fc7\u4e86\u5b98\u65b9\u5ba1\u6838", "\u6211\u77e5\u9053\u4e86", "", null);

                    break;
                case "live_start_status":// 开始直播
                    ((BaseLiveActivity) activity).closeNarrowCheck();
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "\u606d\u559c\u4f60\uff0c\u4f60\u7684\u76f4\u64ad\u5f00\u64ad\u901a\u8fc7\u4e86\u5b98\u65b9\u5ba1\u6838", "\u6211\u77e5\u9053\u4e86", "", null);

                    break;
                case "down_effects_progress":// 下载好各种座驾动画文件
                    if (evenbusbean.getTempMountsBeanList() != null && evenbusbean.getTempMountsBeanList().size() > 0) {
                        List<TempMountsBean> tempMountsBeanList = evenbusbean.getTempMountsBeanList();
                        for (int i = 0; i < tempMountsBeanList.size(); i++) {

                            TempMountsBean tempMountsBean = tempMountsBeanList.get(i);
                            if (StringUtil.isEmpty(tempMountsBean.getType()) || StringUtil.isEmpty(tempMountsBean.getSvga_url())) {
                                continue;
                            }
                            String svga_url = tempMountsBean.getSvga_url();
                            boolean isFileExists = false;

                            String file_url = "";
                            // A URL maps to its last path segment, so ".../car.svga" becomes
                            // LIVE_MOUNTS_PATH + "car.svga". A bare name gets ".svga" appended, so
                            // "car" becomes "car.svga".
                            if (svga_url.startsWith("http") || svga_url.startsWith("https")) {
                                String local_name = svga_url.substring(svga_url.lastIndexOf("/") + 1);
                                file_url = FileUtil.LIVE_MOUNTS_PATH + local_name;
                            } else {
                                file_url = FileUtil.LIVE_MOUNTS_PATH + svga_url + ".svga";
                            }
                            isFileExists = FileUtil.isFileExists(file_url);
                            // Nothing is downloaded here. A missing local file is only logged, and
                            // that mount is skipped.
                            if (TextUtils.isEmpty(svga_url) || !isFileExists) {// 本地文件不存在时记录日志并跳过
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "\u4e0b\u8f7d\u5750\u9a91\u4e0b\u8f7d\u5931\u8d25______user_id: " + tempMountsBean.getUser_id() + "______svga_url: " + svga_url);
                                continue;
                            }

                            // Type "1" is a mount entering and type "2" a mount leaving. Any other
                            // type is ignored.
                            if (tempMountsBean.getType().equals("1")) { // 上坐驾
                                // The listener is set before startAnimator, so this run reports to
                                // it. Success and error both add the same chat entry, so the entry
                                // message appears even when the animation fails.
                                mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
                                    @Override
                                    public void onEnter(SvgBean svgBean) {

                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "\u5750\u9a91\u52a0\u8f7d\u5b8c\u6210______user_id: " + svgBean.getUser_id() + "______svga_url: " + svgBean.getSvga_url());
                                        BusinessHelp.getInstance().addChatMsgToListView(svgBean.getMount_name(), svgBean.getUser_id(), svgBean.getNick_name(), svgBean.getUser_num(),
                                                svgBean.getUser_level(), svgBean.getGuard_id(), svgBean.getFirst_pay_medal(), svgBean.getMsgContent(),
                                                svgBean.getFans_medal_name(), svgBean.getFans_medal_level(), svgBean.getMark());
                                    }

                                    @Override
                                    public void onError(SvgBean svgBean) {

                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "\u5750\u9a91\u52a0\u8f7d\u5931\u8d25______user_id: " + svgBean.getUser_id() + "______svga_url: " + svgBean.getSvga_url());
                                        BusinessHelp.getInstance().addChatMsgToListView(svgBean.getMount_name(), svgBean.getUser_id(), svgBean.getNick_name(), svgBean.getUser_num(),
                                                svgBean.getUser_level(), svgBean.getGuard_id(), svgBean.getFirst_pay_medal(), svgBean.getMsgContent(),
                                                svgBean.getFans_medal_name(), svgBean.getFans_medal_level(), svgBean.getMark());
                                    }
                                });
                                mSvgUtil.startAnimator(tempMountsBean.getUser_id(), svga_url, tempMountsBean.getBean());
                            } else if (tempMountsBean.getType().equals("2")) { // 下坐驾
                                // The leaving animation adds no chat message.
                                mSvgUtil.startAnimator(tempMountsBean.getUser_id(), svga_url);
                            }
                        }
                    }
                    break;
                case "show_download_imageview":
                    // The bitmap is applied only when both the bitmap and its target view are
                    // present.
                    if (evenbusbean.getBitmap() != null && evenbusbean.getImageView() != null) {

                        evenbusbean.getImageView().setImageBitmap(evenbusbean.getBitmap());
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
