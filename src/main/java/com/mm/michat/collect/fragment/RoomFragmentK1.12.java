package com.mm.michat.collect.fragment;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.dialog.GivingGifDialogK1;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.LivePrivateMsgListDialog;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.utils.SvgUtils;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener,
        SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    String TAG = getClass().getSimpleName();
    RelativeLayout rl_rob_envelopes;
    private FirstPunchDialog firstPunchDialog;
    private EditText edit_send_text;
    public LiveChatMsgAdapter chatMsgListAdapter;
    private SvgUtils mSvgUtil;
    private String anchor_id;
    private List<LiveActivityEntity.FirstPunchListBean> first_punch_list;
    private List<String> treasure_chest_mark;
    private String room_id;
    private RoundButton rb_online_box_time;
    private RelativeLayout rl_online_box;
    private int online_count_down;
    private int online_chest_id;
    private List<OnlineBoxContentEntity> online_chest_content;
    private WeekStarDialog weekStarDialog;
    private GivingGifDialogK1 givingGifDialog;
    private AlphaAnimation goneEnvelopesAnim;
    private boolean is_attention;
    private int mCameraFacing = 1;
    private String mBalance;
    private boolean gift_data_ok = true;
    private boolean update_bag_data = false;
    private boolean isPauseBoxTime = true;
    private String guard_id = "0";
    private String fans_medal_name, fans_medal_level, first_pay_medal = "0";
    private boolean isFastClose;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven event) {
        try {
            // From SDK 18 up, a detached fragment ignores the event so no view below is touched.
            if (Build.VERSION.SDK_INT >= 18 && RoomFragmentK1.this.isDetached()) {
                return;
            }
            if (event == null)
                return;

            FragmentActivity activity = RoomFragmentK1.this.getActivity();
            // Several cases use the activity's fragment manager, so events are dropped once it is
            // gone or finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (event.getWhat()) {
                case "gift_message_by_double":
                    isFastClose = event.isDismissGiftDialog();
                    doubleHitGift();
                    break;
                case "refresh_gift"://刷新礼物栏
                    // Both flags are set before loadGiftData runs, so that call sees the reload
                    // state.
                    gift_data_ok = false;
                    update_bag_data = true;
                    loadGiftData();
                    break;
                case "rush_rank":
                    if (weekStarDialog != null) {
                        weekStarDialog.dismiss();
                    }
                    // The gift target is set before the dialog is opened.
                    BaseLiveActivityK1.giftWho = BaseLiveActivityK1.HONG_NIANG;
                    showGifDialog();
                    break;
                case "check_other_info":
                    LiveUtils.showUserInfoDialog(mContext, event.getLiveOnlineMemberEntity().getUserId(), anchor_id, room_id);
                    break;
                case "check_envelopes_detail":
                    checkEnvelopes(event.getEnvelopes_id());
                    break;
                case "refresh_anchor_follow":
                    LiveConstants.liveListInfo.isfollow = event.getLive_is_follow();
                    // Only the exact string "1" counts as following; null or any other value
                    // clears is_attention.
                    is_attention = "1".equals(LiveConstants.liveListInfo.isfollow);
                    if (is_attention) {
                        // The follow message and the envelope query are sent only when the new
                        // state is followed.
                        sendCommonMsg("关注了主播", 4106);
                        //增加查询红包
                        backstageMsg("query_room_envelopes", event.getBackstage_json());
                    }
                    break;
                case "query_room_envelopes":
                    backstageMsg("query_room_envelopes", event.getBackstage_json());
                    break;
                case "pay_first_success":
                    // Later messages from this fragment carry first_pay_medal, so it is set to "1"
                    // before anything else here.
                    first_pay_medal = "1";
                    if (firstPunchDialog != null) {
                        firstPunchDialog.dismiss();
                    }

                    // The pending first-punch dialog is dismissed before the success dialog opens,
                    // then activity data is queried again.
                    LiveUtils.showFirstPunchSuccessDialog(activity.getSupportFragmentManager(), first_punch_list);
                    queryLiveActivity();
                    break;
                case "open_fans_prop_bag":
                    LiveUtils.showFansPropBagDialog(activity.getSupportFragmentManager(), event.getFans_gift_url(), event.getFans_gift_count() + "", event.getFans_gift_name());
                    break;
                case "attention_anchor":
                    // Cancel does nothing; only confirming follows the anchor.
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "关注主播抢红包", "关注", "取消", new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            followFriend(anchor_id, true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
                case "down_effects_progress":
                    if (event.getTempMountsBeanList() != null && event.getTempMountsBeanList().size() > 0) {
                        List<TempMountsBean> beanList = event.getTempMountsBeanList();
                        for (int x = 0; x < beanList.size(); x++) {
                            TempMountsBean tempBean = beanList.get(x);
                            if (StringUtil.isEmpty(tempBean.getType()) || StringUtil.isEmpty(tempBean.getSvga_url())) {
                                continue;
                            }
                            String serverUrl = tempBean.getSvga_url();
                            String localSvgaPath;
                            if (serverUrl.startsWith("http") || serverUrl.startsWith("https")) {//网络坐骑svga
                                int lastSprit = serverUrl.lastIndexOf("/");//获取url中最后一个"/"的位置
                                String fileName = serverUrl.substring(lastSprit + 1);//截取url字符串中"/"之后的字符串，用来做文件名
                                localSvgaPath = FileUtil.LIVE_MOUNTS_PATH + fileName;
                            } else {
                                // A value that is not a URL is treated as a bare name with ".svga"
                                // appended, so "car" maps to LIVE_MOUNTS_PATH + "car.svga".
                                localSvgaPath = FileUtil.LIVE_MOUNTS_PATH + serverUrl + ".svga";
                            }
                            // A mount is only played from a file already on disk. A missing file
                            // is logged and the entry skipped; nothing is downloaded here.
                            boolean isTar = FileUtil.isFileExists(localSvgaPath);
                            if (TextUtils.isEmpty(serverUrl) || !isTar) {
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "下载坐骑下载失败______user_id: " + tempBean.getUser_id() + "______svga_url: " + serverUrl);
                                continue;
                            }
                            if (tempBean.getType().equals("1")) {
                                // Both callbacks post the same entry message to the chat list, so
                                // the entry line appears whether the animation loads or fails.
                                mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
                                    @Override
                                    public void onEnter(SvgBean bean) {
                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载完成______user_id: " + bean.getUser_id() + "______svga_url: " + bean.getSvga_url());
                                        BusinessHelp.getInstance().addChatMsgToListView(bean.getSex(), bean.getAge(), bean.getArea(), bean.getUser_head(), bean.getMount_name(),
                                                bean.getUser_id(), bean.getNick_name(), bean.getUser_num(), bean.getUser_level(), bean.getGuard_id(), bean.getFirst_pay_medal(),
                                                bean.getMsgContent(), bean.getFans_medal_name(), bean.getFans_medal_level(), bean.getMark());
                                    }

                                    @Override
                                    public void onError(SvgBean bean) {
                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载失败______user_id: " + bean.getUser_id() + "______svga_url: " + bean.getSvga_url());
                                        BusinessHelp.getInstance().addChatMsgToListView(bean.getSex(), bean.getAge(), bean.getArea(), bean.getUser_head(), bean.getMount_name(),
                                                bean.getUser_id(), bean.getNick_name(), bean.getUser_num(), bean.getUser_level(), bean.getGuard_id(), bean.getFirst_pay_medal(),
                                                bean.getMsgContent(), bean.getFans_medal_name(), bean.getFans_medal_level(), bean.getMark());
                                    }
                                });
                                mSvgUtil.startAnimator(tempBean.getUser_id(), serverUrl, tempBean.getBean());
                            } else if (tempBean.getType().equals("2")) {
                                mSvgUtil.startAnimator(tempBean.getUser_id(), serverUrl);
                            }
                        }
                    }
                    break;
                case "receive_online_box":
                    OpenOnLineBoxEntity.DataBean big_gift_box = event.getOnlineData();
                    // This return leaves the whole handler, so a missing payload also skips the
                    // gift reload below.
                    if (big_gift_box == null)
                        return;
                    int count_down = big_gift_box.getOnline_count_down();
                    // Any running box animation is cancelled before either branch, so a new
                    // countdown never overlaps the old one.
                    AnimUtils.cancelOnLineBoxAnim();
                    // A positive countdown replaces the chest id and content and restarts the
                    // timer. Zero or below stops the timer and hides the box.
                    if (count_down > 0) {
                        isPauseBoxTime = false;
                        this.online_count_down = count_down;
                        this.online_chest_id = big_gift_box.getOnline_treasuer_id();
                        this.online_chest_content = big_gift_box.getOnline_treasure_content();
                        rb_online_box_time.setVisibility(View.VISIBLE);
                        startOnLineTimer();
                    } else {
                        stopOnLineTimer();
                        rl_online_box.setVisibility(View.GONE);
                    }
                    gift_data_ok = false;
                    update_bag_data = true;
                    loadGiftData();
                    break;
                case "open_envelopes":
                    showSendEnvelopesDialog();
                    break;
                case "send_envelopes_success":
                    queryEnvelopes("");
                    ZegoMessage.getInstance().sendBlindEnvelopes(4109, guard_id, fans_medal_name, fans_medal_level);
                    // 扣除红包金额后刷新余额
                    try {
                        // The balance is reduced locally by the envelope price, e.g. "500" with
                        // price 120 becomes "380". A non-numeric balance throws; the catch
                        // swallows it and leaves the dialog unchanged. An empty balance is passed
                        // on as it is.
                        int envelopes_price = event.getEnvelopes_price();
                        if (!TextUtils.isEmpty(mBalance)) {
                            mBalance = "" + (Integer.parseInt(mBalance) - envelopes_price);
                        }
                        if (givingGifDialog != null) {
                            givingGifDialog.setMoneyData(mBalance);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case "open_prop_bag":
                    showPropBagDialog();
                    break;
                case "gone_envelopes":
                    // The exit animation only runs once it has been prepared. The balance update
                    // below runs either way.
                    if (goneEnvelopesAnim != null) {
                        rl_rob_envelopes.startAnimation(goneEnvelopesAnim);//退场
                    }

                    if (!TextUtils.isEmpty(event.getRobMoney())) {
                        updateBalance(event.getRobMoney());
                    }
                    break;
                case "open_luck":
                    showLuckTurntable();
                    break;
                case "open_shop":
                    LiveUtils.navToMountShopActivity(mContext);
                    break;
                case "open_challenge_desc":
                    LiveUtils.showAnchorChallengeDescDialog(activity.getSupportFragmentManager(), treasure_chest_mark);
                    break;
                case "set_text_size":
                    SetTextSizeDialog setTextSizeDialog = new SetTextSizeDialog();
                    setTextSizeDialog.setOnTextSizeChangeListener(new SetTextSizeDialog.OnTextSizeChangeListener() {
                        @Override
                        public void onSizeChange(float size) {
                            if (chatMsgListAdapter != null)
                                chatMsgListAdapter.setCurrentTextSize(size);
                        }
                    });

                    setTextSizeDialog.show(activity.getSupportFragmentManager(), "set_size");
                    break;
                case "set_beauty":
                    if (activity instanceof BaseLiveActivityK1) {
                        ((BaseLiveActivityK1) activity).anchorBeauty();
                    }
                    break;
                case "set_camera":
                    // mCameraFacing toggles between 1 and 0, starting at 1. At 1 the front camera
                    // is used with mirror mode 1, at 0 the back camera with mode 2. The cast
                    // throws when the activity is not a ZegoLiveActivityK1, and the outer catch
                    // absorbs it.
                    mCameraFacing = 1 - mCameraFacing;
                    ((ZegoLiveActivityK1) getActivity()).mZegoLiveRoom.setVideoMirrorMode(mCameraFacing ==
                            1 ? 1 : 2, 0);
                    ((ZegoLiveActivityK1) getActivity()).mZegoLiveRoom.setFrontCam(mCameraFacing == 1);
                    break;
                case "luck_gift":
                    ZegoMessage.getInstance().sendCommonMsgNoCheck(event.getLuck_gift_content(), guard_id, first_pay_medal,
                            fans_medal_name, fans_medal_level, 0x1000);
                    break;
                case "open_private_msg":
                    LivePrivateMsgListDialog.getInstance(activity,
                            R.style.BottomDialogEx,
                            LiveConstants.isHost,
                            LiveConstants.liveListInfo).show();
                    break;
                case "show_ai_te":
                    if (!TextUtils.isEmpty(event.getNick_name())) {
                        // The mention ends with a space and the cursor goes to the end, e.g. nick
                        // "Amy" gives "@Amy " with selection 5.
                        String content = "@" + event.getNick_name() + " ";
                        ZegoMessage.getInstance().setAiTeContent(content);
                        edit_send_text.setText(content);
                        edit_send_text.setSelection(content.length());
                        showSoftEdit();
                    }
                    break;
                case "live_voice_link":
                    //语音直播
                    if (LiveConstants.liveMemberJoin != null) {
                        // Only an exact "1" starts the link request; any other value shows a
                        // toast. With no join data nothing happens.
                        if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
                            ((ZegoLiveActivityK1) getActivity()).checkPerssionRequestJoinLive();
                        } else {
                            ToastUtil.showShortToastCenter("该主播已关闭连麦功能");
                        }
                    }
                    break;
                // The activity is cast without a type check; a ClassCastException is absorbed by
                // the outer catch.
                case "live_start_status":
                    ((BaseLiveActivityK1) activity).cancelPrivateChat();
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "恭喜你，你的相亲房间通过了官方审核", "我知道了", "", null);
                    break;
            }
        } catch (Exception e) {
            if (e != null){
                e.printStackTrace();
            }

        }
    }
}
