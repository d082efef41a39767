package com.mm.michat.zego.fragment;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.widget.BottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.liveroom.adapters.LiveDrawerAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.SoftKeyBoardListener;
import com.mm.michat.zego.widgets.CheckPointView;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.LabelEmoticonsKeyBoard;
import com.mm.michat.zego.widgets.UserApproachView;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.michat.zego.widgets.cleanscreen.View.ClearScreenHelper;
import com.mm.michat.zego.widgets.cleanscreen.View.IClearEvent;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.cleanscreen.View.TouchScreenEvent;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import tyrantgit.widget.HeartLayout;

/**
 * Live room overlay fragment. It receives room messages, handles host-switch slides and emoticon
 * keyboard events, and coordinates the drawer, quick-hi, keyboard and clear-screen state that
 * decide whether room switching is allowed.
 */
public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener,
        SwitchHostSlideCallback,
        EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Static fields are shared by every instance of this fragment.
     */
    public static ArrayList<ChatEntity> chatMessages;
    public static PowerfulRecyclerView list_message;
    public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities;
    private MZBannerView adFloatBanner;
    private String anchor_head;
    public String anchor_id;
    private String anchor_name;
    public BottomMenuView bottom_menu;
    public CheckPointView check_point_view;
    public DrawerLayout drawer_layout;
    private EditText edit_send_text;
    private String fans_medal_level;
    private String fans_medal_name;
    HeartLayout heartLayout;
    CircleImageView img_host_head_icon;
    public ImageView img_pking;
    public TextView img_punishing_stop;
    private boolean isAnchorExit;
    private boolean isDrawerOpen;
    private boolean isJumpOtherAnchor;
    private ImageView iv_emoticon;
    ImageView iv_mai_view;
    public SVGAImageView iv_svg;
    private String jumpAnchorId;
    private LabelEmoticonsKeyBoard labelkeyboard;
    LinearLayout layout_host_info_sub;
    FrameLayout layout_link_ok;
    public RelativeLayout layout_pk_status;
    LinearLayout layout_top2;
    private HorizontialListView list_online_user_top;
    private LinearLayout ll_box;
    private LinearLayout ll_chat;
    private LinearLayout ll_choose_dan;
    private LinearLayout ll_medal_chat;
    private LinearLayout ll_more_hi;
    public LinearLayout ll_new_message;
    private LinearLayout ll_quick_hi_content;
    private LinearLayout ll_say_hi;
    private ClearScreenHelper mClearScreenHelper;
    private LiveDrawerAdapter mDrawerAdapter;
    private GuardMarqueeView marquee_guard;
    private int online_count_down;
    public RecyclerView recycle_view_drawer;
    private RelativeLayout rl_emoticon;
    private RelativeLayout rl_online_box;
    public String room_id;
    public RelativeRootView rootView;
    UserChatKeyBoard sendLayout;
    TextView tv_chat;
    public TextView tv_punishing;
    TextView txt_host_nickname;
    TextView txt_link_time;
    TextView txt_link_time_other;
    TextView txt_online_user_num;
    public TextView txt_pk_time;
    TextView txt_send_msg;
    private UserApproachView user_approach_view;
    String TAG = this.getClass().getSimpleName();
    private boolean isShowLinkReq;
    private int heightDifference;
    int screenHeight;
    public int linkMemberType;
    public boolean isPkRoomFragment;
    private String guard_id;
    private String first_pay_medal;
    private List<LiveListInfo> mDrawerData;
    private long lastClickTime;
    private boolean isQuickHi;
    Handler mHandler;

    private void setLetterRed() {
        // Shows "99+" above 99 and the count itself from 1 to 99, so 150 gives "99+" and 7 gives
        // "7". Zero or negative gives "0".
        if (LiveConstants.live_msg_unread_num > 0) {
            if (LiveConstants.live_msg_unread_num > 99) {
                bottom_menu.setRedCount("99+");
            } else {
                bottom_menu.setRedCount("" + LiveConstants.live_msg_unread_num);
            }
        } else {
            bottom_menu.setRedCount("0");
        }
    }

    @Override
    protected void lazyFetchData() {
        // All steps share one try block. A failure in any step skips the rest, including the join
        // report, and is only logged.
        try {
            // The callback is registered first so messages arriving during the rest of setup reach
            // this fragment.
            ZegoMessage.getInstance().setZegoMsgRecvCallback(this);
            // A fresh LiveMemberJoin drops member state left from an earlier room, such as is_say
            // and the link switch.
            LiveConstants.liveMemberJoin = new LiveMemberJoin();
            layout_link_ok.setVisibility(View.GONE);
            this.isShowLinkReq = false;
            bottom_menu.isShowLinkReq(this.isShowLinkReq);
            txt_link_time.setVisibility(View.GONE);
            txt_link_time_other.setVisibility(View.GONE);
            iv_mai_view.setVisibility(View.GONE);
            // The host takes its identity from the session and sets no room_id; a viewer reads it
            // from liveListInfo.
            if (LiveConstants.isHost) {
                anchor_id = UserSession.getUserid();
                anchor_head = UserSession.getSelfHeadpho();
                anchor_name = UserSession.getNickname();
            } else {
                anchor_id = LiveConstants.liveListInfo.anchor;
                anchor_name = LiveConstants.liveListInfo.nick_name;
                room_id = LiveConstants.liveListInfo.room_id;
                anchor_head = LiveConstants.liveListInfo.header;
                ((ZegoLiveActivity) getActivity()).setSwitchHostSlideCallback(this);//切换直播间监听
            }

            initGift(); //加载礼物控件
            loadGiftData();// 获取礼物数据
            // These lists are static, so they are created once and any existing entries are kept
            // across fragment instances.
            if (chatMessages == null) {
                chatMessages = new ArrayList<>();
            }
            if (liveOnlineMemberEntities == null) {
                liveOnlineMemberEntities = new ArrayList<>();
            }
            KLog.i(TAG, "lazyFetchData liveOnlineMemberEntities = " + liveOnlineMemberEntities);
            if (LiveConstants.isHost) {
                LiveUtils.showHeadIcon(UserSession.getSelfHeadpho(), img_host_head_icon, UserSession.getUserSex());
                if (!StringUtil.isEmpty(UserSession.getNickname())) {
                    txt_host_nickname.setText(UserSession.getNickname());
                } else {
                    txt_host_nickname.setText(UserSession.getUserName());
                }
            } else {
                if (!StringUtil.isEmpty(LiveConstants.liveListInfo.nick_name)) {
                    txt_host_nickname.setText(LiveConstants.liveListInfo.nick_name);
                } else {
                    txt_host_nickname.setText(LiveConstants.liveListInfo.usernum);
                }
                LiveUtils.showHeadIconWithCache(LiveConstants.liveListInfo.header,
                        img_host_head_icon, LiveConstants.liveListInfo.sex);
            }

            int live_msg_unread_num = LiveConstants.live_msg_unread_num;
            //信封动画
            initEnvelopesAnim();

            if (iv_svg != null) {
                // Keeps the animation view above its siblings.
                iv_svg.bringToFront();
            }
            updateRoomData();

            // The host can never open the room drawer.
            if (LiveConstants.isHost) {
                if (drawer_layout != null)
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            reportJoinRoom(LiveConstants.liveListInfo.anchor, ((ZegoLiveActivity) getActivity()).mRoomID,
                    ((ZegoLiveActivity) getActivity()).mPublishStreamID,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "lazyFetchData Exception  = " + e.toString());
        }
    }

    private void initRightDrawer() {
        // Without the drawer list nothing here is set up, including the drawer listener and item
        // clicks.
        if (recycle_view_drawer == null) {
            return;
        }

        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recycle_view_drawer.setLayoutManager(new LinearLayoutManager(mContext, 1, false));

        mDrawerAdapter = new LiveDrawerAdapter(R.layout.item_live_normal_list_drawer, mDrawerData);
        recycle_view_drawer.setAdapter(mDrawerAdapter);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_live_right_drawer, drawer_layout, false);
        mDrawerAdapter.addFooterView(footerView);

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isDrawerOpen = true;
                forbidSwitchRoom(isDrawerOpen);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isDrawerOpen = false;
                // While linkMemberType is 1, room switching stays forbidden after the drawer
                // closes, so a linked session cannot be left by sliding.
                if (linkMemberType != 1) {
                    forbidSwitchRoom(isDrawerOpen);
                }
                if (null != mContext) {
                    ZegoLiveActivity zegoLiveActivity = (ZegoLiveActivity) mContext;
                    // An item tap only records the target and closes the drawer; the jump runs
                    // here, after the close. The flag and id are reset first so a later plain
                    // close does not jump again, and sliding is re-enabled because a jump is only
                    // queued when linkMemberType is not 1.
                    if (isJumpOtherAnchor) {
                        zegoLiveActivity.toOtherSideAnchor(jumpAnchorId);
                        jumpAnchorId = "";
                        isJumpOtherAnchor = false;
                        forbidSwitchRoom(false);
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mDrawerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (linkMemberType != 1) {
                    // An empty or null list is checked before get(position) is called.
                    if (mDrawerData == null || mDrawerData.size() == 0) {
                        return;
                    }
                    LiveListInfo liveListInfo = mDrawerData.get(position);
                    if (null != mContext) {
                        isJumpOtherAnchor = true;
                        jumpAnchorId = liveListInfo.anchor;
                        drawer_layout.closeDrawer(Gravity.RIGHT);

                    }
                } else {
                    ToastUtil.showShortToastCenter("连麦中无法切换直播间");
                }
            }
        });
    }

    //初始化打个招呼列表
    private void initQuickHi(List<String> quickHiData) {
        // With a null or empty list both panels are hidden and isQuickHi and the slide lock are
        // left as they were.
        if (quickHiData == null || quickHiData.size() == 0) {
            ll_more_hi.setVisibility(View.GONE);
            ll_say_hi.setVisibility(View.GONE);
            return;
        }

        ll_more_hi.setVisibility(View.VISIBLE);
        // Old items are cleared so calling this again does not add duplicates.
        ll_quick_hi_content.removeAllViews();

        for (int i = 0; i < quickHiData.size(); i++) {
            String content = quickHiData.get(i);
            TextView textView = (TextView) View.inflate(mContext, R.layout.item_quick_hi, null);
            textView.setText(content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DimenUtil.dp2px(mContext, 5.0F);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An is_say value of "2" stops the send before the throttle check, so a muted
                    // tap does not use up the window.
                    if (LiveConstants.liveMemberJoin != null && LiveConstants.liveMemberJoin.getIs_say() != null && LiveConstants.liveMemberJoin.getIs_say().equals("2")) {
                        ToastUtil.showShortToastCenter("你已被禁言,禁言期间无法发送消息");
                        return;
                    }
                    long currentTime = System.currentTimeMillis();
                    // One 5000 ms window is shared by every quick-hi item. Sent at t=0, a tap at
                    // 4999 ms is refused and one at 5000 ms goes through.
                    if (currentTime - lastClickTime < 5000L) {
                        ToastUtil.showShortToastCenter("休息一下吧~");
                        return;
                    }

                    ZegoMessage.getInstance().sendCommonMsgNoCheck(content, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, 4096);
                    toggleQuickHi(false);
                    // The time is stored only after a real send, so refused or muted taps never
                    // restart the window.
                    lastClickTime = currentTime;
                }
            });

            ll_quick_hi_content.addView(textView, params);
        }

        // When the user has turned quick-hi off, both panels are pushed off screen (60 dp right,
        // 245 dp left) instead of being hidden, so they can be shown again by translation.
        if (UserSession.isCloseQuickHi()) {//判断用户是否关闭快速打招呼
            isQuickHi = false;
            ll_more_hi.setTranslationX(DimenUtil.dp2px(mContext, 60.0F));
            ll_say_hi.setTranslationX(-DimenUtil.dp2px(mContext, 245.0F));
        } else {
            isQuickHi = true;
            ll_more_hi.setTranslationX(0);
            ll_say_hi.setTranslationX(0);
        }

        // Sliding on the root view is disabled only while the quick-hi panels are shown.
        forbidSlide(isQuickHi);

    }

    //重置pk状态下的布局位置
    void resetPkStatePosition() {
        // The casts expect a RelativeLayout parent; any failure is only logged.
        try {
            if (null != user_approach_view) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) user_approach_view.getLayoutParams();
                // In PK the entry view sits lower (438 dp against 380 dp) and the quick-hi panel
                // higher (168 dp against 260 dp bottom margin).
                int topMargin = isPkRoomFragment ? DisplayUtil.dip2px(getActivity(), 438) : DisplayUtil.dip2px(getActivity(), 380);
                // The params are reapplied only when the value changes, so repeated calls cost no
                // extra layout.
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin;
                    resetLayoutParams(user_approach_view, layoutParams);
                }
            }
            if (null != ll_more_hi) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_more_hi.getLayoutParams();
                int bottomMargin = isPkRoomFragment ? DisplayUtil.dip2px(getActivity(), 168) : DisplayUtil.dip2px(getActivity(), 260);
                if (layoutParams.bottomMargin != bottomMargin) {
                    layoutParams.bottomMargin = bottomMargin;
                    resetLayoutParams(ll_more_hi, layoutParams);
                }
            }
        } catch (Exception e) {
            KLog.e("resetPkStatePosition,e:" + e.getMessage());
        }
    }

    void initPKTimerView() {
        layout_pk_status = (RelativeLayout) rootLayout.findViewById(R.id.layout_pk_status);
        img_pking = (ImageView) rootLayout.findViewById(R.id.img_pking);
        tv_punishing = (TextView) rootLayout.findViewById(R.id.tv_punishing);
        txt_pk_time = (TextView) rootLayout.findViewById(R.id.txt_pk_time);
        img_punishing_stop = (TextView) rootLayout.findViewById(R.id.img_punishing_stop);
        // Clicks on the punishment stop view go to this fragment's onClick.
        img_punishing_stop.setOnClickListener(this);
        ToolsUtil.getInstance().setTypeface_DINPro_Regular(getContext(), txt_pk_time);
    }

    void setCleanScreen() {
        if (rootView == null) {
            return;
        }
        mClearScreenHelper = new ClearScreenHelper(getActivity(), rootView);
        // These are the views that the clear-screen swipe hides and restores.
        mClearScreenHelper.bind(txt_online_user_num, tv_chat, heartLayout,
                list_message, layout_link_ok, ll_new_message, check_point_view,
                ll_box, layout_host_info_sub, layout_top2,
                list_online_user_top, rl_online_box, marquee_guard, bottom_menu);


        mClearScreenHelper.setIClearEvent(new IClearEvent() {
            @Override
            public void onClearEnd() {
            }

            @Override
            public void onRecovery() {
            }
        });
        // The views listed after the callback are excluded from the tap, so touching the input
        // controls does not close the keyboard or quick-hi.
        rootView.setTouchScreenEvent(new TouchScreenEvent() {
            @Override
            public void onClick(MotionEvent event) {
                //点击在屏幕上的时候 之前键盘如果是打开的	，那么关闭键盘
                if (EmoticonsKeyboardUtils.softKeyboardIsShow(edit_send_text) ||
                (rl_emoticon.getVisibility() == View.VISIBLE
                        && heightDifference > 0)) {
                    // Message 2 is sent when the soft keyboard is up, or when the emoticon panel
                    // is visible with heightDifference above zero.
                    mHandler.sendEmptyMessage(2);
                }
                if (isQuickHi)
                    toggleQuickHi(false);
            }
        }, ll_chat, ll_choose_dan, edit_send_text, txt_send_msg, iv_emoticon,
                rl_emoticon, ll_medal_chat, ll_say_hi, ll_more_hi, labelkeyboard.et_label, labelkeyboard.rl_et_label, labelkeyboard.iv_finish_label);  //点击过滤键盘相关按钮
    }


    //获取软件盘高度
    void getSoftKeyboardHeight() {
        /**
         * 监听软键盘的显示与隐藏
         */
        try {
            screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();   //获取屏幕的高度，虽在Activity中使用但是整个window上面包括状态栏的高度
            SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    // The listener can fire after the activity has started finishing; such calls
                    // are ignored.
                    if (null == getActivity() || getActivity().isFinishing()) return;
                    if (null != iv_emoticon)
                        iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                    // While typing, the clear-screen views are unbound so a swipe cannot hide
                    // them, and room switching is locked.
                    if (mClearScreenHelper.isBind()) {
                        mClearScreenHelper.unbindAllCell();
                    }

                    isShowLinkReq = false;
                    bottom_menu.isShowLinkReq(isShowLinkReq);
                    adFloatBanner.setVisibility(View.GONE);
                    rl_online_box.setVisibility(View.GONE);
                    forbidSwitchRoom(true);
                    toggleQuickHi(false);
                }

                @Override
                public void keyBoardHide(int height) {
                    // The views are rebound only if they were unbound, so a hide without a
                    // matching show does not bind them twice.
                    if (!mClearScreenHelper.isBind()) {
                        mClearScreenHelper.bind(txt_online_user_num, tv_chat, heartLayout,
                                list_message, layout_link_ok, ll_new_message, check_point_view,
                                ll_box, layout_host_info_sub, layout_top2,
                                list_online_user_top, rl_online_box, marquee_guard, bottom_menu);
                        if (adFloatBanner != null) {
                            // The banner is bound on its own because it can be null. It is shown
                            // again only when neither the send layout nor the emoticon panel is
                            // open.
                            mClearScreenHelper.bind(adFloatBanner);
                            if (sendLayout.getVisibility() != View.VISIBLE && rl_emoticon.getVisibility() != View.VISIBLE) {
                                adFloatBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (!LiveConstants.isHost) {//观众
                        // The online box comes back only for viewers with a count-down of zero or
                        // more, and only if no input panel is open.
                        if (online_count_down >= 0) {
                            if (sendLayout.getVisibility() != View.VISIBLE && rl_emoticon.getVisibility() != View.VISIBLE) {
                                rl_online_box.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The link-request entry is shown only to a viewer while the anchor has not
                    // left, the send layout is gone, the link switch is "1" and no link is already
                    // showing. Every other case hides it.
                    if (!LiveConstants.isHost && !isAnchorExit) {
                        if (sendLayout.getVisibility() == View.GONE && LiveConstants.liveMemberJoin !=
                                null && LiveConstants.liveMemberJoin.getAnchorLinkSwitch() != null) {
                            if (LiveConstants.liveMemberJoin.getAnchorLinkSwitch().equals("1")) {
                                if (layout_link_ok.getVisibility() == View.GONE) {
                                    isShowLinkReq = true;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                } else {
                                    isShowLinkReq = false;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                }

                            } else {
                                isShowLinkReq = false;
                                bottom_menu.isShowLinkReq(isShowLinkReq);
                            }
                        }
                    }

                    // Switching is unlocked only when not linked and the drawer is closed, because
                    // both of those keep it locked.
                    if (linkMemberType != 1) {
                        if (!isDrawerOpen)
                            forbidSwitchRoom(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否禁用滑动态事件,true为禁用
    private void forbidSlide(boolean isEnable) {
        if (rootView != null) {
            rootView.forbidSlide(isEnable);
        }
    }

    //是否禁用滑动态事件,true为禁用
    private void forbidSwitchRoom(boolean isEnable) {
        BaseSubLiveActivity activity = (BaseSubLiveActivity) getActivity();
        if (activity != null) {
            activity.forbidSlide(isEnable);
        }
    }

}
