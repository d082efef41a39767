package com.mm.michat.collect.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.CustomOnlyButtonDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.BaseSubLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.adapter.LiveOnlineMemberTopAdapterK1;
import com.mm.michat.collect.widget.BlindBottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.callback.LiveShareCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.dialog.CustomDialogSytle2;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.utils.LiveAuditModeUtils;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.LiveManagerDialog;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.mm.michat.zego.message.ZegoMessage;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback,
		View.OnClickListener, SwitchHostSlideCallback,EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
	String TAG = getClass().getSimpleName();
	// 底部工具条
	public BlindBottomMenuView bottom_menu;
	// 当前在线人数
	TextView txt_online_user_num;

	// 主播信息
	private String anchor_id;
	private String anchor_head;
	private String anchor_sex;
	// 分享信息
	public ShareInfo shareInfo = null;


	private boolean is_attention;
	private String room_id;

	private boolean isAnchorExit;
	public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities;
	private LiveOnlineMemberTopAdapterK1 liveOnlineMemberTopAdapter;
	private Timer backgroundTimer = null;
	private Timer timer = null;
	private int get_online_top_member_timer_intervel = 10 * 1000;
	private Timer onLineTimer = null;
	public static boolean audience_is_housekeeper=false;
	int getOnlineTopMemberCount = -1;
	public ArrayList<ChatEntity> chatMessages;
	public LiveChatMsgAdapter chatMsgListAdapter;
	private boolean isPauseBoxTime = true;
	private int time_limit;
	private int background_remain_time;
	private String exitRoomReason;
	/**
	 * 处理计时任务消息
	 */

	Handler mHandler;


	private void sendChatMessage() {
			sendClick();
	}



	/** 分享 */
	void shareDialog() {
		try {
			if (shareInfo != null) {
				ShareBottomDialog dialog = new ShareBottomDialog(getContext(),
						shareInfo, new LiveShareCallback() {

							@Override
							public void onSuccess() {
								// A successful share is broadcast to the room as message 4105.
								RoomFragmentK1.this.sendCommonMsg("分享了相亲房间",
										4105);
							}

						});
				dialog.setSharescene(StatisticsUtil.getInstance().getScene());
				dialog.show(getFragmentManager());
			} else {
				ToastUtil.showShortToastCenter("未获取到分享数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 主播离开房间提示框 */
	void hostExitRoomDialog(String message) {
		new CustomDialogSytle1(getActivity(), R.style.CustomDialog, message, new CustomDialogSytle1.OnCloseListener() {

			@Override
			public void onClick(Dialog dialog, boolean confirm) {

				// On confirm, releaseRes(true) leaves the room and finishes the activity.
				if (confirm) {
					dialog.dismiss();
					isAnchorExit = true;
					releaseRes(isAnchorExit);
				} else {
					dialog.dismiss();
				}
			}
		}).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ff2c55").show();
	}

	/** 管理列表对话框 */
	private void hostManagerDialog(final String userId, final String nickName, final String is_housekeeper) {
		LiveManagerDialog dialog = new LiveManagerDialog(getActivity(), R.style.CustomNewDialog,is_housekeeper,LiveConstants.isHost,true);
		dialog.setOnClickItemListener(new LiveManagerDialog.OnClickItemListener() {
			@Override
			public void onManagerHistory() {
				LiveIntentManager.navToHostManagerActivity(getActivity(),anchor_id,room_id,true);
			}

			@Override
			public void onForbidden() {
				// Types passed to removedDialog: 1 mutes the user and 2 removes them from the
				// room.
				removedDialog(1, userId, nickName);
			}

			@Override
			public void onKick() {
				removedDialog(2, userId, nickName);
			}

			@Override
			public void onOperateAdmin() {
				operationAdmin(userId, nickName, is_housekeeper);

			}

			@Override
			public void onCancel() {

			}
		});
		dialog.show();
	}

	/** 移除房间提示框 */
	void removeTipsDialog(int type, String userId, String nickName, String reason) {

		// Type 1 is mute and type 2 is kick. Any other type leaves the tip empty, and confirming
		// then sends nothing.
		String tip = "";
		if (type == 1)// 禁言
		{
			tip = "禁言?";
		} else if (type == 2)// 踢出
		{
			tip = "移除房间?";
		}
		;

		String message;
		if (!StringUtil.isEmpty(nickName))
			message = "确认因“" + reason + "”将“" + nickName + "”" + tip;
		else
			message = "确认因“" + reason + "”将“" + nickName + "”" + tip;

		final int type_temp = type;
		final String userId_temp = userId;
		final String sender_name_temp = nickName;
		final String reason_temp = reason;

		new CustomDialogSytle2(getActivity(), R.style.CustomDialog, message, new CustomDialogSytle2.OnCloseListener() {

			@Override
			public void onClick(Dialog dialog, boolean confirm) {

				if (confirm) {
					dialog.dismiss();
					// Mute is sent as message 4101 and kick as 4100. Both messages carry the
					// chosen reason text.
					if (type_temp == 1)// 禁言
					{
						ZegoMessage.getInstance().sendCustomRemoveMsg(4101, anchor_id, room_id, userId_temp, sender_name_temp, type_temp, reason_temp);
					} else if (type_temp == 2)// 踢出
					{
						ZegoMessage.getInstance().sendCustomRemoveMsg(4100, anchor_id, room_id, userId_temp, sender_name_temp, type_temp, reason_temp);
					}
				} else {
					dialog.dismiss();
				}

			}
		}).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
	}

	/** 移除对话框 */
	void removedDialog(int type, String userId, String nickName) {
		// The order of this array must match the addSheetItem calls below, because the listener
		// maps the chosen item back by index.
		String[] items = { "扰乱秩序", "谩骂主播", "发广告", "其它原因"};
		ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick(int which) {
				// The sheet reports which item was picked starting from 1, so the first reason
				// "扰乱秩序" is items[0].
				removeTipsDialog(type, userId, nickName, items[which - 1]);
				KLog.i(TAG, "removedDialog nickName=" + nickName);
			}
		};

		new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(true)
				.addSheetItem(items[0], ActionSheetDialog.SheetItemColor.Blue, listener)
				.addSheetItem(items[1], ActionSheetDialog.SheetItemColor.Blue, listener)
				.addSheetItem(items[2], ActionSheetDialog.SheetItemColor.Blue, listener)
				.addSheetItem(items[3], ActionSheetDialog.SheetItemColor.Blue, listener).show();
	}

	void tipsDialog(Context con, String title, String message, final boolean pause_box_time) {
		try {

			// Falls back to the application context when none is given.
			if (con == null)
				con = MiChatApplication.getContext();

			new CustomOnlyButtonDialog(con, R.style.CustomOnlyButtonDialog, message, new CustomOnlyButtonDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// The flag is passed as isLeave. When it is true, closing the tip also
					// finishes the activity.
					releaseRes(pause_box_time);

				}
			}).setTitle(title).seIsLive(true).setSubTitle(message).show();
		} catch (Exception e) {
			WriteLogFileUtil.writeMessageLogToSD(TAG,
					"tipsDialog error = " + e.toString());
		}

	}

	void disableSpeakDialog(Context con, String title, String message) {

		new CustomOnlyButtonDialog(con, R.style.CustomOnlyButtonDialog, message, new CustomOnlyButtonDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}

		}).setTitle(title).setSubTitle(message).show();

	}

	void followFriend(final String userid, final boolean isHost) {
		// A null id makes no request.
		if (userid == null) {
			return;
		}
		try {
			FriendshipService friendShipService = new FriendshipService();
			friendShipService.followUser(StatisticsUtil.getInstance().getScene(), userid, new ReqCallback<String>() {

				@Override
				public void onSuccess(String message) {
					ToastUtil.showShortToastCenter("关注成功");
					// Only following the host broadcasts message 4106 and updates the cached
					// follow state.
					if (isHost) {
						RoomFragmentK1.this.sendCommonMsg("关注了主播", 4106);
						if (LiveConstants.liveListInfo != null) {
							LiveConstants.liveListInfo.isfollow = "1";
						}
						is_attention = true;
					}

				}

				@Override
				public void onFail(int errCode, String message) {
					// -1 shows a network-failure toast, -9 shows nothing, and any other code shows
					// the server message.
					if (errCode == -1) {
						ToastUtil.showShortToastCenter("网络连接失败");
					} else if (errCode != -9) {
						ToastUtil.showShortToastCenter(message);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only the audience clears stale room data. A host returns without changing anything.
	 */
	void resetOldData() {

		try {

			if (LiveConstants.isHost) {
				return;
			}

			// -1 marks that the top-member list has not been fetched yet for this room.
			getOnlineTopMemberCount = -1;

			// 初始化敏感词
			MsgKeywordIntercept.getInstance().clean();

			LiveConstants.audice_exit_room_condition = 0;
			if (chatMsgListAdapter != null) {
				chatMsgListAdapter.clear();
				chatMsgListAdapter.notifyDataSetChanged();
			}

			if (chatMessages != null && chatMessages.size() > 0)
				chatMessages.clear();

			if (liveOnlineMemberTopAdapter != null) {
				liveOnlineMemberTopAdapter.clear();
			}

			if (liveOnlineMemberEntities != null) {
				liveOnlineMemberEntities.clear();
			}
			txt_online_user_num.setText("");
		} catch (Exception e) {
			e.printStackTrace();
			KLog.i(TAG, "resetOldData Exception = " + e.toString());
		}

	}

	/** 释放资源 */
	public void releaseRes(boolean isLeave) {

		KLog.i(TAG, "releaseRes");
		try {
			if (LiveConstants.allOnlineHostList != null) {
				LiveConstants.allOnlineHostList.clear();
			}

			BaseLiveActivityK1.isUser = false;
			BaseLiveActivityK1.isGirl = false;
			audience_is_housekeeper=false;
			LiveConstants.LIVE_ROOM_ID = -1;
			LiveConstants.ANCHOR_ROOM_ID = "";
			reportExitRoom();
			stopBackGroundTimer();
			stopTimer();

			LiveUtils.stopLiveHeartService();

			MsgKeywordIntercept.getInstance().clean();
			LiveAuditModeUtils.getInstance().releaseAudit();

			((ZegoLiveActivityK1) getActivity()).exitZegoExit();

			if (isLeave) {
				toDestroyView();
				// LiveConstants.isHost is read here, before the finally block sets it to false.
				// Only a host whose live actually started is sent to the end screen.
				if (LiveConstants.isHost && ((ZegoLiveActivityK1) getActivity()).isStartLive) {
					LiveIntentManager.navToBlindEndActivity(getActivity(),anchor_sex,getAnchorName(),anchor_head, room_id,LiveConstants.isHost);
					exitRoomReason="";
				}

				getActivity().finish();
			}

		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			WriteLogFileUtil.writeFileToSD(TAG, "releaseRes exception = " + e.toString());
		} finally {
			// This is cleared last so that the isHost checks above still see the host role.
			LiveConstants.isHost = false;
			stopOnLineTimer();
			if (chatMsgListAdapter != null) {
				chatMsgListAdapter.clear();
				chatMsgListAdapter.notifyDataSetChanged();
				chatMsgListAdapter = null;
			}

			if (liveOnlineMemberTopAdapter != null) {
				liveOnlineMemberTopAdapter.clear();
				liveOnlineMemberTopAdapter = null;
			}

			if (chatMessages != null) {
				chatMessages.clear();
				chatMessages = null;
			}

			// This list is static and shared by every instance of the fragment. Setting it to null
			// leaves it null for the next room until it is set again.
			if (liveOnlineMemberEntities != null) {
				liveOnlineMemberEntities.clear();
				liveOnlineMemberEntities = null;
			}

			LiveConstants.audice_exit_room_condition = 0;

			if (((BaseSubLiveActivityK1) activity) != null) {
				if (((BaseSubLiveActivityK1) activity).mPagerAdapter != null)
					((BaseSubLiveActivityK1) activity).mPagerAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Stops any previous timer first, so only one top-member poll runs at a time.
	 */
	public void startTimer() {
		stopTimer();

		// The host starts polling after 5 s and the audience after 1 s. After that it repeats
		// every 10 s.
		int delay = 5000;

		if (!LiveConstants.isHost) {
			delay = 1 * 1000;
		}

		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				// TimerTask runs on the Timer's own thread, so the work is handed to mHandler
				// instead of being done here.
				mHandler.sendEmptyMessage(1);
			}
		}, delay, get_online_top_member_timer_intervel);
	}

	/**
	 * Ticks every second starting at once. Ticks are dropped while isPauseBoxTime is true.
	 */
	public void startOnLineTimer() {
		stopOnLineTimer();
		onLineTimer = new Timer();
		onLineTimer.schedule(new TimerTask() {
			public void run() {
				if (isPauseBoxTime) {
					return;
				}
				mHandler.sendEmptyMessage(11);
			}
		}, 0, 1 * 1000);
	}

	public void stopOnLineTimer() {
		try {
			if (onLineTimer != null) {
				onLineTimer.cancel();
				onLineTimer.purge();
				onLineTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopTimer() {
		try {
			if (timer != null) {
				timer.cancel();
				// A cancelled Timer cannot schedule again. The field is set to null so the next
				// start creates a new one.
				timer.purge();
				timer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first tick comes after 100 ms and then every 5 s, taking 5 off the remaining time each
	 * tick. From 30 the count reaches 0 on the sixth tick, about 25.1 s in. Once the count is at
	 * or below 0, message 0 is sent on every tick until the timer is stopped.
	 */
	public void startBackGroundTimer() {
		stopBackGroundTimer();
		backgroundTimer = new Timer();
		backgroundTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				background_remain_time -= 5;
				if (background_remain_time <= 0) {
					mHandler.sendEmptyMessage(0);
				}
			}
		}, 100, 5 * 1000);
	}

	public void stopBackGroundTimer() {
		try {
			if (backgroundTimer != null) {
				backgroundTimer.cancel();
				backgroundTimer = null;
				// The countdown is refilled from time_limit only when a running timer is stopped.
				background_remain_time = time_limit;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(RefreshUnReadLivePrivateMsgEvent refreshUnReadLivePrivateMsgEvent) {
		if (Build.VERSION.SDK_INT >= 18) {
			// Unread counts arriving while the fragment is detached or hidden are ignored.
			if (isDetached() || isHidden())
				return;
		}
		// Only CHAT_MSG events update the badge. A zero count is shown as "0".
		if (refreshUnReadLivePrivateMsgEvent != null && refreshUnReadLivePrivateMsgEvent.getUnReadType() == RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG) {
			if (refreshUnReadLivePrivateMsgEvent.getUnReadCount() == 0) {
				bottom_menu.setRedCount("" + 0);
			} else {
				bottom_menu.setRedCount("" + refreshUnReadLivePrivateMsgEvent.getUnReadCount());
			}
		}
	}


}
