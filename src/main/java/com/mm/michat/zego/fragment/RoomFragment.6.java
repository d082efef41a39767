package com.mm.michat.zego.fragment;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.AnchorInteractiveSetupDialog;
import com.mm.michat.zego.dialog.CustomSingleButtonDialog;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import java.util.List;
import java.util.Random;
import master.flame.danmaku.controller.IDanmakuView;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback,
        EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener{//通知消息直播对象

    /**
     * Static, so the adapter and pkId are shared by every instance of this fragment.
     */
    public static LiveChatMsgAdapter chatMsgListAdapter;
    public static long pkId=0;

    View bottomLayout;
    public LinearLayout ll_new_message;

    private IDanmakuView mDanmakuView;
    TextView txt_live_id;
    public String room_id;
    public String anchor_id;
    UserChatKeyBoard sendLayout;
    String sendContent;

    String TAG = this.getClass().getSimpleName();

    //输入框
    private EditText edit_send_text;

    Random mRandom;

    /* 从一进入直播起  显示时长*/
    private long exit_follow_show;
    private OnLiveBoxDialog onLiveBoxDialog;
    /*  是否关注  */
    private boolean is_attention;

    /**
     * 当前观众连麦类型
     */
    public int linkMemberType;
    /**
     * 当前连麦信息
     */
    public AnchorLinkMsgEntity anchorLinkMsgEntityAccept;

    private List<OnlineBoxContentEntity> online_chest_content;
    private int online_chest_id,online_count_down;


    //倒计时
    private int  pk_time_countdown, pk_time_punish_countdown;
    private String anchor_name;
    private boolean isDan;//是否以弹幕发送
    private int danDazzle;

    private String total_online_member;
    private LinearLayout ll_say_hi;
    private LinearLayout ll_more_hi;
    private boolean isQuickHi;
    private String guard_id;
    private ImageView iv_emoticon;  //表情
    private RelativeLayout rl_emoticon;
    private String fans_medal_name;
    private String fans_medal_level;
    private String first_pay_medal;
    private MZBannerView adFloatBanner;
    private ImageView iv_medal_arrow;
    private LinearLayout ll_medal_chat;
    private LinearLayoutManager liveLayoutManager;

    Handler mHandler;

    //点击事件
    @Override
    public void onClick(View view) {
       // Starts at -1 so the catch log shows -1 when getId was never reached.
       int id = -1;
        try {
            KLog.i(TAG, "onClick");
            id = view.getId();
            // Click ids are written to the SD log only on the host side.
            if (LiveConstants.isHost){
                WriteLogFileUtil.writeMessageLogToSD(TAG,"onClick id = " + id);
            }
            if (id == R.id.tv_chat) {
                showSoftEdit();
            } else if (id == R.id.txt_send_msg) {
                sendChatMessage();
            } else if (id == R.id.activity_main) {
                KLog.i(TAG, "id == R.id.activity_main");
                // Tapping the background resets the input layout.
                sendLayout.reset(true);
            } else if (id == R.id.img_live_exit) {
                exitLiveRoom();
            } else if (id == R.id.iv_follow) {
                followFriend(LiveConstants.liveListInfo.anchor, true);
            } else if (id == R.id.rl_online_box) {
                // The online box opens only after join data for this viewer exists.
                if (LiveConstants.liveMemberJoin != null) {
                    onLiveBoxDialog = LiveUtils.onLineBoxDialog(getActivity().getSupportFragmentManager(), online_chest_id + "", online_chest_content, online_count_down);
                }
            } else if (id == R.id.rl_guard) {
                showGuardDialog();
            } else if (id == R.id.rl_anchor_rank) {
                showRankDialog(true);
            } else if (id == R.id.rl_anchor_hour) {
                showHourDialog();
            } else if (id == R.id.layout_wishlist_marquee) {
                LiveUtils.showWishListViewerDialog(activity.getSupportFragmentManager(), anchor_id, anchor_name, room_id);
            }else if (id == R.id.tv_understand_medal) {
                UserIntentManager.navToFansMedal(mContext);
            }else if (id == R.id.ll_anchor_medal) {
                //点击弹起键盘
                if (ll_medal_chat.getVisibility() == View.VISIBLE){
                    ll_medal_chat.setVisibility(View.GONE);
                    iv_medal_arrow.setImageResource(R.drawable.right_arrow);
                    sendLayout.popKeyboard();
                }else{
                    sendLayout.reset(false);
                    adFloatBanner.setVisibility(View.GONE);
                    iv_medal_arrow.setImageResource(R.drawable.bottom_arrow);
                }

            } else if (id == R.id.txt_online_user_num) {
                showRankAndUserDialog();
            }
            else if (id == R.id.img_host_head_icon) {
                viewerWatchHostDialog();
            }
            //点击头像时获取主播信息
            else if (id == R.id.layout_host_info_sub) {
                viewerWatchHostDialog();
            } else if (id == R.id.include) {
                ((ZegoLiveActivity) getActivity()).checkPerssionRequestJoinLive();
            } else if (id == R.id.btn_link_end) {
                activeEndLink();
            } else if (id == R.id.img_punishing_stop) {
                cancelPublishDialog();
            } else if (id == R.id.rl_rob_envelopes) {
                showOpenEnvelopesDialog();
            } else if (id == R.id.ll_dan_normal) {
                toggleDanMu(true);
            } else if (id == R.id.ll_dan_dazzle) {
                // Level is parsed as an int. A non-numeric level throws, and the catch at the end
                // of onClick handles it. Levels below 23 without a guard only get the tip.
                if (Integer.parseInt(UserSession.getLevel()) < 23 && !isGuard()) {
                    showCenterTipsDialog("用户等级达到23级或开通白银/黄金守护即可开启炫彩弹幕功能");
                } else {
                    toggleDanMu(false);
                }
            } else if (id == R.id.ll_choose_dan) {

            }else if (id == R.id.iv_emoticon) {
                //显示表情
                if (rl_emoticon.getVisibility() == View.VISIBLE){
                    rl_emoticon.setVisibility(View.GONE);
                    EmoticonsKeyboardUtils.openSoftKeyboard(edit_send_text);
                    forbidSlide(false);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_face);

                }else{
                    rl_emoticon.setVisibility(View.VISIBLE);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(edit_send_text);
                    forbidSlide(true);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_keyboard);
                }

            }else if (id==R.id.ll_new_message){
                // Jumps to the last message at offset 0, then hides the new-message hint.
                if (liveLayoutManager != null && chatMsgListAdapter != null) {
                    liveLayoutManager.scrollToPositionWithOffset(chatMsgListAdapter.getItemCount() - 1, 0);
                }
                ll_new_message.setVisibility(View.GONE);

            }else if (id==R.id.ll_more_hi){
                // A non-zero translation means the quick-hi bar is moved out, so this click
                // expands it. Otherwise it collapses.
                if (ll_more_hi.getTranslationX() != 0) {
                    toggleQuickHi(true);
                } else {
                    toggleQuickHi(false);
                }
            }else if (id==R.id.iv_close_quick_hi){
                toggleQuickHi(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "onClick exception = " + e.toString());
            WriteLogFileUtil.writeMessageLogToSD(TAG,"id = " + id + "|onClick exception = " + e.toString());
        }
    }
    /**
     * 快捷打招呼
     *
     * @param isQuickHi
     */
    private void toggleQuickHi(boolean isQuickHi) {
        // Quick hi is for viewers only, so the host never animates or changes the session flag.
        if (LiveConstants.isHost) return;

        // Animations run only on a real state change, which keeps repeated calls from replaying
        // them. The slide lock below is applied every time.
        if (this.isQuickHi != isQuickHi) {
            AnimUtils.toggleQuickHi(mContext, ll_say_hi, isQuickHi);
            AnimUtils.toggleMoreHi(mContext, ll_more_hi, isQuickHi);
            this.isQuickHi = isQuickHi;
        }
        forbidSlide(isQuickHi);
        // The first collapse marks quick hi closed in the session, and later collapses leave it as
        // is.
        if (!isQuickHi && !UserSession.isCloseQuickHi()) {
            UserSession.closeQuickHi();
        }
    }

    /**
     * 断开连麦提示
     */
    void activeEndLink() {
        // The host sees a notice that link gifts are returned, and viewers see a plain
        // confirmation.
        String content = LiveConstants.isHost ? "主播中途结束连麦，连麦礼物会自动返还给用户" : "是否确认结束连麦";
        //断开连麦
        Dialog dialog = new CustomDialogSytle1(getActivity(), R.style.CustomDialog, content,
                new CustomDialogSytle1.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only confirm ends the link. Both buttons dismiss the dialog.
                        if (confirm) {
                            dialog.dismiss();
                            linkNormalEnd();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21");
        dialog.show();
    }

    //邀请连麦
    void auchorInviteLink() {
        // The invite dialog needs the host's room info. Without it, nothing is shown.
        if (LiveConstants.anchorCreateRoomInfo != null) {
            // Passes true only when start_status is "1".
            Dialog dialog = new AnchorInteractiveSetupDialog(getActivity(), R.style.BottomDialogEx, LiveConstants.anchorCreateRoomInfo.getLinkHelpUrl(), "1".equals(((ZegoLiveActivity) activity).start_status));
            dialog.show();
        }
    }

    // 主播 主动   PK 结束
    void stopAuchorLink() {
        long s1 = System.currentTimeMillis();
        WriteLogFileUtil.writeMessageLogToSD(TAG,"stopAuchorLink");
        // Only runs while a link is held. It ends the PK in the activity first, then reports type
        // 2 to the server.
        if (anchorLinkMsgEntityAccept != null) {
            ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntityAccept,true);
            pk_end_to_server(2);
        }
        // Logs how long the stop took, in milliseconds.
        KLog.i(TAG, "stopAuchorLink dealwith time = " + (System.currentTimeMillis() - s1));
        WriteLogFileUtil.writeMessageLogToSD(TAG,"stopAuchorLink dealwith time = " + (System.currentTimeMillis() - s1));
    }

    /**
     * Clears the shared pkId before the null check, so it is reset to 0 even when no link entity
     * is passed and no request is made.
     */
    public void pk_end_to_server(AnchorLinkMsgEntity anchorLinkMsgEntityAccept, int typy){
        pkId = 0l;
        if (anchorLinkMsgEntityAccept == null) return;
        LiveForAllHttpApi.getInstance().auchor_pk_end(anchorLinkMsgEntityAccept.getRoom_id(),anchorLinkMsgEntityAccept.getStream_id(),anchorLinkMsgEntityAccept.getTo_room_id(),anchorLinkMsgEntityAccept.getTo_stream_id(),anchorLinkMsgEntityAccept.getBeInvite() ,UserSession.getUserid(),typy,new ReqCallback<String>() {

            @Override
            public void onSuccess(String data) {
                KLog.i(TAG,"auchor_pk_end onSuccess data = " + data);
            }

            @Override
            public void onFail(int error, String message) {
                KLog.i(TAG,"auchor_pk_end onFail error = " + error + "message = " + message);
            }
        });
    }

    /**
     * Sends the end request for the current anchorLinkMsgEntityAccept. Unlike the overload above,
     * it leaves pkId unchanged and ignores any exception. Nothing is sent when no link is held.
     */
    public void pk_end_to_server(int type){
        try {
            if (anchorLinkMsgEntityAccept == null) return;
            LiveForAllHttpApi.getInstance().auchor_pk_end(anchorLinkMsgEntityAccept.getRoom_id(),anchorLinkMsgEntityAccept.getStream_id(),anchorLinkMsgEntityAccept.getTo_room_id(),anchorLinkMsgEntityAccept.getTo_stream_id(),UserSession.getUserid(),anchorLinkMsgEntityAccept.getBeInvite() ,type,new ReqCallback<String>() {

                @Override
                public void onSuccess(String data) {
                    KLog.i(TAG,"auchor_pk_end onSuccess data = " + data);
                }

                @Override
                public void onFail(int error, String message) {
                    KLog.i(TAG,"auchor_pk_end onFail error = " + error + "message = " + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * @desc:向服务器发送连麦检查请求
     */
    void cancelPublisingReq(){
        try {
            String fromRoom_id, fromStream_id,toId;
            if (anchorLinkMsgEntityAccept != null){ //发送连麦进行中的连麦取消
                fromRoom_id =  ((ZegoLiveActivity) mContext).mRoomID;
                fromStream_id = anchorLinkMsgEntityAccept.getStream_id();
                // When this user sent the invite, the target is the invitee; otherwise the target
                // is this user's own id.
                toId = anchorLinkMsgEntityAccept.getInvite().equals(UserSession.getUserid()) ? anchorLinkMsgEntityAccept.getBeInvite() : UserSession.getUserid();
            }else {//发送pre-pk
                fromRoom_id =  ((ZegoLiveActivity) mContext).mRoomID;
                fromStream_id = LiveConstants.liveListInfo.room_id;
                toId = LiveConstants.liveListInfo.anchor;
            }

            // The room id and the stream id are each passed twice, in both the from and the to
            // positions.
            LiveForAllHttpApi.getInstance().auchor_pk_check(fromRoom_id,fromRoom_id,fromStream_id, fromStream_id,
                    toId,1,new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // The activity may be finishing by the time the reply arrives, so no
                            // toast is shown then.
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            ToastUtil.showShortToastCenter("请求已发送");
                        }

                        @Override
                        public void onFail(int error, String message) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            KLog.i(TAG,"cancelPublisingReq onFail error =  " + error + " message = " + message);
                            ToastUtil.showShortToastCenter(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("请求异常");
        }

    }

    //直播id设置
    void set_live_id() {
        // Only hides the id for the host. The viewer's visibility is left as set elsewhere.
        if (LiveConstants.isHost) {
            txt_live_id.setVisibility(View.GONE);
        }
    }

    void sendClick() {
        try {
            // When the login check returns true, the handler gets message 2 and nothing is sent.
            // Otherwise the input layout is reset first.
            if (AppUtil.checkUserLoginStatus(getContext(), "livequickmessage")) {
                mHandler.sendEmptyMessage(2);
                return;
            }else{
                sendLayout.reset(true);
            }
            if (!LiveConstants.isHost) {
                // Only viewers can be muted. is_say "2" blocks sending, and the host is never
                // checked.
                if (LiveConstants.liveMemberJoin != null && LiveConstants.liveMemberJoin.getIs_say() != null && LiveConstants.liveMemberJoin.getIs_say().equals("2")) {
                    ToastUtil.showShortToastCenter("你已被禁言,禁言期间无法发送消息");
                    return;
                }
            }

            sendContent = edit_send_text.getText().toString();
            if (!StringUtil.isEmpty(sendContent)) {
                if (rl_emoticon.getVisibility() == View.VISIBLE){
                    rl_emoticon.setVisibility(View.GONE);
                }

                if (isDan) {
                    String levelName;
                    // The danmaku shows the nickname, or the user name when the nickname is empty.
                    if (!TextUtils.isEmpty(UserSession.getNickname())) {
                        levelName = UserSession.getNickname();
                    } else {
                        levelName = UserSession.getUserName();
                    }

                    // The danmaku is added to the local view before the message goes out, so the
                    // sender sees it at once.
                    addRoomDanmaku(danDazzle, UserSession.getUserid(), levelName, sendContent);
                    ZegoMessage.getInstance().sendDanMuMsg(danDazzle, guard_id, first_pay_medal, sendContent, fans_medal_name, fans_medal_level, 4096);
                } else {
                    sendCommonMsg(sendContent, 4096);
                }

                edit_send_text.setText("");
                // Each sent message raises the exit condition, which makes exitLiveRoom offer the
                // follow prompt.
                LiveConstants.audice_exit_room_condition++;
            } else {
                ToastUtil.showShortToastCenter("发送内容不能为空");
                mHandler.sendEmptyMessage(2);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLiveOnlineUserInfo(final String userId, boolean isOnlineUser) {
        try {
            // Users who are not online get a dialog built from the id alone, with no request.
            // Online users are queried first.
            if (!isOnlineUser) {
                LiveOnlineMemberEntity liveOnlineMemberEntity = new LiveOnlineMemberEntity();
                liveOnlineMemberEntity.setUserId(userId);
                viewOtherPeopleDialog(liveOnlineMemberEntity);
            } else {
                LiveForAllHttpApi.getInstance().queryLiveUserInfo(room_id, anchor_id, userId, new ReqCallback<LiveCheckUserInfoEntity>() {
                    @Override
                    public void onSuccess(LiveCheckUserInfoEntity liveCheckUserInfoEntity) {
                        // Replies that arrive after the activity is gone, or that are null, are
                        // dropped.
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        if (liveCheckUserInfoEntity != null) {
                            setPkFollowInfoForHadJoinRoomAudience(liveCheckUserInfoEntity.getData());
                        }
                    }


                    @Override
                    public void onFail(int error, String message) {
                        KLog.d(message + " userId = " + userId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
        }
    }

    // 点击退出直播间
    public void exitLiveRoom() {

        try {
            //主播退出
            if (LiveConstants.isHost) {
                // 如果处于连麦中,提示连麦端
                if (pk_time_countdown > 0 || pk_time_punish_countdown > 0) {
                    Dialog hintDialog = new CustomSingleButtonDialog(getActivity(), R.style.BottomDialogEx,
                            "正在进行直播连屏对战，暂时不能退出直播间", "",
                            new CustomSingleButtonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (null != dialog) {
                                        dialog.dismiss();
                                    }
                                }
                            }).setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21");
                    hintDialog.show();
                } else {
                    hostExitRoomDialog("是否确认结束直播");
                }

            } else {
                // 连麦中先提示结束连麦
                if (linkMemberType == 1) {
                    activeEndLink();
                } else {
                    // 观看时长判断
                    if (System.currentTimeMillis() - LiveConstants.live_join_time >= exit_follow_show) {
                        LiveConstants.audice_exit_room_condition++;
                    }

                    //是否关注判断
                    if (LiveConstants.audice_exit_room_condition > 0 && !is_attention) {
                        if (LiveConstants.liveListInfo != null) {
                            // Without a nickname, the anchor id is shown in its place.
                            if (StringUtil.isEmpty(LiveConstants.liveListInfo.nick_name)) {
                                exitRoomAndFollowHostDialog("关注主播,精彩直播不再错过", LiveConstants.liveListInfo.anchor, LiveConstants.liveListInfo.header);
                            } else {
                                exitRoomAndFollowHostDialog("关注主播,精彩直播不再错过", LiveConstants.liveListInfo.nick_name, LiveConstants.liveListInfo.header);
                            }
                        } else {
                            // Without room info, no follow prompt can be built, so resources are
                            // released directly.
                            releaseRes( true);
                        }
                    } else {
                        // 请求结束本地资源
                        releaseRes( true);
                    }

                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * @desc:在线人数列表可上麦区成员产看详情
     */
    void onLineMemberDialog() {
        try {
            new OnlineMemberListDialog(getActivity(), R.style.BottomDialogEx, ((ZegoLiveActivity) getActivity()).mRoomID, total_online_member).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the Random lazily on first use. nextInt(255) yields 0 to 254, so each channel stays
     * below 255.
     */
    private int randomColor() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        int red = mRandom.nextInt(255);
        int green = mRandom.nextInt(255);
        int blue = mRandom.nextInt(255);
        return Color.rgb(red, green, blue);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing an unprepared danmaku view is skipped.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onResume() {
            super.onResume();
            // Hides any open input layout on return and restores the bottom bar.
            if (sendLayout != null && sendLayout.getVisibility()== View.VISIBLE){
                sendLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        // Resumes only a prepared view that was actually paused.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

}
