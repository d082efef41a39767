package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.adapters.LiveDrawerAdapter;
import com.mm.michat.liveroom.callback.LiveShareCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.dialog.CustomDialogSytle2;
import com.mm.michat.liveroom.dialog.CustomDialogSytle3;
import com.mm.michat.liveroom.dialog.CustomDialogSytle5;
import com.mm.michat.liveroom.event.CloseDialogEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.bean.GiftBean;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.LiveSendPrivateMsgDialog;
import com.mm.michat.zego.dialog.SendMsgDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.ui.AdminNameListActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.mm.qcloud.sdk.TLSConfiguration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    String TAG = getClass().getSimpleName();

    private SvgUtils mSvgUtil;
    private GiftRootLayout giftRoot;

    public static PowerfulRecyclerView list_message;
    public static LiveChatMsgAdapter chatMsgListAdapter;

    private LinearLayoutManager liveLayoutManager;

    private View simulite_line;
    TextView txt_notice_tips;

    public ShareInfo shareInfo;
    public String anchor_id;
    public String room_id;
    private boolean audience_is_housekeeper;

    SendMsgDialog sendMsgDialog;

    private GivingGifDialog givingGifDialog;
    private EditText edit_send_text;
    private LiveLabelBean.DataBean liveLabelHostBean;

    private boolean isAnchorExit;
    private GiftsListsInfo giftsListInfo;   //礼物列表
    private GiftsService giftsService;
    private boolean isShowGift;
    private boolean gift_data_ok;
    private boolean update_bag_data;
    UserChatKeyBoard sendLayout;
    private int server_pk_status;

    void autoSetViewSize() {
        // 根据屏幕宽度设置
        int iWidth = (int) (DimenUtil.getScreenWidth(mContext) * 0.7);
        ViewGroup.LayoutParams para = list_message.getLayoutParams();
        para.width = iWidth;
        list_message.setLayoutParams(para);

        ViewGroup.LayoutParams para1 = txt_notice_tips.getLayoutParams();
        para1.width = iWidth;
        txt_notice_tips.setLayoutParams(para1);

        // Only the host sets the split line's position here. The argument false selects the non-PK
        // layout.
        if (LiveConstants.isHost) {
            autoAdaptationPk(false);
        }
    }

    public void autoAdaptationPk(boolean is_pk) {
        try {
            // If the line's parent is not a RelativeLayout, this cast throws. The catch below then
            // skips the whole adjustment, including the scroll.
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) simulite_line.getLayoutParams();

            if (is_pk) {
                // The PK layout uses a fixed 417 dp offset, whatever the screen height.
                para.topMargin = DimenUtil.dp2px(mContext, 417);
            } else {
                int height = DimenUtil.getScreenHeight(mContext);
                // Outside PK, the line sits at 62% of the screen height. For example, 1920 px
                // gives a top margin of 1190 px.
                para.topMargin = (int) (height * 0.62);
            }

            simulite_line.setLayoutParams(para);

            // After moving the line, keep the newest chat message in view. Both references are
            // static and may still be null.
            if (liveLayoutManager != null && chatMsgListAdapter != null) {
                liveLayoutManager.scrollToPositionWithOffset(chatMsgListAdapter.getItemCount() - 1, 0);
            }
        } catch (Exception e) {

        }

    }


    void initGift() {
        if (giftsListInfo == null) {
            giftsListInfo = new GiftsListsInfo();
        }
    }

    /**
     * 获取礼物列表默认赋值
     */
    private void loadGiftData() {
        try {
            // 缓存有效则使用缓存
            if (gift_data_ok && LiveUtils.isUserCache("query_gift_time")) {
                setRoomGiftData(GiftsListsInfo.PaseJsonData(LiveUtils.getRoomData(LiveUtils.LIVE_GIFT_JSON)));
                // isShowGift marks a pending request to open the gift dialog once data is ready.
                // It is cleared after showing, so the dialog opens only once per request.
                if (isShowGift) {
                    showGifDialog();
                    isShowGift = false;
                }
                return;
            }
            String api = "0";
            giftsService.getGiftsListByMode(api, AppConstants.GIFTMODE_TYPE_LIVE, anchor_id, new ReqCallback<GiftsListsInfo>() {
                @Override
                public void onSuccess(GiftsListsInfo result) {
                    setRoomGiftData(result);
                    if (isShowGift) {
                        showGifDialog();
                        isShowGift = false;
                    }
                }

                @Override
                public void onFail(int resultCode, String message) {
                    KLog.i(TAG, "getGiftsListByMode onFail  error = " + resultCode + "  message = " + message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置礼物数据
    private void setRoomGiftData(GiftsListsInfo result) {
        // Results that arrive after the activity is gone, or that are null, are dropped.
        // gift_data_ok then keeps its previous value.
        if (result == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        this.giftsListInfo = result;
        gift_data_ok = true;
        // The bag refresh only runs when update_bag_data was requested and the dialog exists.
        if (update_bag_data && givingGifDialog != null && this.giftsListInfo.allgifts != null) {
            givingGifDialog.updateBagData(this.giftsListInfo.allgifts.get("背包"));
        }

        // The flag is cleared on every accepted result. A pending bag refresh is used up by the
        // next load, even if no dialog was open.
        update_bag_data = false;
    }

    // 判断是否新加的房间
    boolean isNewOnlineHost(String roomId) {
        // This is a linear scan by room_id. An empty list counts every room as new.
        for (int i = 0; i < LiveConstants.allOnlineHostList.size(); i++) {
            if (LiveConstants.allOnlineHostList.get(i).room_id.equals(roomId)) {
                return false;
            }
        }
        return true;
    }

    private LiveListReqParam allListReqParam;

    // 获取滑动列表使用
    public void getHostListToSlide() {

        // Always request the first page. New rooms are merged in by room id, not by page.
        allListReqParam.pagenum = 0;
        LiveForAllHttpApi.getInstance().getLiveHostList("normal", allListReqParam, 2, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam result) {
                KLog.i(TAG, "onRefresh getHostListToSlide onSuccess data = " + result.alldataList.size());
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (result != null && result.alldataList != null) {

                    if (result.alldataList.size() != 0) {
                        boolean is_add_host = false;
                        for (int i = 0; i < result.alldataList.size(); i++) {
                            // 只处理type为0的房间
                            if (!StringUtil.isEmpty(result.alldataList.get(i).type) && result.alldataList.get(i).type.equals("0")) {
                                // 添加新主播
                                if (isNewOnlineHost(result.alldataList.get(i).room_id)) {
                                    // Only rooms of type "0" that are not listed yet are appended
                                    // at the end. Existing entries keep their indices, so the
                                    // pager's current position does not shift. The slide list only
                                    // grows here.
                                    LiveConstants.allOnlineHostList.add(LiveConstants.allOnlineHostList.size(), result.alldataList.get(i));
                                    KLog.i(TAG, "getHostListToSlide size = " + LiveConstants.allOnlineHostList.size());
                                    is_add_host = true;
                                }
                            }
                        }

                        // The drawer list is replaced with every returned room, of any type. The
                        // slide list is not.
                        mDrawerData.clear();
                        mDrawerData.addAll(result.alldataList);
                        if (mDrawerAdapter != null)
                            mDrawerAdapter.notifyDataSetChanged();
                        // The pager is rebuilt only when at least one room was appended.
                        if (is_add_host) {
                            ((ZegoLiveActivity) getActivity()).notifyPagerAdapterDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                KLog.i(TAG, "getLiveListData onFail error = " + resultCode + "|mesage|" + message);
            }
        });
    }

    private List<LiveListInfo> mDrawerData;
    private LiveDrawerAdapter mDrawerAdapter;

    /**
     * 更新PK礼物值
     */
    void updatePkGiftValue(ChatEntity.GiftdataBean bean) {
        if (bean == null) {
            return;
        }
        try {
            // Gift value only counts while the server PK status equals PK_ING.
            if (server_pk_status != ((ZegoLiveActivity) getActivity()).PK_ING) {
                return;
            }

            // Zero-price gifts leave the totals unchanged, so the progress is not redrawn.
            if (bean.getGift_price() == 0) {
                return;
            }

            // 增加自己的pk 值
            mine_anchor_pk_total_value += bean.getGift_price();
            // 重新设置
            ((ZegoLiveActivity) getActivity()).setPKProgress(mine_anchor_pk_total_value, other_anchor_pk_total_value, server_pk_status);

        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * 显示礼物动画
     */
    void showGiftAnimal(ChatEntity.GiftdataBean bean, String userName, String userAvatar, boolean isShowLocalGif) {
        if (null == bean) {
            return;
        }

        try {
            GiftBean giftBean = new GiftBean();
            // The gift count becomes the group value, and every entry uses sort number 1.
            giftBean.setGroup(bean.getCount());
            giftBean.setSortNum(1L);
            giftBean.setGiftImage(bean.getGifturl());
            giftBean.setGiftName("赠送主播  " + bean.getName());
            giftBean.setUserName(userName);
            giftBean.setUserAvatar(userAvatar);
            giftRoot.loadGift(giftBean);
            // The gift layer is made visible the first time a gift arrives.
            if (giftRoot.getVisibility() == View.GONE) {
                giftRoot.setVisibility(View.VISIBLE);
            }
            bean.getDesc();
            String svg_url = bean.getSvg_url();
            String userid = bean.getUserid();
            if (!TextUtils.isEmpty(svg_url)) {
                // 非http地址需先解密
                if (!svg_url.startsWith("http")) {
                    svg_url = AesUtils2.decrypt(svg_url, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                }

                // 本地已有该文件则直接播放
                String id = svg_url.substring(svg_url.lastIndexOf("/") + 1);
                if (FileUtil.isFileExists(FileUtil.LIVE_MOUNTS_PATH + id)) {
                    mSvgUtil.startAnimator(userid, svg_url);
                } else {
                    // If the file is not stored locally, the animation is handed to
                    // toMountsService with the url instead of played here.
                    if (!TextUtils.isEmpty(svg_url))
                        toMountsService(userid, svg_url, "2", null);
                }
            } else if (!TextUtils.isEmpty(bean.getAnimaltype()) && !"0".equals(bean.getAnimaltype())) {
                mSvgUtil.startGiftAnimator(userid, bean.getGifturl());
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    void viewerWatchHostDialog() {
        LiveOnlineMemberEntity liveMemberEntity = new LiveOnlineMemberEntity();
        // Viewers see the anchor's card built from the current room info. A host without room info
        // sees a card that carries only their own user id.
        if (LiveConstants.liveListInfo != null) {

            liveMemberEntity.setNickName(LiveConstants.liveListInfo.nick_name);
            liveMemberEntity.setUserId(LiveConstants.liveListInfo.anchor);
            liveMemberEntity.setSex(LiveConstants.liveListInfo.sex);
            liveMemberEntity.setAge(LiveConstants.liveListInfo.age);
            liveMemberEntity.setHeadUrl(LiveConstants.liveListInfo.header);
            liveMemberEntity.setIs_follow(LiveConstants.liveListInfo.isfollow);
            liveMemberEntity.setUsernum(LiveConstants.liveListInfo.usernum);
        } else if (LiveConstants.isHost) {
            liveMemberEntity.userId = UserSession.getUserid();
        }
        viewOtherPeopleDialog(liveMemberEntity);
    }

    void viewOtherPeopleDialog(final LiveOnlineMemberEntity liveOnlineMemberEntity) {
        try {
            new CustomDialogSytle5(getActivity(), R.style.BottomDialogEx, room_id, anchor_id, audience_is_housekeeper, liveOnlineMemberEntity, new CustomDialogSytle5.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, CustomDialogSytle5.ENUM_CLICK_TYPE enumType) {
                    if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.REPORT)) {   //举报
                        HomeIntentManager.navToAccusationUser(getActivity(), liveOnlineMemberEntity.getUserId());
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.FOLLOW)) {   //关注
                        followOtherFriend(liveOnlineMemberEntity, false);
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.MAIN_PAGE)) {
                        HomeIntentManager.navToOtherUserInfoActivity(getActivity(), liveOnlineMemberEntity.getUserId());
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.GUARD)) {
                        showGifDialog();
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = liveOnlineMemberEntity.getUserId();
                        ConversionBean chatEntity = new ConversionBean();
                        chatEntity.setUser_nickname(otherUserInfoReqParam.nickname);
                        chatEntity.setUser_id(otherUserInfoReqParam.userid);
                        LiveSendPrivateMsgDialog.getInstance(getActivity(), R.style.BottomDialogEx, chatEntity).show();
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.AITE)) {
                        String nameStr = liveOnlineMemberEntity.getNickName();
                        if (TextUtils.isEmpty(nameStr)) {
                            // The mention falls back to usernum when the nickname is empty.
                            nameStr = liveOnlineMemberEntity.getUsernum();
                        }
                        // The trailing space keeps the mention apart from the text typed after it.
                        String nameString = "@" + nameStr + " ";
                        ZegoMessage.getInstance().setAiTeContent(nameString);
                        edit_send_text.setText(nameString);
                        // 光标位置
                        edit_send_text.setSelection(nameString.length());
                        // 打开键盘
                        showSoftEdit();

                        // Other open dialogs are told to close through the event bus.
                        EventBus.getDefault().post(new CloseDialogEvent(1));
                    }
                    // The dialog closes after every click type, including unhandled ones.
                    if (dialog != null)
                        dialog.dismiss();

                }

                /**
                 * 管理状态点击事件
                 */
                @Override
                public void onManager(Dialog dialog, String staus) {

                    if (null == activity || activity.isFinishing())
                        return;

                    // A host tapping their own card opens the admin list with "blind" set to
                    // false. Any other user goes to the manager dialog.
                    if (LiveConstants.isHost && UserSession.getUserid().equals(liveOnlineMemberEntity.getUserId())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("blind", false);
                        Intent intent = new Intent(getContext(), AdminNameListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        String nameStr = liveOnlineMemberEntity.getNickName();
                        if (TextUtils.isEmpty(nameStr)) {
                            nameStr = liveOnlineMemberEntity.getUsernum();
                        }
                        hostManagerdialog(liveOnlineMemberEntity.getUserId(), nameStr, staus);
                    }

                    if (dialog != null)
                        dialog.dismiss();
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int mine_anchor_pk_total_value, other_anchor_pk_total_value;

    private void showSoftEdit() {
        // Focus is requested first, because the input method only opens for a focused view.
        edit_send_text.requestFocus();

        // showSoftInput
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit_send_text, 0);

        sendLayout.setVisibility(View.VISIBLE);
    }


    //
    // 开始发送消息
    //
    private void sendChatMessage() {
        sendClick();
    }

    void sendMsgDialog() {
        try {
            // The send dialog is created once and reused on later calls.
            if (sendMsgDialog == null) {
                sendMsgDialog = new SendMsgDialog(getActivity(), R.style.BeautyDialogStyle);
            }
            sendMsgDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void shareDialog() {
        try {
            // Sharing needs shareInfo. Without it, only a toast is shown.
            if (shareInfo != null) {
                final ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getContext(), shareInfo, new LiveShareCallback() {
                    @Override
                    public void onSuccess() {
                        // 分享完成
                        sendCommonMsg("分享了直播间", 4105);
                    }
                });

                shareBottomDialog.setSharescene(StatisticsUtil.getInstance()
                        .getScene());
                shareBottomDialog.show(getFragmentManager());
            } else {
                ToastUtil.showShortToastCenter("未获取到分享数据");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 主播的行为
    void hostExitRoomDialog(String content) {
        new CustomDialogSytle1(getActivity(), R.style.CustomDialog, content
                , new CustomDialogSytle1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // 退出处理
                    dialog.dismiss();
                    // isAnchorExit is set before releaseRes runs.
                    isAnchorExit = true;
                    // The label is saved to the list only when its show flag is "1". The last
                    // label is saved every time, even when it is null.
                    if (liveLabelHostBean != null && liveLabelHostBean.getIsShow().equals("1")) {
                        ToolsUtil.getInstance().saveLiveLabel(liveLabelHostBean);
                    }
                    ToolsUtil.getInstance().saveLiveLastLabel(liveLabelHostBean);
                    releaseRes(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    void hostRemoveMemberDialog(String content) {
        new CustomDialogSytle2(getActivity(), R.style.CustomDialog, content
                , new CustomDialogSytle2.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // 退出处理
                    dialog.dismiss();
                    releaseRes(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    // 观众退出 如果没关注 就弹出关注
    void exitRoomAndFollowHostDialog(String content, final String anchor_id, final String leaveNotice) {
        try {
            // The follow prompt only appears when isfollow is "0". Otherwise resources are
            // released straight away.
            if (LiveConstants.liveListInfo.isfollow.equals("0")) {
                new CustomDialogSytle3(getActivity(), R.style.CustomDialog, content, anchor_id, leaveNotice, LiveConstants.liveListInfo.sex, new CustomDialogSytle3.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        KLog.i(TAG, "exitRoomAndFollowHostDialog confirm = " + confirm);

                        // Both buttons release resources. Confirm first follows the anchor, if an
                        // anchor id is known.
                        if (confirm) {
                            if (LiveConstants.liveListInfo != null && LiveConstants.liveListInfo.anchor != null)
                                followFriend(LiveConstants.liveListInfo.anchor, true);
                            dialog.dismiss();
                            releaseRes(true);
                            KLog.i(TAG, "exitRoomAndFollowHostDialog 1111");
                        } else {
                            dialog.dismiss();
                            KLog.i(TAG, "exitRoomAndFollowHostDialog 2222");
                            releaseRes(true);
                        }
                    }
                }).setLeftText("退出").setRightText("关注并退出").setRightBackgroundColor(true).setLeftTextColor("#999999").setRightTextColor("#ffffff").show();
            } else {
                releaseRes(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
