package com.mm.michat.chat.ui.activity;

import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.AutoSendMsgEvent;
import com.mm.michat.chat.event.CloseMichatActivity;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.event.LiveChatShowGiftEvent;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.collect.widget.QqEmoticonsKeyBoardShanlian;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.event.LoginStatusEvent;
import com.mm.michat.common.event.LuckWheelResultEvent;
import com.mm.michat.defense.EditTextListening;
import com.mm.michat.defense.ReportBlackAppUtils;
import com.mm.michat.defense.SensorManagerHelper;
import com.mm.michat.defense.UserActionUtils;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天页面
 */
public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {

    private final static String TAG = MiChatActivity.class.getSimpleName();
    @BindView(R.id.sendGiftView)
    SendGiftsViewPager2 sendGiftView;
    private GiftsListsInfo giftsListInfo;
    @BindView(R.id.ek_bar)
    QqEmoticonsKeyBoardShanlian ekBar;
    @BindView(R.id.rl_loginfail)
    RelativeLayout rlLoginfail;
    @BindView(R.id.tv_loginfail)
    TextView tvLoginfail;
    @BindView(R.id.ll_loading_more)
    LinearLayout ll_loading_more;
    /**
     * Becomes true after the first scroll in loadData.
     */
    boolean scrollToBottom = false;
    private boolean isShowFunction;
    private static ChatMessage message;
    private MsgListAdapter<MessageBean> mAdapter;
    /**
     * Stays -1 until it is set. It is copied onto every outgoing message.
     */
    private long mValidity = -1;
    private GiftsService giftsService = new GiftsService();
    /**
     * Paging offset into the message table. Each load sets it to the adapter size.
     */
    int message_db_positon = 0;
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();


    private OtherUserInfoReqParam friendPersonalInfo; //对方(朋友)的信息

    private boolean isDestroyed = false;
    private Handler delay_handler = new Handler();

    String systemUser;
    String draftStr;


    private void onSendBtnClick(String text) {

        if (!StringUtil.isEmpty(text)) {

            EditTextListening.getInstance().setSendMsgClickTime();

            ChatMessage message;
            // The action-tagged message is built only when the draft is empty.
            if (UserActionUtils.isAttackAction(text) && StringUtil.isEmpty(MiChatActivity.this.draftStr)) {
                Log.i(TAG, "attack act");
                message = new TextMessage(text, UserActionUtils.getUserActionBean());
            } else {
                Log.i(TAG, "normal act");
                message = new TextMessage(text);
            }

            // Validity is stamped before sending so that the sent message carries it.
            message.setValidity(mValidity);

            SendMessage.getInstance().sendTextMsg(message);

            saveHello();

            // friendPersonalInfo must be set before sending, because its user id is read here.
            UserActionUtils.save(message, friendPersonalInfo.userid);

            SensorManagerHelper.getInstance().stop();
            EditTextListening.getInstance().reset();
            ekBar.getEtChat().setText("");
            // Both sides are in seconds. The blacklist report runs once the interval since
            // starttime has passed.
            if (System.currentTimeMillis() / 1000L - ReportBlackAppUtils.starttime > ReportBlackAppUtils.CHAT_REPORT_INTERVAL) {
                ReportBlackAppUtils.reqBlackListAndReport();
            }

        } else {
            // Empty input sends nothing.
            ToastUtil.showLongToastCenter("请输入消息内容");
        }
    }


    @Override
    public void onFuncPop(int height) {
        // Records that the function panel is open and scrolls the list to the bottom.
        isShowFunction = true;
        mAdapter.scrollToBottom(true);
    }

    @Override
    public void onFuncClose() {
        isShowFunction = false;

        // The views may not be bound, so each one is checked before its icon is reset.
        if (ekBar != null) {
            if (ekBar.btn_sendgifts != null)
                ekBar.btn_sendgifts.setImageResource(R.drawable.shanlian_messgae_gift);
            if (ekBar.btnImage != null)
                ekBar.btnImage.setImageResource(R.drawable.chat_photo_icon);
        }
    }


    /**
     * 加载礼物列表数据
     */
    private void loadGiftData(final boolean isForceRefresh) {
        try {
            // The cached gift list counts as stale after 30 * 60 * 1000 = 1,800,000 ms.
            boolean isTime = (System.currentTimeMillis() - new SPUtil(UserConstants.SP_SETTING).getLong(SPUtil.LAST_GIFT_TIME + AppConstants.GIFTMODE_TYPE_MESSAGE, 0L)) > 30 * 60 * 1000;
            String data = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, "");

            // The network is used when forced, when the cache is stale, or when no cached JSON
            // exists; otherwise the cached JSON is parsed.
            if (isForceRefresh || isTime || StringUtil.isEmpty(data)) {
                giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_MESSAGE, friendPersonalInfo.userid, new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(final GiftsListsInfo bean) {
                        // The response can arrive after the page has closed, so it is dropped
                        // then.
                        if (isFinishing() || isDestroyed) {
                            return;
                        }

                        giftsListInfo = bean;
                        if (giftsListInfo != null) {
                            sendGiftView.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE, false);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String error) {

                    }
                });
            } else {

                if (!StringUtil.isEmpty(data)) {
                    giftsListInfo = GiftsListsInfo.PaseJsonData(data);
                    if (giftsListInfo != null) {
                        sendGiftView.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);
                    }
                }
            }

        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---loadGiftData", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    //将发送中时间超过300秒的消息转为失败状态并刷新UI
    void updateMsgStatusSendTimeout() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            for (MessageBean bean : mAdapter.getMessageList()) {
                // Timestamps are in seconds. A message sent at t that is still at status 1 at t +
                // 301 becomes status 3.
                if ((System.currentTimeMillis() / 1000L - bean.getMsg_timestamp()) > 300 && bean.getStatus() == 1) {
                    bean.setStatus(3);
                    mAdapter.updateMessage(bean);
                }
            }
        }

    }


    /**
     * Sets the time flags in place and returns the same list. An empty list comes back unchanged,
     * and any exception is only logged.
     */
    List<MessageBean> hasTime(List<MessageBean> rows) {
        try {
            int i = -1;
            for (MessageBean bean : rows) {
                i++;
                if (i != rows.size() - 1) {
                    // Each row is compared with the row after it, so the rows must already be in
                    // adapter order.
                    bean.setHasTime(bean.getMsg_timestamp(), rows.get(i + 1).getMsg_timestamp());
                } else if (i == rows.size() - 1) {
                    // The last row has no row after it, so it gets a fixed pair instead.
                    bean.setHasTime(0L, -400L);
                } else {
                    bean.setHasTime(0L, 0L);
                }
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---hasTime", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }

        return rows;
    }


    /**
     * Decides whether to show a tip after sending. Returns false for an empty list or on any
     * error.
     */
    private boolean sendMsgIsShowTips(int loopnum) {
        try {
            List<MessageBean> m_rows = mAdapter.getMessageList();

            int count = m_rows.size();
            if (count == 0)
                return false;

            int recvNumber = 0;   //对方发送的消息数量
            int sendNumber = 0;     //自己发送的消息数量

            for (int k = 0; k < count; k++) {

                if (k == (count - 1)) {
                    break;
                }

                // Counts adjacent pairs where a received row is followed by an own row that was
                // sent successfully. sendNumber is only logged.
                if (m_rows.get(k).getIsSelf() == 0 &&
                        m_rows.get(k + 1).getIsSelf() == 1
                        && m_rows.get(k + 1).getStatus() == MessageStatus.msg_send_succ) {
                    recvNumber++;
                }

                if (m_rows.get(k).getIsSelf() == 1 &&
                        m_rows.get(k + 1).getIsSelf() == 0) {
                    sendNumber++;
                }
            }

            Log.i(TAG, "recvCount = " + recvNumber);
            Log.i(TAG, "sendCount = " + sendNumber);

            // With loopnum 3, recvNumber 3 or 6 passes and 4 does not. A loopnum of 0 throws, and
            // the catch turns that into false.
            if (recvNumber > 0 && recvNumber % loopnum == 0) {
                if (m_rows.get(0).getIsSelf() == 1)
                    return false;
                else
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    private MessageBean initHander() {
        MessageBean bean = new MessageBean();
        bean.msg_type = MessageBigType.messageCustomHeaderHint;
        bean.isSelf = 0;
        bean.summary = otherUserInfoReqParam.live_status;

        // A missing nickname or avatar is filled from friendPersonalInfo before serialising, so
        // the header row carries them.
        if (StringUtil.isEmpty(otherUserInfoReqParam.nickname) && friendPersonalInfo != null && !StringUtil.isEmpty(friendPersonalInfo.nickname)) {
            otherUserInfoReqParam.nickname = friendPersonalInfo.nickname;
        }
        if (StringUtil.isEmpty(otherUserInfoReqParam.headpho) && friendPersonalInfo != null && !StringUtil.isEmpty(friendPersonalInfo.headpho)) {
            otherUserInfoReqParam.headpho = friendPersonalInfo.headpho;
        }
        bean.desrc = new Gson().toJson(otherUserInfoReqParam);
        // The header row uses the fixed id "000" and a fixed timestamp, not the clock.
        bean.msg_id = "000";
        bean.msg_timestamp = 1430502118L;

        return bean;
    }

    private MessageBean initHint() {

        MessageBean bean = new MessageBean();
        bean.msg_type = MessageBigType.messageCustomHeaderHint;
        bean.isSelf = 1;
        // The hint row carries the friend data only when content, image and top are all present.
        // Otherwise desrc stays empty.
        if (otherUserInfoReqParam.qrm_content.size() > 0 && !TextUtils.isEmpty(otherUserInfoReqParam.qrm_img) && !TextUtils.isEmpty(otherUserInfoReqParam.qrm_top)) {
            bean.desrc = new Gson().toJson(otherUserInfoReqParam);
        } else {
            bean.desrc = "";
        }
        // The fixed id "001" keeps the hint row apart from the header row "000".
        bean.msg_id = "001";
        bean.msg_timestamp = 1436502218L;

        return bean;

    }


    /**
     * Loads one page of history. A null or empty user id ends the call, and a null query result
     * only hides the loading row.
     */
    private void loadData(boolean isRefresh) {
        try {
            if (friendPersonalInfo.userid == null)
                return;
            if (friendPersonalInfo.userid.equals(""))
                return;

            // The current item count is the paging offset, so each call continues after the rows
            // already loaded.
            message_db_positon = mAdapter.getItemCount();
            List<MessageBean> rows = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + friendPersonalInfo.userid, message_db_positon);
            SetChatUnreadDistanceUtils.init(mAdapter.getItemCount(), friendPersonalInfo.userid);
            if (rows == null) {
                ll_loading_more.setVisibility(View.GONE);
                return;
            }

            // The hint applies only on a first load, when the friend is not the system user, the
            // own anchor type is neither 1 nor 3, the friend is not sex 2 with verify 4, and where
            // is not 1.
            boolean is_show_hint = false;
            if (otherUserInfoReqParam != null && otherUserInfoReqParam.is_greet.equals("0") && (friendPersonalInfo == null || StringUtil.isEmpty(friendPersonalInfo.userid) || !friendPersonalInfo.userid.equals(systemUser)) &&
                    !UserSession.getAnchorType().equals("1") && !UserSession.getAnchorType().equals("3") && (otherUserInfoReqParam.sex == null || !otherUserInfoReqParam.sex.equals("2") || StringUtil.isEmpty(otherUserInfoReqParam.verify) || !otherUserInfoReqParam.verify.equals("4")) &&
                    friendPersonalInfo != null && !"1".equals(friendPersonalInfo.where) && !isRefresh) {
                is_show_hint = true;
            }
            mAdapter.addToEnd(hasTime(rows));
            // Paging calls skip this, so the hint and header rows are added only on non-refresh
            // loads.
            if (!isRefresh) {
                // The hint is added only when the adapter is still empty after the history rows.
                if (is_show_hint && mAdapter != null && mAdapter.getMessageList() != null && mAdapter.getMessageList().size() == 0) {
                    List<MessageBean> message_hint = new ArrayList<>();
                    message_hint.add(initHint());
                    mAdapter.addToEnd(hasTime(message_hint));
                }

                List<MessageBean> header_hint = new ArrayList<>();
                header_hint.add(initHander());
                mAdapter.addToEnd(hasTime(header_hint));

            }


            // Only the first call ever scrolls with true. Every non-refresh call also scrolls with
            // false below.
            if (!scrollToBottom) {
                mAdapter.scrollToBottom(true);
                scrollToBottom = true;
            }
            ll_loading_more.setVisibility(View.GONE);
            if (!isRefresh) {
                mAdapter.scrollToBottom(false);
            }

        } catch (IndexOutOfBoundsException e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---IndexOutOfBoundsException", "IndexOutOfBoundsException" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---IndexOutOfBoundsException", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            Log.i(TAG, "loadData error");
        }
    }


    /**
     * 对方已认证时发送系统提示消息
     */
    private void sendSystemAuthedMessage() {
        // The notice goes only into an empty conversation.
        if (mAdapter != null && mAdapter.getMessageList() != null && mAdapter.getMessageList().size() > 0) {
            return;
        }

        // The notice is sent when the friend has verify 1 or anchor type 1, 2 or 3.
        if (friendPersonalInfo != null && TextUtils.equals("1", friendPersonalInfo.verify) || TextUtils.equals("1", friendPersonalInfo.anchor_type) || TextUtils.equals("2", friendPersonalInfo.anchor_type) || TextUtils.equals("3", friendPersonalInfo.anchor_type)) {
            //发送系统首次聊天通知
            String text = new SPUtil(SPUtil.SPNAME_COMMON).getString("first_chat_notice");

            // Falls back to the built-in text when no notice is stored.
            if (TextUtils.isEmpty(text)) {
                text = "对方已通过认证，请文明交友，祝福有缘人";
            }

            MessageBean msgBean = NewChatMessage.insertSystemNoticeMessage(friendPersonalInfo.userid, text);
            if (msgBean != null) {
                addMessageToAdapter(msgBean);
            }

        }
    }


    private void loadNextPage() {
        try {
            ll_loading_more.setVisibility(View.VISIBLE);
            // Waits 500 ms so the loading row shows before the next page loads.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData(true);
                }
            }, 500);

        } catch (IndexOutOfBoundsException e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---loadNextPage", "IndexOutOfBoundsException" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---loadNextPage", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }


    public static OtherUserInfoReqParam ConversitonPersonToOtherUserInfoReqParam(PersonalInfo listsInfo) {
        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        // Only userid and headpho are copied. Other fields keep their defaults.
        otherUserInfoReqParam.userid = listsInfo.userid;
        otherUserInfoReqParam.headpho = listsInfo.headpho;

        return otherUserInfoReqParam;

    }

    void addMessageToAdapter(MessageBean bean) {
        if (mAdapter != null) {
            if (bean != null) {
                if (mAdapter.getLastMessage() != null) {
                    // The time flag is set against the last message in the adapter, or against 0
                    // when there is none.
                    bean.setHasTime(bean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                } else {
                    bean.setHasTime(bean.getMsg_timestamp(), 0L);
                }
            }

            mAdapter.addToStart(bean, false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AutoSendMsgEvent autoSendMsgEvent) {
        Log.i(TAG, "onEventBus1 autoSendMsgEvent");

        if (!(isFinishing() || isDestroyed())) {

            if (autoSendMsgEvent == null) {
                return;
            } else if (autoSendMsgEvent.messageBean == null) {
                return;
            } else if (mAdapter == null) {
                return;
            }

            // Events for other conversations are ignored.
            if (friendPersonalInfo != null && friendPersonalInfo.userid.equals(autoSendMsgEvent.messageBean.getUser_id())) {
                mAdapter.updateMessage(autoSendMsgEvent.messageBean);
            }

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftLongClickEvent event) {
        try {
            if (event != null && event.getGiftBean() != null) {
                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                // The long-press count is kept in preferences, so it survives restarts.
                int value = spUtil.getInt("gift_longclick_tips", 0);
                value = value + 1;
                spUtil.put("gift_longclick_tips", value);//自己点的次数选项

                // The tip is hidden from the third long press on. Counts 1 and 2 keep it.
                if (value >= 3) {
                    if (sendGiftView != null && sendGiftView.getVisibility() == View.VISIBLE) {
                        sendGiftView.setLongClickTips(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveChatShowGiftEvent liveChatShowGiftEvent) {
        Log.i(TAG, "onEventBus1 LiveChatShowGiftEvent");

        if (!(isFinishing() || isDestroyed())) {
            showSendGiftView();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LuckWheelResultEvent event) {
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            } else {
                if (event == null) {
                    return;
                }
                // Waits 1200 ms, then forces a gift reload that bypasses the 30-minute cache.
                delay_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadGiftData(true);
                        LiveUtils.updateRefreshTime("query_gift_time", "");
                    }
                }, 1200);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LoginStatusEvent loginStatusEvent) {
        if (!(isFinishing() || isDestroyed())) {
            if (loginStatusEvent != null) {
                int status = loginStatusEvent.getStatus();

                // Statuses -1 and 2 show the offline banner only when a ping fails. Statuses 0 and
                // 1 hide it, and other values leave it as it is.
                if (status == -1) {
                    if (!NetworkUtil.isAvailableByPing()) {
                        rlLoginfail.setVisibility(View.VISIBLE);
                        tvLoginfail.setText("当前没有网络，通讯已断开");
                    }

                } else if (status == 0) {
                    rlLoginfail.setVisibility(View.GONE);
                } else if (status == 1) {
                    rlLoginfail.setVisibility(View.GONE);
                } else if (status == 2) {

                    if (!NetworkUtil.isAvailableByPing()) {
                        rlLoginfail.setVisibility(View.VISIBLE);
                        tvLoginfail.setText("当前没有网络，通讯已断开");
                    }
                }
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseMichatActivity event) {
        Log.i(TAG, "onEventBus1");

        // finish() is skipped when the page is already finishing or destroyed.
        if (!(isFinishing() || isDestroyed())) {
            finish();
        }

    }


}
