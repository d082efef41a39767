package com.mm.michat.collect.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.BlindDataBean;
import com.mm.michat.collect.bean.BlindDateListBean;
import com.mm.michat.collect.dialog.GivingGifDialogK1;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.GiftBean;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.CustomSingleButtonDialog;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.mm.qcloud.sdk.TLSConfiguration;
import java.util.List;

/**
 * Fragment for the blind-date live room. It handles the room's click actions, chat and danmaku
 * sending, single-group joining, mic requests, exit rules, gift data and animations, and appending
 * hosts to the slide list.
 */
public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener,SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener{

    //礼物
    private GiftsService giftsService = new GiftsService();

    //在线宝箱弹窗
    private OnLiveBoxDialog onLiveBoxDialog;
    private String room_id;
    private String anchor_id;
    public LiveChatMsgAdapter chatMsgListAdapter;
    public PowerfulRecyclerView list_message;

    private int total_online_member;
    private List<OnlineBoxContentEntity> online_chest_content;
    private int online_chest_id;
    private int online_count_down;

    // 聊天消息发送
    private EditText edit_send_text;
    private RelativeLayout rl_emoticon;
    private ImageView iv_emoticon;

    private boolean isBeAgreeMic;//马上开始连麦

    private LinearLayoutManager liveLayoutManager;

    UserChatKeyBoard sendLayout;

    private RoundButton rb_single;

    //单身团
    private int is_single_dog;//0:未加入单身团；1:已加入单身团
    private int request_mic_state;
    public LinearLayout ll_new_message;

    private SvgUtils mSvgUtil;

    private GivingGifDialogK1 givingGifDialog;
    private GiftsListsInfo giftsListInfo = null;
    private boolean gift_data_ok = true;
    private boolean update_bag_data = false;

    private boolean isDan = false;
    private int danDazzle = 0;

    private String guard_id = "0";
    private String first_pay_medal = "0";

    String sendContent;

    /**
     * 弹幕粉丝勋章名称
     */
    private String fans_medal_name;
    /**
     * 弹幕粉丝勋章等级
     */
    private String fans_medal_level;

    String TAG = getClass().getSimpleName();
    @Override
    public void onClick(View v) {
        // Starts at -1 so the catch block can still log an id if reading it from the view throws.
        int id = -1;
        try {
            KLog.i(TAG, "onClick");
            id = v.getId();
            // Only the host's clicks are written to the log file on storage.
            if (LiveConstants.isHost)
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onClick id = " + id);

            if (id == R.id.tv_chat) {//聊天
                showSoftEdit();
            } else if (id == R.id.txt_send_msg) {//发送消息
                sendChatMessage();
            } else if (id == R.id.activity_main) {
                KLog.i(TAG, "id == R.id.activity_main");
                // Tapping the root layout collapses the input panel.
                sendLayout.reset(true);
            } else if (id == R.id.img_live_exit) {//退出直播间
                exitLiveRoom();
            } else if (id == R.id.rl_online_box) {//在线宝箱
                if (LiveConstants.liveMemberJoin != null) {
                    // The box dialog opens only after the member-join data has arrived; until then
                    // the tap does nothing.
                    onLiveBoxDialog = LiveUtils.onLineBoxDialog(getActivity().getSupportFragmentManager(), online_chest_id + "", online_chest_content, online_count_down);
                }
            } else if (id == R.id.txt_online_user_num) {//在线
                LiveUtils.showOnLineCountDialog(activity.getSupportFragmentManager(), anchor_id, room_id, total_online_member, 0);
            }

            else if (id == R.id.ll_single_list) {//单身团排行
                LiveUtils.showSingleDogDialog(activity.getSupportFragmentManager(), anchor_id, room_id, false);
            } else if (id == R.id.layout_host_info_sub) {//点击头像，查看用户资料
                LiveUtils.showUserInfoDialog(mContext, anchor_id, anchor_id, room_id);
            } else if (id == R.id.rl_rob_envelopes) {//抢红包
                showOpenEnvelopesDialog();
            } else if (id == R.id.ll_dan_normal) {//普通弹幕
                toggleDanMu(true);
            } else if (id == R.id.ll_dan_dazzle) {//绚彩弹幕
                // A level that is not numeric makes parseInt throw. The outer catch logs it, and
                // the dazzle mode stays unchanged.
                if (Integer.parseInt(UserSession.getLevel()) >= 23 || isGuard()) {
                    toggleDanMu(false);
                } else {
                    showCenterTipsDialog("用户等级达到23级即可开启炫彩弹幕功能");
                }
            } else if (id == R.id.ll_choose_dan) {//弹幕列表，不做处理
            } else if (id == R.id.iv_emoticon) {//表情
                // Toggles between the emoticon panel and the soft keyboard. Room sliding is
                // blocked while the panel is open, and the icon shows what the next tap will open.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                    EmoticonsKeyboardUtils.openSoftKeyboard(edit_send_text);
                    forbidSlide(false);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(edit_send_text);
                    forbidSlide(true);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_keyboard);
                }
            } else if (id == R.id.ll_new_message) {//新消息
                if (liveLayoutManager != null && null != chatMsgListAdapter) {
                    liveLayoutManager.scrollToPositionWithOffset(chatMsgListAdapter.getItemCount() - 1, 0);
                }
                ll_new_message.setVisibility(View.GONE);
            } else if (id == R.id.request_love_person) {//请求连麦
                requestLove(false, 0);
            } else if (id == R.id.rl_single) {//加入or单身团
                // The host, and users who have already joined (is_single_dog == 1), see the
                // ranking dialog. Everyone else triggers a join request.
                if (LiveConstants.isHost || is_single_dog == 1) {
                    LiveUtils.showSingleDogDialog(activity.getSupportFragmentManager(), anchor_id, room_id, false);
                } else {
                    joinSingleDog();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            KLog.i(TAG, "onClick exception = " + e.toString());
            WriteLogFileUtil.writeMessageLogToSD(TAG, "id = " + id + "|onClick exception = " + e.toString());
        }
    }

    private void joinSingleDog() {
        BlindDateHttpApi.getInstance().joinSingleDog(anchor_id, "1", new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                // The callback can arrive after the activity has finished, so no state or UI is
                // touched then.
                if (activity != null && !activity.isFinishing() && result != null) {
                    if (result.getErrno() == 0) {
                        // The local flag changes only when errno is 0. A failure only shows a
                        // toast and leaves is_single_dog as it was.
                        is_single_dog = 1;
                        ToastUtil.showShortToastCenter("加入成功");
                        if (rb_single != null) {
                            rb_single.setText("单身团");
                        }
                        //发送加入单身团广播
                        ZegoMessage.getInstance().noticeJoinSingle();
                        dealSingleCount(true);
                    } else {
                        ToastUtil.showShortToastCenter(result.getContent());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * 请求连麦
     * @param isBe 主持人发起时：true为打开在线用户列表，false为打开请求连麦弹窗
     * @param type 传给在线用户列表弹窗的类型
     */
    public void requestLove(boolean isBe,int type){
        // A true result means the login check has taken over, so the request stops here.
        if(AppUtil.checkUserLoginStatus(mContext, "blind_request_mic")) {
            return;
        }
        if (LiveConstants.isHost){//主持人发起的
            // Repeated host taps within 555 ms are ignored. The user path has no such guard.
            if(NoDoubleClickUtils.isDoubleClick(555))
                return;
            if(isBe) {
                LiveUtils.showOnLineCountDialog(activity.getSupportFragmentManager(), anchor_id, room_id, total_online_member, type);
            } else {
                LiveUtils.showRequestLoveDialog(activity.getSupportFragmentManager(),room_id,anchor_id);
            }
        } else {//用户发起的
            if (BaseLiveActivityK1.isUser){
                ((BaseLiveActivityK1)activity).showRenewsDialog();
                return;
            }
            if (BaseLiveActivityK1.isGirl) {
                ToastUtil.showShortToastCenter("相亲中");
                return;
            }
            // Going on mic is allowed only while call_status is 0. Any other value shows the
            // in-call toast.
            if (MiChatApplication.call_status == 0) {
                ((BaseLiveActivityK1) activity).openLiveRoom(1);
            } else {
                ToastUtil.showShortToastCenter("通话中无法上麦");
            }
        }
    }

    //点击同意连麦
    public void holdOnPermission(){
        // The agree flag is consumed once. It is cleared before publishing, so the next call falls
        // through to requestOnMic.
        if (isBeAgreeMic){
            isBeAgreeMic = false;
            ((ZegoLiveActivityK1)activity).guestPublishStream();
        } else {
            // When request_mic_state is 1 this sends requestOnMic(2); any other state sends
            // requestOnMic(1).
            if (request_mic_state == 1) {
                requestOnMic(2);
            } else {
                requestOnMic(1);
            }
        }
    }


    void sendClick() {
        try {
            // Stops here when the login check handles the action.
            if (AppUtil.checkUserLoginStatus(getContext(), "livequickmessage"))
                return;
            sendLayout.reset(true);
            // The mute check applies only to non-hosts with join data present. An is_say value of
            // "2" blocks sending.
            if (!LiveConstants.isHost && LiveConstants.liveMemberJoin != null
                    && LiveConstants.liveMemberJoin.getIs_say() != null) {
                if (LiveConstants.liveMemberJoin.getIs_say().equals("2")) {
                    ToastUtil.showShortToastCenter("你已被禁言,禁言期间无法发送消息");
                    return;
                }
            }
            sendContent = edit_send_text.getText().toString();
            if (!StringUtil.isEmpty(sendContent)) {
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
                // A danmaku is drawn locally first and then broadcast. Otherwise the text goes out
                // as a common chat message.
                if (isDan) {
                    String send_nick;
                    // Falls back to the user name when the nickname is empty.
                    if (!TextUtils.isEmpty(UserSession.getNickname())) {
                        send_nick = UserSession.getNickname();
                    } else {
                        send_nick = UserSession.getUserName();
                    }
                    addRoomDanmaku(danDazzle, UserSession.getUserid(), send_nick, sendContent);
                    ZegoMessage.getInstance().sendDanMuMsg(danDazzle,guard_id,first_pay_medal, sendContent,fans_medal_name  , fans_medal_level, 4096);
                } else {
                    sendCommonMsg(sendContent, 4096);
                }
                // The input is cleared and the counter is increased only after non-empty content
                // was sent.
                edit_send_text.setText("");
                LiveConstants.audice_exit_room_condition = LiveConstants.audice_exit_room_condition + 1;
            } else {
                ToastUtil.showShortToastCenter("发送内容不能为空");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 退出房间
     */
    public void exitLiveRoom() {
        try {
            ZegoLiveActivityK1 baseLiveActivity = (ZegoLiveActivityK1) activity;
            if (LiveConstants.isHost) {
                // The host gets the end-confirmation dialog only when neither rl_user_bg nor
                // rl_girl_bg is GONE. In every other case only the tip is shown.
                if (baseLiveActivity.rl_user_bg.getVisibility() != View.GONE && baseLiveActivity.rl_girl_bg.getVisibility() != View.GONE) {
                    String hit = "是否确认结束相亲";
                    hostExitRoomDialog(hit);
                } else {
                    String message = "正在进行相亲，暂时不能退出相亲房间";
                    exitTips(message);
                }
            } else {
                // A non-host is kept in the room while a link is being prepared, or when the
                // user's sex and role flag match and their own seat background is GONE. Otherwise
                // resources are released and the user leaves.
                if (baseLiveActivity.isPrepareLink()
                        || ("1".equals(UserSession.getUserSex()) && BaseLiveActivityK1.isUser
                        && baseLiveActivity.rl_user_bg.getVisibility() == View.GONE)
                        || ("2".equals(UserSession.getUserSex()) && BaseLiveActivityK1.isGirl
                        && baseLiveActivity.rl_girl_bg.getVisibility() == View.GONE)) {
                    String message = "正在进行相亲，暂时不能退出相亲房间";
                    exitTips(message);
                } else {
                    releaseRes(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitTips(String message) {
        new CustomSingleButtonDialog(getActivity(), R.style.BottomDialogEx
                , message, "", new CustomSingleButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21").show();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (sendLayout != null && sendLayout.getVisibility() == View.VISIBLE) {
            sendLayout.reset(true);
        }
    }

    void autoSetViewSize() {
        // The message list takes 70% of the screen width, e.g. 1080 px gives 756 px.
        int screenWidth = (int) (DimenUtil.getScreenWidth(mContext) * 0.7);
        ViewGroup.LayoutParams layoutParams = list_message.getLayoutParams();
        layoutParams.width = screenWidth;
        list_message.setLayoutParams(layoutParams);
    }

    //初始化礼物数据
    void initGift() {
        // Creates an empty holder only once and never replaces loaded data.
        if (giftsListInfo == null)
            giftsListInfo = new GiftsListsInfo();
    }

    private void loadGiftData() {
        try {
            // Cached gift JSON is used only when gift_data_ok is set and the cache check passes.
            // Otherwise the list is fetched from the network for this anchor.
            if (gift_data_ok && LiveUtils.isUserCache("query_blind_gift_time")) {
                String gift = LiveUtils.getRoomData(LiveUtils.LIVE_BLIND_GIFT_JSON);
                GiftsListsInfo tmpGiftsListInfo = GiftsListsInfo.PaseJsonData(gift);
                setRoomGiftData(tmpGiftsListInfo);
            } else {
                giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_LIVE_BLIND, anchor_id, new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo result) {
                        setRoomGiftData(result);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        KLog.i(TAG, "getGiftsListByMode onFail  error = " + errorCode + "  message = " + message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result is ignored, and the previous data and the pending bag-update flag are kept.
     */
    private void setRoomGiftData(GiftsListsInfo giftsListsInfo) {
        if (giftsListsInfo != null) {
            // If the activity is gone, nothing is stored and update_bag_data stays set.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            giftsListInfo = giftsListsInfo;
            gift_data_ok = true;
            //更新背包礼物数据
            if (update_bag_data && givingGifDialog != null && giftsListInfo.allgifts != null) {
                givingGifDialog.updateBagData(giftsListInfo.allgifts.get("背包"));
            }
            update_bag_data = false;
        }
    }

    /**
     * Linear scan by room_id; true means the room is not yet in allOnlineHostList.
     */
    boolean isNewOnlineHost(String room_id){
        boolean isNew = true;
        for (int i = 0; i < LiveConstants.allOnlineHostList.size(); i++) {
            if (LiveConstants.allOnlineHostList.get(i).room_id.equals(room_id)){
                isNew = false;
                break;
            }
        }
        return isNew;
    }


    /**
     * 获取主持人滑动接口
     */
    public void getHostListToSlide() {
        // Appends only unseen rooms to the end of allOnlineHostList, so existing pager positions
        // stay fixed. Rooms repeated within one response are added once, because each check sees
        // the rooms added so far.
        BlindDateHttpApi.getInstance().liveList("room", "room", 0, new ReqCallback<BlindDateListBean>() {
            @Override
            public void onSuccess(BlindDateListBean result) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                boolean isShow = false;
                if (result.getData() != null && result.getData().size() != 0) {
                    BlindDataBean blindDataBean;
                    for (int i = 0; i < result.getData().size(); i++) {
                        // Entries without a room_id are skipped.
                        if (StringUtil.isEmpty(((BlindDataBean) result.getData().get(i)).getRoom_id()))
                            continue;
                        if (isNewOnlineHost(((BlindDataBean) result.getData().get(i)).getRoom_id())){
                            blindDataBean = (BlindDataBean) result.getData().get(i);
                            LiveListInfo liveListInfo = new LiveListInfo();
                            String nick_name = blindDataBean.getNickname();
                            String room_id = blindDataBean.getRoom_id();
                            String anchor = blindDataBean.getUserid();
                            liveListInfo.nick_name = nick_name;
                            liveListInfo.room_id = room_id;
                            liveListInfo.header = blindDataBean.getHeadpho();
                            liveListInfo.anchor = anchor;
                            liveListInfo.usernum = blindDataBean.getUsernum();
                            liveListInfo.sex = blindDataBean.getSex();
                            liveListInfo.type = blindDataBean.getType();
                            LiveConstants.allOnlineHostList.add(LiveConstants.allOnlineHostList.size(),liveListInfo);
                            isShow = true;
                        }
                    }
                    // The pager is notified only when at least one room was added.
                    if (isShow){
                        ((ZegoLiveActivityK1) getActivity()).notifyPagerAdapterDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                KLog.i(TAG, "getLiveListData onFail error = " + errorCode + "|mesage|" + message);
            }
        });
    }


    //礼物装饰
    void showGiftAnimal(ChatEntity.GiftdataBean giftdata, String user_nick, String user_header, String send_name, boolean isHost) {
        if (giftdata == null)
            return;

        try {
            GiftRootLayout giftRootLayout = ((BaseLiveActivityK1) activity).giftRoot;
            GiftBean giftBean = new GiftBean();
            giftBean.setGroup(giftdata.getCount());
            // Every gift shown here uses sort number 1.
            giftBean.setSortNum(1L);
            giftBean.setGiftImage(giftdata.getGifturl());
            giftBean.setGiftName("赠送" + send_name + "  " + giftdata.getName());
            giftBean.setUserName(user_nick);
            giftBean.setUserAvatar(user_header);
            giftRootLayout.loadGift(giftBean);
            if (giftRootLayout.getVisibility() == View.GONE)
                giftRootLayout.setVisibility(View.VISIBLE);

            giftdata.getDesc();
            String svg_url = giftdata.getSvg_url();
            String senderId = giftdata.getUserid();
            if (!TextUtils.isEmpty(svg_url)) {
                // An svg_url that does not start with "http" is decrypted with AesUtils2 before
                // use.
                if (!svg_url.startsWith("http")) {
                    svg_url = AesUtils2.decrypt(svg_url, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                }
                // The file name is the text after the last "/", e.g. ".../car.svga" gives
                // "car.svga". A URL with no "/" is used whole.
                String svga_name = svg_url.substring(svg_url.lastIndexOf("/") + 1);
                String path = FileUtil.LIVE_MOUNTS_PATH + svga_name;
                // A file already under the mounts path is played straight away. Otherwise the URL
                // is passed to toMountsService with "2".
                if (FileUtil.isFileExists(path)) {
                    mSvgUtil.startAnimator(senderId, svg_url);
                } else {
                    if (!TextUtils.isEmpty(svg_url)) {
                        toMountsService(senderId, svg_url, "2", null);
                    }
                }
            } else {
                // Without an svg, an animation plays only when animaltype is non-empty and not
                // "0".
                if (!TextUtils.isEmpty(giftdata.getAnimaltype()) && !"0".equals(giftdata.getAnimaltype())) {
                    mSvgUtil.startGiftAnimator(senderId, giftdata.getGifturl());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showSoftEdit() {
        edit_send_text.requestFocus();
        // The EditText is focused first because the input method shows the keyboard only for a
        // focused view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit_send_text, 0);
        sendLayout.setVisibility(View.VISIBLE);
    }
}
