package com.mm.michat.zego.fragment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.ImageAndTextInHorizontal;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.event.RefreshOnlineUserEvent;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.adapters.LiveOnlineMemberTopAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.fragment.wishlist.WishListViewerBean;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.OpenLiveBoxEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
   录制主界面
 */
public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback,
        EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    String TAG = getClass().getSimpleName();
    TextView tv_hour, tv_ranking;

    public String anchor_id, room_id;
    Handler mHandler;
    private int pk_time_countdown;
    private String total_online_member;

    private LiveOnlineMemberTopAdapter liveOnlineMemberTopAdapter;
    TextView txt_online_user_num;
    private boolean isShowUserReward;//是否已经展示了 hour_rank_reward 里的礼物列表

    private boolean gift_data_ok;

    String exit_room_look_num;
    String exit_room_gloden_icon;
    int self_current_order;

    private String hour_str;
    private LinearLayout ll_box;
    private TextView tv_box_count;
    private int mine_anchor_pk_total_value;
    private int other_anchor_pk_total_value;
    private int pk_time_punish_countdown;
    private int server_pk_status;
    private ImageView iv_box;

    private LiveListReqParam allListReqParam;


    public RelativeLayout layout_pk_status;
    private LinearLayout layout_wishlist_marquee;/*心愿单跑马灯*/
    private MarqueeView marqueewish;


    /**
     * 获取在线榜单及PK状态
     */
    void getOnlineTopMemberList() {
        try {
            final String userid;
            final String room_id;
            // The host queries with its own id and the activity's room, and a viewer with the
            // anchor and room from the live list entry.
            if (LiveConstants.isHost) {
                userid = UserSession.getUserid();
                room_id = ((ZegoLiveActivity) getActivity()).mRoomID;
            } else {
                userid = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }

            WriteLogFileUtil.writeFileToSD(TAG, "send getOnlineTopMemberList req");

            LiveForAllHttpApi.getInstance().getLiveOnlineMemberList(BusinessHelp.getInstance().allListReqParam, "2", userid, room_id, new ReqCallback<LiveOnlineMemberEntityReqParam>() {
                @Override
                public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                    if (data == null) {

                        return;
                    }
                    // A null member list drops the whole reply before setSwitching(false), so the
                    // switching flag stays set until a later reply or onFail clears it.
                    if (data.alldataList == null) {
                        return;
                    }


                    if (null == RoomFragment.this.getActivity() || RoomFragment.this.getActivity().isFinishing()) {
                        return;
                    }

                    // room_id is the one captured when the request was sent. If the activity has
                    // since moved to another room, this reply is stale, so only the PK views are
                    // hidden and nothing else is applied.
                    if (!((ZegoLiveActivity) RoomFragment.this.getActivity()).mRoomID.equals(room_id)) {
                        ((ZegoLiveActivity) RoomFragment.this.getActivity()).hideAllPKView();
                        return;
                    }

                    ((BaseLiveActivity) RoomFragment.this.getActivity()).setSwitching(false);


                    KLog.i(TAG, "data.pkStatus = " + data.pkStatus + " |pkPrize = " + data.pkPrize + " |data.otherPkPrize = " + data.otherPkPrize + "|pk_time_punish_countdown = " + pk_time_punish_countdown + "|pk_time_countdown = " + pk_time_countdown);

                    if (data.pkStatus == 1) {
                        if (layout_pk_status.getVisibility() == View.GONE) {
                            layout_pk_status.setVisibility(View.VISIBLE);
                        }


                        ((ZegoLiveActivity) getActivity()).setPkState(true);

                        // Status 1 is split using the local countdowns. The main countdown wins,
                        // punish applies only after it reaches zero, and with both at zero the
                        // progress bar is not touched.
                        if (pk_time_countdown > 0) {
                            server_pk_status = ((ZegoLiveActivity) getActivity()).PK_ING;
                            ((ZegoLiveActivity) getActivity()).setPKProgress(data.pkPrize, data.otherPkPrize, ((ZegoLiveActivity) getActivity()).PK_ING);
                        } else if (pk_time_punish_countdown > 0 && pk_time_countdown <= 0) {
                            server_pk_status = ((ZegoLiveActivity) getActivity()).PK_LOCAL_PUNISH_ING;
                            ((ZegoLiveActivity) getActivity()).setPKProgress(data.pkPrize, data.otherPkPrize, ((ZegoLiveActivity) getActivity()).PK_LOCAL_PUNISH_ING);
                        }


                    } else if (data.pkStatus == 3) {
                        if (layout_pk_status.getVisibility() == View.GONE) {
                            layout_pk_status.setVisibility(View.VISIBLE);
                        }


                        ((ZegoLiveActivity) getActivity()).setPkState(true);

                        server_pk_status = ((ZegoLiveActivity) getActivity()).PK_PUNISH_ING;
                        ((ZegoLiveActivity) getActivity()).setPKProgress(data.pkPrize, data.otherPkPrize, ((ZegoLiveActivity) getActivity()).PK_PUNISH_ING);

                    }

                    //pk 中有排行榜数据
                    if (data.pkStatus != 0) {
                        // Rank heads are refreshed only while a PK is not at status 0, and only
                        // when at least one side has rank data.
                        if (data.pk_rank_data != null || data.other_pk_rank_data != null) {

                            ((ZegoLiveActivity) getActivity()).setPKRandListHeadLayout(data.pk_rank_data,data.other_pk_rank_data);
                        }
                    }

                    WriteLogFileUtil.writeMessageLogToSD(TAG, " pkPrize " + data.pkPrize + " otherPkPrize " + data.otherPkPrize);


                    // Status 0 ends the PK locally: both totals are reset and the PK views are
                    // hidden.
                    if (data.pkStatus == 0) {
                        mine_anchor_pk_total_value = 0;
                        other_anchor_pk_total_value = 0;


                        WriteLogFileUtil.writeMessageLogToSD(TAG, "getOnlineTopMemberList PK END ---" + data.pkStatus);

                        ((BaseLiveActivity) getActivity()).hideSwitchPKView();
                        ((ZegoLiveActivity) getActivity()).setPkState(false);

                    }


                    // Status 2 stops the PK timer without the flag set and resets both totals.
                    if (data.pkStatus == 2) {
                        stopPkTimer(false);
                        mHandler.sendEmptyMessage(6);

                        mine_anchor_pk_total_value = 0;
                        other_anchor_pk_total_value = 0;
                    }

                    //更新在线数
                    if (StringUtil.isEmpty(BusinessHelp.getInstance().allListReqParam.total_online_member)) {
                        txt_online_user_num.setText("0");
                        EventBus.getDefault().post(new RefreshOnlineUserEvent("0"));
                    } else if (BusinessHelp.getInstance().allListReqParam.total_online_member.equals("0")) {
                        txt_online_user_num.setText("0");
                        //清空在线数据
                        liveOnlineMemberTopAdapter.clear();
                        EventBus.getDefault().post(new RefreshOnlineUserEvent("0"));
                    } else {

                        total_online_member = BusinessHelp.getInstance().allListReqParam.total_online_member;

                        // Counts above 99 are capped for display, e.g. "150" shows "99+". The
                        // event below still carries the full string.
                        if (!TextUtils.isEmpty(total_online_member) && (Integer.parseInt(total_online_member)) > 99) {
                            txt_online_user_num.setText("99+");

                        } else {
                            txt_online_user_num.setText(total_online_member);
                        }

                        EventBus.getDefault().post(new RefreshOnlineUserEvent(total_online_member));
                    }

                    exit_room_look_num = BusinessHelp.getInstance().allListReqParam.look_num;
                    exit_room_gloden_icon = BusinessHelp.getInstance().allListReqParam.get_prize;
                    self_current_order = BusinessHelp.getInstance().allListReqParam.self_current_order;

                    tv_ranking.setText(LiveUtils.number2Text(BusinessHelp.getInstance().allListReqParam.get_prize));
                    /************************************主播挑战游戏变量信息开始*****************************************/
                    if(data.vitality_end>0){
                        // vitality_end is checked above so the division can't be by zero. It is
                        // integer percent, truncated: 30 of 120 gives 25, and 119 of 120 gives 99.
                        int progress = data.vitality_sum * 100 / data.vitality_end;
                        showAnchorChallengeInfo(data.treasure_chest_level,progress,data.treasure_chest_arr);
                    }


                    initBoxInfo(data);


                    /************************************主播挑战游戏变量信息结束*****************************************/

                    if (data.alldataList.size() == 0) {
                        // An empty member list returns here, so the wish list, hourly reward,
                        // ranking and label below keep their previous values for this round.
                        return;
                    }

                    // The shared list is emptied first, then replaced by the reply's list, which
                    // the adapter is refilled from.
                    BusinessHelp.getInstance().allListInfos.clear();
                    if (data != null && data.alldataList != null && data.alldataList.size() != 0) {
                        BusinessHelp.getInstance().allListInfos = data.alldataList;


                        liveOnlineMemberTopAdapter.clear();

                        liveOnlineMemberTopAdapter.addAll(BusinessHelp.getInstance().allListInfos);

                    }
                    setWishList(data.wish_list);
                    if (null != data.hour_rank_reward && null != data.hour_rank_reward.getMounts() && data.hour_rank_reward.getMounts().size() > 0) {
                        // The hourly reward is shown at most once per fragment instance, and later
                        // replies with rewards are only logged.
                        if (!isShowUserReward) {
                            isShowUserReward = true;
                            showUserReward(data.hour_rank_reward);
                        } else {
                            KLog.i(TAG, " showUserReward 已经展示了");
                        }
                    }
                    if (!StringUtil.isEmpty(data.anchor_ranking)) {
                        // Rankings up to 10 are shown as is, anything above as "10+": "7" becomes
                        // hour_str + "NO.7", "12" becomes hour_str + "NO.10+".
                        tv_hour.setText(hour_str + "NO." + (Integer.valueOf(data.anchor_ranking) <= 10 ? data.anchor_ranking : "10+"));
                    }

                    setLabel(data.live_label);


                }

                @Override
                public void onFail(int error, String msg) {
                    try {
                        if (null == RoomFragment.this.getActivity() || RoomFragment.this.getActivity().isFinishing()) {
                            return;
                        }
                        ((BaseLiveActivity) RoomFragment.this.getActivity()).setSwitching(false);
                        KLog.i(TAG, "getOnlineTopMemberList onFail error = " + error + "|mesage|" + msg);
                        // -9 only stops the timer. Other codes apart from -886 are just logged.
                        if (error == -9) {
                            stopTimer();
                        } else if (error == -886) {//主播跑路 被踢下线
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "主播违规通过接口踢下线");
                            // The host gets a tip stored for the list page before resources are
                            // released. A viewer releases, posts the exit for the current room id,
                            // then asks for a recommended anchor.
                            if (LiveConstants.isHost) {
                                LiveVideoListFragment.showDialogTips = "你的直播间涉嫌违规，已被下线";

                                releaseRes(true);
                            } else {

                                releaseRes(false);
                                EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) RoomFragment.this.getActivity()).mRoomID));
                                queryRecommendAnchor();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "getOnlineTopMemberList exception +" + e.toString());
        }

    }


    private void loadWishListNetData() {
        try {
            // anchor_id is read when the delayed task runs, 1500 ms later, not when it is posted.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtil.isEmpty(anchor_id)) {
                        LiveForAllHttpApi.getInstance().getWishList(anchor_id, 2, new ReqCallback<WishListViewerBean>() {
                            @Override
                            public void onSuccess(final WishListViewerBean data) {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                if (data != null && data.errno == 0) {
                                    setWishList(data.data.wish_list);
                                }
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                KLog.e("获取心愿单礼物数据出错,e:" + msg);

                            }
                        });
                    }
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建心愿列表list
     *
     * @param list
     */
    private void setWishList(final List<WishListViewerBean.WishGiftBean> list) {
        try {
            // A null list hides the bar, while an empty list leaves whatever is showing.
            if (list == null) {
                layout_wishlist_marquee.setVisibility(View.GONE);
                return;
            }
            int size = list.size();
            if (size <= 0) {
                return;
            } else if (size == 1) {
                layout_wishlist_marquee.removeAllViews();
                WishListViewerBean.WishGiftBean wishGiftBean = list.get(0);
                ImageAndTextInHorizontal imageAndTextInHorizontal = new ImageAndTextInHorizontal(getContext());
                imageAndTextInHorizontal.initView(wishGiftBean.gift_img, wishGiftBean.gift_name
                        + " " + wishGiftBean.receive_num + "/" + wishGiftBean.need_num);
                layout_wishlist_marquee.addView(imageAndTextInHorizontal);
                layout_wishlist_marquee.setVisibility(View.VISIBLE);
                return;
            }

            // A hidden bar gets a fresh set of marquee views. A visible one only has the texts of
            // its existing views updated by index, so images stay as they were.
            if (layout_wishlist_marquee.getVisibility() != View.VISIBLE) {
                List<View> textList = new ArrayList<>();

                for (int i = 0; i < size; i++) {
                    try {
                        WishListViewerBean.WishGiftBean wishGiftBean = list.get(i);
                        ImageAndTextInHorizontal imageAndTextInHorizontal = new ImageAndTextInHorizontal(getContext());
                        imageAndTextInHorizontal.initView(wishGiftBean.gift_img, wishGiftBean.gift_name
                                + " " + wishGiftBean.receive_num + "/" + wishGiftBean.need_num);
                        textList.add(imageAndTextInHorizontal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                marqueewish.startWithList(textList, true);
            } else {
                for (int i = 0; i < size; i++) {
                    try {
                        // An index past the marquee's current data throws and is caught for that
                        // item alone, so the loop goes on.
                        if (marqueewish.getData() != null) {
                            WishListViewerBean.WishGiftBean wishGiftBean = list.get(i);
                            if (wishGiftBean != null) {
                                ((ImageAndTextInHorizontal) marqueewish.getData().get(i)).setText(wishGiftBean.gift_name
                                        + " " + wishGiftBean.receive_num + "/" + wishGiftBean.need_num);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                marqueewish.invalidate();
            }

            layout_wishlist_marquee.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("setWishList,e:" + e.getMessage());

        }
    }

    private void initBoxInfo(LiveOnlineMemberEntityReqParam data) {
        /*宝箱*/
        try {
            // mounts is the reply's own list. The click listener below captures it, and each
            // refresh replaces the listener with one bound to the newest list.
            final List<String> mounts = data.treasure_chest_arr;
            if (mounts != null && mounts.size() > 0) {
                ll_box.setVisibility(View.VISIBLE);
                tv_box_count.setText("" + mounts.size());
                ll_box.bringToFront();
                // The icon is loaded only while iv_box is GONE, so later refreshes keep the first
                // image.
                if (iv_box.getVisibility() == View.GONE) {
                    LiveUtils.showNormalIcon(data.treasure_chest_image, iv_box);
                    iv_box.setVisibility(View.VISIBLE);
                }
                ll_box.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final FragmentActivity context = ((FragmentActivity) mContext);
                        if (context == null) {
                            return;
                        }
                        LiveUtils.showTipsDialog(context.getSupportFragmentManager(),
                                "打开宝箱?", "确认", "取消",new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        // The last entry is the box opened.
                                        LiveForAllHttpApi.getInstance().robLiveBox(mounts.get(mounts.size() - 1), new ReqCallback<OpenLiveBoxEntity>() {
                                            @Override
                                            public void onSuccess(OpenLiveBoxEntity data) {
                                                if (data == null) {
                                                    return;
                                                }
                                                try {
                                                    // 104 and any other non-zero errno both just show
                                                    // the server's message.
                                                    if (data.getErrno() == 0) {
                                                        List<OpenLiveBoxEntity.DataBean> dataList = data.getData();
                                                        if (dataList != null && dataList.size() != 0) {
                                                            LiveUtils.showBoxGiftDialog(getActivity().getSupportFragmentManager(), dataList);
                                                        }
                                                        // The flag is cleared before loadGiftData() runs
                                                        // again after a box opened successfully.
                                                        gift_data_ok = false;
                                                        loadGiftData();
                                                    } else if (data.getErrno() == 104) {
                                                        ToastUtil.showShortToastCenter(data.getContent());
                                                    } else {
                                                        ToastUtil.showShortToastCenter(data.getContent());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onFail(int error, String msg) {
                                            }
                                        });
                                        //消耗一个，只剩一个时隐藏
                                        try {
                                            // The count is lowered before the server answers. With
                                            // 3 boxes the label shows 2 and the last entry is
                                            // dropped. With 1 the layout is hidden and the entry
                                            // stays in the list.
                                            if(mounts.size() > 1){
                                                tv_box_count.setText(""+(mounts.size()-1));
                                                mounts.remove(mounts.size()-1);
                                            }else {
                                                ll_box.setVisibility(View.GONE);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            } else {
                ll_box.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
