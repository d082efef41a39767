/*
 * Builds a full-width, bottom-anchored profile card for one live-room member and reports the
 * viewer's taps back through OnCloseListener. The builder-style setters only store flags, labels
 * and colors. initView reads them once during onCreate, so they must be called before the dialog
 * is first shown. After the views are bound, the card is filled from the locally cached profile
 * when the member is the logged-in user, and otherwise from an asynchronous live-room user query.
 * That fill also decides whether the report slot acts as report or management, by setting
 * is_show_manager and is_housekeeper, which onClick reads later.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;

import org.greenrobot.eventbus.EventBus;

public class CustomDialogSytle5 extends Dialog implements View.OnClickListener {

    /**
     * These are set only through the hide setters and are applied once in initView, so calling a
     * setter after the dialog has been created changes nothing on screen.
     */
    private boolean txtPrivateMsgHide = false;
    private boolean txtFollowHide = false;
    private boolean txtGuardHide = false;

    private Context mContext;
    private OnCloseListener listener;


    private String content;
    private String leftName; // 左边按钮名字
    private String centerName; // 中间按钮名字
    private String rightName; // 右边按钮名字

    private String leftTextColor; // 左边按钮颜色
    private String centerTextColor; // 中间按钮颜色
    private String rightTextColor; // 右边按钮颜色

    LinearLayout ll_bottom;
    private String room_id;//直播间ID
    private String anchor_id;//主播ID
    /**
     * Whether the viewing audience member is a room manager. When the target is not the anchor,
     * this lets queryUserInfo offer management instead of report.
     */
    private boolean audience_is_housekeeper ;//观众是否是管理员
    /**
     * Chooses what a tap on the report slot does: true routes to onManager, false sends a REPORT
     * click. It stays false until initSelfInfo or the query result sets it.
     */
    private boolean is_show_manager;//是否显示管理按钮
    /**
     * The target's manager flag from the query result. It is passed to onManager as a string, so 1
     * becomes "1". It stays 0 when the card shows the viewer's own profile.
     */
    private int is_housekeeper;//是否是管理员 1:是管理员 0:不是管理员
    private LiveOnlineMemberEntity liveOnlineMemberEntity; // 用户的信息

    RelativeLayout layout_guard;  // 守护按钮
    RelativeLayout layoutTop; // 顶部布局
    View viewSpitLine2; // 分隔线
    LinearLayout layoutReport; // 举报 或者 管理员布局
    CircleImageView imgHead;//头像
    RoundButton rb_man; // 年龄 显示男孩
    RoundButton rb_lady; // 年龄 显示女孩
    ImageView imgGoldcarmen; // 是否是金卡会员
    ImageView imgPurplecarmen; // 是否是紫卡会员
    TextView txtNickname; // 名字
    TextView txtLiveId;
    TextView txtReportOrManager; //举报 管理员
    ImageView imgReport; // 举报 管理员图片
    ImageView imgClose; // 关闭按钮
    TextView txtSignature; // 关于： 的内容
    TextView txtFollow;
    TextView txtPrivateMsg;
    TextView txtLocationCity; // 城市地址
    LinearLayout layoutLocation; // 位置布局
    View view_bottom; // 底部View
    private TextView txt_ai_te;



    /**
     * onClick emits one of these per tapped view; management taps go to onManager instead.
     */
    public enum ENUM_CLICK_TYPE {
        CLOSE, REPORT, MAIN_PAGE, PRIVATE_MSG, MANAGER, FOLLOW , GUARD , AITE
    }


    // 隐藏布局
    public CustomDialogSytle5 setPrivateMsgHide() {
        // Only records the flag; initView hides the private-message button when it runs.
        this.txtPrivateMsgHide = true;

        return this;
    }
    // 隐藏布局
    public CustomDialogSytle5 setGuardHide() {
        this.txtGuardHide = true;

        return this;
    }

    public CustomDialogSytle5 setFollowHide() {
        this.txtFollowHide = true;

        return this;
    }

    // 左边按钮名字
    public CustomDialogSytle5 setLeftText(String leftName) {
        this.leftName = leftName;

        return this;
    }

    // 中间按钮名字
    public CustomDialogSytle5 setCenterText(String centerName) {
        this.centerName = centerName;

        return this;
    }

    // 右边按钮名字
    public CustomDialogSytle5 setRightText(String rightName) {
        this.rightName = rightName;

        return this;
    }

    // 左边按钮颜色
    public CustomDialogSytle5 setLeftTextColor(String leftTextColor) {
        // initView applies this color to the follow button and then applies the right color after
        // it, so when both are set the right color is the one shown.
        this.leftTextColor = leftTextColor;

        return this;
    }

    // 中间按钮颜色
    public CustomDialogSytle5 setCenterTextColor(String centerTextColor) {
        this.centerTextColor = centerTextColor;

        return this;
    }

    // 右边按钮颜色
    public CustomDialogSytle5 setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;

        return this;
    }

    // 传 上下文 直播框 房间号 主播id 是否是管理员 user_id 点击事件
    public CustomDialogSytle5(Context context, int themeResId, String room_id, String anchorId, boolean audience_is_housekeeper, LiveOnlineMemberEntity liveOnlineMemberEntity, OnCloseListener listener) {
        // Only stores the arguments; nothing is inflated until onCreate. The listener may be null,
        // in which case onClick ignores every tap.
        super(context, themeResId);

        this.mContext = context;
        this.room_id = room_id;
        anchor_id=anchorId;
        this.audience_is_housekeeper = audience_is_housekeeper;
        this.liveOnlineMemberEntity = liveOnlineMemberEntity;
        this.listener = listener;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_style5);

        // initView later sets this to true; it stays false only when the early return below is
        // taken.
        setCanceledOnTouchOutside(false);

        // With no member entity this returns before window sizing and initView, so no view is
        // bound, no click listener is set and the layout shows as inflated.
        if (liveOnlineMemberEntity == null) {
            return;
        }
        // 设置宽度为屏宽
        Window window = getWindow();
        if (window != null) {
            //去掉padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Full width, height wrapping the content, gravity at the bottom and the bottom-dialog
            // animation style, so the card sits along the screen's lower edge.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
        }

        // Must run before either fill path below, since both write into the views it binds.
        initView();
        // 查看的是自己
        if (UserSession.getUserid().equals(liveOnlineMemberEntity.userId)) {
            initSelfInfo();
        } else {
            queryUserInfo();
        }

    }

    /**
     * Fills the card for the viewer's own profile from the cached JSON stored under their own id.
     * The sex badge follows the session's personal info, not the cached record. Any failure, such
     * as a missing cached row or missing vipInfo, is printed and skips the remaining steps.
     */
    private void initSelfInfo(){
        try{
            com.mm.michat.chat.model.OtherUserModel otherUserInfoDB = OtherUserInfoDB.queryOtherUserInfo(UserSession.getUserid());
            Gson gson = new Gson();
            OtherUserInfoReqParam otherUserInfo = gson.fromJson(otherUserInfoDB.json, OtherUserInfoReqParam.class);
            LiveUtils.showHeadIcon(otherUserInfo.headpho, imgHead , otherUserInfo.sex);
            if (!StringUtil.isEmpty(otherUserInfo.nickname)) {
                txtNickname.setText(otherUserInfo.nickname);
            } else {
                txtNickname.setText(otherUserInfo.usernum);
            }

            if (UserSession.getPersonalInfo().sex.equals("2")) {
                rb_lady.setVisibility(View.VISIBLE);
                rb_man.setVisibility(View.GONE);
                RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, "", 0, 0, 0, 0);
            } else {
                rb_lady.setVisibility(View.GONE);
                rb_man.setVisibility(View.VISIBLE);
                RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, "", 0, 0, 0, 0);
            }

            if (!StringUtil.isEmpty(otherUserInfo.memotext)){
                txtSignature.setText(otherUserInfo.memotext);
            }else {
                txtSignature.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(otherUserInfo.vipInfo.yellow) && otherUserInfo.vipInfo.yellow.equals("Y")) {
                imgGoldcarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(otherUserInfo.vipInfo.purple) && otherUserInfo.vipInfo.purple.equals("Y")) {
                imgPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (LiveConstants.isHost) {//主播
                // A host tapping the slot makes onManager receive is_housekeeper, which is still 0
                // on this path, so the string "0".
                is_show_manager=true;
                txtReportOrManager.setText("管理员名单");
                imgReport.setImageResource(R.drawable.live_win_management_icon);
                layout_guard.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);//自己是主播时底部布局不显示
            }else{//非主播
                is_show_manager=false;
                txtReportOrManager.setText("举报");
                imgReport.setImageResource(R.drawable.live_win_report_icon);
                // A non-host viewing themselves gets no report or manage slot at all.
                layoutReport.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // This runs even when parsing throws, so the bottom action bar is hidden whenever the
            // card shows the viewer.
            ll_bottom.setVisibility(View.GONE);//查看自己时底部布局不显示
        }
    }

    /**
     * Binds the views and wires clicks, then applies the builder settings and the data already in
     * the entity, so the card shows something before any query returns. An exception, for example
     * from an unparseable color string, is printed and skips everything after it.
     */
    private void initView() {
        try {
            view_bottom = findViewById(R.id.view_bottom);
            ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
            layoutReport = (LinearLayout) findViewById(R.id.layout_report); // 举报布局
            imgClose = (ImageView) findViewById(R.id.img_close); // 关闭按钮

            txtPrivateMsg = (TextView) findViewById(R.id.txt_private_msg); // 私信
            txtFollow = (TextView) findViewById(R.id.txt_follow); // 关注
            layout_guard = (RelativeLayout) findViewById(R.id.layout_guard); // 守护布局
            viewSpitLine2 = findViewById(R.id.view_spit_line2);

            txtReportOrManager = (TextView) findViewById(R.id.txt_report_or_manager); // 举报
            txtNickname = (TextView) findViewById(R.id.txt_nickname); // 昵称
            txtLocationCity = (TextView) findViewById(R.id.txt_location_city);

            imgHead = (CircleImageView) findViewById(R.id.img_head);
            imgReport = (ImageView) findViewById(R.id.img_report); // 举报图标
            rb_man = (RoundButton) findViewById(R.id.rb_man); // 男
            rb_lady = (RoundButton) findViewById(R.id.rb_lady); // 女
            imgGoldcarmen = (ImageView) findViewById(R.id.img_goldcarmen);
            imgPurplecarmen = (ImageView) findViewById(R.id.img_purplecarmen);

            txtLiveId = (TextView) findViewById(R.id.txt_live_id);
            layoutLocation = (LinearLayout) findViewById(R.id.layout_location); // 位置布局
            txtSignature = (TextView) findViewById(R.id.txt_signature); // 签名
            txt_ai_te=(TextView) findViewById(R.id.txt_ai_te);

            // The mention button is offered only to non-hosts.
            if(!LiveConstants.isHost){
                txt_ai_te.setText("@Ta");
            }else{
                txt_ai_te.setVisibility(View.GONE);
            }

            layoutReport.setOnClickListener(this);
            imgClose.setOnClickListener(this);
            imgHead.setOnClickListener(this);
            txtPrivateMsg.setOnClickListener(this);
            txtFollow.setOnClickListener(this);

            layout_guard.setOnClickListener(this);
            txt_ai_te.setOnClickListener(this);

            setCanceledOnTouchOutside(true);
            // A label replaces the layout text only when it is non-empty: the center name goes to
            // the private-message button and the right name to the follow button.
            if (!TextUtils.isEmpty(rightName)) {
                txtFollow.setText(rightName);
            }

            if (!TextUtils.isEmpty(centerName)) {
                txtPrivateMsg.setText(centerName);
            }
            if (!TextUtils.isEmpty(leftTextColor)) {
                txtFollow.setTextColor(Color.parseColor(leftTextColor));
            }
            if (!TextUtils.isEmpty(centerTextColor)) {
                txtPrivateMsg.setTextColor(Color.parseColor(centerTextColor));
            }
            if (!TextUtils.isEmpty(rightTextColor)) {
                txtFollow.setTextColor(Color.parseColor(rightTextColor));
            }

            if (txtPrivateMsgHide) {
                txtPrivateMsg.setVisibility(View.GONE);
            }

            if (txtGuardHide) {
                layout_guard.setVisibility(View.GONE);
            }

            if (txtFollowHide) {
                txtFollow.setVisibility(View.GONE);
            }

            // 关注状态
            if ("1".equals(liveOnlineMemberEntity.is_follow) || "Y".equals(liveOnlineMemberEntity.is_follow)) {
                txtFollow.setText("已关注");
                txtFollow.setTextColor(Color.parseColor("#D9D9D9"));
            }

            // 数据赋值
            // 头像
            if (!TextUtils.isEmpty(liveOnlineMemberEntity.getHeadUrl())) {
                LiveUtils.showHeadIcon(liveOnlineMemberEntity.getHeadUrl(), imgHead, liveOnlineMemberEntity.sex);
            } else {
                // With no head URL, a default head chosen by the entity's sex is shown instead.
                imgHead.setImageResource(ToolsUtils.defaultHead(liveOnlineMemberEntity.sex));
            }
            // 昵称
            if (!TextUtils.isEmpty(liveOnlineMemberEntity.getNickName())){
                txtNickname.setText(liveOnlineMemberEntity.getNickName());
            } else if(!TextUtils.isEmpty(liveOnlineMemberEntity.getUsernum())){
                txtNickname.setText(liveOnlineMemberEntity.getUsernum());
            }

            // Hosts never see the bottom bar; queryUserInfo also shows it only for non-hosts.
            if (LiveConstants.isHost) {//主播
                ll_bottom.setVisibility(View.GONE);//自己是主播时底部布局不显示
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tap is forwarded only when a listener is set, and the dialog never dismisses itself
     * here, so closing it is left to the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head://点击后进入个人主页
                if (listener != null) {
                    listener.onClick(this, ENUM_CLICK_TYPE.MAIN_PAGE);
                }
                break;
            case R.id.img_close:
                if (listener != null) {
                    listener.onClick(this, ENUM_CLICK_TYPE.CLOSE);
                }
                break;

            case R.id.layout_report://点击后举报或管理
                if (listener != null) {
                    // Uses is_show_manager as the last fill left it. Before the query result
                    // arrives it is false, so a tap sends REPORT.
                    if(is_show_manager){
                        listener.onManager(this,is_housekeeper+"");
                    }else {
                        listener.onClick(this, ENUM_CLICK_TYPE.REPORT);
                    }
                }
                break;
            case R.id.txt_follow:
                if (listener != null) {
                    listener.onClick(this, ENUM_CLICK_TYPE.FOLLOW);
                }
                break;

            case R.id.txt_private_msg:
                if (listener != null) {
                    listener.onClick(this, ENUM_CLICK_TYPE.PRIVATE_MSG);
                }
                break;
            case R.id.layout_guard:
                if (listener != null) {
                    listener.onClick(this, ENUM_CLICK_TYPE.GUARD);
                }
                break;
            case R.id.txt_ai_te:
                if (listener != null) {
                    // The event is posted before the AITE callback, and only when a listener is
                    // set.
                    closeOtherDialog();
                    listener.onClick(this, ENUM_CLICK_TYPE.AITE);
                }
                break;
        }
    }


    /**
     * onManager receives the target's manager flag as a decimal string.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, ENUM_CLICK_TYPE lClick);
        void onManager(Dialog dialog, String isManager);
    }

    /**
     * Fetches the member's live-room profile for this room and anchor, and returns at once if any
     * of the three ids is empty, leaving only what initView showed. On errno 0 it rewrites the
     * follow state, head, nickname, sex badge, signature, VIP marks and location. It then picks
     * report or manage mode, the private-message button and the bottom bar. onFail does nothing,
     * and exceptions are swallowed, so the card stays as it was at the step that failed.
     */
    private void queryUserInfo() {
        final String userId = liveOnlineMemberEntity.userId;
        if (TextUtils.isEmpty(room_id) || TextUtils.isEmpty(anchor_id) || TextUtils.isEmpty(userId)) {
            return;
        }

        LiveForAllHttpApi.getInstance().queryLiveUserInfo(room_id, anchor_id, userId, new ReqCallback<LiveCheckUserInfoEntity>() {
            @Override
            public void onSuccess(LiveCheckUserInfoEntity result) {
                try {
                    if (result != null && result.getErrno() == 0) {
                        LiveCheckUserInfoEntity.DataBean data = result.getData();
                        // A value of 1 shows the grey followed state, 0 shows the follow button
                        // with its current text, and 2 hides it; any other value leaves the button
                        // unchanged.
                        int is_follow = data.getIs_follow();//用户是否已关注 0:否 1:已关注 2:不显示关注按钮
                        if (is_follow == 1) {
                            txtFollow.setText("已关注");
                            txtFollow.setTextColor(Color.parseColor("#D9D9D9"));
                            txtFollow.setVisibility(View.VISIBLE);
                        } else if (is_follow == 0) {
                            txtFollow.setVisibility(View.VISIBLE);
                        } else if (is_follow == 2) {
                            txtFollow.setVisibility(View.GONE);
                        }
                        // The server head is used only when the entity had no URL, so it replaces
                        // the default head set in initView.
                        if (TextUtils.isEmpty(liveOnlineMemberEntity.getHeadUrl()) && !TextUtils.isEmpty(data.getHeadpho())) {//没有头像链接时
                            LiveUtils.showHeadIcon(data.getHeadpho(), imgHead);
                        }

                        if (!TextUtils.isEmpty(data.getNickname())) {
                            txtNickname.setText(data.getNickname());
                            // Written back into the entity object, so any other holder of that
                            // same object sees the fetched nickname.
                            liveOnlineMemberEntity.setNickName(data.getNickname());
                        }

                        if (!StringUtil.isEmpty(data.getSex())) {
                            if (data.getSex().equals("2")) {//判断性别
                                rb_lady.setVisibility(View.VISIBLE);
                                rb_man.setVisibility(View.GONE);
                                RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, "", 0, 0, 0, 0);
                            } else {
                                rb_lady.setVisibility(View.GONE);
                                rb_man.setVisibility(View.VISIBLE);
                                RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, "", 0, 0, 0, 0);
                            }
                        }

                        if (!StringUtil.isEmpty(data.getMemotext())){
                            txtSignature.setText(data.getMemotext());
                        }else {
                            // An empty signature is replaced by a fixed placeholder line rather
                            // than being hidden.
                            txtSignature.setText("这个人很懒，什么都没留下");
                        }
                        LiveCheckUserInfoEntity.DataBean.VipInfoBean vipInfoBean = data.getVip_info();
                        if (!StringUtil.isEmpty(vipInfoBean.getYellow()) && vipInfoBean.getYellow().equals("Y")) {
                            imgGoldcarmen.setVisibility(View.VISIBLE);
                        }

                        if (!StringUtil.isEmpty(vipInfoBean.getPurple()) && vipInfoBean.getPurple().equals("Y")) {
                            imgPurplecarmen.setVisibility(View.VISIBLE);
                        }

                        // 位置显示
                        if (!StringUtil.isEmpty(data.getLocation_area())) {
                            layoutLocation.setVisibility(View.VISIBLE);
                            txtLocationCity.setText(data.getLocation_area());
                        }

                        boolean isCancleAdmin = liveOnlineMemberEntity.getCancel_manager();
                        is_housekeeper = data.getIs_housekeeper();
                        // The host always gets manage mode. A manager audience member viewing
                        // anyone but the room's anchor gets manage mode only when the target is
                        // not already a manager: is_housekeeper 0 gives manage, 1 gives report.
                        // Everyone else gets report, and the cancel flag below forces report in
                        // all cases.
                        if (LiveConstants.isHost) {//主播
                            is_show_manager=true;
                        }else if(audience_is_housekeeper && (!liveOnlineMemberEntity.getUserId().equals(LiveConstants.liveListInfo.anchor))){
                            is_show_manager = is_housekeeper != 1;
                        }else {
                            is_show_manager=false;
                        }
                        if (isCancleAdmin){//刚刚被取消过管理员
                            is_show_manager=false;
                        }

                        // The private-message button and its divider are shown only when the sexes
                        // differ; for the same sex they keep their layout visibility. A null
                        // server sex throws here, the exception is swallowed, and none of the
                        // later steps run.
                        boolean sameSex = data.getSex().equals(UserSession.getUserSex());
                        if (!sameSex) {//不同性别时显示私信
                            txtPrivateMsg.setVisibility(View.VISIBLE);
                            viewSpitLine2.setVisibility(View.VISIBLE);
                        }

                        if(is_show_manager){
                            txtReportOrManager.setText("管理");
                            imgReport.setImageResource(R.drawable.live_win_management_icon);
                            // The guard entry is hidden whenever the slot acts as management.
                            layout_guard.setVisibility(View.GONE);
                        }else {
                            txtReportOrManager.setText("举报");
                            imgReport.setImageResource(R.drawable.live_win_report_icon);
                        }
                        if (!LiveConstants.isHost){//非主播时显示底部布局
                            ll_bottom.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){}
            }
            @Override
            public void onFail(int errno, String errstr) {}
        });
    }

    /**
     * Broadcasts a fixed action key on the default EventBus for any subscriber.
     */
    private void closeOtherDialog(){
        EventBus.getDefault().post(new DoSomethingEven("click_user_dialog_item"));//发送事件
    }
}
