package com.mm.michat.collect.fragment;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.widget.BlindBottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.event.LoginStatusEvent;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.service.InitImService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.qcloud.tlslib.service.TlsBusiness;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveSDK;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    private String anchor_id;
    private String anchor_head;
    private String anchor_num;
    private String room_id;
    private String anchor_sex;
    private String anchor_name;
    UserChatKeyBoard sendLayout;
    public BlindBottomMenuView bottom_menu;

    private String guard_id = "0";
    private String mBalance;//用户余额

    Handler mHandler; //更新ui消息

    private String luck_turntable_url;
    private String challenge_web_url;
    private TextView tv_on_mic_type;

    private String service_luck_turntable_url;
    private int is_luck_local;
    private int is_single_dog;
    private String service_challenge_web_url;

    /**
     * These are set outside this class and consumed by retrySendIm.
     */
    public static ChatMessage retryMessage;
    public static String retryToUserId;

    //单身狗性质
    private long showJoinSingleTime;
    private long watchingTime;
    private long makeLoveTime;

    private int on_mic_price;
    private int request_mic_state;

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_normal_k1;
    }

    @Override
    protected void initData() {

    }

    /**
     * 请求上麦或取消
     */
    private void requestOnMic(final int type) {
        if (TextUtils.isEmpty(room_id) || TextUtils.isEmpty(anchor_id)) {
            return;
        }
        // Repeat taps caught by isDoubleClick(996) are dropped, so one tap sends only one apply or
        // cancel request.
        if (NoDoubleClickUtils.isDoubleClick(996)) {//防止快速点击
            return;
        }

        // This runs only when applying (type 1), the IM login user is empty and auto-login is
        // enabled. The long-connection service is started if it is not running, then the SDK is
        // re-initialised. The apply request below is sent either way.
        if (type == 1 && StringUtil.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLoginToIm) {
            //自动重新登陆IM
            if (!AppUtil.isServiceRunning(MiChatApplication.getContext(), IMEventService.class.getName())) {
                MiChatApplication.getContext().initLockService();//初始化长连接
            }
            reInitSdk(0);
            WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u7533\u8bf7\u4e0a\u9ea6\uff0cIM\u767b\u5f55\u8d26\u6237\u4e3a\u7a7a\u7684\u60c5\u51b5\u4e0b\u83b7\u53d6\u7528\u6237\u4f1a\u8bdd\uff0c\u91cd\u65b0\u767b\u9646");
        }

        BlindDateHttpApi.getInstance().linkApply(room_id, anchor_id, type, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                // errno 0 is success. request_mic_state becomes 1 after applying and 0 after
                // cancelling. The host must be a BaseLiveActivityK1, or this cast throws.
                if (result.getErrno() == 0) {
                    BaseLiveActivityK1 temp = (BaseLiveActivityK1) activity;
                    String tempText;
                    if (type == 1) {
                        tempText = "\u53d6\u6d88\u7533\u8bf7";
                        request_mic_state = 1;
                        tv_on_mic_type.setText("\u53d6\u6d88\u7533\u8bf7");
                        ToastUtil.showShortToastCenter("\u7533\u8bf7\u6210\u529f");
                        UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_REQUEST_BLIND, "");
                    } else {
                        request_mic_state = 0;
                        tv_on_mic_type.setText("\u4e0a\u9ea6\u76f8\u4eb2");
                        // After cancelling, users whose sex is "2" get a different button label
                        // from everyone else.
                        tempText = "2".equals(UserSession.getUserSex()) ? "\u514d\u8d39\u76f8\u4eb2" : "\u4e0a\u9ea6\u76f8\u4eb2";
                        ToastUtil.showShortToastCenter("\u53d6\u6d88\u6210\u529f");
                        //需要通知callshell
                        LiveUtils.noticeCancelMic(anchor_id);
                        UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_CANCEL_BLIND, "");
                    }

                    // Sex "1" updates rb_invite_user; any other value, including an empty one,
                    // updates rb_invite_girl.
                    if (UserSession.getUserSex().equals("1")) {
                        temp.rb_invite_user.setText(tempText);
                    } else {
                        temp.rb_invite_girl.setText(tempText);
                    }
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                    UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_REQUEST_BLIND_FAILED, "error:" + result.getErrno() + "---message:" + result.getContent());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showShortToastCenter(message);
                }
                UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_REQUEST_BLIND_FAILED, "error:" + errorCode + "---message:" + message);
            }
        });
    }

    private void queryRecommendAnchor() {
        LiveIntentManager.navToBlindEndActivity(getActivity(), anchor_sex, getAnchorName(), anchor_head, room_id, LiveConstants.isHost);
        // The end screen is opened first, then room resources are released.
        releaseRes(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LoginStatusEvent event) {
        if (event != null) {
            int status = event.getStatus();
            // Status -1 only logs whether a ping succeeds. Statuses 0 and 1 both resend the
            // pending message. Status 2 logs only when there is no network. Other values are
            // ignored.
            if (status == -1) {
                if (!NetworkUtil.isAvailableByPing()) {
                    WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "\u7f51\u7edc\u5f02\u5e38\uff0cIM\u767b\u9646\u5931\u8d25");
                } else {
                    WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "\u7f51\u7edc\u6b63\u5e38\uff0c\u4f46\u662fIM\u767b\u9646\u5931\u8d25");
                }
            } else if (status == 0) {
                WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "IM\u91cd\u767b\u6210\u529f\uff0c\u91cd\u53d1\u4e00\u6ce2");
                retrySendIm();
            } else if (status == 1) {
                WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "IM\u91cd\u767b\u6210\u529f\uff0c\u91cd\u53d1\u4e00\u6ce2--imstatus=1");
                retrySendIm();
            } else if (status == 2) {
                if (!NetworkUtil.isAvailableByPing()) {
                    WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\uff0c\u901a\u8baf\u5df2\u65ad\u5f00");
                }
            }
        }
    }

    private void retrySendIm() {
        // The pending message and target are static, so they are shared by all instances. They are
        // cleared only on success; after a failure they stay set for the next login event to
        // retry.
        if (retryMessage != null && !TextUtils.isEmpty(retryToUserId)) {
            WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "IM\u91cd\u767b\u6210\u529f\u540e\u91cd\u65b0\u53d1\u9001\u6d88\u606f");
            ChatService service = new ChatService(retryToUserId, TIMConversationType.C2C);
            service.sendMessage(retryMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    retryMessage = null;
                    retryToUserId = "";
                    KLog.e("???", "retrySendIm\u6210\u529f");
                }

                @Override
                public void onFail(int errorCode, String message) {
                    WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u540c\u610f\u5bf9\u65b9\u7684\u4e0a\u9ea6\u8bf7\u6c42error:" + errorCode + "----message:" + message);
                    ToastUtil.showShortToastCenter("\u7f51\u7edc\u5f02\u5e38\uff0c\u540c\u610f\u8bf7\u6c42\u53d1\u9001\u5931\u8d25");
                }
            });
        }
    }

    private void reInitSdk(int code) {
        // When a dispatch already exists, its "surfaceview" resources are released and its tasks
        // processed. Otherwise TLS and the ILive SDK are initialised first. The IM login below
        // runs only if IM init succeeds.
        if (ILiveSDK.getInstance().getDispatch() != null) {
            ILiveSDK.getInstance().getDispatch().releaseResource("surfaceview", null);//释放资源
            ILiveSDK.getInstance().getDispatch().debug();
            ILiveSDK.getInstance().getDispatch().processTask();
        } else {
            TlsBusiness.init(MiChatApplication.getContext());
            ILiveSDKManager.getInstance().initSdk(MiChatApplication.getContext());
        }
        // code is used only in the log text.
        if (InitImService.initImsdk(MiChatApplication.getContext())) {
            WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u53d1\u9001\u6d88\u606f\u5931\u8d25--\u9519\u8bef\u7801 = " + code + "\u521d\u59cb\u5316IM= ok");
            // Login is triggered only when no IM user is logged in and auto-login is allowed.
            if (StringUtil.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLoginToIm) {
                ILIVELoginService.getInstance().LogToILVE();
                ILIVELoginService.getInstance().LogToIM();
                WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u53d1\u9001\u6d88\u606f\u5931\u8d25--\u9519\u8bef\u7801 = " + code + "\u91cd\u65b0\u767b\u5f55");
            } else {
                WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u53d1\u9001\u6d88\u606f\u5931\u8d25--\u9519\u8bef\u7801 = " + code + "\u4e0d\u9700\u8981\u91cd\u65b0\u767b\u5f55");
            }
        }

    }

    public boolean isShowMenu() {
        // bottom_menu must be bound before this is called.
        return bottom_menu.isShowMoreMenu();
    }

    public class ViewPagerHolder implements MZViewHolder<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // The image is loaded only when the URL is non-empty; otherwise the view keeps
            // whatever it showed before.
            if (!StringUtil.isEmpty(data.getImg_url())) {
                LiveUtils.showNormalIcon(data.getImg_url(), adImageView);
            }
        }
    }

    public void setRoomId(String s) {
        room_id = s;
        // The room id is also written to the global LiveConstants.ANCHOR_ROOM_ID before the
        // activity query runs.
        LiveConstants.ANCHOR_ROOM_ID = s;

        queryLiveActivity();
    }

    private void updateRoomData() {
        // Each URL is rebuilt only when its service value is non-empty; otherwise the previous
        // value stays.
        if (!TextUtils.isEmpty(service_luck_turntable_url)) {
            // The base URL is expected to already have a query string. For example, base "t?x=1"
            // with anchor 7 and room 9 becomes "t?x=1&anchor_id=7&room_id=9".
            luck_turntable_url = service_luck_turntable_url + "&anchor_id=" + anchor_id + "&room_id=" + room_id;
        }
        if (!TextUtils.isEmpty(service_challenge_web_url)) {
            // Unlike the turntable URL, this one starts its own query with "?".
            challenge_web_url = service_challenge_web_url + "?another_id=" + anchor_id;
        }
    }

    /**
     * 跳转幸运大转盘
     */
    private void showLuckTurntable() {
        if (LiveUtils.isAllowClick()) {
            // is_luck_local 1 or 2 opens the local turntable; any other value opens the web dialog
            // with luck_turntable_url.
            if (is_luck_local == 1 || is_luck_local == 2) {
                LiveUtils.showLuckTurntableLocal(getActivity().getSupportFragmentManager(), anchor_id, room_id);
            } else {
                LiveUtils.showLuckTurntableDialog(getActivity().getSupportFragmentManager(), luck_turntable_url, anchor_id, room_id);
            }
        }
    }

    private void dealBannerGravity() {
        //banner样式
    }

    public void hideSendLayout() {
        sendLayout.reset(true);
    }

    //打开座驾接口
    private void toMountsService(String user_id, String svga_url, String svga_type, SvgBean shows_url) {
        boolean isExit = false;
        boolean isSameUser = false;

        // isExit is set when any queued entry has the same svga_url, and isSameUser when any entry
        // has the same user_id. The two flags can come from different entries.
        if (LiveUtils.mountsList.size() > 0) {
            for (int k = 0; k < LiveUtils.mountsList.size(); k++) {
                if (LiveUtils.mountsList.get(k).getSvga_url().equals(svga_url)) {
                    isExit = true;
                }
                if (LiveUtils.mountsList.get(k).getUser_id().equals(user_id)) {
                    isSameUser = true;
                }
            }
        }

        // If the mount is not queued yet, it is added and the service is started with a
        // one-element list. If it is queued but this user is not, it is only appended and the
        // service is not started again. If both are found, nothing happens. Example: queue holds
        // {user A, car1}; (B, car1) is appended silently, while (A, car2) is appended and starts
        // the service.
        if (!isExit) {//避免同一用户 同一座驾 加入两次 派发两次事件；同一用户不同座驾的话需要加入队列，按序播放
            List<String> mountsList = new ArrayList<>();
            // Only svga_type "1" keeps shows_url; any other type uses the constructor without it.
            TempMountsBean tempMountsBean = svga_type.equals("1") ? new TempMountsBean(svga_url, System.currentTimeMillis(), user_id, svga_type, shows_url) : new TempMountsBean(svga_url, System.currentTimeMillis(), user_id, svga_type);
            LiveUtils.mountsList.add(tempMountsBean);
            mountsList.add(svga_url);
            //初始化队列

            HomeIntentManager.navtoLiveMountsService(getContext(), mountsList);

        } else if (!isSameUser) {//找到加入的座驾播放列表
            TempMountsBean tempMountsBean = svga_type.equals("1") ? new TempMountsBean(svga_url, System.currentTimeMillis(), user_id, svga_type, shows_url) : new TempMountsBean(svga_url, System.currentTimeMillis(), user_id, svga_type);
            LiveUtils.mountsList.add(tempMountsBean);
        }
    }

    private boolean isGuard() {
        // A guard exists only when guard_id is non-empty and not "0"; the default "0" means none.
        return !TextUtils.isEmpty(guard_id) && !"0".equals(guard_id);
    }

    public String getRoomId() {
        return room_id;
    }

    public String getAnchorId() {
        return anchor_id;
    }

    public String getAnchorName() {
        // Falls back to anchor_num when the name is empty.
        return !TextUtils.isEmpty(anchor_name)?anchor_name:anchor_num;
    }

    public String getAnchorHead() {
        return anchor_head;
    }

    public String getAnchorSex() {
        return anchor_sex;
    }

    public boolean isShowSendLayout() {
        return sendLayout.getVisibility() == View.VISIBLE;
    }

    public void closeSendLayout() {
        // mHandler must already be set; message 2 is handled by that handler.
        mHandler.sendEmptyMessage(2);
    }

    public void updateBalance(String balance) {
        // An empty balance is ignored, so the last known value is kept.
        if (!TextUtils.isEmpty(balance)) this.mBalance = balance;
    }

    /***
     * 获取连麦价格
     */
    public int getOnMicPrice() {
        return on_mic_price;
    }

    public void startJoinSingle() {
        KLog.e("???", "startJoinSingle");
        // The timer is armed only when showJoinSingleTime is not -1 and is_single_dog is 0. Any
        // pending message 13 is removed first, so only one stays queued.
        if (showJoinSingleTime != -1 && is_single_dog == 0) {
            if (mHandler != null) {
                if (mHandler.hasMessages(13)) mHandler.removeMessages(13);
                mHandler.sendEmptyMessageDelayed(13, 1000);
            }
        }
    }

    public void stopJoinSingle() {
        KLog.e("???", "stopJoinSingle");
        if (mHandler != null) {
            if (mHandler.hasMessages(13)) mHandler.removeMessages(13);
        }
        // Stopping resets the accumulated watching time to zero.
        watchingTime = 0;
    }

    public void startMakeLove() {
        KLog.e("???", "startMakeLove");
        if (mHandler != null) {
            if (mHandler.hasMessages(14)) mHandler.removeMessages(14);
            mHandler.sendEmptyMessageDelayed(14, 1000);
        }
        // Starting this timer stops the join-single timer and resets watchingTime.
        stopJoinSingle();
    }

    public void stopMakeLove() {
        KLog.e("???", "stopMakeLove");
        if (mHandler != null) {
            if (mHandler.hasMessages(14)) {
                mHandler.removeMessages(14);
            }
        }
        // Stopping resets the accumulated time to zero.
        makeLoveTime = 0;
    }

}
