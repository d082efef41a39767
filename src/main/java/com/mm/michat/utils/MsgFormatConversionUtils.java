package com.mm.michat.utils;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.new_message_db.TextMsgBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFormatConversionUtils {

    static String TAG = "MsgFormatConversionUtils";

    /**
     * Own messages keep the raw summary as text. Others carry a JSON summary whose Text, nickname,
     * headpho and sex keys are copied when present. If parsing fails, the raw summary becomes the
     * text.
     */
    public static TextMsgBean parseNewTextSummary(ChatMessage cm) {
        TextMsgBean textMsgBean = null;
        try {
            textMsgBean=new TextMsgBean();
            if (cm.isSelf()) {
                textMsgBean.text=cm.getSummary();
            }else{
                JSONObject json = new JSONObject(cm.getSummary());
                if (json.has("Text")) {
                    textMsgBean.text=json.getString("Text");
                }
                if (json.has("nickname")) {
                    textMsgBean.nickname=json.getString("nickname");
                }
                if (json.has("headpho")) {
                    textMsgBean.headpho=json.getString("headpho");
                }
                if (json.has("sex")) {
                    textMsgBean.sex=json.getString("sex");
                }
            }
        } catch (JSONException e) {
            Log.i(TAG, "parseNewTextSummary e = "+e.toString());
            textMsgBean.text=cm.getSummary();
        }catch (Exception e) {
            textMsgBean.text=cm.getSummary();
        }
        return textMsgBean;
    }


}
