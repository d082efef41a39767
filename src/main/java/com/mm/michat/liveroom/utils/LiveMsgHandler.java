/*
 * Turns incoming live-room chat payloads into Android Handler messages for the UI thread. Each
 * method takes a JSON string in the targetId parameter, pulls out fields, packs them into a Bundle
 * and posts a Message with the caller's what code to the given Handler. The custom and gift
 * handlers also copy the sender from the ChatMessage as "userId". Any parsing or sending failure
 * is caught and printed, and then no message is posted.
 */
package com.mm.michat.liveroom.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.utils.GsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 处理不同数据业务的消息
 */
public class LiveMsgHandler {

    public static LiveMsgHandler instance = null;

    /**
     * One shared instance is created lazily on first use; the class holds no state of its own.
     */
    public static LiveMsgHandler getInstance() {
        if (instance == null) {
            instance = new LiveMsgHandler();
        }
        return instance;
    }


    /**
     * 处理群消息
     * @param what
     * @param targetId
     * @param msg
     * @param handler
     */
    public void processCommonMsg(int what, String targetId, ChatMessage msg, Handler handler){
        try {
            // The JSON string is parsed with Gson into a ChatEntity; a parse failure or a null
            // handler falls into the catch and nothing is sent.
            ChatEntity object = GsonUtil.parseJsonWithGson(targetId,ChatEntity.class);
            Bundle bundle = new Bundle();
            // 原始类型列表，实体对象直接放入 "data"
            ArrayList array = new ArrayList<>();
            array.add(object);
            // The list holds one ChatEntity rather than strings, so the receiver must read "data"
            // back as that entity list, not as text.
            bundle.putStringArrayList("data", array);
            Message groupMsg = new Message();
            groupMsg.what = what;
            groupMsg.setData(bundle);
            handler.sendMessage(groupMsg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理普通消息
     * @param what
     * @param targetId
     * @param msg
     * @param handler
     */
    public void processCustomMsg(int what, String targetId, ChatMessage msg, Handler handler){
        try {
            // A missing key leaves its bundle value as an empty string, not null; only a malformed
            // JSON string stops the message.
            JSONObject tribe_invit_user = new JSONObject(targetId);
            String giftId = "";
            if(tribe_invit_user.has("targetId")){
                giftId = tribe_invit_user.getString("targetId");
            }
            String targetNickname = "";
            if(tribe_invit_user.has("targetNickname")){
                targetNickname = tribe_invit_user.getString("targetNickname");
            }


            Message groupMsg = new Message();
            groupMsg.what = what;
            Bundle bundle = new Bundle();
            // The JSON "targetId" value is stored under the "targetId" key, so the receiver reads
            // the keys "targetId", "targetNickname" and "userId".
            bundle.putString("targetId", giftId);
            bundle.putString("targetNickname", targetNickname);
            bundle.putString("userId", msg.getSender());
            groupMsg.setData(bundle);
            handler.sendMessage(groupMsg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 处理礼物消息
     * @param what
     * @param targetId
     * @param msg
     * @param handler
     */
    public void processCustomGiftMsg(int what, String targetId, ChatMessage msg, Handler handler){
        try {
            // All four gift fields are read as strings, so a number such as giftNum 3 arrives as
            // "3". Absent fields become empty strings.
            JSONObject tribe_invit_user = new JSONObject(targetId);
            String giftName = "";
            if(tribe_invit_user.has("giftName")){
                giftName = tribe_invit_user.getString("giftName");
            }
            String giftNum = "";
            if(tribe_invit_user.has("giftNum")){
                giftNum = tribe_invit_user.getString("giftNum");
            }

            String giftUrl = "";
            if(tribe_invit_user.has("giftUrl")){
                giftUrl = tribe_invit_user.getString("giftUrl");
            }

            String giftId = "";
            if(tribe_invit_user.has("giftId")){
                giftId = tribe_invit_user.getString("giftId");
            }
            Message groupMsg = new Message();
            groupMsg.what = what;
            Bundle bundle = new Bundle();
            bundle.putString("giftName", giftName);
            bundle.putString("giftNum", giftNum);
            bundle.putString("giftUrl", giftUrl);
            bundle.putString("giftId", giftId);
            // getSender on a null msg throws and is caught, so no gift message is posted.
            bundle.putString("userId", msg.getSender());
            groupMsg.setData(bundle);
            handler.sendMessage(groupMsg);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
