/*
 * Builds and reads chat messages that carry one custom element whose payload is a UTF-8 JSON
 * object. On the sending side, each constructor or setter fills a JSON object, keeps its text in
 * desc, writes its bytes into a new TIMCustomElem appended to the inherited message, and usually
 * records a CustomType. On the receiving side, the (TIMMessage, int) constructor hands the
 * element's bytes to parse, which classifies the payload by its "Ext" string first and then by its
 * numeric "UserAction". getSummary turns the resulting type into a bracketed label for
 * conversation lists, and getDesc returns the raw JSON.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.chat.adapter.ChatAdapter;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.chat.model.CustomVoiceInfo;
import com.mm.michat.chat.model.KeepAlive;
import com.mm.michat.chat.model.VideoCallNetQuality;
import com.mm.michat.collect.bean.ReceiveOnMicIMBean;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkCancelMsgEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom-element chat message; type and desc are the state that the builders, parse and
 * getSummary share.
 */
public class CustomMessage extends ChatMessage {
	public static String SUMMARY_AUDIO = "[语音聊天]";
	public static String SUMMARY_VIDEO = "[视频聊天]";

	public static String SUMMARY_GIFT = "[礼物消息]";
	public static String SUMMARY_MARRIAGE = "[相亲角]";
	public static String SUMMARY_PRIVATE_GIFT = "[专属礼物]";
	public static String SUMMARY_VISITOR = "[访客记录]";
	public static String SUMMARY_GIFT_VIDEO = "[视频礼物]";
	/**
	 * Static and shared by every instance: both gift constructors write whatever value it holds at
	 * construction time into "giftindex".
	 */
	public static int SUMMARY_GIFT_INDEX = 0;
	public static String SUMMARY_CARD = "[名片消息]";
	public static String SUMMARY_SMALLGAME = "[小游戏]";

	public static String SUMMARY_LOCATION = "[位置信息]";

	public static String SUMMARY_SYSTEM_MSG = "[系统消息]";
	public static String SUMMARY_XIAOMISHU_MSG = "[小秘书消息]";
	public static String SUMMARY_DEMANDPHO = "[索要照片]";
	public static String SUMMARY_DEMANDPHORESULT = "[照片]";
	public static String SUMMARY_VIDEO_MESSAGE = "[小视频]";
	public static String SUMMARY_UNKNOWN = "[自定义消息]";
	public static String SUMMARY_TRUTH_MESSAGE = "[真心话消息]";
	public static String SUMMARY_HONOR_MESSAGE = "[勋章消息]";
	public static String SUMMARY_ASK_GIFT = "[索要礼物]";
	public static String SUMMARY_VOICE = "[语音]";
	/**
	 * Taken from the runtime class, so a subclass would log under its own simple name.
	 */
	private String TAG = getClass().getSimpleName();

	/**
	 * Stays null for builders that never assign it: the CallHeart, int, CustomType,
	 * VideoCallNetQuality and CallVideoCamera constructors, and some inputs to the bean and
	 * extText constructors. getSummary maps null to the video label.
	 */
	private CustomType type;
	/**
	 * Assigned only by parse in the typing branch, where it holds the ActionParam string.
	 */
	private String data;
	/**
	 * Raw JSON text of the payload, returned by getDesc. It stays null for the CallHeart,
	 * single-int and CustomType constructors, which never set it.
	 */
	private String desc;
	private String ExtText;
	/**
	 * Must equal the UserAction value 14 written by the TYPING builder so that parse recognises
	 * typing notices. As a constant-initialised final field it is usable as a switch case label.
	 */
	private final int TYPE_TYPING = 14;
	private final int CALL_TYPE_AUDIO = 1;
	private final int CALL_TYPE_VIDEO = 2;
	/**
	 * Filled only by parse's default UserAction branch through Gson; null for every message built
	 * locally.
	 */
	private CallEntity callEntity;
	private Gson gson = new Gson();

