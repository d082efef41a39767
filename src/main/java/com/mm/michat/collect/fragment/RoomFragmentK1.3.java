package com.mm.michat.collect.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.adapter.LiveOnlineMemberTopAdapterK1;
import com.mm.michat.collect.bean.BlindMemberListBean;
import com.mm.michat.collect.widget.BlindBottomMenuView;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.callback.MsgSubCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.FeedbackUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.LivePrivateMsgListDialog;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.utils.TimeCountUtil;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Live room overlay fragment: chat messages, online members, host info and the bottom menu.
 */
public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener , EmoticonsToolBarView.OnToolBarItemClickListener {
    private String anchor_id, room_id;
    RelativeLayout rl_rob_envelopes;
    RoundButton rb_count_down;
    TextView tv_chat;
    TextView txt_send_msg;
    ImageView img_live_exit;
    public PowerfulRecyclerView list_message;

    public ArrayList<ChatEntity> chatMessages;
    public LiveChatMsgAdapter chatMsgListAdapter;
    LinearLayout layout_list_message;

    RelativeLayout rl_single;
    private RoundButton rb_single;
    private TextView txt_host_id;
    CircleImageView img_host_head_icon;
    LinearLayout layout_host_info_sub;
    TextView txt_host_nickname;

    private FeedbackUtil joinZegoRetry;
    RelativeRootView rootView;
    UserChatKeyBoard sendLayout;
    View bottomLayout;

    public LinearLayout ll_new_message;

    private HorizontialListView list_online_user_top;
    private LiveOnlineMemberTopAdapterK1 liveOnlineMemberTopAdapter;
    TextView txt_online_user_num;

    private LinearLayoutManager liveLayoutManager;
    private SvgUtils mSvgUtil;
    private ImageView iv_dan;
    private LinearLayout ll_chat,ll_choose_dan, ll_dan_normal, ll_dan_dazzle;
    private TextView tv_dan_normal, tv_dan_dazzle;
    private MZBannerView adFloatBanner;
    private RelativeLayout rl_online_box;
    private RoundButton rb_online_box_time;

    public BlindBottomMenuView bottom_menu;
    private LinearLayout request_love_person;
    private TextView tv_request_love_money;
    private TextView tv_on_mic_type;
    private int request_mic_state;
    private TimeCountUtil timeCountUtil;
    private int mCameraFacing = 1;
    private boolean isPauseBoxTime = true;
    @BindView(R.id.ll_single_list)
    LinearLayout ll_single_list;
    private LayoutInflater inflater;
    private SysParamBean sysParamBean;

    private EditText edit_send_text;
    Handler mHandler;
    Handler mMsgHandler;

    /**
     * The fragment carries no arguments; the room data is read from LiveConstants.
     */
    public static RoomFragmentK1 newInstance() {
        Bundle args = new Bundle();
        RoomFragmentK1 fragment = new RoomFragmentK1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KLog.e("isHost:"+ LiveConstants.isHost);

        // The statistics page is chosen by the host flag: the host gets PAGE_ROOM_BLINDER, a
        // viewer PAGE_ROOM_BLIND.
        if (LiveConstants.isHost){
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_ROOM_BLINDER);
        }else{
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_ROOM_BLIND);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.e("scene直播页面关闭");

        // Pairs with the page added in onViewCreated, removing the scene when the fragment is
        // destroyed.
        StatisticsUtil.getInstance().clearTopScene();
    }

    /**
     * 手势切换主播，数据更新
     */
    public void switchHost(LiveListInfo model) {
        // These are static flags on BaseLiveActivityK1 and outlive a single host, so they are
        // reset on every switch.
        BaseLiveActivityK1.isUser = false;
        BaseLiveActivityK1.isGirl = false;
        BaseLiveActivityK1.auto_renews_mic = false;
        // The old retry is cleaned and the field dropped, so no retry from the previous room
        // carries over to the new host.
        if (joinZegoRetry != null) {
            joinZegoRetry.cleanRetry();
            joinZegoRetry = null;
        }

        if (ll_single_list != null) ll_single_list.setVisibility(View.GONE);
        // The mic state goes back to 0 and the label to the viewer text for the new room.
        request_mic_state = 0;
        if (tv_on_mic_type != null) tv_on_mic_type.setText("上麦相亲");
        isPauseBoxTime = true;
        // rl_rob_envelopes is read without a null check, so switchHost must only be called after
        // initView has assigned it.
        if (rl_rob_envelopes.getVisibility() == View.VISIBLE) rl_rob_envelopes.setVisibility(View.GONE);
        if (timeCountUtil != null) timeCountUtil.clearMyself();

        if (mSvgUtil != null) {
            mSvgUtil.clearSvgList();
        }

        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.clear();
        }

        // Passing null removes every pending runnable and message, so delayed work posted for the
        // previous host does not run after the switch.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        // The exit is reported while the old liveListInfo is still in place; the new model and
        // room id are stored only after resetOldData.
        reportExitRoom();
        // Clears the message receive callback on ZegoMessage before the old data is reset.
        ZegoMessage.getInstance().setZegoMsgRecvCallback(null);
        resetOldData();
        LiveConstants.liveListInfo = model;
        ((ZegoLiveActivityK1) getActivity()).mRoomID = model.room_id;
        lazyFetchData();
        stopTimer();
        if (edit_send_text != null)  edit_send_text.setText("");
    }

    @Override
    protected void initView() {
        // Registration happens before the activity check below, so it also runs when the rest of
        // the setup is skipped.
        EventBus.getDefault().register(this);

        BaseLiveActivityK1 liveActivity = (BaseLiveActivityK1) activity;
        // If the activity is missing or finishing, every view field stays null from here on.
        if (liveActivity == null || liveActivity.isFinishing()) return;
        inflater = LayoutInflater.from(mContext);
        RelativeLayout rl_guard = (RelativeLayout) rootLayout.findViewById(R.id.rl_guard);
        RelativeLayout rl_anchor_rank = (RelativeLayout) rootLayout.findViewById(R.id.rl_anchor_rank);
        adFloatBanner = liveActivity.adFloatBanner;
        iv_dan = liveActivity.iv_dan;
        ll_chat = liveActivity.ll_chat;
        ll_choose_dan = liveActivity.ll_choose_dan;
        ll_dan_normal = liveActivity.ll_dan_normal;
        ll_dan_dazzle = liveActivity.ll_dan_dazzle;
        tv_dan_normal = liveActivity.tv_dan_normal;
        tv_dan_dazzle = liveActivity.tv_dan_dazzle;
        img_live_exit = (ImageView) rootLayout.findViewById(R.id.img_live_exit);
        rb_count_down = liveActivity.rb_count_down;
        rl_rob_envelopes = liveActivity.rl_rob_envelopes;
        tv_chat = (TextView) rootLayout.findViewById(R.id.tv_chat);
        txt_send_msg = liveActivity.txt_send_msg;
        list_message = (PowerfulRecyclerView) rootLayout.findViewById(R.id.list_message);
        ll_new_message = (LinearLayout) rootLayout.findViewById(R.id.ll_new_message);
        rl_single = (RelativeLayout) rootLayout.findViewById(R.id.rl_single);
        layout_list_message = (LinearLayout) rootLayout.findViewById(R.id.layout_list_message);
        list_online_user_top = (HorizontialListView) rootLayout.findViewById(R.id.list_online_user_top);
        txt_online_user_num = (TextView) rootLayout.findViewById(R.id.txt_online_user_num);
        txt_online_user_num.setOnClickListener(this);
        rl_online_box = (RelativeLayout) rootLayout.findViewById(R.id.rl_online_box);
        rb_online_box_time = (RoundButton) rootLayout.findViewById(R.id.rb_online_box_time);
        rl_online_box.setOnClickListener(this);
        rl_single.setOnClickListener(this);
        ll_new_message.setOnClickListener(this);
        ll_choose_dan.setOnClickListener(this);
        ll_dan_normal.setOnClickListener(this);
        ll_dan_dazzle.setOnClickListener(this);
        rl_rob_envelopes.setOnClickListener(this);

        rb_single = (RoundButton) rootLayout.findViewById(R.id.rb_single);
        txt_host_id = (TextView) rootLayout.findViewById(R.id.txt_host_id);
        bottom_menu = (BlindBottomMenuView) rootLayout.findViewById(R.id.bottom_menu);
        request_love_person = liveActivity.request_love_person;
        tv_request_love_money = liveActivity.tv_request_love_money;
        tv_on_mic_type = liveActivity.tv_on_mic_type;
        request_love_person.setOnClickListener(this);

        edit_send_text = liveActivity.send_edit;
        // Lets the chat input wrap onto several lines instead of a single line.
        edit_send_text.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edit_send_text.setSingleLine(false);
        initEmoticons();

        img_host_head_icon = (CircleImageView) rootLayout.findViewById(R.id.img_host_head_icon);
        layout_host_info_sub = (LinearLayout) rootLayout.findViewById(R.id.layout_host_info_sub);
        layout_host_info_sub.setOnClickListener(this);
        txt_host_nickname = (TextView) rootLayout.findViewById(R.id.txt_host_nickname);
        autoSetViewSize();
        chatMessages = new ArrayList<>();
        chatMsgListAdapter = new LiveChatMsgAdapter(getActivity(), chatMessages, true);
        list_message.setAdapter(chatMsgListAdapter);
        chatMsgListAdapter.setMsgListener(new MsgSubCallback<ChatEntity>() {
            @Override
            public void onClick(ChatEntity chatEntity) {
                // Message clicks are ignored while the bottom "more" menu is open.
                if (bottom_menu.isShowMoreMenu()) return;
                if (chatEntity == null) return;
                try {
                    if (chatEntity.getType() == 7) { //上麦
                        requestOnMic(1);
                    } else {
                        LiveUtils.showUserInfoDialog(mContext, chatEntity.getUserid(), anchor_id, room_id);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        chatMsgListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                // Nothing happens on an empty list; otherwise the position is used directly as an
                // index into chatMessages.
                if (chatMessages == null || chatMessages.size() == 0) return false;
                ChatEntity chatEntity = chatMessages.get(i);
                String nickname = chatEntity.getNickname();
                // Builds a mention with a trailing space, for example nickname "Amy" gives "@Amy
                // "; an empty nickname falls back to the user number.
                String aiContent = "@" + (!TextUtils.isEmpty(nickname) ? nickname : chatEntity.getUsernum()) + " ";
                ZegoMessage.getInstance().setAiTeContent(aiContent);
                edit_send_text.setText(aiContent);
                // The cursor goes after the trailing space so typing continues the message.
                edit_send_text.setSelection(aiContent.length());
                showSoftEdit();
                return false;
            }
        });
        liveLayoutManager = (LinearLayoutManager) list_message.getLayoutManager();
        list_message.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //方法描述：当RecyclerView的状态改变时候
                if (newState == 0) {
                    if (!list_message.canScrollVertically(1) && ll_new_message.getVisibility() == View.VISIBLE) {
                        ll_new_message.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);//方法描述：当RecyclerView的滚动状态的时候
            }

        });
        liveOnlineMemberTopAdapter = new LiveOnlineMemberTopAdapterK1(getActivity());
        list_online_user_top.setAdapter(liveOnlineMemberTopAdapter);
        sendLayout = liveActivity.user_chat_keyboard;
        bottomLayout = (RelativeLayout) rootLayout.findViewById(R.id.layout_bottom_menu);
        bottomLayout.bringToFront();
        rootView = (RelativeRootView) rootLayout.findViewById(R.id.activity_main);
        rootView.setOnClickListener(this);
        img_live_exit.setOnClickListener(this);
        txt_send_msg.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        // The input bar starts hidden with the bottom menu shown, and it is brought to the front
        // after the bottom menu.
        sendLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        sendLayout.bringToFront();
        list_online_user_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Items are cast to BlindMemberListBean.DataBean; any failure, including a bad
                    // cast or index, is caught and only printed.
                    LiveUtils.showUserInfoDialog(mContext, ((BlindMemberListBean.DataBean) liveOnlineMemberTopAdapter.getDatas().get(position)).getUserid(), anchor_id, room_id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        addEditWatch();
        initDanMu();
        setCleanScreen();
        getSoftKeyboardHeight();
        if (!LiveConstants.isHost) {
            tv_chat.setVisibility(View.VISIBLE);
        } else {
            // The host sees the invite label instead of the viewer chat entry.
            tv_on_mic_type.setText("邀请相亲");
            float anchorTextSize = UserSession.getAnchorTextSize();
            // 14 is treated as the default size; only a stored size other than 14 is pushed to the
            // adapter.
            if (chatMsgListAdapter != null && anchorTextSize != 14) {
                chatMsgListAdapter.setCurrentTextSize(anchorTextSize);
            }
        }

        mSvgUtil = new SvgUtils(mContext, liveActivity.iv_svg, liveActivity.chat_gift_anim);
        mSvgUtil.initAnimator();
        // An empty string is parsed when no system parameters have been saved yet.
        sysParamBean = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        // The helper shares the same list, adapter and message store as this fragment.
        BusinessHelp.getInstance().setBusinessData(list_message, chatMsgListAdapter, chatMessages, ll_new_message);
        // Only viewers take the anchor and room id here; for the host, anchor_id and room_id stay
        // unset, and the member and message clicks pass them on as they are.
        if (!LiveConstants.isHost && LiveConstants.liveListInfo != null) {
            anchor_id = LiveConstants.liveListInfo.anchor;
            room_id = LiveConstants.liveListInfo.room_id;
            queryLiveActivity();
        }

        bottom_menu.setOnClickMenuListener(new BlindBottomMenuView.OnClickMenuListener() {
            @Override
            public void onClick(String type) {
                switch (type) {
                    case "menu" :
                        // Opening the menu hides the love-request entry; onHideMoreMenu shows it
                        // again.
                        if (request_love_person.getVisibility() == View.VISIBLE) {
                            request_love_person.setVisibility(View.GONE);
                        }
                        break;
                    case "camera" :
                        // mCameraFacing flips between 1 and 0, starting at 1. For example, the
                        // first tap gives 1 - 1 = 0, so mirror mode 2 is used and
                        // setFrontCam(false) is called; the next tap returns to 1, mirror mode 1
                        // and the front camera.
                        mCameraFacing = 1 - mCameraFacing;//切换摄像头
                        int mirrorMode = mCameraFacing == 1 ? 1 : 2;
                        ((ZegoLiveActivityK1) getActivity()).mZegoLiveRoom.setVideoMirrorMode(mirrorMode, 0);
                        ((ZegoLiveActivityK1) getActivity()).mZegoLiveRoom.setFrontCam(mCameraFacing == 1);
                        break;
                    case "fount" :
                        SetTextSizeDialog setTextSizeDialog = new SetTextSizeDialog();
                        setTextSizeDialog.setOnTextSizeChangeListener(new SetTextSizeDialog.OnTextSizeChangeListener() {
                            @Override
                            public void onSizeChange(float textSize) {
                                if (chatMsgListAdapter != null) chatMsgListAdapter.setCurrentTextSize(textSize);
                            }
                        });
                        setTextSizeDialog.show(activity.getSupportFragmentManager(), "set_size");
                        break;
                    case "letter" :
                        LivePrivateMsgListDialog.getInstance(getActivity(), R.style.BottomDialogEx, LiveConstants.isHost, LiveConstants.liveListInfo).show();
                        break;
                    case "mounts" :
                        LiveUtils.navToMountShopActivity(mContext);
                        break;
                    case "beauty" :
                        // The more menu is closed before the beauty panel opens.
                        bottom_menu.dealMoreMenuContent(false);
                        ((BaseLiveActivityK1) activity).anchorBeauty();
                        break;
                    case "luck" :
                        showLuckTurntable();
                        break;
                    case "switch" :
                        break;
                    case "red" :
                        showSendEnvelopesDialog();
                        break;
                    case "gift" :
                        // The gift target is set before the dialog opens.
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.HONG_NIANG;
                        showGifDialog();
                        break;
                    case "share" :
                        shareDialog();
                        break;
                }
            }

            @Override
            public void onHideMoreMenu() {
                if (request_love_person.getVisibility() == View.GONE) {
                    request_love_person.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
