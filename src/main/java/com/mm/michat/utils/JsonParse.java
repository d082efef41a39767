/*
 * Static helpers that turn the JSON strings carried by chat and call messages into action codes,
 * strings or bean objects, plus one that serializes any object with Gson. Each parser builds an
 * org.json JSONObject from the input and reads fixed keys. Any failure while parsing is caught and
 * printed, and the method then falls back to a default: -1 or a fixed code for the int readers,
 * the raw input for the string readers, and null for the bean readers. The methods keep no state,
 * so they can be called in any order.
 */
package com.mm.michat.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.CustomMsgRecordType.CustomMsgRecord;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.SmallGameMessageInfo;
import com.mm.qcloud.sdk.TLSConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

	/**
	 * Maps a message to a custom record type. A known "Ext" value returns its CustomMsgRecord
	 * constant at once. An unknown Ext, or no Ext at all, falls through to the integer
	 * "UserAction" key. Empty input, bad JSON or a missing UserAction leave the result at -1; for
	 * example {"Ext":"other"} gives -1, while {"Ext":"other","UserAction":5} gives 5.
	 */
	public static int getUserAction(String message) {
		int userAction = -1;
		if (!TextUtils.isEmpty(message)) {

			try {
				JSONObject obj = new JSONObject(message);

				if (obj.has("Ext")) {

					String ext = obj.getString("Ext");

					//通话
					if (ext.equals("call_msg")) {
						userAction = CustomMsgRecord.CUSTOM_CALL_MSG;
						return userAction;
					}

					//系统消息
					if (ext.equals("tips")) {
						userAction = CustomMsgRecord.CUSTOM_SYSTEM_NOTICE;
						return userAction;
					}

					//撤回消息
					if (ext.equals("RevokeMsg")) {
						userAction = CustomMsgRecord.CUSTOM_CANCEL_MSG;
						return userAction;
					}

					//动态消息
					if (ext.equals("activity")) {
						userAction = CustomMsgRecord.CUSTOM_EXT_SYSTEM_NOITCE;
						return userAction;
					}
					//语音消息
					if (ext.equals("voice")){
						userAction = CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE;
						return userAction;
					}
					//VIDEO消息
					if (ext.equals("video")){
						userAction = CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE;
						return userAction;
					}
					//发送位置消息
					if (ext.equals("ext_LocationData")) {
						userAction = CustomMsgRecord.CUSTOM_LOCATIONDATA;
						return userAction;
					}

					//私密礼物
					if (ext.equals("private_gift")) {
						userAction = CustomMsgRecord.CUSTOM_PRIVATE_GIFT;
						return userAction;
					}
					//心动真心话
					if (ext.equals("truth")) {
						userAction = CustomMsgRecord.CUSTOM_TRUTH_MESSAGE;
						return userAction;
					}

					//真心话回复
					if (ext.equals("truthreply")) {
						userAction = CustomMsgRecord.CUSTOM_TRUTH_MESSAGE_REPLY;
						return userAction;
					}


					//礼物墙荣耀分享
					if (ext.equals("sharehonor")) {
						userAction = CustomMsgRecord.CUSTOM_SHAREHONOR_MESSAGE;
						return userAction;
					}

					//求婚消息
					if (ext.equals("message_marriage")) {
						userAction = CustomMsgRecord.CUSTOM_MESSAGE_MARRIAGE_STATUS;
						return userAction;
					}

				}

				userAction = obj.getInt("UserAction");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return userAction;
	}

	/**
	 * Returns 1 for empty input. For non-empty input, a "CallType" of 1 becomes 1001 and is
	 * returned. Every other outcome (another CallType value, no CallType key, or a parse error)
	 * reaches the final assignment and yields 1000, so a value read from the JSON is never
	 * returned as it stands.
	 */
	public static int getCallType(String message) {
		int callType = 1;
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject obj = new JSONObject(message);
				if (obj.has("CallType")) {
					callType = obj.getInt("CallType");

					if (callType == 1) {
						callType = 1001;
						return callType;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			callType = 1000;
		}
		return callType;
	}

	/**
	 * Reads one string field. Empty input returns the placeholder text. If the input is not JSON
	 * or lacks the field, the whole input string is returned instead, so a plain-text message
	 * comes back as itself.
	 */
	public static String jsonParseByField(String message, String field) {
		String contentStr = "未知类型";

		if (TextUtils.isEmpty(message)) {
			return contentStr;
		}

		try {
			JSONObject contentObj = new JSONObject(message);
			contentStr = contentObj.getString(field);
		} catch (Exception e) {
			e.printStackTrace();
			contentStr = message;
		}

		return contentStr;
	}

	/**
	 * Same behaviour as jsonParseByField, with the field fixed to "text".
	 */
	public static String jsonParseActionText(String message) {
		String contentStr = "未知类型";
		if (TextUtils.isEmpty(message)) {
			return contentStr;
		}
		try {
			JSONObject contentObj = new JSONObject(message);
			contentStr = contentObj.getString("text");
		} catch (Exception e) {
			e.printStackTrace();
			contentStr = message;
		}

		return contentStr;
	}

	/**
	 * Builds a CallCheck from a call-check JSON reply. Each top-level key is copied only when
	 * present, so an absent key leaves the bean's own default. Any failure discards the partly
	 * filled bean and returns null; this includes a present key holding the wrong type, and a trtc
	 * value that fails to decrypt or parse.
	 */
	public static CallCheck jsonParseCallCheck(String callCheck) {
		CallCheck checkBean = null;
		try {
			checkBean = new CallCheck();
			JSONObject contentObj = new JSONObject(callCheck);
			if (contentObj.has("content")) {
				checkBean.setContent(contentObj.getString("content"));
			}

			if (contentObj.has("calltime")) {
				checkBean.setMaxCallTime(contentObj.getInt("calltime"));
			}

			if (contentObj.has("is_video_chat")) {
				checkBean.setIsMode(contentObj.getInt("is_video_chat"));
			}

			if (contentObj.has("to_prompt_content")) {
				checkBean.setTo_prompt_content(contentObj.getString("to_prompt_content"));
			}
			if (contentObj.has("callPrice")) {
				checkBean.setCallPrice(contentObj.getString("callPrice"));
			}

			if (contentObj.has("callFrom")) {
				checkBean.setCallFrom(contentObj.getString("callFrom"));
			}

			//data 字段
			if (contentObj.has("data")) {
				// The "data" value is parsed again as its own JSON object. When it exists,
				// buttonname and gotourl are always set, and each defaults to the empty string
				// when its key is missing.
				String temp_data = contentObj.getString("data");

				if (temp_data != null) {
					JSONObject obj = new JSONObject(temp_data);

					if (obj.has("buttonname")) {
						checkBean.setbuttonname(obj.getString("buttonname"));
					} else {
						checkBean.setbuttonname("");
					}

					if (obj.has("gotourl")) {
						// A gotourl that fails to decode is caught here, so it stores a
						// placeholder text instead of making the whole result null.
						try {
							checkBean.setGotourl(EncodeUtil.urlDecode(obj.getString("gotourl")));
						} catch (Exception e) {
							checkBean.setGotourl("数据解析错误");
						}
					} else {
						checkBean.setGotourl("");
					}

				}
			}

			if (contentObj.has("callVersion")) {
				checkBean.setCallVersion(contentObj.getInt("callVersion"));
			}

			if (contentObj.has("video_resolution")) {
				checkBean.setVideo_resolution(contentObj.getInt("video_resolution"));
			}

			if (contentObj.has("video_fps")) {
				checkBean.setVideo_fps(contentObj.getInt("video_fps"));
			}

			if (contentObj.has("video_bitrate")) {
				checkBean.setVideo_bitrate(contentObj.getInt("video_bitrate"));
			}
			if (contentObj.has("custom_camera_data")) {
				checkBean.setCustom_camera_data(contentObj.getInt("custom_camera_data"));
			}
			if (contentObj.has("nsfw_sex_num")) {
				checkBean.setNsfw_sex_num(contentObj.getInt("nsfw_sex_num"));
			}
			if (contentObj.has("nsfw_min_version_num")) {
				checkBean.setNsfw_min_version_num(contentObj.getInt("nsfw_min_version_num"));
			}
			if (contentObj.has("nsfw_min_sex_score")) {
				checkBean.setNsfw_min_sex_score(contentObj.getInt("nsfw_min_sex_score"));
			}
			if (contentObj.has("nsfw_check_period")) {
				checkBean.setNsfw_check_period(contentObj.getInt("nsfw_check_period"));
			}

			// The appid arrives encrypted. It is decrypted with AesUtils2 and then parsed as an
			// int, so a value that does not decrypt to a number throws and the method returns
			// null. The usersign values are decrypted but kept as strings, and the user ids are
			// stored as received.
			if (contentObj.has("trtc_appid")) {
				checkBean.setTrtcAppid(Integer.parseInt(AesUtils2.decrypt(contentObj.getString("trtc_appid"),
								MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID)));
			}
			if (contentObj.has("trtc_initiative_userid")) {
				checkBean.setTrtcInitiativeUserid(contentObj.getString("trtc_initiative_userid"));
			}
			if (contentObj.has("trtc_initiative_usersign")) {
				checkBean.setTrtcInitiativeUsersign(AesUtils2.decrypt(contentObj.getString("trtc_initiative_usersign"),
								MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID));
			}
			if (contentObj.has("trtc_passivity_userid")) {
				checkBean.setTrtcPassivityUserid(contentObj.getString("trtc_passivity_userid"));
			}
			if (contentObj.has("trtc_passivity_usersign")) {
				checkBean.setTrtcPassivityUsersign(AesUtils2.decrypt(contentObj.getString("trtc_passivity_usersign"),
								MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID));
			}


		} catch (Exception e) {
			e.printStackTrace();
			checkBean = null;
		}

		return checkBean;
	}


	/**
	 * Builds a GiftMessageInfo from a gift message; null or empty input returns null.
	 * "ActionParam" is required. Inside "CustomInfo", gifturl, userid, count, giftid and name are
	 * required too, and any missing required key makes the whole result null. Optional keys have
	 * defaults: giftsvgurl, neednum and multnum become the empty string through optString,
	 * animaltype becomes "0" and jifens becomes empty.
	 */
	public static GiftMessageInfo getGiftMessageInfo(String message) {
		if (message == null)
			return null;

		if (message.equals(""))
			return null;

		GiftMessageInfo giftInfo = null;

		try {
			giftInfo = new GiftMessageInfo();
			JSONObject obj = new JSONObject(message);

			if (obj.has("UserAction")) {
				giftInfo.setUserAction(obj.getString("UserAction"));
			}

			// Ext is read after UserAction and goes into the same setter, so when both keys exist
			// the Ext value wins.
			if (obj.has("Ext")) {
				giftInfo.setUserAction(obj.getString("Ext"));
			}

			giftInfo.setActionParam(obj.getString("ActionParam"));

			if (obj.has("CustomInfo")) {
				String temp_customInfo = obj.getString("CustomInfo");
				if (temp_customInfo != null) {
					JSONObject obj_customInfo = new JSONObject(temp_customInfo);

					giftInfo.setGifturl(obj_customInfo.getString("gifturl"));
					giftInfo.setGiftsvgurl(obj_customInfo.optString("giftsvgurl"));
					giftInfo.setNeednum(obj_customInfo.optString("neednum"));
					giftInfo.setMultnum(obj_customInfo.optString("multnum"));
					giftInfo.setUserid(obj_customInfo.getString("userid"));
					giftInfo.setCount(obj_customInfo.getInt("count"));
					giftInfo.setGiftid(obj_customInfo.getString("giftid"));
					giftInfo.setName(obj_customInfo.getString("name"));
					if (obj_customInfo.has("animaltype")) {   //动画类型字段
						giftInfo.setAnimType(obj_customInfo.getString("animaltype"));
					} else {
						giftInfo.setAnimType("0");
					}
					if (obj_customInfo.has("jifens")) {
						giftInfo.setJifens(obj_customInfo.getString("jifens"));
					} else {
						giftInfo.setJifens("");
					}
				}
			}

			// A lowercase "customInfo" block is handled after "CustomInfo" with fewer keys. If
			// both blocks are present, its values overwrite the shared fields, while giftsvgurl,
			// neednum, multnum and jifens from the first block remain.
			if (obj.has("customInfo")) {
				String temp_customInfo = obj.getString("customInfo");
				if (temp_customInfo != null) {
					JSONObject obj_customInfo = new JSONObject(temp_customInfo);

					giftInfo.setGifturl(obj_customInfo.getString("gifturl"));
					giftInfo.setUserid(obj_customInfo.getString("userid"));
					giftInfo.setCount(obj_customInfo.getInt("count"));
					giftInfo.setGiftid(obj_customInfo.getString("giftid"));
					giftInfo.setName(obj_customInfo.getString("name"));
					if (obj_customInfo.has("animaltype")) {   //动画类型字段
						giftInfo.setAnimType(obj_customInfo.getString("animaltype"));
					} else {
						giftInfo.setAnimType("0");
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			giftInfo = null;
		}

		return giftInfo;
	}

	/**
	 * Both gameResult and gameType are required; null, empty or incomplete input yields null.
	 */
	public static SmallGameMessageInfo getGameMessageInfo(String message) {
		if (message == null)
			return null;

		if (message.equals(""))
			return null;

		SmallGameMessageInfo bean = null;

		try {
			bean = new SmallGameMessageInfo();
			JSONObject obj = new JSONObject(message);

			bean.setGameResult(obj.getString("gameResult"));

			bean.setGameType(obj.getString("gameType"));


		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}

		return bean;
	}

	/**
	 * All five location keys are required, and any missing one returns null. Lat and lng are read
	 * with getDouble, which also accepts numeric strings. The address key is read as
	 * "locationAdress", so any other spelling also yields null.
	 */
	public static LocationInfoBean getLocationMessageInfo(String message) {
		if (StringUtil.isEmpty(message))
			return null;

		LocationInfoBean bean = null;

		try {
			bean = new LocationInfoBean();
			JSONObject obj = new JSONObject(message);

			bean.setLat(obj.getDouble("locationLat"));
			bean.setLng(obj.getDouble("locationLng"));
			bean.setPoi(obj.getString("locationPoi"));
			bean.setAddress(obj.getString("locationAdress"));
			bean.setImgUrl(obj.getString("locationImgUrl"));

		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}

		return bean;
	}

	/**
	 * 对象转JSONStr格式
	 */
	public static String beanToJSONString(Object obj) {
		// A new Gson instance is made on each call; a null argument serializes to the text "null".
		Gson gson = new Gson();
		String jsonStr = gson.toJson(obj);

		return jsonStr;
	}
}
