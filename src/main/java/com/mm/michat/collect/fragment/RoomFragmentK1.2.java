package com.mm.michat.collect.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.emoticons.EmojiBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.BlindMemberListBean;
import com.mm.michat.collect.bean.BlindUserInfoBean;
import com.mm.michat.collect.dialog.BlindDateTipsDialog;
import com.mm.michat.collect.dialog.JoinSingleDialog;
import com.mm.michat.collect.dialog.OnMicTimeOutDialog;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.callback.SendGroupMsgCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.dialog.SystemTipDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.sendgift.LiveSendGift;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.widgets.UserChatKeyBoard;

import java.util.ArrayList;
import master.flame.danmaku.controller.IDanmakuView;

public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback,
        View.OnClickListener,
        SwitchHostSlideCallback,
        EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener{

    String TAG = getClass().getSimpleName();

    private String room_id;
    private String anchor_id;//主播的id
    private String anchor_num;
    private String anchor_name;
    private String anchor_head;
    private String anchor_sex;
    private String fans_medal_name;
    private String fans_medal_level;

    int getOnlineTopMemberCount = -1;

    private EditText edit_send_text;
    private ImageView iv_emoticon;
    private RelativeLayout rl_emoticon;
    //聊天键盘
    UserChatKeyBoard sendLayout;

    private MZBannerView adFloatBanner;
    private LinearLayout request_love_person;
    private String guard_id = "0";
    private final int approachLevel = 5;//进场特效等级
    private final int danLevel = 17;
    private final int danDazzleLevel = 23;
    private String exitRoomReason = "";
    private BlindMemberListBean.BlindDateBean girlDateBean;
    private LiveMemberJoin.DataBean.FavorGift favor_gift;
    private TextView tv_request_love_money;

    private boolean isFirstEnter = true;
    private long showJoinSingleTime = 60 * 1000;
    private long showMakeLoveTime = 60 * 1000;
    private long watchingTime = 1000;
    private long makeLoveTime = 1000;
    private int normal_mic_price;
    private String normal_price_desc;
    private int on_mic_price;
    private int on_mic_link_time;
    private String mic_price_desc;
    private IDanmakuView mDanmakuView;
    private int is_single_dog;

    private boolean onMicButNoPhone = false;

    private OnLiveBoxDialog onLiveBoxDialog;
    private RelativeLayout rl_online_box;
    private RoundButton rb_online_box_time;

    private boolean toFinish = false;
    private boolean isFastClose = false;

    private final int ONLINE_COUNT_DOWN = 11;//在线宝箱倒计时
    private final int AUTO_ON_MIC = 12;//自动上麦
    private final int SHOW_JOIN_SINGLE = 13;// 倒计时显示单身团弹框
    private final int SHOW_MAKE_LOVE = 14;// 倒计时显示送礼弹框
    private final int HIDE_DANMU = 15;//隐藏弹幕
    private final int SHOW_WELCOME = 16;//显示欢迎消息

    private int online_count_down;

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.e("???", "mHandler:" + msg.what);
            try {
                switch (msg.what) {
                    case 0:
                        if (activity instanceof BaseLiveActivityK1) {
                            BaseLiveActivityK1 liveActivity = (BaseLiveActivityK1) activity;
                            if (LiveConstants.isHost) {
                                String user_stream_id = liveActivity.view_user_play.getStreamID();
                                if (TextUtils.isEmpty(user_stream_id)) {
                                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "红娘暂离后台超过时限");
                                    LiveVideoListFragment.showDialogTips = "离线时间太久，已断开相亲房间";
                                    releaseRes(true);
                                }
                            } else {
                                if (BaseLiveActivityK1.isGirl) {
                                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "女嘉宾暂离后台超过时限");
                                    LiveVideoListFragment.showDialogTips = "离线时间太久，已断开相亲房间";
                                    liveActivity.activeKickOut();
                                    String stream_id = liveActivity.view_girl.getStreamID();
                                    liveActivity.stopBlindPublish(stream_id);
                                    releaseRes(true);
                                }
                            }
                        }
                        break;
                    case 1:
                        if (activity instanceof BaseLiveActivityK1) {
                            if (((BaseLiveActivityK1) activity).isStartLive) {
                                getOnlineTopMemberList();
                                //每6次刷新拉取一次主播列表，首次进入时也拉取
                                getOnlineTopMemberCount++;
                                if (!LiveConstants.isHost) {
                                    if (getOnlineTopMemberCount != 0 && getOnlineTopMemberCount % 6 == 0) {
                                        getHostListToSlide();
                                    }
                                    if (isFirstEnter) {
                                        isFirstEnter = false;
                                        getHostListToSlide();
                                    }
                                }
                                BusinessHelp.getInstance().deleteOldMsg();
                            }
                        }
                        break;
                    case 2:
                        sendLayout.reset(true);
                        if (rl_emoticon.getVisibility() == View.VISIBLE) {
                            rl_emoticon.setVisibility(View.GONE);
                        }
                        if (iv_emoticon != null) {
                            iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                        }
                        if (adFloatBanner != null) {
                            adFloatBanner.setVisibility(View.VISIBLE);
                        }
                        if (request_love_person != null) {
                            if (BaseLiveActivityK1.isGirl == false && BaseLiveActivityK1.isUser == false) {
                                request_love_person.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 3:
                        KLog.i(TAG, "mHandler 3");
                        break;
                    case 4:
                        KLog.i(TAG, "mHandler 4");
                        break;
                    case 5:
                        KLog.i(TAG, "mHandler 5");
                        break;
                    case 6:
                        KLog.i(TAG, "mHandler 6");
                        break;
                    case 7:
                        KLog.i(TAG, "mHandler 7");
                        break;
                    case 9:
                        KLog.i(TAG, "mHandler 9");
                        break;
                    case ONLINE_COUNT_DOWN:
                        int timer = online_count_down;
                        timer--;
                        online_count_down = timer;
                        if (getActivity() == null) {
                            break;
                        }
                        if (online_count_down <= 0) {
                            stopOnLineTimer();
                            rb_online_box_time.setVisibility(View.GONE);
                            if (onLiveBoxDialog != null) {
                                onLiveBoxDialog.clearBoxTime();
                            }
                            AnimUtils.onLineBoxAnim(rl_online_box, 0.9f, 1.1f, 10, 1100l);
                        } else {
                            if (rb_online_box_time.getVisibility() == View.GONE) {
                                rb_online_box_time.setVisibility(View.VISIBLE);
                            }
                            if (timer >= 3600) {
                                rb_online_box_time.setText(StringUtil.ms2HMS(online_count_down * 1000));
                            } else {
                                rb_online_box_time.setText(StringUtil.ms2MS(online_count_down * 1000));
                            }
                        }
                        break;
                    case AUTO_ON_MIC:
                        if (activity instanceof BaseLiveActivityK1) {
                            if ("1".equals(UserSession.getUserSex())) {
                                if (((BaseLiveActivityK1) activity).view_user_play.isFree()) {
                                    ((ZegoLiveActivityK1) activity).guestPublishStream();
                                }
                            } else if ("2".equals(UserSession.getUserSex())) {
                                if (((BaseLiveActivityK1) activity).view_girl_play.isFree()) {
                                    ((ZegoLiveActivityK1) activity).guestPublishStream();
                                }
                            }
                        }
                        break;
                    case SHOW_JOIN_SINGLE:
                        //进房间一段时间后弹出加入单身团
                        if (is_single_dog == 0 && showJoinSingleTime != -1) {
                            watchingTime = watchingTime + 1000;
                            if (watchingTime == showJoinSingleTime) {
                                stopJoinSingle();
                                showJoinSingleTime = -1;
                                BlindUserInfoBean bean = new BlindUserInfoBean();
                                bean.setNick_name(anchor_name);
                                bean.setSex(anchor_sex);
                                bean.setHead(anchor_head);
                                bean.setHeight(LiveConstants.liveListInfo.height);
                                bean.setArea(LiveConstants.liveListInfo.area);
                                bean.setAge(LiveConstants.liveListInfo.age);
                                bean.setSign("加入我的单身团，脱单更简单");
                                LiveUtils.showJoinSingleDialog(activity.getSupportFragmentManager(), bean, 0, new JoinSingleDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        joinSingleDog();
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                mHandler.sendEmptyMessageDelayed(SHOW_JOIN_SINGLE, 1000);
                            }
                        } else {
                            stopJoinSingle();
                        }
                        break;
                    case SHOW_MAKE_LOVE:
                        if (activity instanceof BaseLiveActivityK1) {
                            BaseLiveActivityK1 blindActivity = (BaseLiveActivityK1) activity;
                            if ("1".equals(UserSession.getUserSex())) {
                                //当前为男嘉宾
                                String girl_stream = blindActivity.view_girl_play.getStreamID();
                                if (TextUtils.isEmpty(girl_stream)) {
                                    stopMakeLove();
                                } else {
                                    if (showMakeLoveTime != -1) {
                                        makeLoveTime = makeLoveTime + 1000;
                                        if (makeLoveTime == showMakeLoveTime) {
                                            stopMakeLove();
                                            showMakeLoveTime = -1;
                                            if (girlDateBean != null && favor_gift != null) {
                                                BlindUserInfoBean bean = new BlindUserInfoBean();
                                                bean.setNick_name(girlDateBean.getNickname());
                                                bean.setSex("2");
                                                bean.setHead(girlDateBean.getHeadpho());
                                                bean.setHeight(girlDateBean.getHeight());
                                                bean.setArea(girlDateBean.getArea());
                                                bean.setAge(girlDateBean.getAge());
                                                bean.setGift_url(favor_gift.getImage());
                                                bean.setSign("喜欢女嘉宾吗?送礼可获得极大好感");
                                                LiveUtils.showJoinSingleDialog(blindActivity.getSupportFragmentManager(), bean, 1, new JoinSingleDialog.OnClickListener() {
                                                    @Override
                                                    public void onSure() {
                                                        UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_MAKE_LOVE_GIRL, "");
                                                        GiftsListsInfo.GiftBean gift_favor = new GiftsListsInfo.GiftBean();
                                                        gift_favor.id = favor_gift.getGift_id();
                                                        gift_favor.url = favor_gift.getImage();
                                                        gift_favor.name = favor_gift.getGift_name();
                                                        gift_favor.anim_type = "0";
                                                        gift_favor.desc = "make_love";
                                                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.JIA_BIN;
                                                        LiveSendGift.getInstance().sendGift("", anchor_id, blindActivity, gift_favor, BaseLiveActivityK1.girlUserId, AppConstants.IMMODE_TYPE_LIVE_BLIND, room_id, 1);
                                                    }

                                                    @Override
                                                    public void onDismiss() {
                                                        startJoinSingle();
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        } else {
                                            mHandler.sendEmptyMessageDelayed(SHOW_MAKE_LOVE, 1000);
                                        }
                                    } else {
                                        stopMakeLove();
                                    }
                                }

                            } else {
                                stopMakeLove();
                            }
                        }
                        break;
                    case HIDE_DANMU:
                        if (mDanmakuView != null) {
                            mDanmakuView.setVisibility(View.GONE);
                        }
                        KLog.e("????", "HIDE_DANMU");
                        break;
                    case SHOW_WELCOME:
                        if (msg.obj instanceof LiveMemberJoin.DataBean) {
                            LiveMemberJoin.DataBean dataBean = (LiveMemberJoin.DataBean) msg.obj;
                            String room_id = dataBean.getRoom_id();
                            if (!((ZegoLiveActivityK1) getActivity()).mRoomID.equals(room_id)) {
                                return;
                            }
                            ZegoMessage.getInstance().sendWelcomeMessage("@" + UserSession.getRealName() + "   " + dataBean.getWelcome_msg(),
                                    anchor_name, anchor_num,
                                    anchor_id, anchor_head, anchor_sex,
                                    dataBean.getAnchor_level(),
                                    4096);
                        }
                        break;
                }
            } catch (Exception e) {
                KLog.e("???", "mHandler exception = " + e.toString());
                WriteLogFileUtil.writeMessageLogToSD(TAG, "mHandler exception = " + e.toString());
            }
        }
    };

    Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.e("???", "mMsgHandler:" + msg.what);
            Bundle bundle = msg.getData();
            ArrayList arraydata = bundle.getParcelableArrayList("data");
            if (arraydata == null) {
                return;
            }
            ChatEntity message = null;
            if (msg.what == 10000) {
                StreamUpdateEntity streamUpdateEntity = (StreamUpdateEntity) arraydata.get(0);
                if (streamUpdateEntity == null) {
                    return;
                }
            } else if (msg.what == 10002) {
                LinkMemberInfo linkMemberInfo = (LinkMemberInfo) arraydata.get(0);
                if (linkMemberInfo == null) {
                    return;
                }
            } else if (msg.what == 10003) {
                String action = (String) arraydata.get(0);
                if (StringUtil.isEmpty(action)) {
                    return;
                }
            } else {
                message = (ChatEntity) arraydata.get(0);
                if (message == null) {
                    return;
                }
            }
            String nickName = "";
            if (message != null) {
                nickName = !TextUtils.isEmpty(message.getNickname()) ? message.getNickname() : message.getUsernum();
            }
            if (!(message == null)) {
                String userId = message.getUserid();
                if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserid())) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG + "message", room_id + "-群组消息异常");
                    return;
                }
            }
            BaseLiveActivityK1 blindActivity = (BaseLiveActivityK1) activity;
            switch (msg.what) {
                case 200:
                case 4103:
                    if (message != null) {
                        if (message.getGiftdata() != null) {
                            if (message.getGiftdata().getDoubleHintCount() != -1) {
                                BusinessHelp.getInstance().addChatMsgToListView(message);
                            }
                            showGiftAnimal(message.getGiftdata(), nickName, message.getHeadurl(), message.getPointnickname(), false);
                        }
                    }
                    return;
                case 1:
                    try {
                        if (message != null) {
                            if (message.getBlind_date() != null) {
                                if (LiveConstants.liveListInfo != null) {
                                    LiveConstants.liveListInfo.type = (message.getBlind_date().getIsPrivate() == 1) ? "2" : "0";
                                }
                                if (message.getBlind_date().getIsPrivate() == 1) {
                                    if (BaseLiveActivityK1.isUser == false && BaseLiveActivityK1.isGirl == false && !UserSession.isSystemUser()) {
                                        BlindDateListFragment.kickOutRoomId = room_id;
                                        releaseRes(true);
                                    }
                                    if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                        BusinessHelp.getInstance().addBlindNoticeMsgToListView("房间已转为专属房间，系统已不允许其它用户在房间围观！");
                                    }
                                    return;
                                } else {
                                    on_mic_price = normal_mic_price;
                                    mic_price_desc = normal_price_desc;
                                    if ("1".equals(UserSession.getUserSex())) {
                                        String time_text = "";
                                        if (on_mic_link_time > 0) {
                                            time_text = "/" + on_mic_link_time / 60 + "分钟";
                                        }
                                        if (!TextUtils.isEmpty(time_text)) {
                                            tv_request_love_money.setText(on_mic_price + "聊币" + time_text);
                                        } else {
                                            tv_request_love_money.setText("聊币x" + on_mic_price);
                                        }
                                        blindActivity.setManPriceDesc(mic_price_desc);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            String sex = message.getSex();
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                    blindActivity.removeOnMicHandler(3);
                                    blindActivity.setInBack(false);
                                    LiveUtils.stopLiveHeartService();
                                    if (BaseLiveActivityK1.isUser) {
                                        blindActivity.stopBlindPublish(blindActivity.view_user.getStreamID());
                                    } else {
                                        blindActivity.stopBlindPublish(blindActivity.view_girl.getStreamID());
                                    }
                                    if ("1".equals(sex)) {
                                        blindActivity.rb_invite_user.setText("上麦相亲");
                                        BaseLiveActivityK1.isUser = false;
                                    } else {
                                        blindActivity.rb_invite_girl.setText("免费相亲");
                                        BaseLiveActivityK1.isGirl = false;
                                    }
                                    blindActivity.iv_offline_user.setVisibility(View.GONE);
                                    blindActivity.iv_offline_girl.setVisibility(View.GONE);
                                    LiveConstants.ON_MICE_PROGRESS_TIME = System.currentTimeMillis() - LiveConstants.ON_MICE_TIME;
                                    request_love_person.setVisibility(View.VISIBLE);
                                    if ("2".equals(LiveConstants.liveListInfo.type)) {
                                        ToastUtil.showShortToastCenter("专属房间无法围观");
                                        blindActivity.stopAllStream();
                                        releaseRes(true);
                                    } else {
                                        if (!TextUtils.isEmpty(blindActivity.privateUserId)) {
                                            ZegoMessage.getInstance().cancelReqPrivateChat(blindActivity.privateUserId);
                                            blindActivity.closeInvitePrivate();
                                        } else {
                                            if (blindActivity.getSupportFragmentManager() != null) {
                                                Fragment tipsFragment = blindActivity.getSupportFragmentManager().findFragmentByTag("video_tips");
                                                if (tipsFragment != null) {
                                                    if (tipsFragment instanceof DialogFragment) {
                                                        DialogFragment tipsDialogFragment = (DialogFragment) tipsFragment;
                                                        tipsDialogFragment.dismiss();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    forbidSwitchRoom(false);
                                }
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "被红娘踢下线");
                            }
                            String type = "1".equals(sex) ? BaseLiveActivityK1.YONG_HU : BaseLiveActivityK1.JIA_BIN;
                            blindActivity.clearOnMicInfo(type);
                            if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                if (!TextUtils.isEmpty(blindActivity.privateUserId)) {
                                    ZegoMessage.getInstance().cancelReqPrivateChat(blindActivity.privateUserId);
                                    blindActivity.closeInvitePrivate();
                                } else {
                                    if (blindActivity.getSupportFragmentManager() != null) {
                                        Fragment tipsFragment = blindActivity.getSupportFragmentManager().findFragmentByTag("video_tips");
                                        if (tipsFragment != null) {
                                            if (tipsFragment instanceof DialogFragment) {
                                                DialogFragment tipsDialogFragment = (DialogFragment) tipsFragment;
                                                tipsDialogFragment.dismiss();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            String sex = message.getSex();
                            String mic_type = "1".equals(sex) ? BaseLiveActivityK1.YONG_HU : BaseLiveActivityK1.JIA_BIN;
                            blindActivity.initBlindInfo(mic_type, message.getUserid(), message.getHeadurl(), message.getNickname(), blindDate.getInfo(), sex, -1, -1);
                            if (BaseLiveActivityK1.isGirl) {
                                if (blindDate.getGuest_friend() == 0) {
                                    blindActivity.rb_add_user.setVisibility(View.VISIBLE);
                                } else {
                                    blindActivity.rb_add_user.setVisibility(View.GONE);
                                }
                            } else if (BaseLiveActivityK1.isUser) {
                                if (blindDate.getGuest_friend() == 0) {
                                    blindActivity.rb_add_girl.setVisibility(View.VISIBLE);
                                } else {
                                    blindActivity.rb_add_girl.setVisibility(View.GONE);
                                }
                            } else {
                                if (LiveConstants.isHost) {
                                    int anchor_friend = blindDate.getAnchor_friend();
                                    if ("1".equals(sex)) {
                                        blindActivity.iv_offline_user.setVisibility(View.VISIBLE);
                                        if (anchor_friend == 0) {
                                            blindActivity.rb_add_user.setVisibility(View.VISIBLE);
                                        } else {
                                            blindActivity.rb_add_user.setVisibility(View.GONE);
                                        }
                                        blindActivity.onMicTimeUser = blindDate.getMic_time();
                                    } else {
                                        blindActivity.iv_offline_girl.setVisibility(View.VISIBLE);
                                        if (anchor_friend == 0) {
                                            blindActivity.rb_add_girl.setVisibility(View.VISIBLE);
                                        } else {
                                            blindActivity.rb_add_girl.setVisibility(View.GONE);
                                        }
                                    }
                                    if (blindDate.getAuto_pay() == 1) {
                                        BaseLiveActivityK1.auto_renews_mic = true;
                                    }
                                    KLog.e("???", "通知直播间内用户上麦信息:" + blindActivity.onMicTimeUser);
                                }
                            }
                            if ("1".equals(sex)) {
                                BaseLiveActivityK1.userUserId = message.getUserid();
                            } else {
                                BaseLiveActivityK1.girlUserId = message.getUserid();
                            }
                            if (!LiveConstants.isHost) {
                                if (blindDate.getDelay_time() > 0) {
                                    blindActivity.view_user_play.setDelayTime(blindDate.getDelay_time());
                                }
                            }
                        }

                    }
                    break;
                case 4:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            boolean is_mic_mute_open = blindDate.getMute() == 1;
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                blindActivity.mZegoLiveRoom.muteAudioPublish(is_mic_mute_open);
                                blindActivity.saveSelfMute(message.getSex(), is_mic_mute_open);
                                if ("1".equals(message.getSex())) {
                                    if (is_mic_mute_open) {
                                        blindActivity.iv_mic_user.setImageResource(R.drawable.blind_date_mic_false);
                                    } else {
                                        blindActivity.iv_mic_user.setImageResource(R.drawable.blind_date_mic_true);
                                    }
                                } else if ("2".equals(message.getSex())) {
                                    if (is_mic_mute_open) {
                                        blindActivity.iv_mic_girl.setImageResource(R.drawable.blind_date_mic_false);
                                    } else {
                                        blindActivity.iv_mic_girl.setImageResource(R.drawable.blind_date_mic_true);
                                    }
                                }
                            } else if (TextUtils.isEmpty(blindDate.getNotice_id())) {
                                if (is_mic_mute_open) {
                                    blindActivity.iv_mic_matchmaker.setImageResource(R.drawable.blind_date_mic_false);
                                } else {
                                    blindActivity.iv_mic_matchmaker.setImageResource(R.drawable.blind_date_mic_true);
                                }
                                blindActivity.saveSelfMute("0", is_mic_mute_open);
                            } else {
                                if ("1".equals(message.getSex())) {
                                    if (is_mic_mute_open) {
                                        blindActivity.iv_mic_user.setImageResource(R.drawable.blind_date_mic_false);
                                    } else {
                                        blindActivity.iv_mic_user.setImageResource(R.drawable.blind_date_mic_true);
                                    }
                                    if (LiveConstants.isHost) {
                                        blindActivity.saveManMute(is_mic_mute_open);
                                    }
                                } else if ("2".equals(message.getSex())) {
                                    if (is_mic_mute_open) {
                                        blindActivity.iv_mic_girl.setImageResource(R.drawable.blind_date_mic_false);
                                    } else {
                                        blindActivity.iv_mic_girl.setImageResource(R.drawable.blind_date_mic_true);
                                    }
                                    if (LiveConstants.isHost) {
                                        blindActivity.saveGirlMute(is_mic_mute_open);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    //当前用户红娘显示
                    if (LiveConstants.isHost) {
                        String name = "对方";
                        if (message != null && !TextUtils.isEmpty(message.getNickname())) {
                            name = message.getNickname();
                        }
                        ToastUtil.showShortToastCenter(name + "拒绝了你的上麦邀请");
                    }
                    break;
                case 6://当前用户是当事人显示
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                LiveUtils.showVideoTipsDialog(blindActivity.getSupportFragmentManager(), (BaseLiveActivityK1.isUser ? "女嘉宾" : "男嘉宾") + "申请与你进行视频私聊",
                                        "注意：进行视频私聊，你们将退出相亲房间", "同意申请", "暂不考虑", new BlindDateTipsDialog.OnClickListener() {
                                            @Override
                                            public void onSure() {
                                                //当前用户是当事人回调
                                                ZegoMessage.getInstance().acceptReqPrivateChat(BaseLiveActivityK1.isUser ? blindActivity.getGirlUserId() : blindActivity.getManUserId(), new SendGroupMsgCallback() {
                                                    @Override
                                                    public void onSuccess(ChatEntity res) {
                                                        blindActivity.kickOut(BaseLiveActivityK1.isUser ? BaseLiveActivityK1.YONG_HU : BaseLiveActivityK1.JIA_BIN, true);
                                                    }

                                                    @Override
                                                    public void onError(String module, final int errCode, final String errMsg) {
                                                        ToastUtil.showShortToastCenter("接受失败");
                                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "acceptReqPrivateChat---" +
                                                                "module:" + module + "-----" +
                                                                "errCode:" + errCode + "----" +
                                                                "errMsg:" + errMsg);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {
                                                // 拒绝
                                                ZegoMessage.getInstance().rejectReqPrivateChat(BaseLiveActivityK1.isUser ? blindActivity.getGirlUserId() : blindActivity.getManUserId());
                                            }
                                        });
                            }
                        }
                    }
                    break;
                case 7:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            if (UserSession.getUserid().equals(message.getBlind_date().getNotice_id())) {
                                LiveUtils.privateCallUserId = message.getUserid();
                                blindActivity.closeInvitePrivate();
                                blindActivity.kickOut(BaseLiveActivityK1.isUser ? BaseLiveActivityK1.YONG_HU : BaseLiveActivityK1.JIA_BIN, true);
                            }
                            //当前用户不是当事人显示
                            if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                return;
                            }
                            message.setMsgContent("男嘉宾与女嘉宾下麦私聊了");
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                        }
                    }
                    break;
                case 8:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                LiveUtils.showTipsDialog(blindActivity.getSupportFragmentManager(), "对方拒绝与你进行视频私聊", "我知道了", "", null);
                                blindActivity.closeInvitePrivate();
                            }
                        }
                    }
                    break;
                case 9:
                    BusinessHelp.getInstance().addChatMsgToListView(message);
                    dealSingleCount(true);
                    break;
                case 10://取消视频私聊
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                Fragment tipsFragment = blindActivity.getSupportFragmentManager().findFragmentByTag("video_tips");
                                if (tipsFragment instanceof BaseDialogFragment) {
                                    BaseDialogFragment tipsDialogFragment = (BaseDialogFragment) tipsFragment;
                                    tipsDialogFragment.dismiss();
                                    ToastUtil.showShortToastCenter("对方取消视频私聊");
                                }
                            }
                        }
                    }
                    break;
                case 12:
                    if (LiveConstants.isHost) {
                        BusinessHelp.getInstance().addChatMsgToListView(message);
                    }
                    dealSingleCount(false);
                    break;
                case 13://续麦成功
                    {
                        if (UserSession.getUserid().equals(message.getPointid())) {
                            if (message.getBlind_date().getMic_time() > 0) {
                                blindActivity.onMicTimeUser = message.getBlind_date().getMic_time();
                            } else {
                                blindActivity.onMicTimeUser = 600;
                            }
                            blindActivity.goneAnchorDialog("mic_time_out" + blindActivity.view_user_play.getStreamID());
                            if (message.getBlind_date().getAuto_pay() == 1) {
                                BaseLiveActivityK1.auto_renews_mic = true;
                            }
                            BusinessHelp.getInstance().addNoticeMsgToListView("用户" + blindActivity.getManNickName() + "续麦成功!");
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "男嘉宾续麦成功");
                        }
                    }
                    break;
                case 14: //继续留麦成功
                    {
                        if (UserSession.getUserid().equals(message.getPointid())) {
                            int holdMicTime = message.getBlind_date().getHold_mic_time();
                            if (holdMicTime != -1) {
                                blindActivity.onMicTimeUser += holdMicTime;
                            } else {
                                blindActivity.onMicTimeUser += 600;
                            }
                            blindActivity.goneGuestDialog("mic_time_out" + blindActivity.view_user.getStreamID());
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "红娘留麦通知到嘉宾");
                            LiveUtils.showOnMicTimeOutDialog(blindActivity.getSupportFragmentManager(),
                                    "",
                                    "",
                                    blindActivity.view_user.getStreamID(),
                                    "",
                                    "",
                                    2,
                                    new OnMicTimeOutDialog.OnClickListener() {
                                        @Override
                                        public void onSure() {//打赏
                                            BaseLiveActivityK1.giftWho = BaseLiveActivityK1.HONG_NIANG;
                                            showGifDialog();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                        }
                    }
                    break;
                case 4115:
                    //发给所有人
                    if (message != null) {
                        if (message.getGiftdata() != null) {
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                        }
                    }
                    break;
                case 4114: //后台切入 1在后台  0不在后台
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                            int isInBack = message.getBlind_date().getIn_back();
                            if (message.getUserid().equals(anchor_id)) {
                                //显示红娘在后台
                                if (isInBack == 1) {
                                    blindActivity.showInBack(BaseLiveActivityK1.HONG_NIANG);
                                } else if (isInBack == 0) {
                                    blindActivity.hideInBack(BaseLiveActivityK1.HONG_NIANG);
                                }
                            } else if (message.getUserid().equals(BaseLiveActivityK1.userUserId)) {
                                //显示男嘉宾在后台
                                if (isInBack == 1) {
                                    blindActivity.showInBack(BaseLiveActivityK1.YONG_HU);
                                } else if (isInBack == 0) {
                                    blindActivity.hideInBack(BaseLiveActivityK1.YONG_HU);
                                }
                            } else if (message.getUserid().equals(BaseLiveActivityK1.girlUserId)) {
                                //显示女嘉宾在后台
                                if (isInBack == 1) {
                                    blindActivity.showInBack(BaseLiveActivityK1.JIA_BIN);
                                } else if (isInBack == 0) {
                                    blindActivity.hideInBack(BaseLiveActivityK1.JIA_BIN);
                                }
                            }
                        }
                    }
                    break;
                case 4096:
                    //弹幕
                    if (message.getDan_dazzle() != -1) {
                        addRoomDanmaku(message.getDan_dazzle(), message.getUserid(), nickName, message.getMsgContent());
                    }
                    if (!message.getMsgContent().contains("暂时离开，稍后回来!") && !message.getMsgContent().contains("回来了，精彩马上继续!")) {
                        BusinessHelp.getInstance().addChatMsgToListView(message);
                    }
                    break;
                case 4097:
                    break;
                case 4098: //坐骑信息
                    if (message != null) {
                        String userid = message.getUserid();
                        String nickname = message.getNickname();
                        String user_level = message.getUser_level();
                        String guard_id = message.getGuard_id();
                        String usernum = message.getUsernum();
                        String first_punch = message.getFirst_punch();
                        String fans_medal_name = message.getFans_medal_name();
                        String fans_medal_level = message.getFans_medal_level();
                        String mount_url = message.getMount_url();
                        if (!TextUtils.isEmpty(user_level)) {
                            int user_level_int = Integer.parseInt(user_level);
                            if (user_level_int >= approachLevel) {
                                //进场
                                userApproach(userid, TextUtils.isEmpty(nickname) ? usernum : nickname, user_level, guard_id, fans_medal_name, fans_medal_level);
                            }
                        }
                        if (TextUtils.isEmpty(mount_url)) {
                            mount_url = "";
                        }
                        mountsApproach(message.getSex(), message.getAge(),
                                message.getArea(),
                                message.getHeadurl(),
                                mount_url,
                                message.getMounts_name(),
                                userid,
                                nickname,
                                usernum,
                                user_level,
                                guard_id,
                                first_punch,
                                fans_medal_name,
                                fans_medal_level);
                    }
                    break;
                case 4099:
                    break;
                case 4100://踢人
                    try {
                        if (message.getPointid().equals(UserSession.getUserid())) {
                            if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                String stream_id = BaseLiveActivityK1.isUser ? blindActivity.getUserStreamId() : blindActivity.getGirlStreamId();
                                BlindDateHttpApi.getInstance().linkOver(room_id,
                                        anchor_id,
                                        stream_id,
                                        "1",
                                        new ReqCallback<ResponseResult>() {
                                            @Override
                                            public void onSuccess(ResponseResult result) {
                                                LiveVideoListFragment.showDialogTips = "你已被移出相亲房间";
                                                releaseRes(true);
                                            }

                                            @Override
                                            public void onFail(int errCode, String errMsg) {
                                                LiveVideoListFragment.showDialogTips = "你已被移出相亲房间";
                                                releaseRes(true);
                                            }
                                        });
                            } else {
                                LiveVideoListFragment.showDialogTips = "你已被移出相亲房间";
                                releaseRes(true);
                            }
                        } else {
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 4101: //禁言
                    if (message.getPointid().equals(UserSession.getUserid())) {
                        disableSpeakDialog(getActivity(), "提示", "你已被禁言");
                        LiveConstants.liveMemberJoin.setIs_say("2");
                    } else {
                        BusinessHelp.getInstance().addChatMsgToListView(message);
                    }
                    break;
                case 4102:
                    break;
                case 4104: //解除被禁言
                    if (message.getPointid().equals(UserSession.getUserid())) {
                        disableSpeakDialog(getActivity(), "提示", "你已被解除禁言");
                        if (LiveConstants.liveMemberJoin != null) {
                            LiveConstants.liveMemberJoin.setIs_say("1");
                        }
                        if (LiveConstants.liveMemberJoin != null) {
                            LiveConstants.liveMemberJoin.setIs_say("1");
                        }
                    } else {
                        BusinessHelp.getInstance().addChatMsgToListView(message);
                    }
                    break;
                case 4105://直播间分享
                    if (LiveConstants.isHost) {
                        message.setMsgContent("分享了相亲房间");
                    }
                    BusinessHelp.getInstance().addChatMsgToListView(message);
                    break;
                case 4106: //关注，显示加关注内容
                    if (LiveConstants.isHost) {
                        message.setMsgContent("关注了你");
                    }
                    BusinessHelp.getInstance().addChatMsgToListView(message);
                    break;
                case 4107:
                    dealOperate(message, true, false);
                    break;
                case 4108:
                    dealOperate(message, false, false);
                    break;
                case 4109:
                    queryEnvelopes("");
                    BusinessHelp.getInstance().addChatMsgToListView(message);
                    break;
                case 4111: //有红包发出
                    String redId = message.getEnvelopes_id();
                    if (!TextUtils.isEmpty(redId)) {
                        queryEnvelopes(redId);
                    }
                    break;
                case 4112: //警告信息
                    final ChatEntity.WarningMsgBean warnMsgBean = message.getWarningMsg();
                    if (warnMsgBean != null) {
                        new SystemTipDialog(getActivity(), R.style.CustomDialog, new SystemTipDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirmOrCancel) {
                                dialog.cancel();
                            }
                        }).setTitleText(warnMsgBean.getUsertitle())
                                .setTitleTextColor(warnMsgBean.getUsertitlecolor())
                                .setDescribeText(warnMsgBean.getUserdescribe())
                                .setDescribeTextColor(warnMsgBean.getUserdescribecolor())
                                .setCancelText(warnMsgBean.getUserbutton())
                                .setCancelTitleColor(warnMsgBean.getUserbuttoncolor())
                                .setCancelBackgroundTitleColor(warnMsgBean.getUserbuttonbackgroundcolor())
                                .show();
                    }
                    break;
                case 4113:
                    String is_close = message.getIs_close();
                    String zhubo_status = message.getClose_liveroom();
                    if ("1".equals(is_close)) {
                        LiveIntentManager.navToBlindEndActivity(getActivity(), anchor_sex, getAnchorName(), anchor_head, room_id, LiveConstants.isHost);
                        releaseRes(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private RedEnvelopesEntity redEnvelopesEntity = new RedEnvelopesEntity();
    private boolean isExit = false;

    /**
     * 插入表情到输入框
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(edit_send_text);
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    // 大图表情不插入输入框
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    int index = edit_send_text.getSelectionStart();
                    Editable editable = edit_send_text.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

}
