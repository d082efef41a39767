package com.mm.michat.zego.fragment;
import android.hardware.Camera;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.ugc.ScreenUtils;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.collect.widget.BottomMenuView;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.adapters.LiveOnlineMemberTopAdapter;
import com.mm.michat.liveroom.callback.MsgSubCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.LivePrivateMsgListDialog;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.widgets.CheckPointView;
import com.mm.michat.zego.widgets.DisallowRelativeLayout;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.LabelEmoticonsKeyBoard;
import com.mm.michat.zego.widgets.UserApproachView;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;

import tyrantgit.widget.HeartLayout;

/**
 * Overlay fragment for a live room. It binds the chat list, top bar, bottom menu, label editor and
 * link-mic views, and routes bottom menu actions for host and viewer.
 */
public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    /**
     * This list is static, so every instance of this fragment shares one chat history. The adapter
     * built here and the BusinessHelp set up later hold the same reference, so replacing the list
     * breaks both.
     */
    public static ArrayList<ChatEntity> chatMessages;
    public static PowerfulRecyclerView list_message;
    public static LiveChatMsgAdapter chatMsgListAdapter;
    UserChatKeyBoard sendLayout;
    View view_occupy;
    LinearLayout layout_top2;
    View bottomLayout;
    RelativeLayout layout_top1;
    LinearLayout layout_host_info_sub;
    TextView txt_live_id, txt_online_user_num;
    TextView tv_anchor, tv_guard, tv_ranking, tv_hour;
    private LinearLayout ll_quick_hi_content;
    private LinearLayout ll_more_hi;
    private LinearLayout ll_say_hi;
    private ImageView iv_dan;
    private LinearLayout ll_chat;
    private LinearLayout ll_choose_dan;
    private LinearLayout ll_dan_normal;
    private LinearLayout ll_dan_dazzle;
    private TextView tv_dan_normal;
    private TextView tv_dan_dazzle;
    private boolean isShowLinkReq;
    public CheckPointView check_point_view;
    CircleImageView img_host_head_icon;
    TextView txt_host_nickname;
    TextView tv_chat;
    ImageView iv_follow;
    TextView txt_send_msg;
    LinearLayout layout_list_message;
    public LinearLayout ll_new_message;
    public DisallowRelativeLayout rl_label;
    private RelativeLayout rl_delete_label;
    private ImageView iv_label;
    private TextView tv_label, tv_label_delete;
    private LiveLabelBean.DataBean liveLabelHostBean;
    private View simulite_line;
    private HorizontialListView list_online_user_top;
    private LiveOnlineMemberTopAdapter liveOnlineMemberTopAdapter;
    private LinearLayout layout_wishlist_marquee;
    private MarqueeView marqueewish;
    public BottomMenuView bottom_menu;
    private LabelEmoticonsKeyBoard labelkeyboard;
    ImageView img_live_exit;
    TextView txt_notice_tips;
    public RelativeRootView rootView;
    ChatGiftAnimation chat_gift_anim;
    public SVGAImageView iv_svg;
    private GiftRootLayout giftRoot;
    private LinearLayout ll_box;
    private ImageView iv_box;
    private TextView tv_box_count;
    private LinearLayoutManager liveLayoutManager;
    HeartLayout heartLayout;
    private int screenW;
    private int screenH;
    public String anchor_id;
    public String room_id;
    private int statusBar_Height;
    private SysParamBean sysParamBean;
    private EditText edit_send_text;
    private MZBannerView adFloatBanner;
    private GuardMarqueeView marquee_guard;
    RoundButton rb_count_down;
    private RoundButton rb_online_box_time;
    private IDanmakuView mDanmakuView;
    private LinearLayout ll_fans_level, ll_fans_level_chat;
    private TextView tv_fans_name, tv_fans_name_chat;
    private TextView tv_medal_desc;
    private FrameLayout fl_fans_medal, fl_fans_medal_chat;
    private ImageView iv_fans_medal;
    private ImageView iv_medal_arrow;
    private LinearLayout ll_medal_chat;
    private View view_medal_bg;
    private ImageView iv_fans_medal_chat;

    private RelativeLayout rl_online_box;

    private UserApproachView user_approach_view;

    private View view_medal_bg_chat;
    RelativeLayout rl_rob_envelopes;
    private SvgUtils mSvgUtil;

    FrameLayout layout_link_ok;
    ImageView img_link_bg;
    TextView txt_link_time;
    TextView txt_link_time_other;
    TextView txt_link_nickname;
    ImageView iv_mai_view;
    RoundImageView img_headpho;
    RoundButton btn_link_end;
    TextView txt_link_audio_req;
    private int mCameraFacing;

    @Override
    protected void initView() {
        // Registers on the default EventBus. This fragment receives posted events for as long as
        // it stays registered.
        EventBus.getDefault().register(this);
        ll_box = rootLayout.findViewById(R.id.ll_box);
        iv_box = rootLayout.findViewById(R.id.iv_box);
        tv_box_count = rootLayout.findViewById(R.id.tv_box_count);
        mDanmakuView = (DanmakuView) rootLayout.findViewById(R.id.sv_danmaku);
        marquee_guard = rootLayout.findViewById(R.id.marquee_guard);
        RelativeLayout rl_guard = rootLayout.findViewById(R.id.rl_guard);
        RelativeLayout rl_anchor_rank = rootLayout.findViewById(R.id.rl_anchor_rank);
        marqueewish = rootLayout.findViewById(R.id.marqueewish);
        layout_wishlist_marquee = rootLayout.findViewById(R.id.layout_wishlist_marquee);
        layout_wishlist_marquee.setOnClickListener(this);
        check_point_view = rootLayout.findViewById(R.id.check_point_view);
        adFloatBanner = rootLayout.findViewById(R.id.adFloatBanner);
        ImageView iv_close_quick_hi = rootLayout.findViewById(R.id.iv_close_quick_hi);
        ll_more_hi = rootLayout.findViewById(R.id.ll_more_hi);
        ll_say_hi = rootLayout.findViewById(R.id.ll_say_hi);
        ll_quick_hi_content = rootLayout.findViewById(R.id.ll_quick_hi_content);
        iv_dan = rootLayout.findViewById(R.id.iv_dan);
        ll_chat = rootLayout.findViewById(R.id.ll_chat);
        ll_choose_dan = rootLayout.findViewById(R.id.ll_choose_dan);
        ll_dan_normal = rootLayout.findViewById(R.id.ll_dan_normal);
        ll_dan_dazzle = rootLayout.findViewById(R.id.ll_dan_dazzle);
        tv_dan_normal = rootLayout.findViewById(R.id.tv_dan_normal);
        tv_dan_dazzle = rootLayout.findViewById(R.id.tv_dan_dazzle);
        user_approach_view = rootLayout.findViewById(R.id.user_approach_view);
        giftRoot = (GiftRootLayout) rootLayout.findViewById(R.id.giftRoot);
        img_live_exit = rootLayout.findViewById(R.id.img_live_exit);
        heartLayout = rootLayout.findViewById(R.id.heart_layout);
        rb_count_down = rootLayout.findViewById(R.id.rb_count_down);
        rl_rob_envelopes = rootLayout.findViewById(R.id.rl_rob_envelopes);
        tv_chat = rootLayout.findViewById(R.id.tv_chat);
        txt_send_msg = rootLayout.findViewById(R.id.txt_send_msg);
        txt_notice_tips = rootLayout.findViewById(R.id.txt_notice_tips);
        list_message = rootLayout.findViewById(R.id.list_message);
        simulite_line = rootLayout.findViewById(R.id.simulite_line);
        ll_new_message = rootLayout.findViewById(R.id.ll_new_message);
        layout_list_message = rootLayout.findViewById(R.id.layout_list_message);
        tv_ranking = rootLayout.findViewById(R.id.tv_ranking);
        tv_guard = rootLayout.findViewById(R.id.tv_guard);
        tv_anchor = rootLayout.findViewById(R.id.tv_anchor);
        list_online_user_top = rootLayout.findViewById(R.id.list_online_user_top);
        iv_medal_arrow = rootLayout.findViewById(R.id.iv_medal_arrow);
        ll_medal_chat = rootLayout.findViewById(R.id.ll_medal_chat);
        LinearLayout ll_anchor_medal = rootLayout.findViewById(R.id.ll_anchor_medal);
        fl_fans_medal = rootLayout.findViewById(R.id.fl_fans_medal);
        fl_fans_medal_chat = rootLayout.findViewById(R.id.fl_fans_medal_chat);
        view_medal_bg = rootLayout.findViewById(R.id.view_medal_bg);
        iv_fans_medal = rootLayout.findViewById(R.id.iv_fans_medal);
        ll_fans_level = rootLayout.findViewById(R.id.ll_fans_level);
        tv_fans_name = rootLayout.findViewById(R.id.tv_fans_name);
        view_medal_bg_chat = rootLayout.findViewById(R.id.view_medal_bg_chat);
        rl_online_box = rootLayout.findViewById(R.id.rl_online_box);
        rb_online_box_time = rootLayout.findViewById(R.id.rb_online_box_time);
        iv_fans_medal_chat = rootLayout.findViewById(R.id.iv_fans_medal_chat);
        ll_fans_level_chat = rootLayout.findViewById(R.id.ll_fans_level_chat);
        tv_fans_name_chat = rootLayout.findViewById(R.id.tv_fans_name_chat);
        tv_medal_desc = rootLayout.findViewById(R.id.tv_medal_desc);
        TextView tv_understand_medal = rootLayout.findViewById(R.id.tv_understand_medal);
        RelativeLayout rl_anchor_hour = rootLayout.findViewById(R.id.rl_anchor_hour);
        tv_hour = rootLayout.findViewById(R.id.tv_hour);
        rl_label = rootLayout.findViewById(R.id.rl_label);
        rl_delete_label = rootLayout.findViewById(R.id.rl_delete_label);
        iv_label = rootLayout.findViewById(R.id.iv_label);
        tv_label = rootLayout.findViewById(R.id.tv_label);
        tv_label_delete = rootLayout.findViewById(R.id.tv_label_delete);
        bottom_menu = rootLayout.findViewById(R.id.bottom_menu);
        labelkeyboard = rootLayout.findViewById(R.id.labelkeyboard);

        rl_online_box.setOnClickListener(this);
        ll_anchor_medal.setOnClickListener(this);
        tv_understand_medal.setOnClickListener(this);
        rl_guard.setOnClickListener(this);
        rl_anchor_rank.setOnClickListener(this);
        iv_close_quick_hi.setOnClickListener(this);
        ll_more_hi.setOnClickListener(this);
        ll_say_hi.setOnClickListener(this);
        ll_new_message.setOnClickListener(this);
        ll_choose_dan.setOnClickListener(this);
        ll_dan_normal.setOnClickListener(this);
        ll_dan_dazzle.setOnClickListener(this);
        rl_rob_envelopes.setOnClickListener(this);
        rl_anchor_hour.setOnClickListener(this);
        chat_gift_anim = rootLayout.findViewById(R.id.chat_gift_anim);
        layout_link_ok = rootLayout.findViewById(R.id.layout_link_ok);
        img_link_bg = rootLayout.findViewById(R.id.img_link_bg);
        txt_link_time = rootLayout.findViewById(R.id.txt_link_time);
        txt_link_time_other = rootLayout.findViewById(R.id.txt_link_time_other);
        txt_link_nickname = rootLayout.findViewById(R.id.txt_link_nickname);
        iv_mai_view = rootLayout.findViewById(R.id.iv_mai_view);
        img_headpho = rootLayout.findViewById(R.id.img_headpho);
        btn_link_end = rootLayout.findViewById(R.id.btn_link_end);
        btn_link_end.setOnClickListener(this);
        txt_link_audio_req = rootLayout.findViewById(R.id.txt_link_audio_req);
        edit_send_text = rootLayout.findViewById(R.id.send_edit);
        // The input type and setSingleLine(false) together let a chat message span several lines.
        edit_send_text.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edit_send_text.setSingleLine(false);

        initEmoticons();
        img_host_head_icon = rootLayout.findViewById(R.id.img_host_head_icon);
        layout_host_info_sub = rootLayout.findViewById(R.id.layout_host_info_sub);
        layout_top1 = rootLayout.findViewById(R.id.layout_top1);
        layout_top2 = rootLayout.findViewById(R.id.layout_top2);
        img_host_head_icon.setOnClickListener(this);
        layout_host_info_sub.setOnClickListener(this);
        txt_host_nickname = rootLayout.findViewById(R.id.txt_host_nickname);
        iv_follow = rootLayout.findViewById(R.id.iv_follow);
        view_occupy = rootLayout.findViewById(R.id.view_occupy);
        txt_live_id = rootLayout.findViewById(R.id.txt_live_id);
        txt_online_user_num = rootLayout.findViewById(R.id.txt_online_user_num);
        txt_online_user_num.setOnClickListener(this);
        ToolsUtil.getInstance().setTypeface_DINPro_Regular(getContext(), txt_live_id);
        autoSetViewSize();
        // The adapter is built directly on the shared static chatMessages list.
        chatMsgListAdapter = new LiveChatMsgAdapter(getActivity(), chatMessages, false);
        list_message.setAdapter(chatMsgListAdapter);
        chatMsgListAdapter.setMsgListener(new MsgSubCallback<ChatEntity>() {
            @Override
            public void onClick(ChatEntity info) {
                if (info == null) {
                    return;
                }
                try {
                    getLiveOnlineUserInfo(info.getUserid(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        chatMsgListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on an empty history is ignored. Otherwise the adapter position
                // indexes straight into chatMessages, which holds only while the adapter shows
                // this same list.
                if (chatMessages == null || chatMessages.size() == 0) {
                    return false;
                }

                ChatEntity entity = chatMessages.get(position);
                String nickName = entity.getNickname();
                // Users without a nickname are mentioned by user number instead. For example,
                // nickname "Tom" becomes "@Tom " with a trailing space, so the typed reply starts
                // after the mention.
                if (TextUtils.isEmpty(nickName)) {
                    nickName = entity.getUsernum();
                }
                nickName = "@" + nickName + " ";

                // The mention is recorded on ZegoMessage as well as typed into the box, and the
                // caret is placed after it.
                ZegoMessage.getInstance().setAiTeContent(nickName);
                edit_send_text.setText(nickName);
                edit_send_text.setSelection(nickName.length());
                showSoftEdit();
                // Returning false means the long press is not reported as consumed.
                return false;
            }
        });
        liveLayoutManager = (LinearLayoutManager) list_message.getLayoutManager();
        list_message.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The "new message" hint is dropped only once scrolling has stopped with the
                    // list at its bottom, where it cannot scroll further down.
                    if (!list_message.canScrollVertically(1)) {
                        if (ll_new_message.getVisibility() == View.VISIBLE) {
                            ll_new_message.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        liveOnlineMemberTopAdapter = new LiveOnlineMemberTopAdapter(getActivity());
        list_online_user_top.setAdapter(liveOnlineMemberTopAdapter);
        //输入框
        sendLayout = rootLayout.findViewById(R.id.user_chat_keyboard);
        // The bottom menu is raised first and the input keyboard after it. This leaves the
        // keyboard on top where the two overlap, so keep this order.
        bottomLayout = (RelativeLayout) rootLayout.findViewById(R.id.layout_bottom_menu);
        bottomLayout.bringToFront();
        // rootView is not assigned in this method, so it gets a click listener only if it was set
        // before initView runs.
        if (rootView != null) {
            rootView.setOnClickListener(this);
        }
        img_live_exit.setOnClickListener(this);
        txt_send_msg.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        sendLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // The keyboard starts hidden with the menu showing, but it is already stacked above the
        // menu for when it opens.
        sendLayout.bringToFront();
        list_online_user_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // A failed lookup or cast is printed and the tap is ignored, so a stale
                    // position never crashes the room.
                    LiveOnlineMemberEntity info = (LiveOnlineMemberEntity) liveOnlineMemberTopAdapter.getDatas().get(position);
                    viewOtherPeopleDialog(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        addEditWatch();
        set_live_id();
        initDanMu();
        initCheckPoint();
        setCleanScreen();
        getSoftKeyboardHeight();
        initPKTimerView();
        ((ZegoLiveActivity) getActivity()).hideAllPKView();
        // Viewers get the chat entry and no label keyboard. The host gets the follow button
        // hidden, link requests off, and the label tools.
        if (!LiveConstants.isHost) {
            tv_chat.setVisibility(View.VISIBLE);
            labelkeyboard.setVisibility(View.GONE);
        } else {
            iv_follow.setVisibility(View.GONE);
            view_occupy.setVisibility(View.VISIBLE);
            isShowLinkReq = false;
            bottom_menu.isShowLinkReq(isShowLinkReq);
            tv_chat.setVisibility(View.GONE);
            //主播字体大小
            float textSize = UserSession.getAnchorTextSize();
            // 14 is treated as the normal size, so a stored anchor size is applied only when it
            // differs from it.
            if (chatMsgListAdapter != null && textSize != 14.0F) {
                chatMsgListAdapter.setCurrentTextSize(textSize);
            }

            try {
                // The status bar height comes from the platform dimen. When that resource is
                // missing, yields 0 or less, or throws, 20dp is used instead.
                int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    statusBar_Height = getResources().getDimensionPixelSize(resId);
                }
                if (statusBar_Height <= 0) {
                    statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
                }
            } catch (Exception e) {
                KLog.e(e.getMessage());
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }

            // The host's label starts hidden, and touch handling is attached before the click
            // handler.
            rl_label.setVisibility(View.GONE);

            rl_label.setOnTouchListener(new TouchListener());

            rl_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveLabelHostBean != null) {
                        String type = liveLabelHostBean.getType();
                        // Only labels of type "2" open the label keyboard for editing.
                        if (type.equals("2")) {
                            labelkeyboard.popKeyboard();
                        }
                    }
                }
            });

            labelkeyboard.iv_finish_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    labelkeyboard.reset();
                }
            });

            labelkeyboard.et_label.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The label text follows the edit field on every change, so the on-screen
                    // label previews what is being typed.
                    tv_label.setText(labelkeyboard.et_label.getText().toString());
                }
            });
            labelkeyboard.setVisibility(View.VISIBLE);
        }
        screenW = ScreenUtils.getScreenWidth(getContext());
        screenH = ScreenUtils.getScreenHeight(getContext());
        mSvgUtil = new SvgUtils(mContext, iv_svg, chat_gift_anim);
        mSvgUtil.initAnimator();
        // Settings are parsed from the locally cached system-parameter string, which is an empty
        // string when nothing is cached yet.
        sysParamBean = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        // BusinessHelp gets the same list view, adapter, backing list and hint view, so messages
        // it adds show up in this chat list.
        BusinessHelp.getInstance().setBusinessData(list_message, chatMsgListAdapter, chatMessages, ll_new_message);
        bottom_menu.setOnClickMenuListener(new BottomMenuView.OnClickMenuListener() {
            @Override
            public void onClick(String type, String linkurl) {
                switch (type) {
                    case "gift": {
                        showGifDialog();
                        break;
                    }
                    case "camera": {
                        // This toggles between 0 (back) and 1 (front), the Camera.CameraInfo
                        // facing values. The field starts at 0, so the first tap selects the front
                        // camera.
                        mCameraFacing = 1 - mCameraFacing;
                        // The front camera gets mirror mode 1 and the back camera gets mode 2.
                        // Both the mirror mode and the camera choice follow the new mCameraFacing
                        // value.
                        int mirrorMode = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 2;

                        ((ZegoLiveActivity) getActivity()).mZegoLiveRoom.setVideoMirrorMode(mirrorMode, 0);
                        ((ZegoLiveActivity) getActivity()).mZegoLiveRoom.setFrontCam(mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                        break;
                    }
                    case "beauty": {
                        ((BaseLiveActivity) activity).anchorBeauty();
                        break;
                    }
                    case "red": {
                        showSendEnvelopesDialog();
                        break;
                    }
                    case "letter": {
                        LivePrivateMsgListDialog
                                .getInstance(getActivity(), R.style.BottomDialogEx, LiveConstants.isHost, LiveConstants.liveListInfo)
                                .show();
                        break;
                    }
                    case "mount": {
                        LiveUtils.navToMountShopActivity(mContext);
                        break;
                    }
                    case "wish_list": {
                        LiveUtils.showWishListLiverDialog(activity.getSupportFragmentManager(), anchor_id, room_id);
                        break;
                    }
                    case "luck": {
                        showLuckTurntable();
                        break;
                    }
                    case "share": {
                        shareDialog();
                        break;
                    }
                    case "activity":
                        showWebDialog(linkurl);
                        break;
                    case "mode": {
                        auchorInviteLink();
                        break;
                    }
                    case "link": {
                        ((ZegoLiveActivity) getActivity()).checkPerssionRequestJoinLive();
                        break;
                    }
                    case "label":
                        getLiveLabelListData();
                        break;

                    case "fortune_cat":
                        showLuckyCatDialog(linkurl);
                        break;
                    case "fount":
                        SetTextSizeDialog dialog = new SetTextSizeDialog();
                        dialog.setOnTextSizeChangeListener(new SetTextSizeDialog.OnTextSizeChangeListener() {
                            @Override
                            public void onSizeChange(float textSize) {
                                if (chatMsgListAdapter != null) {
                                    chatMsgListAdapter.setCurrentTextSize(textSize);
                                }
                            }
                        });
                        dialog.show(activity.getSupportFragmentManager(), "set_size");
                        break;
                    case "jump":
                        PaseJsonData.parseWebViewTag(linkurl, getContext());
                        break;
                    // "menu", "switch" and any unknown type do nothing here.
                    case "menu":
                    case "switch":
                    default:
                        break;
                }
            }

            @Override
            public void onHideMoreMenu() {
            }
        });
        // Without room info the method stops here. anchor_id and room_id stay unset, and quick
        // replies are not set up for either role.
        if (LiveConstants.liveListInfo == null) {
            return;
        }
        if (!LiveConstants.isHost) {
            // Viewers take the anchor and room from the shared room info before the activity query
            // and right drawer use them.
            anchor_id = LiveConstants.liveListInfo.anchor;
            room_id = LiveConstants.liveListInfo.room_id;
            queryLiveActivity();
            // Quick replies come from config only when the whole chain is present. Otherwise
            // viewers get no quick-reply setup.
            if (sysParamBean != null
                    && sysParamBean.config != null
                    && sysParamBean.config.quick_reply != null) {
                initQuickHi(sysParamBean.config.quick_reply.getTop());
            }
            initRightDrawer();
        } else {
            // The host always initialises quick replies, with no reply list.
            initQuickHi(null);
        }
    }

}
