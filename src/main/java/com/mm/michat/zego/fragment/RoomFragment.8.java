package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.CustomOnlyButtonDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.adapters.LiveOnlineMemberTopAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle2;
import com.mm.michat.liveroom.dialog.CustomDialogSytle4;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.LiveManagerDialog;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.util.ArrayList;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener,
        SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    public String anchor_id;
    public String room_id;


    private LiveLabelBean.DataBean liveLabelUserBean;
    TextView txt_online_user_num;
    TextView tv_hour;
    TextView tv_ranking;
    TextView txt_live_id;
    View view_occupy;
    HeartLayout heartLayout;
    ImageView iv_follow;
    private LinearLayout layout_wishlist_marquee;
    private MarqueeView marqueewish;
    private boolean is_attention;


    /**
     * Every button only closes the dialog. The follow state is not changed here.
     */
    void followAndReportDialog(String anchor_id, String nickName, String is_follow) {
        new CustomDialogSytle4(getActivity(), R.style.CustomDialog, anchor_id, nickName, is_follow, new CustomDialogSytle4.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, CustomDialogSytle4.ENUM_CLICK_TYPE enum_click_type) {
                if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.CLOSE)) {
                    dialog.dismiss();
                } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.REPORT)) {
                    dialog.dismiss();
                } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.MAIN_PAGE)) {
                    dialog.dismiss();
                } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
                    dialog.dismiss();
                } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.FOLLOW)) {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    void hostManagerdialog(String userId, String nickName, String is_housekeeper) {
        // The menu is built from is_housekeeper and from whether the local user is the host.
        LiveManagerDialog liveManagerDialog = new LiveManagerDialog(getActivity(), R.style.CustomNewDialog, is_housekeeper, LiveConstants.isHost, false);
        liveManagerDialog.setOnClickItemListener(new LiveManagerDialog.OnClickItemListener() {
            @Override
            public void onManagerHistory() {
                LiveIntentManager.navToHostManagerActivity(getActivity(), anchor_id, room_id, false);
            }

            @Override
            public void onForbidden() {
                //禁言1
                removedDialog(1, userId, nickName);
            }

            @Override
            public void onKick() {
                //移除房间2
                removedDialog(2, userId, nickName);
            }

            @Override
            public void onOperateAdmin() {
                //设置管理员/取消管理员
                operationAdmin(userId, nickName, is_housekeeper);
            }

            @Override
            public void onCancel() {

            }
        });
        liveManagerDialog.show();
    }


    void removeTipsDialog(int type, String userId, String nickName, String tips) {
        String tipAppendMsg = "";
        // Type 1 is mute and type 2 is remove from room, matching the callers in
        // hostManagerdialog. Any other type leaves the suffix empty, and confirming then sends
        // nothing.
        if (type == 1) {
            tipAppendMsg = "禁言?";

        } else if (type == 2) {
            tipAppendMsg = "移除房间?";
        }
        String msg = "";

        if (StringUtil.isEmpty(nickName)) {
            msg = "确认因“" + tips + "”将“" + nickName + "”" + tipAppendMsg;
        } else {
            msg = "确认因“" + tips + "”将“" + nickName + "”" + tipAppendMsg;
        }
        new CustomDialogSytle2(getActivity(), R.style.CustomDialog, msg, new CustomDialogSytle2.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    // Type 1 goes out with message code 4101 and type 2 with 4100. Keep this
                    // mapping in step with removedDialog's type values.
                    if (type == 1) {
                        ZegoMessage.getInstance().sendCustomRemoveMsg(4101, anchor_id, room_id, userId, nickName, type, tips);
                    } else if (type == 2) {
                        ZegoMessage.getInstance().sendCustomRemoveMsg(4100, anchor_id, room_id, userId, nickName, type, tips);
                    }
                } else {
                    dialog.dismiss();
                }
            }

        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }


    void removedDialog(int type, String userId, String nickName) {
        // The order here fixes both the on-screen row order and the index lookup in the listener.
        // The chosen text is passed on as the reason shown in the confirmation and sent with the
        // message.
        final String[] stringItems = {"扰乱秩序", "谩骂主播", "发广告", "其它原因"};
        final ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                // The listener treats which as 1-based: which 1 to 4 picks stringItems[0] to [3],
                // so the reason text matches the tapped row. A which of 0 or above 4 would throw
                // ArrayIndexOutOfBoundsException.
                removeTipsDialog(type, userId, nickName, stringItems[which - 1]);
                KLog.i(TAG, "removedDialog nickName=" + nickName);
            }
        };
        new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(stringItems[0], ActionSheetDialog.SheetItemColor.Blue,
                        listener)
                .addSheetItem(stringItems[1], ActionSheetDialog.SheetItemColor.Blue,
                        listener)
                .addSheetItem(stringItems[2], ActionSheetDialog.SheetItemColor.Blue,
                        listener)
                .addSheetItem(stringItems[3], ActionSheetDialog.SheetItemColor.Blue,
                        listener
                ).show();
    }

    /**
     * 提示dialog
     */
    void tipsDialog(Context context_, String title_, String subtitle_, final boolean back) {
        try {
            // A null context falls back to the application context so the dialog can still be
            // built.
            if (context_ == null) {
                context_ = MiChatApplication.getContext();
            }
            final Context context = context_;
            String title = title_;
            String subtitle = subtitle_;
            final CustomOnlyButtonDialog dialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, subtitle, new CustomOnlyButtonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // With back set, closing the dialog also finishes the host activity.
                    if (back) {
                        getActivity().finish();
                    }
                }
            });
            dialog.setTitle(title);
            dialog.setSubTitle(subtitle);
            dialog.show();
        } catch (Exception e) {
            // Any failure while building or showing is only written to the log file and never
            // reaches the caller.
            WriteLogFileUtil.writeMessageLogToSD(TAG, "tipsDialog error = " + e.toString());
        }
    }

    /**
     * 禁言dialog
     */
    void disableSpeakDialog(Context context_, String title_, String subtitle_) {
        Context context = context_;
        String title = title_;
        String subtitle = subtitle_;
        final CustomOnlyButtonDialog dialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, subtitle, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        dialog.setTitle(title);
        dialog.setSubTitle(subtitle);
        dialog.show();
    }




    /**
     * Returns without a request when the entity or its user id is null. On success the entity is
     * marked followed ("1"), so later reads of it agree with the server.
     */
    void followOtherFriend(final LiveOnlineMemberEntity liveOnlineMemberEntity, final boolean isTrue) {
        if (liveOnlineMemberEntity == null) {
            return;
        }
        try {
            if (liveOnlineMemberEntity.getUserId() == null)
                return;
            FriendshipService friendshipService = new FriendshipService();
            friendshipService.followUser(StatisticsUtil.getInstance().getScene(), liveOnlineMemberEntity.getUserId(), new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The reply can arrive after the activity is gone, so no view is touched then.
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    iv_follow.setVisibility(View.GONE);
                    view_occupy.setVisibility(View.VISIBLE);
                    ToastUtil.showShortToastCenter("关注成功");
                    liveOnlineMemberEntity.setIs_follow("1");
                    // isTrue means the followed user is the room's host. Only then is the 4106
                    // notice broadcast and the shared room info updated.
                    if (isTrue) {
                        sendCommonMsg("关注了主播", 4106);
                        LiveConstants.liveListInfo.isfollow = "1";
                        is_attention = true;
                    }

                    String userId = liveOnlineMemberEntity.getUserId();
                    // This also sets is_attention when isTrue is false but the member followed is
                    // this room's anchor.
                    if (!TextUtils.isEmpty(userId) && userId.equals(anchor_id)) {
                        is_attention = true;
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    // -1 shows a network failure toast and -9 shows nothing. Any other code shows
                    // the server's message.
                    if (code == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败");
                    } else if (code != -9) {
                        ToastUtil.showShortToastCenter(message);
                    }
                    // Only a host follow brings the follow button back, undoing the success
                    // layout.
                    if (isTrue) {
                        view_occupy.setVisibility(View.GONE);
                        iv_follow.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the anchor_id field, so the status is fetched for the given host, which
     * may be the PK opponent. A missing "isfollow" counts as "N". A value other than "Y" or "N",
     * or a reply without "data", leaves the button as it is.
     */
    void getFollowStatus(String anchor_id) {

        LiveForAllHttpApi.getInstance().liveGetFollowStatus(anchor_id, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String is_follow = "N";
                    if (jsonObject.has("data")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject.has("isfollow"))
                            is_follow = jsonObject.getString("isfollow");
                        if (is_follow.equals("Y")) {
                            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setVisibility(View.GONE);
                        }
                        if (is_follow.equals("N")) {
                            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "获取是否关注对方主播etFollowStatus____" + e.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }


    /**
     * The parameter hides the anchor_id field. A null id returns before any request is made.
     */
    void followPkOtherHost(String anchor_id) {
        if (anchor_id == null)
            return;
        try {
            FriendshipService friendshipService = new FriendshipService();
            friendshipService.followUser(StatisticsUtil.getInstance().getScene(), anchor_id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        ((ZegoLiveActivity) getActivity()).iv_pk_follow.setVisibility(View.GONE);
                        ToastUtil.showShortToastCenter("关注成功");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    if (code == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败");
                    } else if (code != -9) {
                        ToastUtil.showShortToastCenter(message);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the anchor_id field. A null id returns at once.
     */
    void followFriend(String anchor_id, final boolean isTrue) {

        if (anchor_id == null)
            return;
        try {
            FriendshipService friendshipService = new FriendshipService();
            friendshipService.followUser(StatisticsUtil.getInstance().getScene(), anchor_id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    // Null checks keep a reply that arrives after the views are released from
                    // throwing.
                    if (iv_follow != null) {
                        iv_follow.setVisibility(View.GONE);
                        if (view_occupy != null) {

                            view_occupy.setVisibility(View.VISIBLE);
                        }
                    }
                    ToastUtil.showShortToastCenter("关注成功");
                    if (isTrue) {
                        sendCommonMsg("关注了主播", 4106);
                        if (LiveConstants.liveListInfo != null) {
                            LiveConstants.liveListInfo.isfollow = "1";
                        }
                        is_attention = true;
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    if (code == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败");
                    } else if (code != -9) {
                        ToastUtil.showShortToastCenter(message);
                    }
                    if (isTrue && iv_follow != null) {
                        if (view_occupy != null) {

                            view_occupy.setVisibility(View.GONE);
                        }
                        iv_follow.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();


    private int mine_anchor_pk_total_value;
    private int other_anchor_pk_total_value;
    int getOnlineTopMemberCount;
    private int server_pk_status;


    /**
     * Static, so one adapter and its data are shared by every RoomFragment instance and survive
     * recreation. resetOldData empties it.
     */
    public static LiveChatMsgAdapter chatMsgListAdapter;



    public static ArrayList<ChatEntity> chatMessages;
    private LiveOnlineMemberTopAdapter liveOnlineMemberTopAdapter;
    private String hour_str;
    public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities;



    /**
     * Clears per-room state before showing another room. The PK bar is reset for everyone, but the
     * counters, views, shared lists and LiveConstants timers below are reset only for the
     * audience.
     */
    void resetOldData() {
        try {
            ((ZegoLiveActivity) getActivity()).setPkState(false);
            ((ZegoLiveActivity) getActivity()).setPKProgress(0, 0, ((ZegoLiveActivity) getActivity()).PK_END);

            // The host returns here, so its chat, members and timers survive the PK reset.
            if (LiveConstants.isHost) {
                return;
            }
            // -1 here differs from any real status or count, including 0, so the next server value
            // always replaces it.
            server_pk_status = -1;
            mine_anchor_pk_total_value = 0;
            other_anchor_pk_total_value = 0;
            getOnlineTopMemberCount = -1;
            MsgKeywordIntercept.getInstance().clean();
            heartLayout.removeAllViews();
            txt_online_user_num.setText("0");
            tv_ranking.setText("0");
            tv_hour.setText(hour_str);
            if (txt_live_id != null)
                txt_live_id.setVisibility(View.GONE);

            // This has its own try, so a failure with the wish marquee does not skip the remaining
            // resets below.
            try {
                layout_wishlist_marquee.setVisibility(View.GONE);
                marqueewish.clearData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These are static fields and outlive this fragment, so they must be zeroed by hand
            // for each new room.
            LiveConstants.live_join_time = 0;
            LiveConstants.backstage_time = 0;
            LiveConstants.backstage_start_time = 0;
            LiveConstants.audice_exit_room_condition = 0;
            if (chatMsgListAdapter != null) {
                chatMsgListAdapter.getData().clear();
                chatMsgListAdapter.notifyDataSetChanged();
            }

            if (chatMessages != null && chatMessages.size() > 0)
                chatMessages.clear();
            if (liveOnlineMemberTopAdapter != null)
                liveOnlineMemberTopAdapter.clear();
            if (liveOnlineMemberEntities != null)
                liveOnlineMemberEntities.clear();
            if (liveLabelUserBean != null) {
                liveLabelUserBean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "resetOldData Exception = " + e.toString());
        }
    }

}
