/*
 * Shows a bottom sheet with a user's profile in a live room and turns taps on its buttons into
 * navigation or EventBus events. onCreate inflates the layout and finds the views. For the current
 * user it fills them from the local session; for anyone else it fills them from a network query.
 * The query result sets is_friend, is_housekeeper and is_show_manager. onClick later reads these
 * to choose between gifting and chatting and between reporting and managing. Each tap first
 * dismisses the dialog and posts a close event.
 */
package com.mm.michat.collect.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.fragment.RoomFragmentK1;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.GetUnReadListTopUtils;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.ui.AdminNameListActivity;

import org.greenrobot.eventbus.EventBus;

public class UserInfoDialog extends Dialog implements View.OnClickListener {

    //控件
    private CircleImageView cir_head;
    private TextView tv_name, tv_identity, tv_sign, tv_ai_te, tv_private_msg, tv_send_gift;
    private LinearLayout ll_identity, layout_report, ll_bottom;
    private TextView txtReportOrManager;
    private ImageView imgReport;

    private RoundButton rb_man, rb_lady, rb_height, rb_area;
    //非控件
    private String room_id, anchor_id, user_id;
    /**
     * is_friend 0 means the gift button adds a friend, and any other value opens chat;
     * is_housekeeper 1 marks the shown user as a housekeeper.
     */
    private int is_friend, is_housekeeper;

    /**
     * True when the context is a HomeActivity; the @ button is then hidden and the shown user
     * counts as a friend.
     */
    private boolean is_msg_list = false;
    private boolean is_show_manager;//是否显示管理
    /**
     * Set only by a successful query and sent with the gift and manage events; for the current
     * user's own profile they stay null.
     */
    private String name, head, sex;

    private Context mContext;

