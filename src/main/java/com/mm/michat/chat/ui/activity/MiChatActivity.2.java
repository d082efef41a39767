package com.mm.michat.chat.ui.activity;
import android.hardware.SensorEventListener;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.TruthMessageBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.marqueen.SimpleMF;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.GoLuckDialog;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener,
        SensorEventListener, HeadsetCallback {
    public boolean issystemuser;
    @BindView(R.id.ll_feel)
    LinearLayout ll_feel;
    @BindView(R.id.tv_feel)
    TextView tv_feel;
    @BindView(R.id.ll_hintcontent)
    RelativeLayout llHintcontent;
    @BindView(R.id.ll_forcecontent)
    RelativeLayout ll_forcecontent;
    @BindView(R.id.ll_warncontent)
    RelativeLayout llWarncontent;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.mqv_warntext)
    SimpleMarqueeView tvWarntext;
    @BindView(R.id.sendGiftView)
    SendGiftsViewPager2 sendGiftView;
    List<String> warnList;
    String systemUser;
    private MsgListAdapter<MessageBean> mAdapter;
    private OtherUserInfoReqParam friendPersonalInfo;
    private long lastCheckTime;
    /**
     * 真心话
     */
    private List<TruthMessageBean.TruthMessageContent> truthMessageList;
    private int truthSendTimeDb = 0;// 真心话次数 数据库使用
    private int truthSendTime = 0;// 友盟统计使用
    private long mValidity = -1;
    private boolean isDestroyed = false;
    OtherUserModel m_OtherUserMode = null;
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
    private boolean isShowGiftView;
    private static ChatMessage message;


    /**
     * 初始化标题
     */
    void initTitleBar() {
        // Any exception in either branch, including from the profile fields, is only logged and
        // the title stays unset.
        try {
            if(friendPersonalInfo !=null){
                //从数据库中查询
                m_OtherUserMode = OtherUserInfoDB.queryOtherUserInfo(friendPersonalInfo.userid);
            }
            //如果数据库里有，并且未过期
            if (m_OtherUserMode != null && (System.currentTimeMillis() / 1000 - m_OtherUserMode.timestamp) < 1800) {
                otherUserInfoReqParam = new Gson().fromJson(m_OtherUserMode.json, OtherUserInfoReqParam.class);
                if (otherUserInfoReqParam != null) {
                    if (mAdapter != null) {
                        mAdapter.updateMessage(initHander());
                    }
                    initEmoticonsKeyBoardBar(true);
                    String[] listStrings = new String[2];

                    if(!StringUtil.isEmpty(otherUserInfoReqParam.nickname)){
                        listStrings[0] = otherUserInfoReqParam.nickname;
                    }else{
                        listStrings[0] = otherUserInfoReqParam.usernum;
                    }
                    // Must be set before setBlackStatus runs below, since setWarnStatus returns
                    // early for system users and would otherwise draw the warning banner.
                    if (otherUserInfoReqParam != null && otherUserInfoReqParam.verify.equals("4")) {
                        issystemuser = true;
                    }
                    if (otherUserInfoReqParam != null && otherUserInfoReqParam.warning_notice_new != null) {
                        // Fills warnList before setBlackStatus, which reads it through
                        // setWarnStatus.
                        initWarnStringList(otherUserInfoReqParam.warning_notice_new);
                    }
                    setTopTitleBar(listStrings);
                    // setBlackStatus also writes isblack back as "Y" or "N", so the field is
                    // normalised after this call.
                    setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));
                    tv_feel.setText(otherUserInfoReqParam.friendly + "℃");
                    ll_feel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtil.isEmpty(otherUserInfoReqParam.getRelationMe)) {
                                PaseJsonData.parseWebViewTag(otherUserInfoReqParam.getRelationMe, MiChatActivity.this);
                            }
                        }
                    });
                }
            } else {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = friendPersonalInfo.userid;
                param.getphotoheader = "N";
                param.gettrendheader = "N";
                param.gethonorheader = "N";
                param.getgiftheader = "N";
                param.getfriendly = "Y";
                new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                        // The reply can arrive after the screen closed; both the local flag and
                        // Activity.isDestroyed are checked before any view is touched.
                        if (isDestroyed || MiChatActivity.this.isDestroyed) {
                            return;
                        }
                        // The field is replaced so that later readers, such as the click listener
                        // below, see the fresh profile rather than the cached one.
                        MiChatActivity.this.otherUserInfoReqParam = otherUserInfoReqParam;

                        if (mAdapter != null) {
                            // The greeting hint is shown only when is_greet is "0", the peer is
                            // not systemUser, the own anchor type is neither "1" nor "3", the peer
                            // is not sex "2" with verify "4", where is not "1", and the list holds
                            // at most one message.
                            if (otherUserInfoReqParam != null
                                    && otherUserInfoReqParam.is_greet.equals("0")
                                    && (friendPersonalInfo == null || StringUtil.isEmpty(friendPersonalInfo.userid) || !friendPersonalInfo.userid.equals(systemUser))
                                    && !UserSession.getAnchorType().equals("1")
                                    && !UserSession.getAnchorType().equals("3")
                                    && !(otherUserInfoReqParam.sex != null && otherUserInfoReqParam.sex.equals("2") && !StringUtil.isEmpty(otherUserInfoReqParam.verify) && otherUserInfoReqParam.verify.equals("4"))
                                    && friendPersonalInfo != null && !"1".equals(friendPersonalInfo.where)
                                    && mAdapter != null && mAdapter.getMessageList() != null && mAdapter.getMessageList().size() <= 1) {
                                // The hint uses the fixed id "001"; it is inserted once and
                                // updated afterwards so it never appears twice.
                                if (mAdapter.getMessagePositionById("001") == -1) {
                                    mAdapter.addToStart(initHint(), false);
                                } else {
                                    mAdapter.updateMessage(initHint());
                                }
                            }

                            // The header message is refreshed on every successful load, whether or
                            // not the hint was added.
                            mAdapter.updateMessage(initHander());
                        }
                        initEmoticonsKeyBoardBar(true);
                        String[] listStrings = new String[2];
                        if(!StringUtil.isEmpty(otherUserInfoReqParam.nickname)){
                            listStrings[0] = otherUserInfoReqParam.nickname;
                        }else{
                            listStrings[0] = otherUserInfoReqParam.usernum;
                        }
                        if (otherUserInfoReqParam != null && otherUserInfoReqParam.verify.equals("4")) {
                            issystemuser = true;
                        }
                        if (otherUserInfoReqParam != null && otherUserInfoReqParam.warning_notice_new != null) {
                            initWarnStringList(otherUserInfoReqParam.warning_notice_new);
                        }
                        setTopTitleBar(listStrings);
                        setBlackStatus(MiChatActivity.this.otherUserInfoReqParam.isblack.equals("Y"));
                        tv_feel.setText(otherUserInfoReqParam.friendly + "℃");
                        ll_feel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtil.isEmpty(MiChatActivity.this.otherUserInfoReqParam.getRelationMe)) {
                                    PaseJsonData.parseWebViewTag(MiChatActivity.this.otherUserInfoReqParam.getRelationMe, MiChatActivity.this);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (friendPersonalInfo == null || StringUtil.isEmpty(friendPersonalInfo.nickname)) {
                            return;
                        }
                        // Only index 0 is read by setTopTitleBar, so a one-element array is enough
                        // here.
                        String[] listStrings = new String[]{friendPersonalInfo.nickname};
                        setTopTitleBar(listStrings);
                    }
                });
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---initTitleBar", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void showDialogForLuckWheel(String type, String content) {
        //展示去转盘 dialog
        try {
            // Only the "100zhongjiang" type leads to the wheel dialog, and only while
            // "is_show_luck" is true (default true) and content is not empty.
            if (TextUtils.isEmpty(type) || !TextUtils.equals("100zhongjiang", type)) {
                return;
            }
            boolean showLuck = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck", true);
            if (!showLuck || TextUtils.isEmpty(content)) {
                return;
            }
            LiveUtils.goLuckDialog(getSupportFragmentManager(), content, "1", new GoLuckDialog.OnClickListener() {
                @Override
                public void onSure() {
                    showLuckWheelView();
                }
            });
        } catch (Exception e) {
            KLog.e("showDialogForLuckWheel ,e:" + e.getMessage());
        }
    }

    public void updateFreeGiftNum(String num, String gift_msg_Type, int position){
        try {
            if (!TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK, gift_msg_Type)) {
                return;
            }
            if (sendGiftView != null) {
                // A missing or non-numeric count becomes 0 rather than throwing.
                int propGiftNum = StringUtil.cInt(num, 0);
                sendGiftView.refreshKnapsack("update_prop_gift", propGiftNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLuckWheelView() {
        if (friendPersonalInfo != null) {
            LiveUtils.showLuckTurntableLocal(getSupportFragmentManager(), friendPersonalInfo.userid, "");
        }
    }

    /**
     * 请求真心话数据
     */
    private void loadNetTruthMessage() {
        ProgressDialogUtils.showProgressDialog(this, "加载中...");
        String truthId = new SPUtil(SPUtil.SPNAME_COMMON).getString("truthId", "0");
        // An empty stored id falls back to "0", the same as when no id was ever saved.
        truthId = TextUtils.isEmpty(truthId) ? "0" : truthId;
        new FriendshipService().getTruthMessageList(truthId, new ReqCallback<TruthMessageBean>() {
            @Override
            public void onSuccess(TruthMessageBean truthMessageBean) {
                // The dialog is closed before the destroyed check so it never stays open on a
                // closed screen.
                ProgressDialogUtils.closeProgressDialog();
                if (isDestroyed) {
                    return;
                }
                truthMessageList = truthMessageBean.messageList;
                addTruthListToAdapter();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showLongToastCenter("" + errMsg);
            }
        });
    }

    /**
     * @param type 0 新进页面,1 点击发送
     */
    private void loadMyParam(final int type, final String msg) {
        boolean isCheck = false;
        if (type == 0) {
            lastCheckTime = new SPUtil(SPUtil.SPNAME_COMMON).getLong("lastuservipchecktime", 0);
            long validity = new SPUtil(SPUtil.SPNAME_COMMON).getLong("lastuservipvalidity", 0);
            mValidity = validity - lastCheckTime;
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            long diff = currentTimeMillis - lastCheckTime;
            boolean isReCharge = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("ChargeResultCheck", false);
            // All times are in seconds. A recheck happens after a recharge, when the clock went
            // backwards, after more than 1800 seconds, or once the validity window has passed:
            // check at 1000 with validity 1600 gives mValidity 600, so at 1700 (diff 700) it
            // rechecks.
            if (isReCharge || diff < 0 || diff > 30 * 60 || (mValidity > 0 && diff > mValidity)) {
                isCheck = true;
            }
            if (!isCheck) {
                KLog.e("chat load Param return");
                return;
            }
            // The recharge flag is cleared only when a check actually goes ahead.
            new SPUtil(SPUtil.SPNAME_COMMON).put("ChargeResultCheck", false);
        } else if (type == 1) {
            // For a send, the dialog is not cancellable until the VIP state is known; any other
            // type value requests without dialog or cache check.
            ProgressDialogUtils.showProgressDialog(this, "请稍候...", false, true);
        }

        new SettingService().getMyPam("purpleVip", new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean bean) {
                if (type == 1) {
                    ProgressDialogUtils.closeProgressDialog();
                }
                if (bean != null) {
                    KLog.e("loadMyParam serverTime: " + bean.purpleVip.serverTime + " validity: " + bean.purpleVip.validity);
                    lastCheckTime = bean.purpleVip.serverTime;
                    // The remaining span is kept relative to server time, while the absolute
                    // validity is stored so line 286 can rebuild the same span on the next visit.
                    mValidity = bean.purpleVip.validity - lastCheckTime;
                    new SPUtil(SPUtil.SPNAME_COMMON).put("lastuservipchecktime", lastCheckTime);
                    new SPUtil(SPUtil.SPNAME_COMMON).put("lastuservipvalidity", bean.purpleVip.validity);
                    if (type == 1) {
                        // The message is resent only after a successful reply; on failure it is
                        // dropped.
                        onSendBtnClick(msg);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (type == 1) {
                    ProgressDialogUtils.closeProgressDialog();
                }
            }
        });
    }

    /**
     * 将请求的真心话添加到页面
     */
    private void addTruthListToAdapter() {
        if (truthMessageList != null && truthMessageList.size() > 0) {//数据不为空处理添加到页面,移除真心话item
            // Items are used in list order; each one is removed after sending and its id saved, so
            // the next request at line 257 continues from the last shown item.
            TruthMessageBean.TruthMessageContent truthMessageContent = truthMessageList.get(0);
            if (truthMessageContent != null) {
                addTruthListToAdapter(truthMessageContent);
                truthMessageList.remove(0);
                // The counter rises after sending, so the first truth message carries st 0, the
                // second st 1.
                truthSendTimeDb++;
                new SPUtil(SPUtil.SPNAME_COMMON).put("truthId", truthMessageContent.truthId);
                truthSendTime++;
                UmengUtils.getInstance().umeng_truthMessage_Send("" + truthSendTime);
            }
        } else {//数据为空，请求数据
            KLog.e("真心话数据列表为空");
            // When the list is used up, a new batch is fetched and its first item is sent from the
            // success callback.
            loadNetTruthMessage();
        }
    }

    /**
     * 将请求的真心话添加到页面
     */
    private void addTruthListToAdapter(TruthMessageBean.TruthMessageContent truthMessageContent) {
        if (truthMessageContent != null) {//数据不为空处理添加到页面
            try {
                TruthMessageSendBean truthMessageSendBean = new TruthMessageSendBean();
                if (truthMessageContent.content != null) {
                    truthMessageSendBean.ct = truthMessageContent.content.toString();
                }
                truthMessageSendBean.tt = truthMessageContent.title;
                truthMessageSendBean.st = truthSendTimeDb;
                SendMessage.getInstance().sendCustomTruthMsg(truthMessageSendBean, false);
            } catch (Exception e) {
                ToastUtil.showLongToastCenter("真心话发送失败(1)");
                KLog.e("真心话消息发送失败,e:" + e.getMessage());
            }
        } else {//数据为空，请求数据
            KLog.e("真心话数据列表为空");
            loadNetTruthMessage();
        }
    }

    /**
     * @param content 消息内容
     */
    private void sendTruthMessage(String content) {
        if (!StringUtil.isEmpty(content)) {
            TruthMessageSendBean truthMessageSendBean = new TruthMessageSendBean();
            truthMessageSendBean.ct = content;
            // The same text goes into both ct and cr for a self-written truth message.
            truthMessageSendBean.cr = content;
            truthMessageSendBean.st = truthSendTimeDb;
            CustomMessage message = new CustomMessage(truthMessageSendBean, true);
            if (message != null) {
                SendMessage.getInstance().sendMsgCheck(message);
            } else {
                KLog.e("真心话消息发送失败");
            }
        } else {
            ToastUtil.showLongToastCenter("消息内容为空");
        }
    }

    void setTopTitleBar(String[] listStrings) {
        // Only the first entry is shown; the second slot of the callers' two-element arrays is
        // never read.
        tvNickname.setText(listStrings[0]);
        //设置粗体
        TextPaint tp = tvNickname.getPaint();
        tp.setFakeBoldText(true);
    }


    /**
     * 读取全部消息
     */
    void readAllMessage() {
        if (friendPersonalInfo != null && !TextUtils.isEmpty(friendPersonalInfo.userid)) {
            ConversionDB.updataConversonHasRead(friendPersonalInfo.userid);
        }
    }

    /**
     * 设置黑名单状态
     *
     * @param blackStatus 黑名单状态
     */
    public void setBlackStatus(boolean blackStatus) {
        if (blackStatus) {
            otherUserInfoReqParam.isblack = "Y";
            // While blacklisted, the hint bar opens the denial list and both the warning and
            // forced-content bars are hidden.
            llHintcontent.setVisibility(View.VISIBLE);
            llHintcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserIntentManager.navToDenialList(MiChatActivity.this);
                }
            });
            setWarnStatus(blackStatus);
            if (ll_forcecontent.getVisibility() == View.VISIBLE) {
                ll_forcecontent.setVisibility(View.GONE);
            }
        } else {
            otherUserInfoReqParam.isblack = "N";
            llHintcontent.setVisibility(View.GONE);
            llHintcontent.setOnClickListener(null);
            // setWarnStatus runs after updataTop because it checks ll_forcecontent's visibility.
            updataTop();
            setWarnStatus(blackStatus);
        }
    }

    /**
     * 刷新警告
     *
     * @param blackStatus 黑名单人
     */
    public void setWarnStatus(boolean blackStatus) {
        // Banners for system users are never changed here, whatever the blacklist state.
        if (issystemuser) {
            return;
        }
        if (blackStatus) {
            llWarncontent.setVisibility(View.GONE);
            llWarncontent.setOnClickListener(null);
        } else {
            // The warning marquee is shown only when forced content is GONE; INVISIBLE leaves the
            // banner as it was. warnList must be non-null by this point.
            if (ll_forcecontent.getVisibility() == View.GONE) {
                if (warnList.size() < 1) {
                    llWarncontent.setVisibility(View.GONE);
                    llWarncontent.setOnClickListener(null);
                } else {
                    llWarncontent.setVisibility(View.VISIBLE);
                    SimpleMF simpleMF = new SimpleMF(this);
                    simpleMF.setData(warnList);
                    tvWarntext.setMarqueeFactory(simpleMF);
                    tvWarntext.setTextSize(12);
                    tvWarntext.startFlipping();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open gift panel and keeps the chat open.
        if (isShowGiftView) {
            hideSendGiftView();
            return;
        }
        finish();
        // The unread refresh is posted on every real exit so counts elsewhere reflect messages
        // read here.
        EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }

}
