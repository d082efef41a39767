/*
 * Maps IM messages to ChatMessage wrappers, and custom messages to integer type codes.
 * getChatMessage picks a wrapper from the kind of one element. filterTMVoipCallRecord and
 * getCallType both start from customJson, which parses the data of element 0 as JSON; the first
 * then looks up a code, and the second builds a CallMessageType with Gson. EXT_CODES is filled
 * once when the class loads and is only read after that. All methods are static and the
 * constructor is private, so the class is never instantiated.
 */
package com.mm.michat.chat.entity;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.CustomMsgRecordType.CustomMsgRecord;
import com.mm.michat.chat.bean.CallMessageType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps an IM message in the ChatMessage of its element, and reads the type code of custom
 * messages (CustomMsgRecord): the code of the "Ext" name, else the "UserAction" number.
 */
public class MessageFactory {
    /**
     * Used only by the log line in getCallType.
     */
    private static final String TAG = "MessageFactory";

    /** Ext names and their codes. */
    private static final Map<String, Integer> EXT_CODES = new HashMap<>();

    static {
        // Keys are Ext name strings and values are record codes. HashMap.put replaces the value on
        // a repeated key, so if two name constants held the same text, the later line in this
        // block would decide the code.
        EXT_CODES.put(CustomMsgRecord.CUSTOM_COMMON_SYSTEM_MSG_VALUE, CustomMsgRecord.CUSTOM_COMMON_SYSTEM_MSG);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_CALL_MSG_VALUE, CustomMsgRecord.CUSTOM_CALL_MSG);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_CANCEL_MSG_VALUE, CustomMsgRecord.CUSTOM_CANCEL_MSG);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_MSG_PAY_VALUE, CustomMsgRecord.CUSTOM_MSG_PAY);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_KEEP_ALIVE_VALUE, CustomMsgRecord.CUSTOM_KEEP_ALIVE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_VOICE_RECOG_VALUE, CustomMsgRecord.CUSTOM_VOICE_RECOG);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_SMALLGAME_VALUE, CustomMsgRecord.CUSTOM_SMALLGAME);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_LOCATIONDATA_VALUE, CustomMsgRecord.CUSTOM_LOCATIONDATA);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_DEMANDPHOPAY_VALUE, CustomMsgRecord.CUSTOM_DEMANDPHO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_DEMANDPHOCHECKPAY_VALUE, CustomMsgRecord.CUSTOM_DEMANDPHOCHECK);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_REFRESHRANK_VALUE, CustomMsgRecord.CUSTOM_REFRESHRANK);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_SYSTEM_NOITCE_VALUE, CustomMsgRecord.CUSTOM_EXT_SYSTEM_NOITCE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE_VALUE, CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE_VALUE, CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_VIOLET_DIAMOND_MESSAGE_VALUE, CustomMsgRecord.CUSTOM_EXT_VIOLET_DIAMOND_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_EXT_CUSTOM_PRIVATE_GIFT_MESSAGE_VALUE, CustomMsgRecord.CUSTOM_PRIVATE_GIFT);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_RECOMMEND_MESSAGE_VALUE, CustomMsgRecord.CUSTOM_RECOMMEND_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_QIITVIDEOCHAT_MESSAGE_VALUE, CustomMsgRecord.CUSTOM_QIITVIDEOCHAT_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_COMMONALERTDIALOG_VALUE, CustomMsgRecord.CUSTOM_COMMONALERTDIALOG_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_MEDALALERTDIALOG_VALUE, CustomMsgRecord.CUSTOM_MEDALALERTDIALOG_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_CHANGEHOSTMESSAGE_VALUE, CustomMsgRecord.CUSTOM_CHANGE_HOST);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_CLOSECAMERA_VALUE, CustomMsgRecord.CUSTOM_CLOSECAMERA);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BINDMOBILE_VALUE, CustomMsgRecord.CUSTOM_BINDMOBILE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_QUITINVITECALLVIDEO_VALUE, CustomMsgRecord.CUSTOM_QUITINVITECALLVIDEO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_SYSTEM_NOTICE_VALUE, CustomMsgRecord.CUSTOM_SYSTEM_NOTICE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_FORCE_OFFLINE_VALUE, CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_FORCE_OFFLINE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_EXIT_VALUE, CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_EXIT);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_HEART_VALUE, CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_HEART);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_LIVE_HEART_VALUE, CustomMsgRecord.CUSTOM_LIVE_HEART);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_LIVE_FORCE_OFFLINE_VALUE, CustomMsgRecord.CUSTOM_LIVE_FORCE_OFFLINE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_LIVE_EXCEPTION_OFFLINE_VALUE, CustomMsgRecord.CUSTOM_LIVE_EXCEPTION_OFFLINE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_CALL_VIDEO_CLOSE_CAMRAR_VALUE, CustomMsgRecord.CUSTOM_CLOSE_CAMRAR);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_LIVE_LINK_VALUE, CustomMsgRecord.CUSTOM_LIVE_LINK);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_LIVE_LINK_REQ_VALUE, CustomMsgRecord.CUSTOM_LIVE_LINK_REQ_CANCEL);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_LIVE_SWITCH_DOMAIN_MODE_VALUE, CustomMsgRecord.CUSTOM_LIVE_SWITCH_DOMAIN_MODE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_SIMULATE_CALL_VIDEO_VALUE, CustomMsgRecord.CUSTOM_SIMULATE_CALL_VIDEO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_QUERY_ENVELOPES_VALUE, CustomMsgRecord.CUSTOM_QUERY_ENVELOPES);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_UPDATE_AUTH_STATUS_VALUE, CustomMsgRecord.CUSTOM_UPDATE_AUTH_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_JOIN_ROOM_VALUE, CustomMsgRecord.CUSTOM_JOIN_ROOM_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_CHECKIM_VALUE, CustomMsgRecord.CUSTOM_CHECKIM_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_FLOAT_AD_INFO_VALUE, CustomMsgRecord.CUSTOM_FLOAT_AD_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_WARN_MSG_INFO_VALUE, CustomMsgRecord.CUSTOM_WARN_MSG_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_USER_UPGRADE_INFO_VALUE, CustomMsgRecord.CUSTOM_USER_UPGRADE_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_MATCHING_CALL_VIDEO_VALUE, CustomMsgRecord.CUSTOM_MATCHING_CALL_VIDEO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_QUIT_MATCHING_CALL_VIDEO_VALUE, CustomMsgRecord.CUSTOM_QUIT_MATCHING_CALL_VIDEO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_MATCHING_CALL_VIDEO_LOG_VALUE, CustomMsgRecord.CUSTOM_QUIT_MATCHING_CALL_VIDEO_LOG);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_TRUTH_MESSAGE_VALUE, CustomMsgRecord.CUSTOM_TRUTH_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_TRUTH_MESSAGE_REPLY_VALUE, CustomMsgRecord.CUSTOM_TRUTH_MESSAGE_REPLY);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_SHAREHONOR_VALUE, CustomMsgRecord.CUSTOM_SHAREHONOR_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_RESTORECALLTIME_VALUE, CustomMsgRecord.CUSTOM_RESTORECALLTIME_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_HOUR_RANK_TIP_VALUE, CustomMsgRecord.CUSTOM_HOUR_RANK_TIP_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_TRTC_CALL_HUNGUP_VALUE, CustomMsgRecord.CUSTOM_TRTC_CALL_HUNGUP);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_VIDEO_CALL_QUALITY_VALUE, CustomMsgRecord.CUSTOM_VIDEO_CALL_QUALITY);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BLIND_DATE_INVITE, CustomMsgRecord.CUSTOM_BLIND_DATE_INVITE_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_REQUEST_MIC_VALUE, CustomMsgRecord.CUSTOM_REQUEST_MI_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_AGREE_MIC_VALUE, CustomMsgRecord.CUSTOM_AGREE_MIC_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BLIND_LIVE_HEART_VALUE, CustomMsgRecord.CUSTOM_BLIND_LIVE_HEART_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BLIND_LIVE_HEART_GUEST_VALUE, CustomMsgRecord.CUSTOM_BLIND_LIVE_HEART_GUEST_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BLIND_LIVE_KICK_GUEST_VALUE, CustomMsgRecord.CUSTOM_BLIND_LIVE_KICK_GUEST_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_DATING_EXCEPTION_VALUE, CustomMsgRecord.CUSTOM_DATING_EXCEPTION_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_SEND_PRIVATE_CHAT_VALUE, CustomMsgRecord.CUSTOM_SEND_PRIVATE_CHAT_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_UPDATE_USER_INFO_VALUE, CustomMsgRecord.CUSTOM_UPDATE_USER_INFO_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_ALREADY_MIC_INFO_VALUE, CustomMsgRecord.CUSTOM_ALREADY_MIC_INFO_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_CANCEL_MIC_INFO_VALUE, CustomMsgRecord.CUSTOM_CANCEL_MIC_INFO_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BLIND_DIALOG_INFO_VALUE, CustomMsgRecord.CUSTOM_BLIND_DIALOG_INFO_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BLIND_FEED_BACK_VALUE, CustomMsgRecord.CUSTOM_BLIND_FEED_BACK_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_ASK_GIFT_VALUE, CustomMsgRecord.CUSTOM_ASK_GIFT_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_UNKNOWN_VALUE, CustomMsgRecord.CUSTOM_UNKNOWN_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BLIND_PERFECTINFO_VALUE, CustomMsgRecord.CUSTOM_BLIND_PERFECTINFO_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BLIND_UPLOAD_HEADPHO_VALUE, CustomMsgRecord.CUSTOM_BLIND_UPLOAD_HEADPHO_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_BLIND_LINK_REWARD_TIPS_VALUE, CustomMsgRecord.CUSTOM_BLIND_LINK_REWARD_TIPS_INFO);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_MESSAGE_MARRIAGE_VALUE, CustomMsgRecord.CUSTOM_MESSAGE_MARRIAGE_STATUS);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_TREND_NOTICE_VALUE, CustomMsgRecord.CUSTOM_TREND_NOTICE_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_TREND_UNREAD_VALUE, CustomMsgRecord.CUSTOM_TREND_UNREAD_MESSAGE);
        EXT_CODES.put(CustomMsgRecord.CUSTOM_RECEIVE_REWARDS_VALUE, CustomMsgRecord.CUSTOM_RECEIVE_REWARDS_MESSAGE);
    }

    /**
     * Private, because the class only offers static helpers.
     */
    private MessageFactory() {
    }

    /** The ChatMessage for the element at index, or null when there is none or its kind is unknown. */
    public static ChatMessage getChatMessage(TIMMessage message, long index) {
        // The index is checked against the element count before the int cast below, so getElement
        // is only reached for an index inside the message; a null message or an out-of-range index
        // returns null instead of throwing.
        if (message == null || index < 0 || index >= message.getElementCount()) {
            return null;
        }
        TIMElem elem = message.getElement((int) index);
        // The wrapper is chosen by this element's kind. For example, a text or face element at
        // index 0 gives a TextMessage, while a file element has no case here and falls to default,
        // returning null.
        switch (elem.getType()) {
            case Text:
            case Face:
                // The wrapper gets the whole message, not the index; TextMessage reads every text
                // element and ImageMessage reads element 0, whichever index was passed.
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case Custom:
                // Only the custom wrapper receives the index, so it can read the custom element at
                // that position rather than element 0.
                return new CustomMessage(message, (int) index);
            default:
                return null;
        }
    }

    /**
     * Type code of a custom message (first element): TRTC call signals give 10000 + call type
     * (10001 voice, 10002 video); otherwise the code of the JSON "Ext" name, else its
     * "UserAction"; -1 for other messages.
     */
    public static int filterTMVoipCallRecord(TIMMessage message) {
        // customJson returns null for a null message, a message with no elements, a first element
        // that is not custom, or data that is not valid JSON; each of these cases gives -1.
        JSONObject json = customJson(message);
        if (json == null) {
            return -1;
        }
        // customJson returns non-null only when element 0 is a TIMCustomElem, so this cast holds.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        String ext = new String(elem.getExt());
        // The TRTC notification check runs before the Ext table. Following the method's own note,
        // an ext equal to the notification name with {"CallType":2} gives the base plus 2, i.e.
        // 10002; a CallType that is not numeric makes optInt return 0, so only the base comes
        // back.
        if (CustomMsgRecord.CUSTOM_TRTC_CALL_NOTIFICATION_VALUE.equals(ext) && json.has("CallType")) {
            return CustomMsgRecord.CUSTOM_TRTC_CALL_NOTIFICATION + json.optInt("CallType");
        }
        // Ext is checked before UserAction, so a message carrying both gets the Ext code.
        String extName = json.optString("Ext", "");
        Integer code = EXT_CODES.get(extName);
        if (code != null) {
            return code;
        }
        // Fallback for messages whose Ext is absent or not in the table. org.json's optInt coerces
        // a numeric string such as "5" to 5, and any value it cannot read as a number gives -1.
        if (json.has("UserAction")) {
            return json.optInt("UserAction", -1);
        }
        return -1;
    }

    /** The call signal of a call message, or null when it carries none. */
    public static CallMessageType getCallType(TIMMessage message) {
        // Requires a UserAction key, so a custom message that carries only an Ext name returns
        // null here even when filterTMVoipCallRecord gives it a code.
        JSONObject json = customJson(message);
        if (json == null || !json.has("UserAction")) {
            return null;
        }
        try {
            // Serialises the parsed JSON back to text and lets Gson fill CallMessageType from it;
            // Gson skips keys the class has no field for.
            return new Gson().fromJson(json.toString(), CallMessageType.class);
        } catch (Exception e) {
            // A Gson failure is logged and turned into null, so callers only need a null check.
            KLog.e(TAG, "getCallType " + e);
            return null;
        }
    }

    /** JSON data of the first element when it is a custom element, else null. */
    private static JSONObject customJson(TIMMessage message) {
        // The element count is checked before getElement(0), so an empty message returns null
        // rather than being indexed.
        if (message == null || message.getElementCount() == 0 || !(message.getElement(0) instanceof TIMCustomElem)) {
            return null;
        }
        try {
            // The data bytes are decoded as UTF-8. Null data or text that is not a JSON object
            // throws inside this try and ends up as null.
            return new JSONObject(new String(((TIMCustomElem) message.getElement(0)).getData(), "UTF-8"));
        } catch (Exception e) {
            // The failure is swallowed without logging, so malformed custom data reads upstream as
            // -1 or null, just like a message that is not custom.
            return null;
        }
    }
}
