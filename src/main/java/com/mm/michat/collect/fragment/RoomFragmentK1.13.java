package com.mm.michat.collect.fragment;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.ReceiveOnMicIMBean;
import com.mm.michat.collect.dialog.CheckOnMicSingleDialog;
import com.mm.michat.collect.dialog.InviteOnMicDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.callback.SendGroupMsgCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.PayGuardSuccessEven;
import com.mm.michat.liveroom.event.RecoveryMessageEvent;
import com.mm.michat.liveroom.event.ShowDialogTipsEven;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.message.ZegoMessage;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直播间-底部输入框切送礼互动
 */

public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener,
        SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener{

    String TAG = getClass().getSimpleName();
    private RoundButton rb_single;
    private TextView tv_on_mic_type;
    private InviteOnMicDialog inviteOnMicDialog;
    private boolean isBeAgreeMic;
    private String toGiftUserId, toGiftName, toGiftHead,toGiftSex;
    private int request_mic_state;// 1 已申请上麦
    TextView txt_host_nickname;
    private String guard_id = "0";
    /**
     * Only first_pay_medal starts at "0"; the fans medal fields stay null until set.
     */
    private String fans_medal_name, fans_medal_level,first_pay_medal = "0";
    private String anchor_num,anchor_name,anchor_sex,anchor_id,anchor_head,room_id;
    private int doubleHitCount;
    private ChatEntity.GiftdataBean currentGiftData;
    private int is_single_dog;
    private EditText edit_send_text;
    private boolean afterSwitchToMic;// 判断是否在其他房间同意了上麦请求
    public void setAfterSwitchToMic(boolean flag){
        afterSwitchToMic = flag;
    }

    public void beAgreeMic(){
        isBeAgreeMic = true;
        ((BaseLiveActivityK1) activity).openLiveRoom(1);
    }

    public void goneRequestLoveTyp(int request_mic_state) {
        // Always resets the state to 0, whatever value is passed in.
        this.request_mic_state = 0;
        tv_on_mic_type.setText("正在相亲");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BlindDateSomeEven event) {
        try {
            // Parsed as (SDK check && isDetached()) || event == null, so a null event returns on
            // every version, while the detach check applies only from JELLY_BEAN_MR2 up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached() || event == null) {
                return;
            }
            // This local shadows the inherited activity field for the rest of the handler,
            // including the dialog callback below.
            BaseLiveActivityK1 activity = (BaseLiveActivityK1) this.activity;
            if ( activity == null || activity.isFinishing()) {
                return;
            }
            String getWhat = event.getWhat();
            // A null what throws in the string switch. Any exception from these cases ends in the
            // catch below, and the event is dropped.
            switch (getWhat) {
                case "narrow_private_chat":
                    // 最小化私信聊天
                    activity.narrowPrivateChat();
                    break;
                case "cancel_private_chat":
                    // 关闭私信聊天
                    activity.cancelPrivateChat();
                    break;
                case "what_are_you_thinking"://专属房间不允许围观
                    if (LiveConstants.liveListInfo != null && !TextUtils.isEmpty(LiveConstants.liveListInfo.type) && "2".equals(LiveConstants.liveListInfo.type)) {
                        ToastUtil.showShortToastCenter("专属房间无法围观");
                        releaseRes(true);
                    }
                    break;
                case "received_mic_envelopes":
                    activity.linkReward(true);
                    break;
                case "hide_add_friend":
                    activity.hideAddFriend();
                    break;
                case "show_manager"://点击头像弹出用户信息框
                    hostManagerDialog(event.getUser_id(),event.getNick_name(),event.getIs_housekeeper());
                    break;
                case "in_out_single_dog"://0下线/１上线
                    if (event.isInSingle()) {
                        rb_single.setText("单身团");
                    }else{
                        rb_single.setText("单身团" + " + ");
                    }
                    // is_single_dog mirrors the event as 1 or 0. The label omits " + " when
                    // isInSingle is true.
                    is_single_dog = event.isInSingle() ? 1:0;
                    dealSingleCount(is_single_dog == 1);
                    break;
                case "force_kick_guest"://需要嘉宾要下线,同时根据人ID和角色判断是否是需要下线的对象
                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "后台下线嘉宾:" + event.getJson());
                    // The payload is nested: the outer object's "text" field holds a second JSON
                    // string with room_id, user_id and role_type. A missing key makes getString
                    // throw, and the event is dropped in the catch below.
                    JSONObject jsonObject = new JSONObject(event.getJson());
                    if (!jsonObject.has("text")) {
                        return;
                    }
                    String text = jsonObject.getString("text");
                    jsonObject = new JSONObject(text);
                    String roomId = jsonObject.getString("room_id");
                    // Only the host of the room named in the payload acts. Here getActivity() is
                    // cast to ZegoLiveActivityK1, not to the base class.
                    if (!LiveConstants.isHost || TextUtils.isEmpty(roomId) || !roomId.equals(((ZegoLiveActivityK1) getActivity()).mRoomID)) {
                        return;
                    }
                    String userId = jsonObject.getString("user_id");
                    String role_type = jsonObject.getString("role_type"); // 角色类型:1猎艳用户，2贾宾

                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(role_type)) {
                        return;
                    }
                    boolean needKText = false;
                    // A kick is sent only if the user still holds the seat for that role. Role 1
                    // must match userUserId and role 2 must match girlUserId; otherwise only a log
                    // line is written.
                    if ("1".equals(role_type) && userId.equals(BaseLiveActivityK1.userUserId)) {
                        needKText = true;
                    }
                    if ("2".equals(role_type) && userId.equals(BaseLiveActivityK1.girlUserId)) {
                        needKText = true;
                    }
                    if (needKText) {
                        ZegoMessage.getInstance().kickOutUser(userId, role_type);
                    } else {
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "后台通过红娘下线嘉宾----" + "此时已不是需要下线的嘉宾" + "user:" + BaseLiveActivityK1.userUserId + "------girl:" + BaseLiveActivityK1.girlUserId);
                    }
                    break;
                case "receive_mic_request"://嘉宾向主播提起上麦请求
                    String content = event.getJson();
                    Gson gson1 = new Gson();
                    ReceiveOnMicIMBean imBean = gson1.fromJson(content, ReceiveOnMicIMBean.class);
                    if (imBean.isDialog()) {
                        // One confirm dialog per requesting user: if a fragment tagged "check_mic"
                        // plus the userId already exists, it is left showing and nothing new
                        // opens.
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("check_mic" + imBean.getUserId());
                        if (fragment instanceof DialogFragment) return;
                        LiveUtils.checkOnMicSingleDialog(activity.getSupportFragmentManager(), imBean.getUserId(), imBean.getHeadpho(), imBean.getNickName(), imBean.getSex(), new CheckOnMicSingleDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                // The requester's sex is checked here, before the lines below
                                // overwrite the bean with the anchor's details.
                                if(activity.banOnMic(imBean.getSex())){
                                    return;
                                }
                                // Only the confirmed-dialog path rewrites the bean with this room
                                // and anchor; the non-dialog path below passes the bean on
                                // unchanged.
                                imBean.setRoom_id(room_id);
                                imBean.setSex(anchor_sex);
                                imBean.setNickName(anchor_name);
                                imBean.setUsernum(anchor_num);
                                imBean.setHeadpho(anchor_head);
                                agreeOnMicRequest(imBean);
                            }
                        });
                    } else {
                        agreeOnMicRequest(imBean);
                    }
                    break;
                case "be_agree_mic"://嘉宾上麦请求,主播同意
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "上麦请求被同意");
                    ReceiveOnMicIMBean messageBean = event.getImBean();
                    if (messageBean != null) {
                        // When the approval came from another room, the flag is set before
                        // switching to that anchor; setAfterSwitchToMic is the other way to change
                        // it.
                        if (messageBean.isInRequestRoom()) {
                            beAgreeMic();
                        } else {
                            WriteLogFileUtil.writeMessageLogToSD(TAG, "上麦请求被同意(在其他房间，先切换再上麦)");
                            afterSwitchToMic = true;
                            activity.toOtherSideAnchor(messageBean.getUserId());
                        }
                    }
                    break;
                case "receive_invite_on_mic"://主播向嘉宾发送邀请上麦请求
                    // Only one invite dialog at a time. The dismiss listener clears the field so a
                    // later invite can show again; if the helper returns null, the field stays
                    // null and the next invite tries again.
                    if (inviteOnMicDialog == null) {
                        inviteOnMicDialog = LiveUtils.showInviteOnMicDialog(activity, room_id, anchor_id, anchor_sex, anchor_head, getAnchorName(), event.getFastPayUrl(), event.getStay_time());
                        if (inviteOnMicDialog != null)
                            inviteOnMicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    inviteOnMicDialog = null;
                                }
                            });
                    }
                    break;
                case "rec_private_chat":
                    break;
                case "send_gift_to_chat"://选择送礼对象并打开礼物弹窗
                    toGiftUserId = event.getToGiftUserId();
                    toGiftName = event.getToGiftName();
                    toGiftHead = event.getToGiftHead();
                    toGiftSex = event.getToGiftSex();
                    // The anchor is matched first, then the user seat, then the girl seat, else
                    // OTHER. giftWho is static and is read later by doubleHitGift to pick the
                    // recipient name. A null anchor_id or toGiftUserId throws here and the event
                    // is dropped.
                    if (anchor_id.equals(toGiftUserId)) {
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.HONG_NIANG;
                    } else if (toGiftUserId.equals(BaseLiveActivityK1.userUserId)) {
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.YONG_HU;
                    } else if (toGiftUserId.equals(BaseLiveActivityK1.girlUserId)) {
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.JIA_BIN;
                    } else {
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.OTHER;
                    }
                    activity.is_add_friend = true;
                    showGifDialog();
                    break;
                case "request_on_mic":
                    // A value of 1 means a request is pending; goneRequestLoveTyp sets it back to
                    // 0.
                    if(request_mic_state == 1){
                        ToastUtil.showShortToastCenter("你已申请上麦，请耐心等待同意");
                    }else {
                        requestOnMic(1);
                    }
                    break;
                case "feed_back_message":
                    JSONObject json = new JSONObject(event.getJson());
                    if (json.has("feedMsgType")) {
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "收到IM消息反馈：" + event.getJson());
                        int type = json.getInt("feedMsgType");
                        KLog.e("????", "feedMsgType:" + type);
                        // user_id is read before the type check, so feedback without user_id
                        // throws and is dropped even when the type is not 20002.
                        String user_id = json.getString("user_id");
                        // Only type 20002 with where == 1 triggers a new invite; repeats that
                        // arrive within the isDoubleClick(6666) window are ignored.
                        if (type == 20002) {
                            if (!json.has("where"))
                                return;
                            int where = json.getInt("where");
                            KLog.e("????", "where:" + where);
                            if (where == 1) {
                                if (NoDoubleClickUtils.isDoubleClick(6666)) {
                                    return; // 短时间内重复反馈，不再处理
                                }
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "收到同意上麦IM消息反馈：该用户已退出房间，发送邀请上麦消息");
                                linkInvite(user_id, json.getString("user_sex"));
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }
    private void linkInvite(String user_id, String sex) {
        // Both success and failure of the invite request are ignored.
        BlindDateHttpApi.getInstance().linkInvite(anchor_id, room_id, user_id, sex, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {

            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    private void agreeOnMicRequest(ReceiveOnMicIMBean messageBean) {
        LiveUtils.agreeOnMicRequest(messageBean, messageBean.getUserId());
    }

    /**
     * Does nothing when no gift is pending. Count and double-hit count are both set to
     * doubleHitCount; for example, 3 sends one message with count 3. Both are then cleared so the
     * next combo starts from zero.
     */
    private void doubleHitGift() {
        if (currentGiftData != null){
            currentGiftData.setCount(doubleHitCount);
            currentGiftData.setDoubleHintCount(doubleHitCount);
            String toGiftName = "";
            // An empty nickname falls back to the identity from anchor_sex or to a fixed label.
            // OTHER uses the name from the last send_gift_to_chat event, and any other giftWho
            // sends "".
            if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.HONG_NIANG){ //送给红娘
                toGiftName = !TextUtils.isEmpty(anchor_name) ? anchor_name : LiveUtils.getIdentity(anchor_sex);
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.YONG_HU){ //送给用户
                toGiftName = !TextUtils.isEmpty(((BaseLiveActivityK1) activity).getManNickName()) ? ((BaseLiveActivityK1) activity).getManNickName() : "男嘉宾";
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.JIA_BIN){ //送给贾宾
                toGiftName = !TextUtils.isEmpty(((BaseLiveActivityK1) activity).getGirlNickName()) ? ((BaseLiveActivityK1) activity).getGirlNickName(): "女嘉宾";
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.OTHER){ //送给其他用户
                toGiftName = this.toGiftName;
            }
            ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, toGiftName, currentGiftData, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, doubleHitCount);
            currentGiftData = null;
            doubleHitCount = 0;
        }
    }

    private void sendCommonMsg(String messageSend,int type) {
        // Only type 4096 goes through sendCommonMsg; every other type uses the NoCheck variant.
        if (type == 4096) {
            ZegoMessage.getInstance().sendCommonMsg(messageSend, guard_id, first_pay_medal, fans_medal_name, fans_medal_level,type);
        } else {
            ZegoMessage.getInstance().sendCommonMsgNoCheck(messageSend,guard_id, first_pay_medal, fans_medal_name, fans_medal_level,type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PayGuardSuccessEven event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached() || event == null) {
            return;
        }
        // The guard_id stored here goes into every later gift and chat message sent from this
        // fragment.
        guard_id = event.getGuard_id();
        String guard_days = event.getGuard_days();
        String userid = UserSession.getUserid();
        String nickname = UserSession.getNickname();
        String usernum = UserSession.getUserName();
        String user_level = UserSession.getLevel();
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserid(userid);
        chatEntity.setNickname(nickname);
        chatEntity.setUsernum(usernum);
        chatEntity.setUser_level(user_level);
        chatEntity.setGuard_id(guard_id);
        chatEntity.setFans_medal_name(fans_medal_name);
        chatEntity.setFans_medal_level(fans_medal_level);
        chatEntity.setPointid(anchor_id);
        chatEntity.setGuard_days(guard_days);
        chatEntity.setPointnickname(txt_host_nickname.getText().toString());
        String gard = "";
        // Only "16" and "17" get a label; other ids leave it empty. For example, id 16 with
        // guard_days "30" gives "给 name 开通了30天白银守护!".
        if ("16".equals(chatEntity.getGuard_id())) {
            gard = "白银守护";
        } else if ("17".equals(chatEntity.getGuard_id())) {
            gard = "黄金守护";
        }
        chatEntity.setMsgContent("给 " + chatEntity.getPointnickname() + " 开通了" + guard_days + "天" + gard + "!");
        chatEntity.setType(4110);//播报守护消息类型
        // The line is added to the local list before broadcasting as 4110. A send failure is only
        // logged, and the local line stays.
        BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
        ZegoMessage.getInstance().sendGroupCmdCommon(4110, chatEntity, new SendGroupMsgCallback() {
            @Override
            public void onSuccess(ChatEntity message) {
                KLog.i(TAG,"sendCustomRemoveMsg onSuccess");
            }

            @Override
            public void onError(String module, int errorCode, String desc) {
                KLog.i(TAG,"module|" + module + "errCode|" + errorCode + "errMsg|" + desc);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ShowDialogTipsEven event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached() || event == null) {
                return;
            }
            dealOperate(event.getChatEntity(), event.isAppoint(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RecoveryMessageEvent event) {
        try {
            // Also returns before the input box exists. The caret is then placed at the end of the
            // restored text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached() || event == null || edit_send_text == null) {
                return;
            }
            String message = event.getMessage();
            if (!TextUtils.isEmpty(message)) {
                edit_send_text.setText(event.getMessage());
                edit_send_text.setSelection(message.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