    /**
     * Stores the context and the three ids for later use; the context is used for inflation and is
     * cast to Activity when chat opens, and no view work happens until onCreate.
     */
    public UserInfoDialog(Context context, int themeResId, String user_id, String anchor_id, String room_id) {
        super(context, themeResId);
        this.mContext = context;
        this.user_id = user_id;
        this.anchor_id = anchor_id;
        this.room_id = room_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent, so the window attributes below decide its
        // size.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_info, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Bottom gravity together with full width makes the dialog sit as a bottom sheet.
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            dialogWindow.setAttributes(lp);
        }
        this.setCanceledOnTouchOutside(true);
        initView();
        // UserSession.getUserid() must not be null, because equals is called on it. Your own
        // profile is filled at once and treated as a friend. Any other user is loaded
        // asynchronously, so the views show the layout defaults until the reply arrives.
        if (UserSession.getUserid().equals(user_id)) {
            initSelfInfo();
            is_friend = 1;
        } else {
            queryUserInfo();
        }
    }

    /**
     * For the current user, only the host keeps the report area, and it is relabelled as the admin
     * list; for everyone else the area is hidden. onClick's host check then sends that tap to
     * AdminNameListActivity.
     */
    private void initSelfInfo() {
        LiveUtils.showHeadIcon(UserSession.getSelfHeadpho(), cir_head, UserSession.getUserSex());
        tv_name.setText(UserSession.getRealName());
        tv_sign.setText(UserSession.getSignature());
        ll_bottom.setVisibility(View.GONE);//自己的弹窗不要关注
        dealLabel(UserSession.getUserSex(), UserSession.getAge(), UserSession.getHeight(), UserSession.getArea());
        if (LiveConstants.isHost) {
            is_show_manager = true;
            txtReportOrManager.setText("管理员名单");
            imgReport.setImageResource(R.drawable.live_win_management_icon);
        } else {
            layout_report.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // This check must come before the @ button's visibility is set, because that button
        // depends on is_msg_list.
        if (mContext instanceof HomeActivity) {
            is_msg_list = true;
        }
        layout_report = findViewById(R.id.layout_report);
        txtReportOrManager = (TextView) findViewById(R.id.txt_report_or_manager);
        imgReport = (ImageView) findViewById(R.id.img_report);
        cir_head = findViewById(R.id.cir_head);
        tv_identity = findViewById(R.id.tv_identity);
        ll_identity = findViewById(R.id.ll_identity);
        tv_name = findViewById(R.id.tv_name);
        rb_man = findViewById(R.id.rb_man);
        rb_lady = findViewById(R.id.rb_lady);
        rb_height = findViewById(R.id.rb_height);
        rb_area = findViewById(R.id.rb_area);
        tv_sign = findViewById(R.id.tv_sign);
        tv_ai_te = findViewById(R.id.tv_ai_te);
        tv_private_msg = findViewById(R.id.tv_private_msg);
        tv_send_gift = findViewById(R.id.tv_send_gift);
        ll_bottom = findViewById(R.id.ll_bottom);
        // The @ button is hidden for the host or inside HomeActivity; otherwise it gets its label.
        if (LiveConstants.isHost || is_msg_list) {
            tv_ai_te.setVisibility(View.GONE);
        } else {
            tv_ai_te.setText("@Ta");
        }

        // Only these five views send their taps to onClick.
        tv_send_gift.setOnClickListener(this);
        tv_ai_te.setOnClickListener(this);
        tv_private_msg.setOnClickListener(this);
        layout_report.setOnClickListener(this);
        cir_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes and posts its close event before the switch, so every tap on a wired
        // view closes it first.
        dismiss();
        EventBus.getDefault().post(new DoSomethingEven("click_user_dialog_item"));//关闭个人弹窗
        switch (v.getId()) {
            case R.id.cir_head:
                // The last flag is true exactly when is_friend is 0.
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), user_id, true, is_friend == 0);
                break;
            case R.id.tv_ai_te://@ta
                DoSomethingEven doSomethingEven = new DoSomethingEven("show_ai_te");
                // The event carries the name as it is currently displayed, which is empty or the
                // layout default if the query has not returned yet.
                doSomethingEven.setNick_name(tv_name.getText().toString());
                EventBus.getDefault().post(doSomethingEven);
                break;
            case R.id.tv_send_gift://礼物加好友or私聊
                // When is_friend is 0, a gift event carries the queried id, head, name and sex;
                // otherwise chat opens, which requires mContext to be an Activity for the cast.
                if (is_friend == 0) {
                    BlindDateSomeEven blindDateSomeEven = new BlindDateSomeEven("send_gift_to_chat");
                    blindDateSomeEven.setToGiftUserId(user_id);//置换信息
                    blindDateSomeEven.setToGiftHead(head);
                    blindDateSomeEven.setToGiftName(name);
                    blindDateSomeEven.setToGiftSex(sex);
                    EventBus.getDefault().post(blindDateSomeEven);
                } else {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = user_id;
                    GetUnReadListTopUtils.getInstance().getUnReadTop(otherUserInfoReqParam.userid, null);
                    ChatIntentManager.navToMiChatActivity((Activity) mContext, otherUserInfoReqParam, AppConstants.MARRIAGE_L);
                    UmengUtils.getInstance().umeng_other_person_info("chat");
                }
                break;
            case R.id.tv_private_msg:
                EventBus.getDefault().post(new DoSomethingEven("open_private_msg"));
                break;
            case R.id.rb_sure:
                if (listener != null) {
                    listener.onFollow();
                }
                break;
            case R.id.layout_report:
                // When the host taps their own profile, the admin list opens with "blind" set to
                // true. Otherwise is_show_manager picks between the report screen and a manage
                // event. That event carries is_housekeeper as a string, for example "1".
                if (LiveConstants.isHost && user_id.equals(UserSession.getUserid())) {
                    Bundle bd = new Bundle();
                    bd.putBoolean("blind", true);
                    Intent intent = new Intent(getContext(), AdminNameListActivity.class);
                    intent.putExtras(bd);
                    getContext().startActivity(intent);
                } else {
                    if (!is_show_manager) {//不能管理移步举报
                        HomeIntentManager.navToAccusationUser(getContext(), user_id);
                    } else {//管理
                        BlindDateSomeEven blindDateSomeEven = new BlindDateSomeEven("show_manager", user_id, name, is_housekeeper + "");
                        EventBus.getDefault().post(blindDateSomeEven);
                    }
                }
                break;
        }
    }

    private void queryUserInfo() {
        // The result comes back through the callback. onFail does nothing, so if the request fails
        // the dialog keeps the layout defaults.
        LiveForAllHttpApi.getInstance().queryLiveUserInfo(room_id, anchor_id, user_id, new ReqCallback<LiveCheckUserInfoEntity>() {
            @Override
            public void onSuccess(LiveCheckUserInfoEntity liveCheckUserInfoEntity) {
                try {
                    // Views are updated only when the entity is non-null and errno is 0; any
                    // exception thrown while filling them is caught and ignored.
                    if (liveCheckUserInfoEntity != null && liveCheckUserInfoEntity.getErrno() == 0) {
                        LiveCheckUserInfoEntity.DataBean data = liveCheckUserInfoEntity.getData();
                        name = data.getNickname();
                        head = data.getHeadpho();
                        sex = data.getSex();
                        tv_name.setText(name);
                        // An empty memo text is replaced with a fixed default greeting.
                        String temStr = TextUtils.isEmpty(data.getMemotext()) ? "我想认识一位有缘的异性~" : data.getMemotext();
                        tv_sign.setText(temStr);
                        dealLabel(data.getSex(), data.getAge(), data.getHeight(), data.getArea());
                        LiveUtils.showHeadIcon(head, cir_head, sex);
                        is_friend = data.getIs_friend();//是否好友（是否私聊）0 否，1是
                        // This overrides the server: if it returns 0 inside HomeActivity,
                        // is_friend becomes 1 and the button reads as chat instead of gift.
                        if (is_msg_list) {//消息列表里面默认是好友
                            is_friend = 1;
                        }
                        if (is_friend == 0) {
                            tv_send_gift.setText("送礼物加好友");
                        } else {
                            tv_send_gift.setText("私聊");
                        }
                        boolean b = data.getCancel_manager();//被用户强行取消 True 取消
                        is_housekeeper = data.getIs_housekeeper();
                        // Manage rights go to the host always. A housekeeper viewer gets them only
                        // for a target that is neither the room anchor nor a housekeeper. Nobody
                        // else gets them. A true cancel_manager then forces false. Example: a
                        // housekeeper viewer looking at a target with is_housekeeper 1 gets false,
                        // so the report label shows.
                        if (LiveConstants.isHost) {//自己是主播操作权限
                            is_show_manager = true;
                            //管理员不能进入其中
                        } else if (RoomFragmentK1.audience_is_housekeeper && !user_id.equals(LiveConstants.liveListInfo.anchor)) {
                            is_show_manager = !(is_housekeeper == 1);
                        } else {
                            is_show_manager = false;
                        }
                        if (b) {
                            is_show_manager = false;
                        }
                        // The label and icon follow the final value of is_show_manager, which the
                        // layout_report click reads again.
                        if (is_show_manager) {
                            txtReportOrManager.setText("管理");
                            imgReport.setImageResource(R.drawable.live_win_management_icon);
                        } else {
                            txtReportOrManager.setText("举报");
                            imgReport.setImageResource(R.drawable.live_win_report_icon);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {

            }
        });


    }

    /**
     * Sex "2" shows the lady badge with the age, and any other value, null included, shows the man
     * badge. Height and area are made visible only when non-empty; for example, height "170" shows
     * "170cm". anchor_id must not be null, because equals is called on it.
     */
    private void dealLabel(String sex, String age, String height, String area) {
        if ("2".equals(sex)) {
            rb_lady.setVisibility(View.VISIBLE);
            rb_man.setVisibility(View.GONE);
            RoundButtonLadyMan.setSexAndAge(getContext(), rb_lady, age, 0, 0, 0, 0);
        } else {
            rb_lady.setVisibility(View.GONE);
            rb_man.setVisibility(View.VISIBLE);
            RoundButtonLadyMan.setSexAndAge(getContext(), rb_man, age, 0, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(height)) {
            rb_height.setVisibility(View.VISIBLE);
            rb_height.setText(height + "cm");
        }
        if (!TextUtils.isEmpty(area)) {
            rb_area.setVisibility(View.VISIBLE);
            rb_area.setText(area);
        }
        //主播身份
        if (anchor_id.equals(user_id)) {
            LiveUtils.initAnchorIdentity(sex, tv_identity, ll_identity);
        }
    }

    /**
     * Invoked only from the rb_sure case in onClick.
     */
    private OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller to carry out the follow action when it is requested.
     */
    public interface OnClickItemListener {
        //执行关注主播操作
        void onFollow();
    }
}