	/**
	 * parse yields INVALID, SYSTEM_UNKNOWN, TYPING, the two call types, CUSTOM_GIFT, CUSTOM_CARD
	 * and the Ext-mapped values; the remaining values come only from the builders or
	 * setCustomType.
	 */
	public enum CustomType {
		INVALID,
		TYPING,//正在输入
		CALL_AUDIO,//语音通话
		CALL_VIDEO,//视频通话
		SYSTEM_TEXT,//系统消息
		SYSTEM_UNKNOWN,//未知系统消息
		CUSTOM_GIFT,
		CUSTOM_CARD,
		CUSTOM_SMALLGAME,
		CUSTOM_DEMANDPHO,
		CUSTOM_DEMANDPHORESULT,
		CUSTOM_DEMAND_TRUTH,
		CUSTOM_DEMAND_TRUTH_REPLY,
		CUSTOM_DEMAND_SHARE_HONOR,
		CUSTOM_LOCATION,
		CUSTOM_CANCEL_MSG,//撤回消息
		CUSTOM_KEEP_ALIVE,//心跳包
		CUSTOM_KEEP_VOICE_RECOG,
		XIAOMISHU_TEXT,
		CUSTOM_VOICE_MSG,//语音消息
		CUSTOM_VIDEO_MSG,//小视频消息
		CUSTOM_PRIVATE_GIFT,//专属礼物
		CUSTOM_LIVE_TAKE_TWO_HEART_MSG,//直播心跳消息
		CUSTOM_LIVE_TAKE_TWO_FORCE_OFFICE,
		CUSTOM_LIVE_LINK,//直播连麦
		CUSTOM_LIVE_LINK_CANCEL,
		CUSTOM_SIMULATE_CALL_VIDEO,//模拟视频通话
		CUSTOM_JOIN_ROOM_VALUE,
		CUSTOM_ACCEPT_PRIVATE_CALL,
		CUSTOM_ALREADY_MIC,
		CUSTOM_CANCEL_MIC,
		CUSTOM_BLIND_FEED_BACK,
		CUSTOM_ASK_GIFT, CUSTOM_MARRIAGE,
	}

	/**
	 * Returns null unless this message was received and parse took its default call-information
	 * branch.
	 */
	public CallEntity getCallEntity() {
		return callEntity;
	}

	/**
	 * C2C消息
	 *
	 * @param message 表示接收到的消息，收消息时用到这个参数，如果是要创建一个自定义消息，使用无参的即可
	 * @param index   自定义元素在消息中的位置
	 */
	public CustomMessage(TIMMessage message, int index) {
		// Keeps the received message so that inherited behaviour works on it.
		this.message = message;
		// The element at index must be a TIMCustomElem. The cast runs outside parse's try, so a
		// ClassCastException escapes the constructor.
		parse(((TIMCustomElem) message.getElement(index)).getData());
	}

	public CustomMessage() {
		// Starts with an empty message holding no element and a null type; the set...Message
		// methods then append one element to it.
		message = new TIMMessage();
	}

	/**
	 * Builds a feedback payload with the current user's name and id. A null message makes it
	 * return silently and leaves type unchanged.
	 */
	public void setMessageInfo(int feedMsgType) {
		if (message == null) {
			return;
		}
		TIMCustomElem timCustomElem = new TIMCustomElem();
		// If building the JSON throws, data stays "" and an element with empty bytes is still
		// appended, which parse on the receiver classifies as SYSTEM_UNKNOWN.
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_name", UserSession.getRealName());
			jsonObject.put("user_id", UserSession.getUserid());
			jsonObject.put("feedMsgType", feedMsgType);
			jsonObject.put("Ext", "message_feed_back");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		timCustomElem.setData(data.getBytes());
		this.desc = data;
		// addElement appends, so calling a setter twice on the same message leaves two custom
		// elements.
		message.addElement(timCustomElem);
		type = CustomType.CUSTOM_BLIND_FEED_BACK;

	}

	/**
	 * Sends a gift request; giftJson is stored as a string value, not as a nested object, so
	 * receivers get it escaped.
	 */
	public void setAskGiftMessage(String giftJson) {
		if (message == null) {
			return;
		}
		TIMCustomElem timCustomElem = new TIMCustomElem();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_name", UserSession.getRealName());
			jsonObject.put("user_id", UserSession.getUserid());
			jsonObject.put("gift_json", giftJson);
			jsonObject.put("Ext", "message_ask_gift");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		timCustomElem.setData(data.getBytes());
		this.desc = data;
		message.addElement(timCustomElem);
		type = CustomType.CUSTOM_ASK_GIFT;
	}

