package com.mm.michat.zego.fragment;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.emoticons.filter.QqFilter;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.callback.SendGroupMsgCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AudienceJoinEvent;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.PayGuardSuccessEven;
import com.mm.michat.liveroom.event.RecoveryMessageEvent;
import com.mm.michat.liveroom.event.RefreshLiveListEvent;
import com.mm.michat.liveroom.event.ShowDialogTipsEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.FeedbackUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.GuardMarqueeEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * zego SDK 房间相关的事件回调,播放流以及推流相关的回调
 */
public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener,
		SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener,
		EmoticonsToolBarView.OnToolBarItemClickListener {
	String TAG = getClass().getSimpleName();
	private EditText edit_send_text;

	private boolean isExit;
	private String fans_medal_level, fans_medal_name;
	private FeedbackUtil joinZegoRetry;
	private EmoticonsFuncView mEmoticonsFuncView;
	private EmoticonsIndicatorView mEmoticonsIndicatorView;
	private QqEmoticonsToolBarView mEmoticonsToolBarView;
	private List<EmoticonFilter> mFilterList;
	private RelativeLayout rl_emoticon;
	private ImageView iv_emoticon;
	private GuardMarqueeView marquee_guard;
	TextView txt_host_nickname;
	Handler mMsgHandler;
	EmoticonClickListener emoticonClickListener;

	@Override
	public void slideLastHost() {
		KLog.i(TAG, "slideLastHost ");
	}

	@Override
	public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages) {
		// A null or empty batch returns before anything is timed or logged.
		if (messages == null) {
			return;
		}
		if (messages.length == 0) {
			return;
		}
		// The first exception from any handler stops the rest of the batch. It is written to the
		// SD log and not passed back to the SDK callback.
		try {
			long startTime = System.currentTimeMillis();
			// Messages are handled in arrival order and routed by messageType. Every handler posts
			// to mMsgHandler, so it should be set before messages arrive.
			for (ZegoRoomMessage msg : messages) {
				KLog.i(TAG, "onRecvRoomMessage type  = " + msg.messageType + " conteng = " + msg.content);
				WriteLogFileUtil.writeMessageLogToSD(TAG,
						"onRecvRoomMessage msg content = " + msg.content + " msg_num = " + messages.length);
				if (msg.messageType == 10000) {//流更新
					ZegoMessage.getInstance().processZegoStreamUpdateHandlerMsg(msg.messageType, msg.content, mMsgHandler);
				} else if (msg.messageType == 10001) {//房间信息更新
				} else if (msg.messageType == 10002) {//成员信息更新
					ZegoMessage.getInstance().processZegoMemberInfoHandlerMsg(msg.messageType, msg.content, mMsgHandler);
				} else if (msg.messageType == 10003) {//直播信息设置
					ZegoMessage.getInstance().processZegoLiveSetUpHandlerMsg(msg.messageType, msg.content, mMsgHandler);
				} else {
					ZegoMessage.getInstance().processZegoHandlerMsg(msg.messageType, msg.content, mMsgHandler);
				}
			}
			long endTime = System.currentTimeMillis();
			KLog.i(TAG, "onRecvRoomMessage time   = " + (endTime - startTime));
		} catch (Exception e) {
			WriteLogFileUtil.writeMessageLogToSD(TAG, "onRecvRoomMessage exception = " + e
					.toString());
		}
	}

	/**
	 * This uses the same type routing as onRecvRoomMessage. Unlike that method, it catches no
	 * exception and logs no timing.
	 */
	@Override
	public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {
		if (zegoBigRoomMessages == null) {
			return;
		}
		if (zegoBigRoomMessages.length == 0) {
			return;
		}
		for (ZegoBigRoomMessage msg : zegoBigRoomMessages) {
			KLog.i(TAG, "onRecvRoomMessage type  = " + msg.messageType + " conteng = " + msg.content);
			WriteLogFileUtil.writeMessageLogToSD(TAG,
					"onRecvRoomMessage msg content = " + msg.content + " msg_num = " + zegoBigRoomMessages.length);
			if (msg.messageType == 10000) {//流更新
				ZegoMessage.getInstance().processZegoStreamUpdateHandlerMsg(msg.messageType, msg.content, mMsgHandler);
			} else if (msg.messageType == 10001) {//房间信息更新
			} else if (msg.messageType == 10002) {//成员信息更新
				ZegoMessage.getInstance().processZegoMemberInfoHandlerMsg(msg.messageType, msg.content, mMsgHandler);
			} else if (msg.messageType == 10003) {//直播信息设置
				ZegoMessage.getInstance().processZegoLiveSetUpHandlerMsg(msg.messageType, msg.content, mMsgHandler);
			} else {
				ZegoMessage.getInstance().processZegoHandlerMsg(msg.messageType, msg.content, mMsgHandler);
			}
		}
	}

	//礼物条状叠加
	private int doubleHitCount;
	private ChatEntity.GiftdataBean currentGiftData;
	public String anchor_id, room_id;
	private String anchor_name;
	private String guard_id, first_pay_medal;

	/**
	 * Sends the gift combo once and then resets it. Count and double-hit count both take
	 * doubleHitCount, so three hits give one message with count 3. currentGiftData is cleared, so
	 * the next hit starts a new combo. Nothing is sent while currentGiftData is null.
	 */
	private void doubleHitGift() {
		if (currentGiftData != null) {
			currentGiftData.setCount(doubleHitCount);
			currentGiftData.setDoubleHintCount(doubleHitCount);

			ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, anchor_name, currentGiftData, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, doubleHitCount);
			currentGiftData = null;
			doubleHitCount = 0;
		}
	}

	@Override
	public void loginRoomOk(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
		// The timer starts on this callback whatever errorCode holds.
		startTimer();
	}

	/**
	 * 创建或登录房间失败
	 */
	@Override
	public void loginRoomFailed(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
		// Resources are released before the dialog is shown. The error code is appended to the
		// dialog text.
		releaseRes(false);
		tipsDialog(getActivity(), "\u63d0\u793a", "\u521b\u5efa\u76f4\u64ad\u95f4\u5931\u8d25 \u9519\u8bef: " + errorCode, true);
	}

	@Override
	public void joinRoomOk(int errorCode, ZegoStreamInfo[] infos) {
		LiveConstants.live_join_time = System.currentTimeMillis();
		initViewGuide();

		// A successful join stops any pending retry.
		if (joinZegoRetry != null) {
			joinZegoRetry.cleanRetry();
		}

		if (infos != null) {
			// Only an empty stream array, not a null one, adds the pause notice. The notice also
			// needs a non-empty usernum.
			if (infos.length == 0) {
				if (!TextUtils.isEmpty(LiveConstants.liveListInfo.usernum)) {
					ZegoMessage.getInstance().addAuchorPauseToMyself("\u4e3b\u64ad\u6682\u65f6\u79bb\u5f00\uff0c\u7a0d\u540e\u56de\u6765", LiveConstants.liveListInfo.usernum, LiveConstants.liveListInfo.nick_name,
							LiveConstants.liveListInfo.anchor, "", 4096);
				}
			}
		}
	}

	//发送普通消息
	private void sendCommonMsg(String msgStr, int msgType) {
		// Type 4096 goes through sendCommonMsg. Every other type goes through
		// sendCommonMsgNoCheck.
		if (msgType == 4096) {
			ZegoMessage.getInstance().sendCommonMsg(msgStr, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, msgType);
		} else {
			ZegoMessage.getInstance().sendCommonMsgNoCheck(msgStr, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, msgType);
		}
	}

	/**
	 * 加入房间失败, 加入房间失败后有一个重连机制
	 */
	@Override
	public void joinRoomFailed(int errorCode, ZegoStreamInfo[] infos) {
		// The failure is reported on every call, before the retry decision.
		LiveForAllHttpApi.getInstance().updateLiveStatus(anchor_id, room_id, errorCode + "", infos);
		KLog.i(TAG, "joinRoomFailed errorCode = " + errorCode);
		if (infos != null) {
			WriteLogFileUtil.writeMessageLogToSD(TAG, "joinRoomFailed errorCode = " + errorCode + "----" + infos.length);
		}

		// The retry helper is created and wired only once, and only while not exiting. cleanRetry
		// does not null it, so later failures reuse the same helper and listener.
		if (joinZegoRetry == null && isExit == false) {
			joinZegoRetry = new FeedbackUtil();
			joinZegoRetry.immediateFeedBack();
			joinZegoRetry.setOnFeedBackListener(new FeedbackUtil.OnFeedBackListener() {
				@Override
				public void onRetry() {
					KLog.e("????", "onRetry");
					// Retries act only while the activity is alive. A retry logs in again unless
					// the fragment is exiting, in which case it stops further retries instead.
					if (getActivity() != null && !getActivity().isFinishing()) {
						//退出房间后,不再进行登录
						if (!isExit) {
							((ZegoLiveActivity) activity).setZegoLoginRoom(false);
						} else {
							if (joinZegoRetry != null) {
								joinZegoRetry.cleanRetry();
							}
						}
					}
				}

				@Override
				public void onFail() {
					KLog.e("????", "onFail");
					// When retries run out, this posts the exit event, asks for recommended hosts
					// and refreshes the live list.
					if (getActivity() != null && !getActivity().isFinishing()) {
						EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
						//请求推荐主播
						queryRecommendAnchor();
						EventBus.getDefault().post(new RefreshLiveListEvent());
					}
				}
			});
		}

		// When already exiting, the exit is posted at once, whether or not a retry helper exists.
		if (isExit == true) {
			EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
			//请求推荐主播
			queryRecommendAnchor();
		}
	}

	@Override
	public void onPublishStateUpdate(int errorCode, String s, HashMap<String, Object> info) {
		try {
			// hasReportCreateRoom turns true only once: on the first zero errorCode after
			// isStartLive is set. Cast or null-activity exceptions are swallowed.
			if (errorCode == 0 && !((ZegoLiveActivity) getActivity()).hasReportCreateRoom && ((BaseLiveActivity) getActivity()).isStartLive) {
				((ZegoLiveActivity) getActivity()).hasReportCreateRoom = true;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 房间用户列表更新
	 */
	@Override
	public void onUserUpdate(ZegoUserState[] zegoUserState, int size) {
		if (zegoUserState != null) {
			try {
				for (ZegoUserState item : zegoUserState) {
					// Only entries with updateFlag 2 and roomRole 1 act. The loop keeps going, so
					// several matching entries repeat the exit, release and query.
					if (item.updateFlag == 2) {
						//当前主播离开房间(主播连接失败);
						if (item.roomRole == 1) {
							EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
							releaseRes(false);
							//请求推荐主播
							queryRecommendAnchor();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onKickOut(int errorCode, String roomID) {
		KLog.i(TAG, "onKickOut reason = " + errorCode + " roomID = " + roomID);
		releaseRes(false);
		tipsDialog(getActivity(), "\u63d0\u793a", "\u4f60\u7684\u8d26\u53f7\u5728\u53e6\u5916\u4e00\u53f0\u8bbe\u5907\u4e0a\u767b\u5f55\u5566", true);
		WriteLogFileUtil.writeMessageLogToSD(TAG, " onKickOut reason = " + errorCode + " roomID = " + roomID);
	}

	@Override
	public void onDisconnect(int errorCode, String roomID) {
		KLog.i(TAG, "onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
		// A disconnect releases resources the same way a kick-out does. Reconnect and
		// temporary-break callbacks below only toast and log.
		releaseRes(false);
		tipsDialog(getActivity(), "\u63d0\u793a", "\u4f60\u4e0e\u76f4\u64ad\u95f4\u5931\u8054\u5566~~", true);
		WriteLogFileUtil.writeMessageLogToSD(TAG, " onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
	}

	@Override
	public void onReconnect(int errorCode, String s) {
		KLog.i(TAG, "onReconnect errorCode = " + errorCode + " s = " + s);
		ToastUtil.showShortToastCenter("\u6b63\u5728\u5c1d\u8bd5\u91cd\u65b0\u8fde\u63a5...");
		WriteLogFileUtil.writeMessageLogToSD(TAG, " onReconnect code = " + errorCode + " message = " + s);
	}

	@Override
	public void onTempBroken(int errorCode, String s) {
		KLog.i(TAG, "onTempBroken errorCode = " + errorCode + " s = " + s);
		ToastUtil.showShortToastCenter("\u7f51\u7edc\u5f02\u5e38\u5566,\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc...");
		WriteLogFileUtil.writeMessageLogToSD(TAG, " onTempBroken code = " + errorCode + " message = " + s);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(final PayGuardSuccessEven event) {
		// Events are dropped once the fragment is detached. The check runs only on API 18 and
		// above.
		if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
			return;
		}
		if (event == null) {
			return;
		}
		//发送守护消息

		guard_id = event.getGuard_id();
		String guard_days = event.getGuard_days();
		String user_id = UserSession.getUserid();
		String nick_name = UserSession.getNickname();
		String usernum = UserSession.getUserName();
		String user_level = UserSession.getLevel();

		ChatEntity chatEntity = new ChatEntity();
		chatEntity.setUserid(user_id);
		chatEntity.setNickname(nick_name);
		chatEntity.setUsernum(usernum);
		chatEntity.setUser_level(user_level);
		chatEntity.setGuard_id(guard_id);
		chatEntity.setFans_medal_name(fans_medal_name);
		chatEntity.setFans_medal_level(fans_medal_level);
		chatEntity.setPointid(anchor_id);
		chatEntity.setGuard_days(guard_days);
		// txt_host_nickname must already be bound. This handler has no try block.
		chatEntity.setPointnickname(txt_host_nickname.getText().toString());

		String audit_source = "";
		// Only guard ids "16" and "17" add a label. Any other id leaves it empty.
		if ("16".equals(chatEntity.getGuard_id())) {
			audit_source = "\u767d\u94f6\u5b88\u62a4";
		} else if ("17".equals(chatEntity.getGuard_id())) {
			audit_source = "\u9ec4\u91d1\u5b88\u62a4";
		}
		String content = "\u7ed9 " + chatEntity.getPointnickname() + " \u5f00\u901a\u4e86" + guard_days + "\u5929" + audit_source + "!";
		chatEntity.setMsgContent(content);
		chatEntity.setType(4110);
		// The entry is added to the local list before sending. The send result is only logged, so
		// the local entry stays even if sending fails.
		BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
		ZegoMessage.getInstance().sendGroupCmdCommon(4110, chatEntity, new SendGroupMsgCallback() {
			@Override
			public void onSuccess(final ChatEntity chatEntity) {
				KLog.i(TAG, "sendCustomRemoveMsg onSuccess");
			}

			@Override
			public void onError(String module, int errorCodes, String message) {
				KLog.i(TAG, "module|" + module + "errCode|" + errorCodes + "errMsg|" + message);
			}
		});

		// The marquee is updated only when its view exists.
		if (marquee_guard != null) {
			marquee_guard.addGuard(new GuardMarqueeEntity(UserSession.getSelfHeadpho(), guard_id, UserSession.getUserSex()));
		}
	}

	private void backstageMsg(String hongbaoId, String data) {
		try {
			// These locals shadow the fields. The match below compares them with the current room
			// and with this.anchor_id.
			String room_id = "";
			String anchor_id = "";
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.has("roomId")) {
				room_id = jsonObject.getString("roomId");
			}
			if (jsonObject.has("userId")) {
				anchor_id = jsonObject.getString("userId");
			}

			//是本人的主播的普通红包消息
			if (((ZegoLiveActivity) getActivity()).mRoomID.equals(room_id) && this.anchor_id.equals(anchor_id)) {
				String hongbao_id = "";
				if (jsonObject.has("hongbaoId")) {
					hongbao_id = jsonObject.getString("hongbaoId");
				}
				queryEnvelopes(hongbao_id);
				ZegoMessage.getInstance().sendQueryEnvelopesMsg(hongbao_id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(ShowDialogTipsEven even) {
		try {
			if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
				return;
			}
			if (even == null) {
				return;
			}
			dealOperate(even.getChatEntity(), even.isAppoint(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(RecoveryMessageEvent even) {
		try {
			if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
				return;
			}

			if (even == null) {
				return;
			}
			if (edit_send_text != null) {
				// The text is restored only when it is non-empty, and the cursor is put at the
				// end.
				String message = even.getMessage();
				if (!TextUtils.isEmpty(message)) {
					edit_send_text.setText(even.getMessage());
					edit_send_text.setSelection(message.length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(AudienceJoinEvent even) {
		try {
			if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
				return;
			}
			if (even == null) {
				return;
			}
			ChatEntity message = even.getChatEntity();
			// The event's ChatEntity is assumed non-null. A null one is caught below and also
			// skips the list entry.
			String userid = message.getUserid();
			String nickname = message.getNickname();
			String userLevel = message.getUser_level();
			String usernum = message.getUsernum();
			String user_vip = "0";

			if (!TextUtils.isEmpty(userLevel)) {
				// A non-numeric level throws, which skips both the approach effect and the list
				// entry. Level 5 and above triggers userApproach, using usernum when the nickname
				// is empty. Every other join only adds the list entry.
				int user_level = Integer.parseInt(userLevel);
				if (user_level >= 5) {
					userApproach(userid, !TextUtils.isEmpty(nickname) ? nickname : usernum, userLevel, user_vip, "", "");
				}
			}
			BusinessHelp.getInstance().addChatMsgToListView("", userid, nickname, usernum, userLevel, user_vip, "", "\u6765\u4e86", fans_medal_name, fans_medal_level, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void emoticonSetChanged(PageSetEntity pageSetEntity) {
		mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
	}

	@Override
	public void playTo(int position, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.playTo(position, pageSetEntity);
	}

	@Override
	public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
	}

	@Override
	public void onToolBarItemClick(PageSetEntity pageSetEntity) {
		mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
	}

	/**
	 * Needs rootLayout and mContext to be ready. Each call appends another QqFilter to
	 * mFilterList.
	 */
	private void initEmoticons() {
		if (mFilterList == null) {
			mFilterList = new ArrayList<>();
		}
		mFilterList.add(new QqFilter());
		iv_emoticon = (ImageView) rootLayout.findViewById(R.id.iv_emoticon);
		rl_emoticon = (RelativeLayout) rootLayout.findViewById(R.id.rl_emoticon);
		mEmoticonsFuncView = (EmoticonsFuncView) rootLayout.findViewById(R.id.view_epv);
		mEmoticonsIndicatorView = (EmoticonsIndicatorView) rootLayout.findViewById(R.id.view_eiv);
		mEmoticonsToolBarView = (QqEmoticonsToolBarView) rootLayout.findViewById(R.id.view_etv);

		iv_emoticon.setOnClickListener(this);
		mEmoticonsFuncView.setOnIndicatorListener(this);
		mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
		PageSetAdapter pageSetAdapter = QqEmoticonsUtil.getCommonAdapter(mContext, emoticonClickListener);
		if (pageSetAdapter != null) {
			ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
			if (pageSetEntities != null) {
				// One toolbar item is added per page set before the adapter is attached.
				// setAdapter is called even when the adapter is null.
				for (PageSetEntity pageSetEntity : pageSetEntities) {
					mEmoticonsToolBarView.addToolItemView(pageSetEntity);
				}
			}
		}
		mEmoticonsFuncView.setAdapter(pageSetAdapter);
	}

}
