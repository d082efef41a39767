package com.mm.michat.collect.fragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.collect.dialog.RequestOnMicDialog;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.widget.BlindBottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.LiveModeSwitchEvent;
import com.mm.michat.liveroom.event.RefreshLiveListEvent;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.utils.BulletChatUtils;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * Room fragment for the live blind-date room.
 */
public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback,
        EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Static, so it is shared by all instances and read without a fragment reference. It is set on
     * each join.
     */
    public static boolean audience_is_housekeeper = false;

    private boolean isExit;

    String TAG = getClass().getSimpleName();

    private TextView tv_request_love_money;

    private int normal_mic_price; //正常上麦价格
    private int on_mic_price; //日常上麦价格
    private int on_mic_link_time;

    private String normal_price_desc; //正常上麦价格描述
    private String mic_price_desc; //日常上麦价格描述

    public ShareInfo shareInfo = null;

    Handler mHandler;

    Handler mMsgHandler;

    public BlindBottomMenuView bottom_menu;

    private String anchor_sex;

    /**
     * Static and overwritten on every successful join.
     */
    public static int friend_fee;

    private boolean is_attention;

    private String guard_id="0";

    private String first_pay_medal="0";

    private int is_single_dog;
    private RoundButton rb_single;
    private String mBalance;
    private LiveMemberJoin.DataBean.FavorGift favor_gift;

    private long showJoinSingleTime;
    private long showMakeLoveTime;

    private boolean onMicButNoPhone;//没有登陆情况下，开播直接上麦

    private String fans_medal_name;

    private String fans_medal_level;

    private String room_id;
    private String anchor_name;

    /**
     * Checked and cleared by the next join reply, which then applies nothing.
     */
    private boolean toFinish;

    private String man_in_back;
    private String woman_in_back;


    /**
     * Consumed by the next successful join, which then goes on the mic as if the room list had
     * asked for it.
     */
    private boolean afterSwitchToMic;

    /**
     * 观众进入房间
     */
    public void reportJoinRoom(final String anchor, final String mRoomID, String WSAddress, boolean isOpen){
        // Without an anchor no request is made. The room id is not checked.
        if (anchor==null)
            return;
        try {
            BlindDateHttpApi.getInstance().joinLiveRoom(mRoomID, anchor, new ReqCallback<LiveMemberJoin>() {
                @Override
                public void onSuccess(final LiveMemberJoin data) {
                    KLog.i(TAG, "reportJoinRoom onSuccess data = " + data);
                    try{
                        // When toFinish is set by the time the reply arrives, the reply is
                        // dropped, the flag is cleared and every pending message on both handlers
                        // is removed, so no delayed welcome or timer message runs for a room being
                        // left.
                        if (toFinish) {
                            toFinish = false;
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            if (mMsgHandler != null) {
                                mMsgHandler.removeCallbacksAndMessages(null);
                            }
                            return;
                        }
                        // A reply for a room the activity has already moved away from is ignored.
                        // This matters because the -100 branch below changes mRoomID and issues a
                        // second request.
                        if (!((ZegoLiveActivityK1) getActivity()).mRoomID.equals(mRoomID))
                            return;
                        // Both mic counters start from zero for each joined room before the timer
                        // restarts.
                        if(LiveConstants.ON_MICE_TIME != 0){
                            LiveConstants.ON_MICE_TIME = 0;
                        }

                        if(LiveConstants.ON_MICE_PROGRESS_TIME != 0){
                            LiveConstants.ON_MICE_PROGRESS_TIME = 0;
                        }
                        startTimer();
                        LiveConstants.liveMemberJoin = data;
                        if (LiveConstants.liveMemberJoin != null) {
                            LiveMemberJoin.DataBean memberJoinData = LiveConstants.liveMemberJoin.getData();
                            // The per-user flags are copied from the data block onto the top-level
                            // object, so later code reading LiveConstants.liveMemberJoin sees them
                            // there.
                            LiveConstants.liveMemberJoin.setIs_say(memberJoinData.getIs_say());
                            LiveConstants.liveMemberJoin.setIs_housekeeper(memberJoinData.getIs_housekeeper());
                            LiveConstants.liveMemberJoin.setIs_out(memberJoinData.getIs_out());
                            // An is_out of "2" means the user may not stay. The tip is left for
                            // LiveVideoListFragment to show, resources are released, and nothing
                            // else from the reply is applied.
                            if ("2".equals(LiveConstants.liveMemberJoin.getIs_out())) {
                                if (!TextUtils.isEmpty(memberJoinData.getOut_prompt())) {
                                    LiveVideoListFragment.showDialogTips = memberJoinData.getOut_prompt();
                                } else {
                                    LiveVideoListFragment.showDialogTips = "你已被移出相亲房间";
                                }
                                releaseRes(true);
                                return;
                            }else {
                                if ("2".equals(LiveConstants.liveMemberJoin.getIs_say())) {
                                    disableSpeakDialog(getActivity(), "提示", memberJoinData.getSaymsg_prompt());
                                }
                            }

                            /**
                             * 获取单身团
                             */
                            if (!UserSession.isSystemUser()) {
                                refreshSingleDog();
                            }

                            /**
                             * 添加官方消息到房间
                             */
                            BusinessHelp.getInstance().addNoticeMsgToListView(memberJoinData.getOfficial_say());

                            if ("1".equals(memberJoinData.getIn_back())) {
                                ZegoMessage.getInstance().addAuchorPauseToMyself(LiveUtils.getIdentity(anchor_sex) + "暂时离开，马上回来", LiveConstants.liveListInfo.usernum, LiveConstants.liveListInfo.nick_name, LiveConstants.liveListInfo.anchor, "", 4096);
                                ((BaseLiveActivityK1)activity).showInBack(BaseLiveActivityK1.HONG_NIANG);
                            }

                            LiveConstants.blind_hide_area = memberJoinData.getHidden_pos();
                            man_in_back = memberJoinData.getMan_in_back();
                            woman_in_back = memberJoinData.getWoman_in_back();

                            ((ZegoLiveActivityK1) activity).dealStreamMic(memberJoinData.getMic_status(),
                                    memberJoinData.getMan_mic_status(),
                                    memberJoinData.getWoman_mic_status());

                            //设置音频延时
                            if (memberJoinData.getMan_delay_time() > 0) {
                                ((BaseLiveActivityK1) activity).view_user_play.setDelayTime(memberJoinData.getMan_delay_time());

                            }
                            KLog.e("???", "getMan_delay_time:" + memberJoinData.getMan_delay_time());

                            /**
                             * 底部菜单
                             */
                            List<BlindBottomMenuBean> dating_menu = LiveConstants.liveMemberJoin.getDating_menu();

                            // The menu is replaced only when the reply has items. An empty or null
                            // list leaves the previous menu and red dot untouched.
                            if(dating_menu != null && dating_menu.size() != 0){
                                bottom_menu.setMenuData(dating_menu);
                                // The first-recharge badge shows only when the flag is exactly 1.
                                bottom_menu.firstFlush(memberJoinData.getIs_first_recharge() == 1);
                                setLetterRed();
                            }

                            friend_fee = memberJoinData.getFriend_fee();

                            is_single_dog = memberJoinData.getIs_single_dog(); //单身团操作按钮显示

                            // A value of 1 shows the plain label, and any other value shows the
                            // "+" label used for joining.
                            if(is_single_dog == 1){
                                rb_single.setText("单身团");
                            }else {
                                rb_single.setText("单身团 + ");
                            }

                            mBalance = memberJoinData.getGoldcoin();

                            favor_gift = memberJoinData.getFavor_gift();

                            // The server gives seconds and the field holds milliseconds. For
                            // example, 30 becomes 30000.
                            showJoinSingleTime = memberJoinData.getBachelor_tip_time() * 1000;

                            if(favor_gift != null) {
                                // showMakeLoveTime keeps its previous value when the reply has no
                                // favor gift.
                                showMakeLoveTime = favor_gift.getTime() * 1000;
                            }

                            // This local shadows the fragment field of the same name for the rest
                            // of the handler.
                            final BaseLiveActivityK1 activity = ((BaseLiveActivityK1)RoomFragmentK1.this.activity);
                            activity.rl_blind.setVisibility(View.VISIBLE);

                            //上麦时间价格及描述
                            normal_mic_price = memberJoinData.getPrice();
                            normal_price_desc = memberJoinData.getPrice_desc();

                            //如果是专属房，获取专属房价格
                            if("2".equals(LiveConstants.liveListInfo.type)){
                                on_mic_price = memberJoinData.getAlone_price();
                                mic_price_desc = memberJoinData.getAlone_price_desc();
                            }else {
                                on_mic_price = normal_mic_price;
                                mic_price_desc = normal_price_desc;
                            }

                            activity.setManPriceDesc(mic_price_desc);
                            activity.setGirlPriceDesc(memberJoinData.getPrice_desc_girl());
                            if (UserSession.getUserSex().equals("2")) {
                                //女用户展示女嘉宾上麦按钮
                                activity.rb_invite_user.setVisibility(View.GONE);
                                activity.rb_invite_girl.setVisibility(View.VISIBLE);
                                activity.rb_invite_girl.setText("免费相亲");
                                tv_request_love_money.setVisibility(View.INVISIBLE);
                            } else {
                                activity.rb_invite_user.setVisibility(View.VISIBLE);
                                activity.rb_invite_girl.setVisibility(View.GONE);
                                activity.rb_invite_user.setText("上麦相亲");


                                tv_request_love_money.setVisibility(View.VISIBLE);
                                //上麦时间价格及描述
                                //最终显示数值
                                on_mic_link_time = memberJoinData.getLink_time();


                                String timeString = "";

                                if (on_mic_link_time > 0) {
                                    // Link time is in seconds and is shown in whole minutes, using
                                    // integer division. For example, 1800 shows "/30分钟" and 90
                                    // shows "/1分钟". Zero or negative link time falls back to the
                                    // "聊币x" form.
                                    timeString = "/" + on_mic_link_time / 60 + "分钟";
                                }

                                if (!TextUtils.isEmpty(timeString)) {
                                    tv_request_love_money.setText(on_mic_price + "聊币" + timeString);
                                } else {
                                    tv_request_love_money.setText("聊币x" + on_mic_price);
                                }
                            }

                            int anchor_friend = memberJoinData.getAnchor_friend();
                            int male_guests_friend = memberJoinData.getMale_guests_friend();
                            int female_guests_friend = memberJoinData.getFemale_guests_friend();

                            // A value of 0 means no friendship yet, so the add button is shown.
                            // Any other value hides it.
                            if (anchor_friend == 0) {
                                activity.rb_add_matchmaker.setVisibility(View.VISIBLE);
                            } else {
                                activity.rb_add_matchmaker.setVisibility(View.GONE);
                            }

                            if (male_guests_friend == 0) {
                                activity.rb_add_user.setVisibility(View.VISIBLE);
                            } else {
                                activity.rb_add_user.setVisibility(View.GONE);
                            }

                            if (female_guests_friend == 0) {
                                activity.rb_add_girl.setVisibility(View.VISIBLE);
                            } else {
                                activity.rb_add_girl.setVisibility(View.GONE);
                            }

                            // Red envelopes are queried only when the flag is exactly 1.
                            if(LiveConstants.liveMemberJoin.getData().getGethongbao() == 1){
                                queryEnvelopes("");
                            }

                            //设置等级徽章
                            guard_id = LiveConstants.liveMemberJoin.getIs_guard();
                            first_pay_medal = LiveConstants.liveMemberJoin.getFirst_pay_medal();


                            //设置当前模式
                            EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.liveMemberJoin.getIntroduce_id(), false));

                            shareInfo = new ShareInfo();
                            shareInfo.body = LiveConstants.liveMemberJoin.getShare().getBody();
                            shareInfo.title = LiveConstants.liveMemberJoin.getShare().getTitle();
                            shareInfo.imgurl = LiveConstants.liveMemberJoin.getShare().getImgurl();
                            shareInfo.wx_shareappid = LiveConstants.liveMemberJoin.getShare().getWx_shareappid();
                            shareInfo.wx_shareapp_key = LiveConstants.liveMemberJoin.getShare().getWx_shareapp_key();
                            shareInfo.qq_shareappid = LiveConstants.liveMemberJoin.getShare().getQq_shareappid();
                            shareInfo.qq_shareapp_key = LiveConstants.liveMemberJoin.getShare().getQq_shareapp_key();
                            shareInfo.url = LiveConstants.liveMemberJoin.getShare().getUrl();


                            // This static flag is overwritten on every successful join, so it
                            // always reflects the most recent room.
                            if ("1".equals(LiveConstants.liveMemberJoin.getIs_housekeeper())) {
                                audience_is_housekeeper = true;
                            } else {
                                audience_is_housekeeper = false;
                            }

                            fans_medal_name = LiveConstants.liveMemberJoin.getFans_medal_name();
                            fans_medal_level = LiveConstants.liveMemberJoin.getFans_medal_level();

                            String mountSvgaUrl = LiveConstants.liveMemberJoin.getSvga_url();
                            String mountTag = LiveConstants.liveMemberJoin.getMount_name();
                            if (!TextUtils.isEmpty(mountSvgaUrl)) {
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间-我的坐骑: " + LiveConstants.liveMemberJoin.getSvga_url() + "_____主播昵称: " + anchor_name + "______房间id: " + mRoomID);

                            } else {
                                // An empty mount URL is normalised to "" so both approach messages
                                // get a non-null value.
                                mountSvgaUrl = "";
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间-我的坐骑: 没有坐骑_____主播昵称: " + anchor_name + "______房间id: " + mRoomID);
                            }

                            BusinessHelp.getInstance().addHistoryMsgToListView(LiveConstants.liveMemberJoin.getHistory_message()); //历史消息

                            if (!UserSession.isSystemUser()) {

                                String province = UserSession.getProvince();
                                String city = UserSession.getCity();
                                String district = UserSession.getDistrict();

                                String area_self = "";
                                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
                                    area_self = UserSession.getArea();
                                }else {
                                    // Missing parts are filled with placeholders only when at
                                    // least one part is present. For example, province "广东" with
                                    // city and district empty gives "广东 市 区". If all three are
                                    // empty, the stored area is used as is.
                                    area_self = (TextUtils.isEmpty(province) ? "省" : province)+" " + (TextUtils.isEmpty(city) ? "市" : city)+" " + (TextUtils.isEmpty(district) ? "区" : district);
                                }
                                KLog.e("???","观众加入房间自己的位置:"+ area_self);
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口","观众加入房间自己的位置:"+ area_self);


                                String headpho_self = "";
                                // The head image from the join reply wins over the session head
                                // when present.
                                if (!TextUtils.isEmpty(memberJoinData.getOld_head())) {
                                    headpho_self = memberJoinData.getOld_head();  //老的头像
                                } else {
                                    headpho_self = UserSession.getSelfHeadpho();
                                }

                                ZegoMessage.getInstance().userApproach(4098, headpho_self, UserSession.getUserid(), UserSession.getLevel(), guard_id,first_pay_medal, UserSession.getNickname(), UserSession.getUserName(), fans_medal_name, fans_medal_level, mountSvgaUrl, mountTag,UserSession.getAge(),area_self);


                                String mUserSex = UserSession.getUserSex(); //性别
                                String mUserAge  = UserSession.getAge(); //年龄
                                String mUserArea =  area_self; //地方
                                String mUserHeadPho = headpho_self;  // 头像
                                String mUserSvga = mountSvgaUrl;  //坐骑
                                String mUserMountTag =  mountTag; //坐骑
                                String mUserId = UserSession.getUserid(); //ID
                                String mUserNickName = UserSession.getNickname();
                                String mUserName = UserSession.getUserName();
                                String level = UserSession.getLevel();
                                String is_guard = guard_id;
                                String first_pay_medal_icon = first_pay_medal;
                                String fans_medal_name = RoomFragmentK1.this.fans_medal_name;
                                String fans_medal_level = RoomFragmentK1.this.fans_medal_level;

                                mountsApproach(mUserSex,mUserAge,mUserArea,mUserHeadPho,mUserSvga,mUserMountTag,mUserId,mUserNickName,mUserName,level,is_guard,first_pay_medal_icon,fans_medal_name,fans_medal_level);

                            }

                            // 如果有欢迎消息
                            if(!TextUtils.isEmpty(memberJoinData.getWelcome_msg())){
                                // The welcome message is sent to mHandler with what 16 after 3000
                                // ms, carrying the whole data block. The toFinish path above
                                // clears it if it is still pending.
                                Message welcomeMsg = mHandler.obtainMessage();
                                welcomeMsg.what = 16;
                                welcomeMsg.obj = memberJoinData;
                                mHandler.sendMessageDelayed(welcomeMsg,3000);
                            }

                            BulletChatUtils.getInstance().initBulletChat(((BaseLiveActivityK1) activity).rl_bulletchat);

                            if (LiveConstants.liveListInfo != null) {
                                if ("1".equals(LiveConstants.liveMemberJoin.getIs_follow())) {
                                    LiveConstants.liveListInfo.isfollow = "1";
                                    is_attention = true;
                                } else {
                                    LiveConstants.liveListInfo.isfollow = "0";
                                    is_attention = false;
                                }


                                if (!"2".equals(LiveConstants.liveMemberJoin.getIs_out())) {

                                    // Going on the mic automatically happens only if the room list
                                    // marked it or a switch to the mic was pending.
                                    // afterSwitchToMic is cleared on first use so it applies to
                                    // one join only.
                                    if (LiveConstants.liveListInfo.is_on_mic || RoomFragmentK1.this.afterSwitchToMic) {
                                        RoomFragmentK1.this.afterSwitchToMic = false;
                                        // When the login check returns true, the request stops
                                        // here. onMicButNoPhone remembers it and is_on_mic is
                                        // cleared so a later join does not ask again.
                                        if (AppUtil.checkUserLoginStatus(activity, "blind_request_mic")) {
                                            onMicButNoPhone = true;
                                            LiveConstants.liveListInfo.is_on_mic = false;
                                            return;
                                        }

                                        // With auto-renew on, the mic is taken without a dialog.
                                        // Otherwise only users of sex "1" see the price
                                        // confirmation, and everyone else goes straight to the
                                        // mic.
                                        if (UserSession.isAutoRenewMic()) {
                                            beAgreeMic();
                                        } else {
                                            //男用户上麦，弹出提示
                                            if ("1".equals(UserSession.getUserSex())) {
                                                LiveUtils.showRequestOnMicDialog(true, on_mic_price, on_mic_link_time, activity.getSupportFragmentManager(), new RequestOnMicDialog.OnClickListener() {
                                                    @Override
                                                    public void onSure() {
                                                        beAgreeMic();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        // Declining the mic in a type "2" room leaves the
                                                        // room, since such rooms cannot be watched. In other
                                                        // room types a decline just stays as audience.
                                                        if (LiveConstants.liveListInfo != null && !TextUtils.isEmpty(LiveConstants.liveListInfo.type)) {
                                                            if ("2".equals(LiveConstants.liveListInfo.type)) {
                                                                ToastUtil.showShortToastCenter("专属房间无法围观");
                                                                releaseRes(true);
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                beAgreeMic();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                        KLog.i(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                    }
                }


                @Override
                public void onFail(int error, String message) {
                    try {
                        KLog.i(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + message);
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + message);
                        // isExit is set for every failure code, including -100, which retries the
                        // join.
                        isExit = true;
                        if (error == -3) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showShortToastCenter(message);
                            }
                            releaseRes(true);
                        } else if (error == -100) {
                            // On -100 the message text carries a room id. It is written to the
                            // fragment, to LiveConstants.liveListInfo and to the activity before
                            // the join is retried with it, so the retried reply passes the room-id
                            // check above.
                            room_id = message;
                            LiveConstants.liveListInfo.room_id = message;
                            ((ZegoLiveActivityK1) getActivity()).mRoomID = message;
                            // The same message value is passed as the room id and as WSAddress.
                            // The retry runs through this method again, so another -100 retries
                            // again.
                            reportJoinRoom(LiveConstants.liveListInfo.anchor, message, message, false);
                            ((ZegoLiveActivityK1) activity).setZegoLoginRoom(false);
                        } else if (error == -101) {
                            // On -101 the room is exited, a recommended anchor is queried and the
                            // live list refresh is requested with "1".
                            EventBus.getDefault().post(new LiveExitEvent(mRoomID));
                            queryRecommendAnchor();
                            EventBus.getDefault().post(new RefreshLiveListEvent("1"));
                        } else {
                            // The -1 message is replaced with a fixed network text. Every other
                            // unhandled code shows the server's message in a dialog.
                            if (error == -1) {
                                message = "网络异常";
                            }
                            tipsDialog(getActivity(), "温馨提示", message, true);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "reportJoinRoom exception = " + e.toString());
        }

    }

}
