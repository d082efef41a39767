/*
 * Shows one member's marriage profile and lets the viewer start a paid or free private chat with
 * them, or edit the profile when it is their own. getIntentData or onNewIntent fills the member
 * fields, initView wires the views and checks the local chat history, and getData loads the
 * profile over HTTP and fills the header, requirement text, photo list and tag layout. The click
 * handler reads the state that getData stored (status, can_private, msg_num, violet_info,
 * hide_desc) to pick the chat path. blindChat asks the server, opens the chat screen and, on first
 * contact, sends a marriage card one second later. An EventBus event or the static refreshData
 * flag triggers a reload.
 */
package com.mm.michat.collect.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.collect.adapter.MarriagePhotoAdapter;
import com.mm.michat.collect.bean.BlindChatCheckBean;
import com.mm.michat.collect.bean.BlindSquareMsgBean;
import com.mm.michat.collect.bean.MarriageDetailInfoBean;
import com.mm.michat.collect.dialog.OnMicTimeOutDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.BlindObservableScrollView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.GetUnReadListTopUtils;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:婚恋信息
 */
public class MarriageInfoActivity extends BlinddateBaseActivity{

    @BindView(R.id.rl_base_top)
    RelativeLayout rl_base_top;
    @BindView(R.id.top_view)
    View top_view;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tvnickname)
    TextView tvNickname;
    @BindView(R.id.myScrollview)
    BlindObservableScrollView myScrollview;
    @BindView(R.id.iv_back_has_bg)
    ImageView iv_back_has_bg;
    @BindView(R.id.iv_more_has_bg)
    ImageView iv_more_has_bg;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;
    @BindView(R.id.iv_checking)
    ImageView iv_checking;
    @BindView(R.id.tv_sub_desc)
    TextView tv_sub_desc;
    @BindView(R.id.tv_hello)
    TextView tv_hello;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_dream_label)
    TextView tv_dream_label;
    @BindView(R.id.tv_dream)
    TextView tv_dream;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.view_temp)
    View view_temp;
    @BindView(R.id.tv_user_num)
    TextView tv_user_num;
    @BindView(R.id.flow_layout)
    TagFlowLayout flow_layout;

    /**
     * Filled from the system dimen in beforeCreate, then set again in initStatusBar from
     * DimenUtil. It sizes top_view and offsets both scroll thresholds.
     */
    int statusBarHeight = 0;//手机顶部工具栏高度
    /**
     * Status bar plus 45dp. It is subtracted from bannerHeight, so the fade distance in onScroll
     * is a fixed 315dp.
     */
    private int needAlphaHeight;//需要透明高度
    private int bannerHeight;//图片高度

    /**
     * Public and static, so one instance's onResume reads and clears a flag that any code can set.
     * Each time it is set, only one reload runs.
     */
    public static boolean refreshData;//是否刷新数据
    /**
     * Tags for the flow layout. getData clears and rebuilds it on each successful load.
     */
    private List<String> labelList = new ArrayList<>();//标签内容

    /**
     * When non-null and no free chats are left, the click handler shows this VIP dialog instead of
     * opening a chat.
     */
    private MarriageDetailInfoBean.VipInfoDTO violet_info;//vip信息
    private MarriageDetailInfoBean.DataDTO marriageData;
    /**
     * Photo URLs, and the same list given to the adapter in initView. getData refills it in place
     * and then notifies the adapter, and the head preview and the edit screen receive it as it
     * stands.
     */
    private List<String> mData = new ArrayList<>();
    private MarriagePhotoAdapter mAdapter;

    /**
     * Set by getData before the request goes out. It switches the bottom button between editing
     * one's own profile and starting a chat.
     */
    private boolean isSelf = false;
    private String user_id, blind_id, user_name, user_head, introduce, requirement, marry_time, status, age, sex, msg_desc;
    /**
     * Free chats left today, as the server reports it. A value above zero sends the click straight
     * to blindChat(0).
     */
    private int msg_num;
    /**
     * True once a marriage-type message exists in the local chat table or a chat request has
     * succeeded. Further clicks then go to blindChat(2), and the free-count line stays hidden.
     */
    private boolean hide_desc = false;//隐藏底部文字
    /**
     * Set after a successful non-free-flag chat request. It forces later blindChat calls to use
     * mode 2, so the card is not sent again.
     */
    private boolean alreadyBlindChat = false;
    private int can_private = 0;//0不可以私聊
    /**
     * Built by getData from the partner requirements. blindChat reuses it as the card description,
     * and it is null until the first load succeeds.
     */
    private StringBuilder sbDreamLabel;
    /**
     * Server flag copied into the card sent by blindChat.
     */
    private int is_send;//是否发送相亲卡片

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_update, R.id.iv_head, R.id.iv_back_has_bg, R.id.iv_more_has_bg})
    public void onViewClick(View v) {
        // Ignores a second click on the same view within 3000 ms. This also keeps the chat request
        // from being fired twice.
        if (NoDoubleClickUtils.isDoubleClick(v.getId(), 3000)) return; //防止快速点击
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_has_bg:
                finish();
                break;
            case R.id.iv_more:
            case R.id.iv_more_has_bg:
                hostManagerdialog();
                break;
            case R.id.iv_head:
                if (!TextUtils.isEmpty(user_head)){
                    List<String> data = new ArrayList<>();
                    data.add(user_head);
                    UserIntentManager.navToHeadphoPreviewActivity(this, data, 0);
                }
                break;
            case R.id.ll_update:
                // Status "0" shows the under-review toast and blocks both the edit and chat paths
                // until the review ends.
                if ("0".equals(status)) {
                    ToastUtil.showShortToastCenter("征婚资料审核中，无法修改");
                    return;
                }
                try {
                    // Own profile: opens the edit screen with the current introduction,
                    // requirement, marriage-time code and photo list.
                    if (isSelf) {
                        HomeIntentManager.navToUpdateXOFirstActivity(this,true,introduce,requirement,marry_time,mData);
                    } else {
                        // Stops here when the login check returns true.
                        if (AppUtil.checkUserLoginStatus(this,"private_marriage")) {
                            return;
                        }
                        // A chat request is still in flight or its screen was just opened.
                        // toPrivateChat is cleared on failure or in onStop.
                        if (toPrivateChat){
                            ToastUtil.showShortToastCenter("私聊中，请稍候");
                            KLog.e("????","私聊中，请稍候");
                            return;
                        }
                        // can_private 0 means the viewer may not chat yet, so a dialog asks them
                        // to complete their own profile. The pronoun follows sex, where "2" gives
                        // 她.
                        if (can_private == 0) {
                            String what = "2".equals(sex)?"她":"他";
                            LiveUtils.showMakeFriendDialog("完善个人资料","请填写自己的资料和上传照片，才会引起"+what+"的关注");
                        } else {
                            // The choice runs in priority order: already chatted (mode 2), then
                            // free chats left (mode 0), then the VIP dialog, then paid chat (mode
                            // 1). Paid chat goes straight ahead when quick private messaging is
                            // on, and otherwise waits for the confirm dialog.
                            if (hide_desc){
                                blindChat(2);
                            } else {
                                if (msg_num > 0){
                                    blindChat(0);
                                }else {
                                    if (violet_info != null) {
                                        LiveUtils.showVioletDialog(violet_info);
                                    }else {
                                        if (UserSession.isQuickPrivateMsg()) {
                                            blindChat(1);
                                        }else {
                                            LiveUtils.showNoMsgPrivateDialog(getSupportFragmentManager(), msg_desc, new OnMicTimeOutDialog.OnClickListener() {
                                                @Override
                                                public void onSure() {
                                                    blindChat(1);
                                                }
                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while choosing the path is logged and the click is
                    // dropped.
                    KLog.e("????","????");
                }
                break;
        }
    }

    /**
     * Set just before the chat request is sent. It is reset in onFail and onStop, so returning
     * from the chat screen allows a new request.
     */
    private boolean toPrivateChat = false;//true:私聊请求进行中

    @Override
    protected void onPause() {
        super.onPause();
        KLog.e("???","onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, for example by opening the chat activity, re-arms the chat button.
        toPrivateChat = false;
        KLog.e("???","onStop");
    }

    /**
     * isFree is 0 for free quota, 1 for paid and 2 for an existing conversation. It is forced to 2
     * when this screen already chatted or when the member's local chat table holds a marriage-type
     * message, so the card goes out only once per conversation.
     */
    private void blindChat(int isFree) {
        if (alreadyBlindChat || isFree == 2){
            isFree = 2;
        }else {
            // Reads the member's message table, keyed by the table prefix plus user_id. Any
            // message whose type equals the marriage type counts as prior contact.
            List<MessageBean> personage_chat = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + user_id, 0);
            for (MessageBean messageBean : personage_chat) {
                if (messageBean != null && !TextUtils.isEmpty(messageBean.getMsg_type()) && messageBean.getMsg_type().equals(MessageBigType.messageMarriage)) {
                    KLog.e("????", "已经私聊过咯");
                    isFree = 2;
                }
            }
        }
        toPrivateChat = true;
        // A copy the callback can capture, because isFree is reassigned above and so cannot be
        // used inside the anonymous class.
        int finalIsFree = isFree;
        BlindDateHttpApi.getInstance().blindChat(user_id, isFree, new ReqCallback<BlindChatCheckBean>() {
            @Override
            public void onSuccess(BlindChatCheckBean respInfo) {
                try {
                    // Only errno 0 proceeds. Other errnos leave toPrivateChat true until onStop
                    // resets it.
                    if (respInfo.getErrno() == 0) {
                        // The quota and alreadyBlindChat are updated only for a first contact, and
                        // mode 2 leaves them as they were.
                        if (finalIsFree != 2){
                            msg_num = respInfo.getMsg_num();
                            alreadyBlindChat = true;
                        }
                        // After any successful request the free-count line is hidden and hide_desc
                        // is set. A later getData then keeps it hidden.
                        tv_sub_desc.setVisibility(View.GONE);
                        hide_desc = true;
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = user_id;
                        param.nickname = user_name;
                        param.headpho = user_head;
                        // The chat screen opens with this member's id, name and head, where "1"
                        // and the MARRIAGE_L constant mark it as entered from this page.
                        param.where = "1";
                        GetUnReadListTopUtils.getInstance().getUnReadTop(param.userid,null);
                        ChatIntentManager.navToMiChatActivity(MarriageInfoActivity.this, param, AppConstants.MARRIAGE_L);
                        if (finalIsFree != 2){
                            BlindSquareMsgBean msgBean = new BlindSquareMsgBean();
                            // Title from age and area. Example: age "25", area "北京" gives "25岁 |
                            // 北京"; age only gives "25岁"; area only gives the area; neither gives
                            // "".
                            String title = !TextUtils.isEmpty(age)? !TextUtils.isEmpty(marriageData.getArea())? age + "岁 | " + marriageData.getArea() : age + "岁": !TextUtils.isEmpty(marriageData.getArea())? marriageData.getArea():"";
                            msgBean.setTitle(title);
                            if (sbDreamLabel != null){
                                msgBean.setDesc(sbDreamLabel.toString());
                            }
                            msgBean.setHead(user_head);
                            msgBean.setSex(sex);
                            msgBean.setNotice_msg(respInfo.getNotice_msg());
                            msgBean.setIs_send(is_send);
                            msgBean.setBlind_id(blind_id);
                            msgBean.setNick_name(user_name);
                            msgBean.setAge(age);
                            // The card JSON is sent 1000 ms after the chat activity is started,
                            // and only if SendMessage has an instance at that moment.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (SendMessage.getInstance() != null){
                                        Gson gson = new Gson();
                                        String json = gson.toJson(msgBean);
                                        SendMessage.getInstance().sendMarriageMsg(json);
                                    }
                                }
                            }, 1000);
                        }
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFail(int code, String desc) {
                // Failure only re-arms the button, with no message to the user.
                toPrivateChat = false;
            }
        });
    }

    /**
     * The dialog is given one entry, "分享", but the callback switches on view ids. ll_manager_5
     * opens the share sheet and ll_manager_3 only records an analytics event.
     */
    private void hostManagerdialog() {
        List<String> list = new ArrayList<>();
        list.add("分享");
        ChatManagerDialog managerDialog = new ChatManagerDialog(this, R.style.CustomNewDialog, list);
        managerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            public void onItem(int pos) {
                switch (pos) {
                    case R.id.ll_manager_5:
                        ShareBottomDialog shareBottomDialog = new ShareBottomDialog(MarriageInfoActivity.this, null);
                        shareBottomDialog.show(getSupportFragmentManager());
                        break;
                    case R.id.ll_manager_3:
                        UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_defriend");
                        break;
                    default:
                        break;
                }
            }

            public void onCancel() {
            }
        });
        managerDialog.show();
    }


    /**
     * Resizes top_view to the status bar height so the title row sits below it. It also sets the
     * two scroll thresholds used by onScroll.
     */
    private void initStatusBar() {
        statusBarHeight = DimenUtil.getStatusHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
        layoutParams.height = statusBarHeight;
        top_view.setLayoutParams(layoutParams);
        //banner头部显示需要减去
        needAlphaHeight = statusBarHeight + DimenUtil.dp2px(this, 45f);
        // Status bar plus 360dp, the scroll span measured from the top of the page.
        bannerHeight = statusBarHeight + DimenUtil.dp2px(this, 360f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_marriage_info;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Lets the layout draw under the status bar. top_view then stands in for the bar's space.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // Looks up the platform's status_bar_height dimen by name. It stays 0 if the id is not
            // found or the lookup throws.
            int resourceId = this.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                this.statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected boolean hasTitleBar() {
        // The page draws its own fading title row, so the base class adds no title bar.
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Accepts two intent shapes: a parcelable UserlistInfo under "userInfo", or separate
        // string extras with the same meaning.
        if (intent != null){
            if (intent.hasExtra("userInfo")) {
                UserlistInfo userInfo = intent.getParcelableExtra("userInfo");
                user_id = userInfo.userid;
                blind_id = userInfo.blind_id;
                // An empty nickname falls back to the user number, so the header always shows some
                // name when either is present.
                if (!TextUtils.isEmpty(userInfo.nickname)) {
                    user_name = userInfo.nickname;
                } else {
                    user_name = userInfo.usernum;
                }
                user_head = userInfo.headpho;
                sex = userInfo.sex;
                age = userInfo.age;
            } else {
                user_id = intent.getStringExtra("user_id");
                blind_id = intent.getStringExtra("blind_id");
                user_name = intent.getStringExtra("user_name");
                user_head = intent.getStringExtra("user_head");
                sex = intent.getStringExtra("sex");
                age = intent.getStringExtra("age");
            }
            tv_name.setText(user_name);
            tvNickname.setText(user_name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the static flag before reloading, so one request to refresh causes one getData.
        if (refreshData) {
            refreshData = false;
            getData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
            try {
                // The new intent may name another member, so the previous one's chat state is dropped.
                hide_desc = false;
                alreadyBlindChat = false;
                // Reads the string extras first. When a "userInfo" parcelable is present,
                // setIntent plus getIntentData overwrite them from it.
                user_id = intent.getStringExtra("user_id");
                blind_id = intent.getStringExtra("blind_id");
                user_name = intent.getStringExtra("user_name");
                user_head = intent.getStringExtra("user_head");
                sex = intent.getStringExtra("sex");
                age = intent.getStringExtra("age");
                if (intent.hasExtra("userInfo")) {
                    setIntent(intent);
                    getIntentData();
                }
                tv_name.setText(user_name);
                tvNickname.setText(user_name);
                // The whole page reloads for the new member. Exceptions here are swallowed, which
                // leaves the previous content showing.
                getData();
            }catch (Exception e){
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onEventBus only runs while the
        // activity exists.
        EventBus.getDefault().register(this);
        initStatusBar();
        // The list cannot scroll on its own. It lies inside myScrollview, which does all scrolling
        // and drives the title fade.
        recycle_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new MarriagePhotoAdapter(R.layout.item_marriage_info_photo, mData);
        // A 100dp empty footer keeps the last photo clear of whatever overlays the bottom of the
        // page.
        View footerView = new View(this);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 100)));
        mAdapter.addFooterView(footerView);
        recycle_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the full-screen preview on the whole photo list, starting at the tapped
                // index.
                UserIntentManager.navToHeadphoPreviewActivity(MarriageInfoActivity.this, mData, position);
            }
        });

        myScrollview.setOnScrollListener(new BlindObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int l, int t, boolean isSlideByUser) {
                // Fade progress over a span of 315dp, capped at 1. Example: at density 3 the span
                // is 945px, so t=472 gives about 0.5. The title row, top bar and status strip
                // become half opaque, and the background back button is half faded.
                float scale = Math.min(1f, t / (bannerHeight - needAlphaHeight * 1.0f));
                float alpha = scale;
                ll_title.setAlpha(alpha);
                rl_base_top.setAlpha(alpha);
                top_view.setAlpha(alpha);
                iv_back_has_bg.setAlpha(1 - scale);
            }
        });

        // Hides the free-count line when a marriage-type message to this member already exists
        // locally. getData reads hide_desc for this.
        List<MessageBean> personage_chat = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + user_id, 0);
        for (MessageBean messageBean : personage_chat) {
            if (messageBean != null && !TextUtils.isEmpty(messageBean.getMsg_type()) && messageBean.getMsg_type().equals(MessageBigType.messageMarriage)) {
                //是否已经私聊过
                hide_desc = true;
                KLog.e("????","已经私聊过咯");
            }
        }
        getData();
    }

    /**
     * Decides own versus other profile and sets the button text, then requests the detail by
     * blind_id. Everything after the request is filled in its callback.
     */
    protected void getData() {
        // An empty blind_id, or a user_id equal to the session user, is treated as one's own
        // profile.
        if (TextUtils.isEmpty(blind_id) || (!TextUtils.isEmpty(user_id) && user_id.equals(UserSession.getUserid()))){
            isSelf = true;
            tv_sub_desc.setVisibility(View.GONE);
            tv_hello.setText("修改我的征婚资料");
        }else {
            isSelf = false;
            tv_hello.setText("马上私聊"+("2".equals(sex)?"她":"他"));
            tv_sub_desc.setVisibility(View.VISIBLE);
            iv_left.setVisibility(View.VISIBLE);
        }
        mAdapter.setSex(sex);
        BlindDateHttpApi.getInstance().queryMarriageDetail(blind_id, new ReqCallback<MarriageDetailInfoBean>() {
            @Override
            public void onSuccess(MarriageDetailInfoBean data) {
                if (data != null){
                    if (data.getErrno() == 0) {
                        //基本信息
                        marriageData = data.getData();
                        // The member's user number is shown only to system users.
                        if (UserSession.isSystemUser()) {
                            tv_user_num.setText(marriageData.getUser_num());
                        }
                        can_private = data.getCan_private();
                        //年龄，地区，身高
                        StringBuilder info = new StringBuilder();
                        // Age, area and height joined by " | ". Area and height are added only
                        // when the age text already exists, since info.length() > 1 needs at least
                        // "N岁". Example: "25", "北京", "170" give "25岁 | 北京 | 170cm"; with no age
                        // the line is empty.
                        if (!TextUtils.isEmpty(age)) {
                            info.append(age).append("岁");
                        }
                        if (!StringUtil.isEmpty(marriageData.getArea()) && info.length() > 1) {
                            info.append(" | ").append(marriageData.getArea());
                        }
                        if (!StringUtil.isEmpty(marriageData.getHeight()) && info.length() > 1) {
                            info.append(" | ").append(marriageData.getHeight()).append("cm");
                        }
                        tv_info.setText(info.toString());
                        status = marriageData.getStatus();//审核状态
                        is_send = data.getIs_send();//是否发送相亲卡片
                        // Status "0" shows the under-review badge and a disabled button
                        // background. Status "2" shows the review-failed badge.
                        if ("0".equals(status)) {
                            ll_update.setBackgroundResource(R.drawable.bg_set_info_false);
                            iv_checking.setVisibility(View.VISIBLE);
                            iv_checking.setImageResource(R.drawable.shenhezhong_icon);
                        } else if ("2".equals(status)) {
                            iv_checking.setVisibility(View.VISIBLE);
                            iv_checking.setImageResource(R.drawable.shenheshibai_icon);
                        }
                        //私聊次数
                        msg_desc = data.getMsg_desc();
                        msg_num = data.getMsg_num();
                        // The free-count line shows only for another member's profile not yet
                        // chatted with. It reads "当日免费:N次" when N > 0, and "获取匹配次数" otherwise.
                        if (hide_desc || isSelf) {
                            tv_sub_desc.setVisibility(View.GONE);
                        }else {
                            tv_sub_desc.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(blind_id)){
                                if (msg_num > 0){
                                    tv_sub_desc.setText("当日免费:" + msg_num + "次");
                                }else {
                                    tv_sub_desc.setText("获取匹配次数");
                                }
                            }
                        }
                        violet_info = data.getVip_info();
                        //介绍表白
                        introduce = marriageData.getIntroduce();
                        requirement = marriageData.getRequirement();
                        marry_time = marriageData.getMarry_time();
                        tv_introduce.setText(introduce);
                        sbDreamLabel = new StringBuilder();
                        // reg_age holds "min,max", where -1 means open. Examples: "-1,-1" gives no
                        // text; "-1,30" gives "30周岁以上"; "22,-1" and "22,22" give "22周岁以上"; "22,30"
                        // gives "22 - 30周岁".
                        if (!TextUtils.isEmpty(marriageData.getReg_age())){
                            String[] split = marriageData.getReg_age().split(",");
                            String sign = "";
                            if ("-1".equals(split[0]) && "-1".equals(split[1])){
                                sign = "不限";
                            }else if ("-1".equals(split[0])) {
                                sign = split[1]+"周岁以上";
                            }else if ("-1".equals(split[1])){
                                sign = split[0]+"周岁以上";
                            }else if (split[0].equals(split[1])){
                                sign = split[0]+"周岁以上";
                            }else {
                                sign = split[0] +" - "+split[1]+"周岁";
                            }
                            if (!"不限".equals(sign))sbDreamLabel.append("年龄").append(sign).append("；");
                        }
                        // reg_height follows the same "min,max" rules with cm. For example,
                        // "160,175" gives "160 - 175cm", and "-1,-1" adds nothing.
                        if (!TextUtils.isEmpty(marriageData.getReg_height())){
                            String[] split = marriageData.getReg_height().split(",");
                            String sign = "";
                            if ("-1".equals(split[0]) && "-1".equals(split[1])){
                                sign = "不限";
                            }else if ("-1".equals(split[0])) {
                                sign = split[1]+"cm以上";
                            }else if ("-1".equals(split[1])){
                                sign = split[0]+"cm以上";
                            }else if (split[0].equals(split[1])){
                                sign = split[0]+"cm以上";
                            }else {
                                sign = split[0] +" - "+split[1]+"cm";
                            }
                            if (!"不限".equals(sign))sbDreamLabel.append("身高").append(sign).append("；");
                        }
                        // Area is added unless it is empty or "不限". The separator after it is
                        // added only when sex is "2".
                        if (!TextUtils.isEmpty(marriageData.getReg_area()) && !"不限".equals(marriageData.getReg_area()))sbDreamLabel.append("现居").append(marriageData.getReg_area());
                        if ("2".equals(sex))sbDreamLabel.append("；");
                        // Car and house codes: "1" requires one, "2" accepts none, and "0" or
                        // empty adds nothing.
                        if (!TextUtils.isEmpty(marriageData.getReg_car()) && !"0".equals(marriageData.getReg_car())){
                            if ("1".equals(marriageData.getReg_car())){
                                sbDreamLabel.append("必须买车").append("；");
                            } else if ("2".equals(marriageData.getReg_car())){
                                sbDreamLabel.append("可以没车").append("；");
                            }
                        }
                        if (!TextUtils.isEmpty(marriageData.getReg_house()) && !"0".equals(marriageData.getReg_house())){
                            if ("1".equals(marriageData.getReg_house())){
                                sbDreamLabel.append("必须买房").append("；");
                            } else if ("2".equals(marriageData.getReg_house())){
                                sbDreamLabel.append("可以没房").append("；");
                            }
                        }

                        // reg_income indexes inData directly. For example, "3" gives
                        // "6000-10000元", while "0" and "-1" add nothing.
                        if (!TextUtils.isEmpty(marriageData.getReg_income()) && !"0".equals(marriageData.getReg_income())){
                            String [] inData = {"都可以","4000元及以下","4000-6000元","6000-10000元","10000-20000元","20000元以上"};
                            if (!"-1".equals(marriageData.getReg_income())){
                                sbDreamLabel.append("收入区间").append(inData[Integer.parseInt(marriageData.getReg_income())]);
                            }
                        }
                        tv_dream_label.setText(sbDreamLabel.toString());
                        tv_dream.setText(requirement);
                        // No photos hides the list and shows the view_temp placeholder. Otherwise
                        // mData is refilled in place and the adapter is notified.
                        if (marriageData.getPictures() == null || marriageData.getPictures().size() == 0) {
                            recycle_view.setVisibility(View.GONE);
                            view_temp.setVisibility(View.VISIBLE);
                        } else {
                            mData.clear();
                            recycle_view.setVisibility(View.VISIBLE);
                            mData.addAll(marriageData.getPictures());
                            mAdapter.notifyDataSetChanged();
                            view_temp.setVisibility(View.GONE);
                        }
                        // Head image order: the passed-in head, else the first profile photo, else
                        // the string "none", which is handed to showHeadIcon along with sex.
                        if (!TextUtils.isEmpty(user_head)) {
                            LiveUtils.showHeadIcon(user_head, iv_head, sex);
                        }else {
                            if (marriageData.getPictures() != null && marriageData.getPictures().size() != 0) {
                                LiveUtils.showHeadIcon(marriageData.getPictures().get(0), iv_head, sex);
                            } else {
                                LiveUtils.showHeadIcon("none", iv_head, sex);
                            }
                        }
                        labelList.clear();
                        // Marital codes: 1 未婚, 2 离异, 3 离异带子女, and any other non-zero value 丧偶.
                        // Empty or "0" adds no tag.
                        if (StringUtil.isEmpty(marriageData.getMarital_status()) || "0".equals(marriageData.getMarital_status())){
                        }else {
                            String marritalStatus = "";
                            if ("1".equals(marriageData.getMarital_status())) {
                                marritalStatus = "未婚";
                            } else if ("2".equals(marriageData.getMarital_status())) {
                                marritalStatus = "离异";
                            } else if ("3".equals(marriageData.getMarital_status())) {
                                marritalStatus = "离异带子女";
                            } else {
                                marritalStatus = "丧偶";
                            }
                            labelList.add(marritalStatus);
                        }

                        if (!TextUtils.isEmpty(marriageData.getHometown())) {
                            labelList.add("家乡：" + marriageData.getHometown());
                        }

                        // Income codes 1 to 4 map to ranges, and any other non-zero code falls to
                        // "20000元以上".
                        if (StringUtil.isEmpty(marriageData.getIncome()) || "0".equals(marriageData.getIncome())){
                        }else {
                            String shouru = "20000元以上";
                            if ("1".equals(marriageData.getIncome())) {
                                shouru = "4000元及以下";
                            } else if ("2".equals(marriageData.getIncome())) {
                                shouru = "4000-6000元";
                            } else if ("3".equals(marriageData.getIncome())) {
                                shouru = "6000-10000元";
                            } else if ("4".equals(marriageData.getIncome())) {
                                shouru = "10000-20000元";
                            }
                            labelList.add("月收入：" + shouru);
                        }

                        // Education codes 1 to 4 map to levels, and any other non-zero code falls
                        // to "硕士及以上".
                        if (StringUtil.isEmpty(marriageData.getEducation()) || "0".equals(marriageData.getEducation())){
                        }else {
                            String xueli = "硕士及以上";
                            if ("1".equals(marriageData.getEducation())) {
                                xueli = "初中及以下";
                            } else if ("2".equals(marriageData.getEducation())) {
                                xueli = "高中及中专";
                            } else if ("3".equals(marriageData.getEducation())) {
                                xueli = "大专";
                            } else if ("4".equals(marriageData.getEducation())) {
                                xueli = "本科";
                            }
                            labelList.add("学历：" + xueli);
                        }

                        if (!StringUtil.isEmpty(marriageData.getWork())) {
                            labelList.add("职业：" + marriageData.getWork());
                        }

                        if (!StringUtil.isEmpty(marry_time)) {
                            // Codes 1, 2 and 3 give flash, one-year and two-year marriage. Any
                            // other non-empty value gives "时机成熟才结婚".
                            String marryTiem = "1".equals(marry_time) ? "可以闪婚" : "2".equals(marry_time) ? "一年内结婚" : "3".equals(marry_time) ? "二年内结婚" : "时机成熟才结婚";
                            labelList.add(marryTiem);
                        }

                        if (!StringUtil.isEmpty(marriageData.getHave_house())) {
                            // "1" means owns a house, "2" means lives with parents, and anything
                            // else means no house.
                            String housing = "1".equals(marriageData.getHave_house()) ? "已购房" : "2".equals(marriageData.getHave_house()) ? "与父母同住" : "未购房";
                            labelList.add(housing);
                        }

                        if (!StringUtil.isEmpty(marriageData.getHave_car())) {
                            String caring = "1".equals(marriageData.getHave_car()) ? "已购车" : "未购车";
                            labelList.add(caring);
                        }

                        try {
                            /**个性标签去除尾部'|'*/
                            String label = marriageData.getLabel();
                            if (!StringUtil.isEmpty(label)){
                                // Drops the last character, then turns "|" separators into "、".
                                // Example: "温柔|开朗|" gives "性格：温柔、开朗". Errors here only skip the
                                // tag.
                                label = label.substring(0, label.length() - 1);
                                String replace = label.replace("|", "、");
                                labelList.add("性格：" + replace);
                            }
                        } catch (Exception e) {
                        }

                        // With no tags the flow layout is hidden. Otherwise each tag is inflated
                        // from label_item_blind_angle.
                        if (labelList.size() > 0) {
                            flow_layout.setVisibility(View.VISIBLE);
                            flow_layout.setAdapter(new TagAdapter<String>(labelList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView textView = (TextView) LayoutInflater.from(MarriageInfoActivity.this).inflate(R.layout.label_item_blind_angle, flow_layout, false);
                                    textView.setText(s);
                                    return textView;
                                }
                            });
                        } else {
                            flow_layout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String desc) {
                KLog.e("???","???");
                // Only code -101 with a non-empty message is shown to the user. Other failures are
                // just logged.
                if (code == -101 && !TextUtils.isEmpty(desc)){
                    ToastUtil.showShortToastCenter(desc);
                }
            }
        });
        // Runs right after the request is sent and before its result. It shows the tags left by
        // the previous load, or hides the layout when there are none yet.
        if (labelList == null ||labelList.size() == 0){
            flow_layout.setVisibility(View.GONE);
        }else {
            flow_layout.setAdapter(new TagAdapter<String>(labelList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(MarriageInfoActivity.this).inflate(R.layout.label_item_blind_angle, flow_layout, false);
                    textView.setText(s);
                    return textView;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BlindDateSomeEven even) {
        try {
            // Reloads the profile when the event's what is "open_diamonds", on the main thread, so
            // msg_num, violet_info and the free-count line reflect the new state.
            if (even != null && "open_diamonds".equals(even.getWhat())) {
                getData();
            }
        } catch (Exception e) {
        }

    }

}