	/**
	 * 创建自定义消息
	 */
	public CustomMessage(CustomType type) {
		// The type argument is only used to choose the payload and is not stored, so getCustomType
		// returns null. Only TYPING produces JSON, for example
		// {"UserAction":14,"ActionParam":"EIMAMSG_InputStatus_Ing"}. Any other value sends an
		// empty payload.
		message = new TIMMessage();
		String data = "";
		JSONObject jsonObject = new JSONObject();
		try {
			switch (type) {
				case TYPING://对方正在输入...
					jsonObject.put("UserAction", 14);
					jsonObject.put("ActionParam", "EIMAMSG_InputStatus_Ing");
					data = jsonObject.toString();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			KLog.e(TAG, "generate json error");
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		message.addElement(elem);
	}

	/**
	 * 通话通知消息
	 *
	 * @param userAction 通话动作
	 */
	public CustomMessage(int userAction) {
		// Call notice made only of a UserAction. The element's ext bytes are tagged
		// "CallNotification" so that it can be told apart from ordinary custom elements; desc and
		// type are left unset.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserAction", userAction);
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setExt("CallNotification".getBytes());
		elem.setData(data.getBytes());
		message.addElement(elem);
	}

	/**
	 * 创建自定义消息
	 *
	 * @param userAction 用来创建自定义消息
	 * @param param      - 云通信特殊参数
	 */

	public CustomMessage(int userAction, String param) {
		// The type chosen below follows parse's numeric codes: 1001 gives CALL_AUDIO and every
		// other action gives CALL_VIDEO.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserAction", userAction);
			jsonObject.put("ActionParam", param);
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		if (userAction == 1001) {
			type = CustomType.CALL_AUDIO;
		} else {
			type = CustomType.CALL_VIDEO;
		}
	}

	/**
	 * 创建自定义消息
	 *
	 * @param userAction 用来创建自定义消息
	 * @param param      - 云通信特殊参数
	 */
	public CustomMessage(int userAction, String param, int roomId, int callType, int callTime) {
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserAction", userAction);
			jsonObject.put("ActionParam", param);
			// Optional fields are written only when positive. For example, (1000, p, 0, 2, 30)
			// yields UserAction 1000, ActionParam p, CallType 2 and CallTime 30, with no AVRoomID.
			if (roomId > 0) {
				jsonObject.put("AVRoomID", roomId);
			}
			if (callType > 0) {
				jsonObject.put("CallType", callType);
			}
			if (callTime > 0) {
				jsonObject.put("CallTime", callTime);
			}
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		if (userAction == 1001) {
			type = CustomType.CALL_AUDIO;
		} else {
			type = CustomType.CALL_VIDEO;
		}
	}

	public CustomMessage(CallHeart mCallHeart) {
		message = new TIMMessage();
		// callVersion is dereferenced before the try, so a null version throws out of the
		// constructor. "TRTC" switches the element's ext tag to "CallNotification_TRTC".
		boolean isTRTC = mCallHeart.callVersion.equals("TRTC");
		String ext = "CallNotification";

		if (isTRTC) {
			ext = "CallNotification_TRTC";
		}
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserAction", mCallHeart.UserAction);
			jsonObject.put("AVRoomID", mCallHeart.AVRoomID);
			jsonObject.put("CallScene", mCallHeart.CallScene);
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logged under the heartbeat tag; desc and type stay unset for this heartbeat message.
		KLog.d("CallHeartService", data);
		TIMCustomElem elem = new TIMCustomElem();
		elem.setExt(ext.getBytes());
		elem.setData(data.getBytes());
		message.addElement(elem);
	}

	public CustomMessage(InviteCalledUserInfo inviteCalledUserInfo) {
		// Marks a simulated video call by its Ext value; the receiver's parse has no mapping for
		// it and yields SYSTEM_UNKNOWN.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", inviteCalledUserInfo.getType());
			jsonObject.put("Ext", "simulate_call_video");
			data = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_SIMULATE_CALL_VIDEO;
	}

	public CustomMessage(CustomGiftInfo customGiftInfo) {
		// Gift fields are nested under "CustomInfo", and the outer UserAction 800 is what parse
		// maps back to CUSTOM_GIFT. If UserSession.getPersonalInfo() fails, the exception is
		// caught and an empty payload is sent.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gifturl", customGiftInfo.gifturl);
			jsonObject.put("giftsvgurl", customGiftInfo.giftSvgurl);
			jsonObject.put("userid", customGiftInfo.userid);
			jsonObject.put("count", customGiftInfo.count);
			jsonObject.put("giftid", customGiftInfo.giftid);
			jsonObject.put("name", customGiftInfo.name);
			jsonObject.put("animaltype", customGiftInfo.animType);
			jsonObject.put("jifens", customGiftInfo.jifens);
			jsonObject.put("neednum", customGiftInfo.neednum);
			jsonObject.put("multnum", customGiftInfo.multnum);
			jsonObject.put("multnum", customGiftInfo.multnum);
			jsonObject.put("giftindex", SUMMARY_GIFT_INDEX);
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("CustomInfo", jsonObject);
			jsonObject1.put("UserAction", 800);
			jsonObject1.put("ActionParam", UserSession.getPersonalInfo().userid);
			data = jsonObject1.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_GIFT;
	}

	public CustomMessage(CustomGiftInfo customGiftInfo, String prifix) {
		// Same inner gift fields as the previous constructor, but the outer object carries Ext
		// "private_gift" instead of a UserAction, so parse resolves it through its Ext branch to
		// CUSTOM_PRIVATE_GIFT.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gifturl", customGiftInfo.gifturl);
			jsonObject.put("giftsvgurl", customGiftInfo.giftSvgurl);
			jsonObject.put("userid", customGiftInfo.userid);
			jsonObject.put("count", customGiftInfo.count);
			jsonObject.put("giftid", customGiftInfo.giftid);
			jsonObject.put("name", customGiftInfo.name);
			jsonObject.put("animaltype", customGiftInfo.animType);
			jsonObject.put("jifens", customGiftInfo.jifens);
			jsonObject.put("neednum", customGiftInfo.neednum);
			jsonObject.put("multnum", customGiftInfo.multnum);
			jsonObject.put("giftindex", SUMMARY_GIFT_INDEX);
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("CustomInfo", jsonObject);
			jsonObject1.put("Ext", "private_gift");
			jsonObject1.put("ActionParam", UserSession.getPersonalInfo().userid);
			data = jsonObject1.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_PRIVATE_GIFT;
	}


	public CustomMessage(String sex, String author, String url, String title, String age, String brw, String height, String desrc, String userId) {
		// Profile card nested under the lowercase key "customInfo"; the brw argument is written
		// under "bhw". The outer UserAction 801 maps back to CUSTOM_CARD in parse.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sex", sex);
			jsonObject.put("author", author);
			jsonObject.put("url", url);
			jsonObject.put("userid", userId);
			jsonObject.put("title", title);
			jsonObject.put("age", age);
			jsonObject.put("bhw", brw);
			jsonObject.put("height", height);
			jsonObject.put("desrc", desrc);
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("customInfo", jsonObject);
			jsonObject1.put("UserAction", 801);
			jsonObject1.put("ActionParam", UserSession.getPersonalInfo().userid);
			data = jsonObject1.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_CARD;
	}

	public CustomMessage(CustomVoiceInfo voiceInfo) {
		// Voice note carrying both the local path and the remote URL. Ext "voice" is not in
		// parse's list, so a receiver classifies it as SYSTEM_UNKNOWN, while the sender sees
		// CUSTOM_VOICE_MSG.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("voice_duration", voiceInfo.voiceDuration);
			jsonObject.put("voice_path", voiceInfo.voicePath);
			jsonObject.put("voice_url", voiceInfo.voiceUrl);
			jsonObject.put("voice_receive_id", voiceInfo.receiveId);
			jsonObject.put("Ext", "voice");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_VOICE_MSG;
	}

	public CustomMessage(CustomVideoInfo videoInfo) {
		// Short video with local and remote paths for the clip and its cover. Receivers get
		// SYSTEM_UNKNOWN from parse, and getSummary has no label for CUSTOM_VIDEO_MSG, so it falls
		// back to the unknown label.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("video_duration", videoInfo.videoDuration);
			jsonObject.put("video_path", videoInfo.videoPath);
			jsonObject.put("video_conver_path", videoInfo.videoConverPath);
			jsonObject.put("video_url", videoInfo.videoUrl);
			jsonObject.put("video_conver_url", videoInfo.videoConverUrl);
			jsonObject.put("video_receive_id", videoInfo.receiveId);
			jsonObject.put("Ext", "video");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_VIDEO_MSG;
	}

	public CustomMessage(TruthMessageSendBean bean, Boolean isTheReply) {
		// The whole body sits inside the try. A failure, including a null isTheReply when it is
		// unboxed, leaves a message with no element and a null type.
		try {
			message = new TIMMessage();
			String data = "";
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("tt", bean.tt);
			jsonObject.put("id", bean.tid);
			jsonObject.put("ct", bean.ct);
			jsonObject.put("cr", bean.cr);
			jsonObject.put("in", bean.in);
			jsonObject.put("st", bean.st);
			if (isTheReply) {
				jsonObject.put("Ext", "truthreply");
			} else {
				jsonObject.put("Ext", "truth");
			}
			data = jsonObject.toString();
			TIMCustomElem elem = new TIMCustomElem();
			elem.setData(data.getBytes());
			this.desc = data;
			message.addElement(elem);
			if (isTheReply) {
				type = CustomType.CUSTOM_DEMAND_TRUTH_REPLY;
			} else {
				type = CustomType.CUSTOM_DEMAND_TRUTH;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CustomMessage(ShareHororInfo shareLocationInfo) {
		// Honour-share payload using short keys; as with the truth builder, any exception leaves
		// the message empty and the type null.
		try {
			message = new TIMMessage();
			String data = "";
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid", shareLocationInfo.userid);
			jsonObject.put("sid", shareLocationInfo.sendid);
			jsonObject.put("nn", shareLocationInfo.nickname);
			jsonObject.put("hp", shareLocationInfo.headpho);
			jsonObject.put("hid", shareLocationInfo.honorid);
			jsonObject.put("hn", shareLocationInfo.honorname);
			jsonObject.put("hu", shareLocationInfo.honorurl);
			jsonObject.put("it", shareLocationInfo.inputtext);
			jsonObject.put("Ext", "sharehonor");
			data = jsonObject.toString();
			TIMCustomElem elem = new TIMCustomElem();
			elem.setData(data.getBytes());
			this.desc = data;
			message.addElement(elem);
			type = CustomType.CUSTOM_DEMAND_SHARE_HONOR;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CustomMessage(LocationInfoBean mLocationInfoBean) {
		// Ext "ext_LocationData" is the value parse maps back to CUSTOM_LOCATION.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("locationLat", mLocationInfoBean.getLat());
			jsonObject.put("locationLng", mLocationInfoBean.getLng());
			jsonObject.put("locationPoi", mLocationInfoBean.getPoi());
			jsonObject.put("locationImgUrl", mLocationInfoBean.getImgUrl());
			jsonObject.put("locationAdress", mLocationInfoBean.getAddress());
			jsonObject.put("Ext", "ext_LocationData");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_LOCATION;
	}


	public CustomMessage(KeepAlive mKeepAlive) {
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Ext", "keep_alive");
			String active = "";
			// Reported as active "1" only when the screen is on and the app is in the foreground;
			// a screen-off state yields "0" without consulting the foreground check.
			if (MiChatApplication.isScreenOn == 0) {
				active = "0";
				KLog.d("SendKeepAliveMessage", "isScreenOn == " + MiChatApplication.isScreenOn);
			} else if (Foreground.get().isForeground()) {
				active = "1";
				KLog.d("SendKeepAliveMessage", "mActivityCount == " + MiChatApplication.mActivityCount);
			} else {
				active = "0";
				KLog.d("SendKeepAliveMessage", "mActivityCount == " + MiChatApplication.mActivityCount);
			}
			KLog.d("SendKeepAliveMessage", "active == " + active);
			jsonObject.put("active", active);
			data = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_KEEP_ALIVE;
	}

	public CustomMessage(VideoCallNetQuality videoCallNetQuality) {
		// Only the quality value and an Ext tag are sent. type stays null, so getSummary reports
		// this as a video call.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("quality", videoCallNetQuality.quality);
			jsonObject.put("Ext", "trtc_video_call_quality");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
	}

	public CustomMessage(CallVideoCamera callVideoCamera) {
		// Camera on/off notice for a video call; like the quality message it leaves type null.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("camera_status", callVideoCamera.param);
			jsonObject.put("userId", callVideoCamera.sender_userId);
			jsonObject.put("Ext", "call_video_close_camear");
			data = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
	}

	public CustomMessage(LiveTakeTwoHeart liveTakeTwoHeart) {
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("roomId", liveTakeTwoHeart.roomId);
			jsonObject.put("userId", liveTakeTwoHeart.userId);
			// The heartbeat type selects the Ext value: 0, 1, 2 or 3. Any other value sends only
			// roomId and userId with no Ext, and only type 3 adds streamId.
			if (liveTakeTwoHeart.type == 0) {
				jsonObject.put("Ext", "live_take_two_heart");
			}
			if (liveTakeTwoHeart.type == 1) {
				jsonObject.put("Ext", "live_heart");
			}
			if (liveTakeTwoHeart.type == 2) {
				jsonObject.put("Ext", "dating_live_heart");
			}
			if (liveTakeTwoHeart.type == 3) {
				jsonObject.put("Ext", "dating_live_heart_guest");
				jsonObject.put("streamId", liveTakeTwoHeart.streamId);
			}
			data = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_LIVE_TAKE_TWO_HEART_MSG;
	}

	public CustomMessage(DemandPhoBean demandPhoBean) {
		// Photo result sent with Ext "askPhoto", which parse maps back to CUSTOM_DEMANDPHORESULT.
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("smallurl", demandPhoBean.smallurl);
			jsonObject.put("url", demandPhoBean.url);
			jsonObject.put("msgTimestamp", demandPhoBean.msgTimestamp);
			jsonObject.put("Ext", "askPhoto");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_DEMANDPHORESULT;
	}

	public CustomMessage(ReceiveOnMicIMBean bean) {
		message = new TIMMessage();
		String data = "";
		TIMCustomElem elem = new TIMCustomElem();
		try {
			JSONObject body = new JSONObject();
			body.put("userId", bean.getUserId());
			body.put("room_id", bean.getRoom_id());
			body.put("nickName", bean.getNickName());
			body.put("usernum", bean.getUsernum());
			body.put("headpho", bean.getHeadpho());
			body.put("sex", bean.getSex());
			body.put("isRepeat", bean.isRepeat());
			// Ext is copied straight from the bean, so the receiver's classification depends on
			// that value.
			body.put("Ext", bean.getExt());
			data = body.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		// Only "agree_on_mic" sets a type (SYSTEM_TEXT); other Ext values leave it null.
		if ("agree_on_mic".equals(bean.getExt())) {
			type = CustomType.SYSTEM_TEXT;
		}
	}

	public CustomMessage(String extText) {
		message = new TIMMessage();
		String data = "";
		TIMCustomElem elem = new TIMCustomElem();
		try {
			JSONObject body = new JSONObject();
			// Only "cancel_on_mic" carries the sender's name and id; every other value sends just
			// {"Ext": extText}.
			if ("cancel_on_mic".equals(extText)) {
				body.put("user_name", UserSession.getRealName());
				body.put("user_id", UserSession.getUserid());
			}
			body.put("Ext", extText);
			data = body.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		// Maps the Ext text onto a type. For example, "askPhotoPay" becomes CUSTOM_DEMANDPHO,
		// matching parse; unlisted texts leave type null.
		if ("askPhotoPay".equals(extText)) {
			type = CustomType.CUSTOM_DEMANDPHO;
		} else if ("already_on_mic".equals(extText)) {
			type = CustomType.CUSTOM_ALREADY_MIC;
		} else if ("cancel_on_mic".equals(extText)) {
			type = CustomType.CUSTOM_CANCEL_MIC;
		}
	}

	/**
	 * 小游戏消息
	 *
	 * @param gameType   - 游戏类型
	 * @param gameResult - 游戏结果
	 */
	public CustomMessage(String gameType, String gameResult) {
		message = new TIMMessage();
		String data = "";
		TIMCustomElem elem = new TIMCustomElem();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gameType", gameType);
			jsonObject.put("gameResult", gameResult);
			// Ext "ext_SmallGame" is what parse maps back to CUSTOM_SMALLGAME.
			jsonObject.put("Ext", "ext_SmallGame");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_SMALLGAME;
	}

	/**
	 * 撤回消息
	 */
	public CustomMessage(String targets, String revokeText, long msgRandom, long timestamp, long msgSeq) {
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			// Identifies the message to withdraw by its random number, timestamp and sequence
			// number. RevokeDesc is always sent empty, and parse classifies "RevokeMsg" as
			// SYSTEM_UNKNOWN.
			jsonObject.put("Targets", targets);
			jsonObject.put("MsgRandom", msgRandom);
			jsonObject.put("Timestamp", timestamp);
			jsonObject.put("MsgSeq", msgSeq);
			jsonObject.put("Ext", "RevokeMsg");
			jsonObject.put("RevokeDesc", "");
			data = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_CANCEL_MSG;
	}

	/**
	 * 发送直播连麦消息相关参数
	 */
	public CustomMessage(AnchorLinkMsgEntity mAnchorLinkMsgEntity, int cmdType) {
		message = new TIMMessage();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			// Carries both sides' room and stream ids, timing values and cmdType, plus the
			// sender's nickname, number and avatar read from UserSession.
			jsonObject.put("mode", mAnchorLinkMsgEntity.getMode());

			jsonObject.put("to_room_id", mAnchorLinkMsgEntity.getTo_room_id());
			jsonObject.put("to_stream_id", mAnchorLinkMsgEntity.getTo_stream_id());

			jsonObject.put("room_id", mAnchorLinkMsgEntity.getRoom_id());
			jsonObject.put("stream_id", mAnchorLinkMsgEntity.getStream_id());

			jsonObject.put("beInvite", mAnchorLinkMsgEntity.getBeInvite());
			jsonObject.put("invite", mAnchorLinkMsgEntity.getInvite());

            jsonObject.put("timeOut", mAnchorLinkMsgEntity.getTimeOut());
            jsonObject.put("pkTime", mAnchorLinkMsgEntity.getPkTime());
			jsonObject.put("pkPuniTime", mAnchorLinkMsgEntity.getPkPuniTime());

			jsonObject.put("type", cmdType);
			jsonObject.put("nickname", UserSession.getNickname());
			jsonObject.put("usernum", UserSession.getUserName());
			jsonObject.put("headpho", UserSession.getSelfSmallHeadpho());
			jsonObject.put("Ext", "anchor_pk");
			data = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_LIVE_LINK;
	}

	/**
	 * 发送直播连麦取消消息指令
	 */
	public CustomMessage(LinkCancelMsgEntity mAnchorLinkMsgEntity, int cmdType) {
		message = new TIMMessage();
		String data = "";
		TIMCustomElem elem = new TIMCustomElem();
		try {
			JSONObject jsonObject = new JSONObject();
			// cmdType is sent as a string, unlike the int "type" field of the link message.
			jsonObject.put("cmdType", cmdType + "");
			jsonObject.put("Ext", "audience_link_cancel");
			data = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		elem.setData(data.getBytes());
		this.desc = data;
		message.addElement(elem);
		type = CustomType.CUSTOM_LIVE_LINK_CANCEL;
	}


	/**
	 * 相亲角消息
	 *
	 * @param sendType
	 */
	public void setMarriageMessage(String sendType) {
		// Matchmaking payload with the user's name and id; sendType goes under "json", and Ext
		// "message_marriage" maps back to CUSTOM_MARRIAGE.
		if (message == null) {
			return;
		}
		TIMCustomElem timCustomElem = new TIMCustomElem();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_name", UserSession.getRealName());
			jsonObject.put("user_id", UserSession.getUserid());
			jsonObject.put("json", sendType);
			jsonObject.put("Ext", "message_marriage");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		timCustomElem.setData(data.getBytes());
		this.desc = data;
		message.addElement(timCustomElem);
		type = CustomType.CUSTOM_MARRIAGE;
	}

	/**
	 * 反馈时的类型
	 *
	 * @param feedMsgType
	 */
	public void setMessageInfo(int feedMsgType, int sex) {
		// Extended feedback payload: user_sex comes from the session, while the second argument is
		// written under "where".
		if (message == null) {
			return;
		}
		TIMCustomElem timCustomElem = new TIMCustomElem();
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_name", UserSession.getRealName());
			jsonObject.put("user_id", UserSession.getUserid());
			jsonObject.put("user_sex", UserSession.getUserSex());
			jsonObject.put("feedMsgType", feedMsgType);
			jsonObject.put("where", sex);
			jsonObject.put("Ext", "message_feed_back");
			data = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		timCustomElem.setData(data.getBytes());
		this.desc = data;
		message.addElement(timCustomElem);
		type = CustomType.CUSTOM_BLIND_FEED_BACK;

	}

	// 解析自定义消息
	private void parse(byte[] data) {
		// Starts as INVALID, so a payload with neither Ext nor UserAction stays INVALID.
		type = CustomType.INVALID;
		try {
			// Decodes as UTF-8 explicitly. Non-JSON text, including the empty payload of a failed
			// build, throws here and ends in the catch as SYSTEM_UNKNOWN.
			String customData = new String(data, "UTF-8");
			KLog.i(TAG, "data=" + customData);
			this.desc = customData;
			JSONObject jsonObject = new JSONObject(customData);
			// Ext is checked first, and every recognised value returns at once.
			if (jsonObject.has("Ext")) {
				String ext = jsonObject.getString("Ext");
				if (ext.equals("ext_SmallGame")) {
					type = CustomType.CUSTOM_SMALLGAME;
					return;
				} else if (ext.equals("askPhotoPay")) {
					type = CustomType.CUSTOM_DEMANDPHO;
					return;
				} else if (ext.equals("askPhoto")) {
					type = CustomType.CUSTOM_DEMANDPHORESULT;
					return;
				} else if (ext.equals("ext_LocationData")) {
					type = CustomType.CUSTOM_LOCATION;
					return;
				} else if (ext.equals("tips")) {
					type = CustomType.SYSTEM_TEXT;
					return;
				} else if (ext.equals("activity")) {
					type = CustomType.XIAOMISHU_TEXT;
					return;
				} else if (ext.equals("truth")) {
					type = CustomType.CUSTOM_DEMAND_TRUTH;
					return;
				} else if (ext.equals("truthreply")) {
					type = CustomType.CUSTOM_DEMAND_TRUTH_REPLY;
					return;
				} else if (ext.equals("sharehonor")) {
					type = CustomType.CUSTOM_DEMAND_SHARE_HONOR;
					return;
				} else if (ext.equals("private_gift")) {
					type = CustomType.CUSTOM_PRIVATE_GIFT;
					return;
				} else if (ext.equals("message_ask_gift")) {
					type = CustomType.CUSTOM_ASK_GIFT;
					return;
				} else if (ext.equals("message_marriage")) {
					type = CustomType.CUSTOM_MARRIAGE;
					return;
				} else {
					// An unknown Ext does not return. A payload such as
					// {"Ext":"foo","UserAction":800} falls through and becomes CUSTOM_GIFT.
					type = CustomType.SYSTEM_UNKNOWN;
				}
			}
			if (jsonObject.has("UserAction")) {
				// A non-numeric UserAction makes getInt throw, which ends as SYSTEM_UNKNOWN.
				switch (jsonObject.getInt("UserAction")) {
					case TYPE_TYPING://正在输入
						type = CustomType.TYPING;
						// A missing ActionParam throws and gives SYSTEM_UNKNOWN. The end-of-input
						// status turns the notice into INVALID so that it is ignored.
						this.data = jsonObject.getString("ActionParam");
						if (this.data.equals("EIMAMSG_InputStatus_End")) {
							type = CustomType.INVALID;
						}
						return;
					case 800://礼物
						type = CustomType.CUSTOM_GIFT;
						break;
					case 801://名片
						type = CustomType.CUSTOM_CARD;
						break;
					case 1000://视频通话
						type = CustomType.CALL_VIDEO;
						break;
					case 1001://语音通话
						type = CustomType.CALL_AUDIO;
						break;
					default://通话信息
						// Any other action code is read as call information by mapping the whole
						// JSON onto CallEntity. If callType is neither 1 nor 2, the type keeps its
						// earlier value: INVALID, or SYSTEM_UNKNOWN after an unknown Ext.
						callEntity = gson.fromJson(customData, CallEntity.class);
						if (callEntity.callType == 1) {
							type = CustomType.CALL_AUDIO;
						} else if (callEntity.callType == 2) {
							type = CustomType.CALL_VIDEO;
						}
						Log.i(TAG, "parse type = " + type);
						return;
				}
			}
		} catch (Exception e) {
			// Any parse failure is reported as SYSTEM_UNKNOWN rather than thrown, so the
			// constructor still completes.
			Log.e(TAG, "parse json error");
			type = CustomType.SYSTEM_UNKNOWN;
		}
	}

	public CustomType getCustomType() {
		return type;
	}


	/**
	 * Overrides whatever the constructor or parse decided; getSummary reads the new value.
	 */
	public void setCustomType(CustomType type) {
		this.type = type;
	}

	/**
	 * Always returns the audio constant, whatever the message holds.
	 */
	public int getUserActionValue() {
		return CALL_TYPE_AUDIO;
	}

	@Override
	public String getDesc() {
		return desc;
	}

	/**
	 * Renders nothing for custom messages.
	 */
	@Override
	public void showMessage(ChatAdapter.ViewHolder holder, Context context) {

	}

	@Override
	public String getSummary() {
		Log.i(TAG, "type = " + type);
		// A null type, left by builders that never set one, shows as a video call.
		if (type == null) return SUMMARY_VIDEO;
		if (type == CustomType.CALL_AUDIO) return SUMMARY_AUDIO;
		if (type == CustomType.CALL_VIDEO) return SUMMARY_VIDEO;
		if (type == CustomType.SYSTEM_TEXT) return SUMMARY_SYSTEM_MSG;
		if (type == CustomType.XIAOMISHU_TEXT) return SUMMARY_XIAOMISHU_MSG;
		if (type == CustomType.CUSTOM_GIFT) return SUMMARY_GIFT;
		if (type == CustomType.CUSTOM_PRIVATE_GIFT) return SUMMARY_PRIVATE_GIFT;
		if (type == CustomType.CUSTOM_SMALLGAME) return SUMMARY_SMALLGAME;
		if (type == CustomType.CUSTOM_DEMANDPHO) return SUMMARY_DEMANDPHO;
		if (type == CustomType.CUSTOM_DEMANDPHORESULT) return SUMMARY_DEMANDPHORESULT;
		if (type == CustomType.CUSTOM_DEMAND_TRUTH) return SUMMARY_TRUTH_MESSAGE;
		if (type == CustomType.CUSTOM_DEMAND_TRUTH_REPLY) return SUMMARY_TRUTH_MESSAGE;
		if (type == CustomType.CUSTOM_DEMAND_SHARE_HONOR) return SUMMARY_HONOR_MESSAGE;
		if (type == CustomType.CUSTOM_LOCATION) return SUMMARY_LOCATION;
		if (type == CustomType.CUSTOM_CARD) return SUMMARY_CARD;
		if (type == CustomType.CUSTOM_VOICE_MSG) return SUMMARY_VOICE;
		if (type == CustomType.CUSTOM_ASK_GIFT) return SUMMARY_ASK_GIFT;
		if (type == CustomType.SYSTEM_UNKNOWN) return SUMMARY_UNKNOWN;
		if (type == CustomType.CUSTOM_MARRIAGE) return SUMMARY_MARRIAGE;
		// Types without a label of their own, such as TYPING, INVALID, CUSTOM_KEEP_ALIVE or
		// CUSTOM_VIDEO_MSG, show the generic custom-message text.
		return SUMMARY_UNKNOWN;
	}

	/**
	 * Custom messages are not persisted; this only logs.
	 */
	@Override
	public void save() {
		// 自定义消息不需要保存
		Log.i("CustomMessage", "save");
	}
}
