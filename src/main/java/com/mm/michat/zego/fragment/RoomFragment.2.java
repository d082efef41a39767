package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.utils.TimeCountUtil;
import com.mm.michat.zego.widgets.CheckPointView;
import com.mm.michat.zego.widgets.DisallowRelativeLayout;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.UserApproachView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import master.flame.danmaku.controller.IDanmakuView;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Static, so every instance and anything else holding it sees the same message list;
     * switchHost empties it.
     */
    public static LiveChatMsgAdapter chatMsgListAdapter;
    public CheckPointView check_point_view;

    private EditText edit_send_text;
    private LinearLayout ll_box;

    private GuardMarqueeView marquee_guard;


    private IDanmakuView mDanmakuView;


    private boolean isPauseBoxTime;
    private TimeCountUtil timeCountUtil;
    private GiftRootLayout giftRoot;
    private UserApproachView user_approach_view;
    private SvgUtils mSvgUtil;

    public DisallowRelativeLayout rl_label;
    Handler mHandler;
    Handler mMsgHandler;
    RelativeLayout rl_rob_envelopes;

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     *
     * @return A new instance of fragment RoomFragment.
     */
    public static RoomFragment newInstance() {
        Bundle args = new Bundle();
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KLog.e("isHost:" + LiveConstants.isHost);
        // The statistics page is chosen by role, hosts and viewers being recorded under different
        // pages.
        if (LiveConstants.isHost) {
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_ROOM_LIVER);
        } else {
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_ROOM_LIVE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the page added in onViewCreated.
        StatisticsUtil.getInstance().clearTopScene();
    }

    /**
     * 切换主播
     */
    public void switchHost(LiveListInfo listInfo) {

        isPauseBoxTime = true;
        if (rl_rob_envelopes.getVisibility() == View.VISIBLE) {
            rl_rob_envelopes.setVisibility(View.GONE);
        }
        if (timeCountUtil != null) {
            timeCountUtil.clearMyself();
        }
        if (mSvgUtil != null) {
            mSvgUtil.clearSvgList();
        }
        if (user_approach_view != null) {
            user_approach_view.clearQueue();
        }

        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.clear();
        }
        if (check_point_view != null) {
            check_point_view.clearInfo();
        }
        if (ll_box.getVisibility() == View.VISIBLE) {
            ll_box.setVisibility(View.GONE);
        }
        if (mDanmakuView != null) {
            mDanmakuView.clearDanmakusOnScreen();
        }
        if (rl_label != null) {
            rl_label.setVisibility(View.GONE);
        }
        if (mHandler != null) {
            // A null token removes every pending runnable and message on this handler, so nothing
            // queued for the previous host fires afterwards.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        if (marquee_guard != null) {
            marquee_guard.stopTimer();
            marquee_guard.loadEmptyGuard();
        }

        // Runs before LiveConstants.liveListInfo is replaced, so it still sees the room being
        // left.
        reportExitRoom();
        // Cleared before the room data is reset, so no message callback into this fragment runs
        // against half-reset state.
        ZegoMessage.getInstance().setZegoMsgRecvCallback(null);
        resetOldData();
        LiveConstants.liveListInfo = listInfo;
        ((ZegoLiveActivity) getActivity()).mRoomID = listInfo.room_id;
        // Runs only after both the shared room info and mRoomID hold the new room, so the fetch
        // targets the new host.
        lazyFetchData();
        stopTimer();
        stopPkTimer(false);
        stopLinkTimer();
        if (giftRoot != null) {
            // Stops any running view animation before the queued gift data is dropped.
            giftRoot.clearAnimation();
            giftRoot.cleanGiftData();
            if (giftRoot.getVisibility() == View.VISIBLE) {
                giftRoot.setVisibility(View.GONE);
            }
        }
        if (edit_send_text != null) {
            edit_send_text.setText("");
        }
        ((ZegoLiveActivity) getActivity()).hideAllPKView();
    }

}
