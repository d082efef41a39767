/*
 * Builds and sends live-room messages: chat text, gifts, red packets, moderation notices, co-host
 * link signals and blind-date seat events. Most senders fill a ChatEntity, may add it to the local
 * chat list through BusinessHelp, then call sendGroupCmdCommon, which turns it into short-keyed
 * JSON with getCmdJson and hands it to sendZegoMsg or sendZegoBigMsg on the ZegoLiveRoom given to
 * setZegoLiveRoom. Typed chat first passes keyword filtering and a server upload in sendMsgCheck.
 * Link requests go as one-to-one custom messages through ChatService, and incoming payloads are
 * parsed and posted to a caller's Handler.
 */
package com.mm.michat.zego.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.callback.LiveMsgCallback;
import com.mm.michat.liveroom.callback.SendGroupMsgCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.CloseHostEvent;
import com.mm.michat.liveroom.event.RecoveryMessageEvent;
import com.mm.michat.liveroom.event.ShowDialogTipsEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.AuchorLinkCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkCancelMsgEntity;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.PkDataUpdateEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.tencent.TIMConversationType;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房间消息处理
 */
public class ZegoMessage {
   private String TAG = getClass().getSimpleName();
   /**
    * Replaced on each link or cancel send, so it only ever points at the conversation of the most
    * recent call.
    */
   private ChatService chatService ;
   /**
    * Holds the last custom link message built by sendAuchorLinkMsg; the method copies it into a
    * final local before starting its thread.
    */
   ChatMessage message;
   /**
    * Shared instance created lazily by getInstance; every method here that sends reaches it again
    * through getInstance, so all callers share one room object and one mention prefix.
    */
   private static ZegoMessage instance = null;
   /**
    * Only stored and handed back through the accessors below; no method shown in this class reads
    * it when sending.
    */
   public ZegoMsgCallback zegoMsgRecvCallback;

   /**
    * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
    * the inner check inside the class lock stops two threads that both saw null from creating two
    * instances.
    */
   public static ZegoMessage getInstance() {
      if (null == instance) {
         synchronized (ZegoMessage.class) {
            if (null == instance) {
               instance = new ZegoMessage();
            }
         }
      }
      return instance;
   }

   // zego相关
   private ZegoLiveRoom mZegoLiveRoom = null;
   /**
    * Online-count threshold for routing: at 90 or fewer viewers a message goes out as a normal
    * room message, and at 91 or more it goes out as a big-room message.
    */
   private int MAX_SEND_ROOM_ONLINE_NUM = 90;

   // 设置
   public void setZegoLiveRoom(ZegoLiveRoom mZegoLiveRoom) {
      this.mZegoLiveRoom = mZegoLiveRoom;
   }

   public void setZegoMsgRecvCallback(ZegoMsgCallback zegoMsgRecvCallback) {
      this.zegoMsgRecvCallback = zegoMsgRecvCallback;
   }

   public ZegoMsgCallback getZegoMsgRecvCallback() {
      return zegoMsgRecvCallback;
   }

   public void cleanZegoMsgRecvCallback(ZegoMsgCallback zegoMsgRecvCallback) {
      this.zegoMsgRecvCallback = zegoMsgRecvCallback;
   }

   /**
    * 发送Zego房间消息，在线人数超过上限时改用大房间消息
    *
    * @param cmd                  业务自定义消息类型
    * @param msgDescStr           消息描述字符串
    * @param chatEntity           消息实体对象
    * @param sendGroupMsgCallback 发送消息回调
    */
   public void sendZegoMsg(final int cmd, final String msgDescStr, final ChatEntity chatEntity,
                           final SendGroupMsgCallback sendGroupMsgCallback) {
      // Routing compares the global online count with the threshold. With 90 viewers
      // sendRoomMessage is used; with 91 sendBigRoomMessage is used. A null room object throws
      // inside the try, and the catch logs it to file and shows a toast instead of calling the
      // callback, so the callback gets no result in that case.
      try {
         if (LiveConstants.LIVE_REAL_ONLINE_TOTAL_NUM <= MAX_SEND_ROOM_ONLINE_NUM) {
            // The SDK calls back with an error code, a string and a long. A code of 0 counts as
            // success and hands the caller's own ChatEntity back unchanged. Any other code passes
            // the string as module, the code, and the long turned into text as the error message.
            mZegoLiveRoom.sendRoomMessage(cmd, 1,
                    msgDescStr, new IZegoRoomMessageCallback() {
                       @Override
                       public void onSendRoomMessage(int errorCode, String s, long l) {
                          if (0 == errorCode) {
                             // send room message successfully
                             if (null != sendGroupMsgCallback) {
                                sendGroupMsgCallback.onSuccess(chatEntity);
                             }
                          } else {
                             if (null != sendGroupMsgCallback) {
                                sendGroupMsgCallback.onError(s, errorCode, l + "");
                             }
                          }
                       }
                    });
         } else {
            // The big-room callback gives its third value as a String rather than a long. It is
            // still passed through l + "", so callers get the same onError shape whichever path
            // was taken.
            mZegoLiveRoom.sendBigRoomMessage(cmd, 1,
                    msgDescStr, new IZegoBigRoomMessageCallback() {
                       @Override
                       public void onSendBigRoomMessage(int errorCode, String s, String l) {
                          if (0 == errorCode) {
                             // send room message successfully
                             if (null != sendGroupMsgCallback) {
                                sendGroupMsgCallback.onSuccess(chatEntity);
                             }
                          } else {
                             if (null != sendGroupMsgCallback) {
                                sendGroupMsgCallback.onError(s, errorCode, l + "");
                             }
                          }
                       }
                    });
         }
      } catch (Exception e) {
         e.printStackTrace();
         WriteLogFileUtil.writeMessageLogToSD(TAG, "sendMsg exception = " + e.toString());
         ToastUtil.showShortToastCenter("\u53d1\u9001\u6d88\u606f\u5f02\u5e38");
      }
   }

   /**
    * 发送Zego大房间消息
    *
    * @param cmd                  业务自定义消息类型
    * @param msgDescStr           消息描述字符串
    * @param chatEntity           消息实体对象
    * @param sendGroupMsgCallback 发送消息回调
    */
   public void sendZegoBigMsg(int cmd, String msgDescStr, final ChatEntity chatEntity,
                              final SendGroupMsgCallback sendGroupMsgCallback) {
      // Skips the online-count check and always uses the big-room channel. sendGroupCmdCommon
      // sends commands 4103 and 4114 this way no matter how many viewers are online. Failure
      // handling matches sendZegoMsg: an exception becomes a file log plus a toast, and the
      // callback is not called.
      try {
         mZegoLiveRoom.sendBigRoomMessage(cmd, 1,
                 msgDescStr, new IZegoBigRoomMessageCallback() {
                    @Override
                    public void onSendBigRoomMessage(int errorCode, String s, String l) {
                       if (0 == errorCode) {
                          // send room message successfully
                          if (null != sendGroupMsgCallback) {
                             sendGroupMsgCallback.onSuccess(chatEntity);
                          }
                       } else {
                          if (null != sendGroupMsgCallback) {
                             sendGroupMsgCallback.onError(s, errorCode, l + "");
                          }
                       }
                    }
                 });
      } catch (Exception e) {
         e.printStackTrace();
         WriteLogFileUtil.writeMessageLogToSD(TAG, "sendMsg exception = " + e.toString());
         ToastUtil.showShortToastCenter("\u53d1\u9001\u6d88\u606f\u5f02\u5e38");
      }
   }

   /**
    * 发送Zego房间消息，在线人数超过上限时改用大房间消息
    *
    * @param cmd             业务自定义消息类型
    * @param msgDescStr      消息描述字符串
    * @param liveMsgCallback 发送消息回调
    */
   public void sendZegoMsg(final int cmd, final String msgDescStr, final LiveMsgCallback liveMsgCallback) {
      // Same routing as the ChatEntity overload, but success reports the JSON string that was sent
      // back to the LiveMsgCallback, not an entity. sendLinkSetup and sendPKResultToGroup rely on
      // this overload.
      try {
         if (LiveConstants.LIVE_REAL_ONLINE_TOTAL_NUM <= MAX_SEND_ROOM_ONLINE_NUM) {
            mZegoLiveRoom.sendRoomMessage(cmd, 1,
                    msgDescStr, new IZegoRoomMessageCallback() {
                       @Override
                       public void onSendRoomMessage(int errorCode, String s, long l) {
                          if (0 == errorCode) {
                             // send room message successfully
                             if (null != liveMsgCallback) {
                                liveMsgCallback.onSuccess(msgDescStr);
                             }
                          } else {
                             if (null != liveMsgCallback) {
                                liveMsgCallback.onError(s, errorCode, l + "");
                             }
                          }
                       }
                    });
         } else {
            mZegoLiveRoom.sendBigRoomMessage(cmd, 1,
                    msgDescStr, new IZegoBigRoomMessageCallback() {
                       @Override
                       public void onSendBigRoomMessage(int errorCode, String s, String l) {
                          if (0 == errorCode) {
                             // send room message successfully
                             if (null != liveMsgCallback) {
                                liveMsgCallback.onSuccess(msgDescStr);
                             }
                          } else {
                             if (null != liveMsgCallback) {
                                liveMsgCallback.onError(s, errorCode, l + "");
                             }
                          }
                       }
                    });
         }
      } catch (Exception e) {
         e.printStackTrace();
         WriteLogFileUtil.writeMessageLogToSD(TAG, "sendMsg exception = " + e.toString());
         ToastUtil.showShortToastCenter("\u53d1\u9001\u6d88\u606f\u5f02\u5e38");
      }
   }

   /**
    * 发送Zego房间消息，在线人数超过上限时改用大房间消息
    *
    * @param cmd                业务自定义消息类型
    * @param msgDescStr         消息描述字符串
    * @param streamUpdateEntity 消息实体对象
    * @param liveMsgCallback    发送消息回调
    */
   public void sendZegoMsg(final int cmd, final String msgDescStr, final Object streamUpdateEntity, final LiveMsgCallback liveMsgCallback) {
      // Overload whose success callback gets back whatever object the caller passed, such as a
      // StreamUpdateEntity or LinkMemberInfo, so the listener can act on the typed data and not
      // the JSON text. Routing and error handling are the same as the other sendZegoMsg overloads.
      try {
         if (LiveConstants.LIVE_REAL_ONLINE_TOTAL_NUM <= MAX_SEND_ROOM_ONLINE_NUM) {
            mZegoLiveRoom.sendRoomMessage(cmd, 1,
                    msgDescStr, new IZegoRoomMessageCallback() {
                       @Override
                       public void onSendRoomMessage(int errorCode, String s, long l) {
                          if (0 == errorCode) {
                             // send room message successfully
                             if (null != liveMsgCallback) {
                                liveMsgCallback.onSuccess(streamUpdateEntity);
                             }
                          } else {
                             if (null != liveMsgCallback) {
                                liveMsgCallback.onError(s, errorCode, l + "");
                             }
                          }
                       }
                    });
         } else {
            mZegoLiveRoom.sendBigRoomMessage(cmd, 1,
                    msgDescStr, new IZegoBigRoomMessageCallback() {
                       @Override
                       public void onSendBigRoomMessage(int errorCode, String s, String l) {
                          if (0 == errorCode) {
                             // send room message successfully
                             if (null != liveMsgCallback) {
                                liveMsgCallback.onSuccess(streamUpdateEntity);
                             }
                          } else {
                             if (null != liveMsgCallback) {
                                liveMsgCallback.onError(s, errorCode, l + "");
                             }
                          }
                       }
                    });
         }
      } catch (Exception e) {
         e.printStackTrace();
         WriteLogFileUtil.writeMessageLogToSD(TAG, "sendMsg exception = " + e.toString());
         ToastUtil.showShortToastCenter("\u53d1\u9001\u6d88\u606f\u5f02\u5e38");
      }
   }

   /**
    * Main entry point for entity-based room messages. The entity is serialized once here. Commands
    * 4103 and 4114 are forced onto the big-room channel; every other command goes through the
    * size-based choice in sendZegoMsg. For example, cmd 4115 with 50 viewers goes as a room
    * message, and cmd 4103 with 50 viewers still goes as a big-room message.
    */
   public void sendGroupCmdCommon(final int cmd, final ChatEntity chatEntity,
                                  final SendGroupMsgCallback sendGroupMsgCallback) {
      String msgDescStr = getCmdJson(chatEntity);
      if (4103==cmd||4114==cmd){
        sendZegoBigMsg(cmd , msgDescStr, chatEntity, sendGroupMsgCallback);
      }else {
        sendZegoMsg(cmd ,  msgDescStr, chatEntity, sendGroupMsgCallback);
      }
   }

   /**
    * Flattens a ChatEntity into compact JSON using one- or two-letter keys that receivers must
    * decode the same way. Gift fields and text fields are mutually exclusive: text fields when
    * there is no gift id, the gift object under "u" otherwise. Any exception, for example a null
    * entity, makes the method return an empty string, and that empty string is still sent by the
    * caller.
    */
   private String getCmdJson(ChatEntity chatEntity) {
      String msgDescStr = "";
      try {
         // The gift object is always built when gift data exists, but it is only attached under
         // "u" further down, and only if the gift id is non-empty.
         JSONObject giftObject = new JSONObject();
         if (null != chatEntity.getGiftdata()) {
            giftObject.put("a", chatEntity.getGiftdata().getGifturl());
            giftObject.put("b", chatEntity.getGiftdata().getUserid());
            giftObject.put("c", chatEntity.getGiftdata().getCount());
            giftObject.put("d", chatEntity.getGiftdata().getGiftid());
            giftObject.put("e", chatEntity.getGiftdata().getName());
            giftObject.put("f", chatEntity.getGiftdata().getAnimaltype());
            giftObject.put("g", chatEntity.getGiftdata().getGift_price());
            // doubleHintCount decides which extra gift keys appear. With a count of 3, a2 and a3
            // are left out and a5=3 is written. With 0, a2 and a3 are written when non-empty and
            // a5 is left out. With a negative count such as -1, a2, a3 and a5=-1 are all written.
            int doubleHintCount = chatEntity.getGiftdata().getDoubleHintCount();
            if (!TextUtils.isEmpty(chatEntity.getGiftdata().getDesc())&&doubleHintCount<=0) {
               giftObject.put("a2", chatEntity.getGiftdata().getDesc());
            }
            if (!TextUtils.isEmpty(chatEntity.getGiftdata().getSvg_url())&&doubleHintCount<=0) {
               giftObject.put("a3", chatEntity.getGiftdata().getSvg_url());
            }
            if (0 != chatEntity.getGiftdata().getDoubleHintCount()) {
               giftObject.put("a5", doubleHintCount);
            }
            // a6 and a7 are written only for strictly positive counts, so 0 or a negative value
            // leaves each key out completely and does not send it as zero.
            if (chatEntity.getGiftdata().getNeedDoubleHintCount() > 0) {
               giftObject.put("a6", chatEntity.getGiftdata().getNeedDoubleHintCount());
            }
            if (chatEntity.getGiftdata().getCurrentDoubleCount() > 0) {
               giftObject.put("a7", chatEntity.getGiftdata().getCurrentDoubleCount());
            }
         }

         // The warning object is filled whenever the entity has one, but it is attached as "cc"
         // only in the no-gift branch below. This is the path showWarnindDialog uses.
         JSONObject warningMsg = new JSONObject();
         if (chatEntity.getWarningMsg() != null) {
            warningMsg.put("cc1", chatEntity.getWarningMsg().getUsertitle());
            warningMsg.put("cc2", chatEntity.getWarningMsg().getUsertitlecolor());
            warningMsg.put("cc3", chatEntity.getWarningMsg().getUserdescribe());
            warningMsg.put("cc4", chatEntity.getWarningMsg().getUserdescribecolor());
            warningMsg.put("cc5", chatEntity.getWarningMsg().getUserbutton());
            warningMsg.put("cc6", chatEntity.getWarningMsg().getUserbuttoncolor());
            warningMsg.put("cc7", chatEntity.getWarningMsg().getUserbuttonbackgroundcolor());
         }

         JSONObject msgDescObj = new JSONObject();
         // Display fields fall back to the logged-in session when the entity leaves them empty.
         // Senders that set no head url or sex, such as sendDanMuMsg, therefore broadcast the
         // current user's own avatar and sex.
         msgDescObj.put("g", !TextUtils.isEmpty(chatEntity.getNickname()) ? chatEntity.getNickname() : UserSession.getRealName());// 昵称为空时使用真实姓名
         msgDescObj.put("s", !TextUtils.isEmpty(chatEntity.getSex()) ? chatEntity.getSex() : UserSession.getUserSex());
         msgDescObj.put("i", !TextUtils.isEmpty(chatEntity.getHeadurl()) ? chatEntity.getHeadurl() : UserSession.getSelfHeadpho());
         // Always the session's user id, never the entity's userid. Messages that describe another
         // user, such as userApproach or userExit, still carry the sender's own id under "h"; the
         // other user's id is not written anywhere in this JSON.
         msgDescObj.put("h", UserSession.getUserid());
         msgDescObj.put("k", chatEntity.getType());
         msgDescObj.put("m", chatEntity.getUser_level());
         msgDescObj.put("o", chatEntity.getGuard_id());
         msgDescObj.put("t", !TextUtils.isEmpty(chatEntity.getUsernum()) ? chatEntity.getUsernum() : "");
         // Age is left out when empty or exactly "0", so a zero age from the caller is never shown
         // to receivers.
         if (!TextUtils.isEmpty(chatEntity.getAge())&&!"0".equals(chatEntity.getAge())) {
            msgDescObj.put("b1",chatEntity.getAge());
         }
         if (!TextUtils.isEmpty(chatEntity.getArea())) {
            msgDescObj.put("b2",chatEntity.getArea());
         }
         msgDescObj.put("msgid", chatEntity.getMsg_id());
         msgDescObj.put("lc_type", chatEntity.getLuckycat_type());
         msgDescObj.put("lcc_type", chatEntity.getLuckycat_cat_type());
         List<ChatEntity.WebContent> contents = chatEntity.getWeb_content();
         // A null or empty list writes no "a8" key at all. Otherwise each item becomes one JSON
         // object carrying only its non-empty content, colour and image url. The append sits in
         // the loop's update clause, so it runs after every body, and an item with all three
         // fields empty still adds an empty object that keeps the list positions aligned.
         if (contents != null && contents.size() != 0) {
            JSONArray web_content = new JSONArray();
            ChatEntity.WebContent webContent;
            JSONObject web_content_object;
            for (Iterator iterator = contents.iterator(); iterator.hasNext(); web_content.put(web_content_object)) {
               webContent = (ChatEntity.WebContent) iterator.next();
               web_content_object = new JSONObject();
               if (!TextUtils.isEmpty(webContent.getContent())) {
                  web_content_object.put("wc1", webContent.getContent());
               }
               if (!TextUtils.isEmpty(webContent.getColor())) {
                  web_content_object.put("wc2", webContent.getColor());
               }
               if (!TextUtils.isEmpty(webContent.getImg_url())) {
                  web_content_object.put("wc3", webContent.getImg_url());
               }
            }
            msgDescObj.put("a8", web_content);
         }
         if (!TextUtils.isEmpty(chatEntity.getFirst_punch())) {
            msgDescObj.put("x", chatEntity.getFirst_punch());
         }
         if (!TextUtils.isEmpty(chatEntity.getFans_medal_name())) {
            msgDescObj.put("y", chatEntity.getFans_medal_name());
         }
         if (!TextUtils.isEmpty(chatEntity.getFans_medal_level())) {
            msgDescObj.put("z", chatEntity.getFans_medal_level());
         }
         if (!TextUtils.isEmpty(chatEntity.getPointnickname())) {
            msgDescObj.put("n", chatEntity.getPointnickname());
         }
         // This branch is taken when there is no gift data, or when gift data exists but its id is
         // empty. Text, target, guard, mount, danmaku level, close flags and warning all travel
         // only on this path. With org.json, putting a null object value removes the key, so null
         // getters leave their keys out.
         if (null == chatEntity.getGiftdata() || TextUtils.isEmpty(chatEntity.getGiftdata().getGiftid())) {

            msgDescObj.put("j", chatEntity.getMsgContent());
            if (!TextUtils.isEmpty(chatEntity.getPointid())) {
               msgDescObj.put("l", chatEntity.getPointid());
            }
            if (!TextUtils.isEmpty(chatEntity.getGuard_days())) {
               msgDescObj.put("p", chatEntity.getGuard_days());
            }
            if (!TextUtils.isEmpty(chatEntity.getMounts_name())) {
               msgDescObj.put("q", chatEntity.getMounts_name());
            }
            if (!TextUtils.isEmpty(chatEntity.getMount_url())) {
               msgDescObj.put("a1", chatEntity.getMount_url());
            }
            msgDescObj.put("v", chatEntity.getDan_dazzle());
            if (!TextUtils.isEmpty(chatEntity.getFirst_punch())) {
               msgDescObj.put("x", chatEntity.getFirst_punch());
            }
            if (!TextUtils.isEmpty(chatEntity.getFans_medal_name())) {
               msgDescObj.put("y", chatEntity.getFans_medal_name());
            }
            if (!TextUtils.isEmpty(chatEntity.getFans_medal_level())) {
               msgDescObj.put("z", chatEntity.getFans_medal_level());
            }
            // Every type except 4098 carries the two close fields. forceCloseLive depends on this
            // to deliver is_close and close_liveroom.
            if (4098 != chatEntity.getType()) {
               msgDescObj.put("c_is", chatEntity.getIs_close());
               msgDescObj.put("c_room", chatEntity.getClose_liveroom());
            }
            if (chatEntity.getWarningMsg() != null) {
               msgDescObj.put("cc", warningMsg);
            }
         } else {
            msgDescObj.put("u", giftObject);
         }
         // The blind-date block treats -1 as "not set" for its numeric fields and leaves those
         // keys out. mic_time is always written, and info and notice_id only when non-empty. It is
         // added for both gift and non-gift messages.
         if (chatEntity.getBlind_date() != null) {
            JSONObject blindObj = new JSONObject();
            ChatEntity.BlindDate blindDate = chatEntity.getBlind_date();
            if (!TextUtils.isEmpty(blindDate.getInfo())) {
               blindObj.put("info",blindDate.getInfo() );
            }
            if (-1!=blindDate.getAnchor_friend()) {
               blindObj.put("anchor_friend", chatEntity.getBlind_date().getAnchor_friend());
            }
            if (-1!=blindDate.getGuest_friend()) {

               blindObj.put("guest_friend", blindDate.getGuest_friend());
            }

            if (!TextUtils.isEmpty(blindDate.getNotice_id())) {
               blindObj.put("notice_id", blindDate.getNotice_id());
            }

            if (-1!=blindDate.getMute() ) {
               blindObj.put("mute", blindDate.getMute());
            }
            if (-1!=blindDate.getIsPrivate() ) {
               blindObj.put("isPrivate", blindDate.getIsPrivate());
            }
            if (-1!=blindDate.getIn_back()) {
               blindObj.put("in_back", blindDate.getIn_back());
            }
            if (-1!=blindDate.getAuto_pay() ) {
               blindObj.put("auto_pay", blindDate.getAuto_pay());
            }
            blindObj.put("mic_time", blindDate.getMic_time());
            if (-1!=blindDate.getDelay_time() ) {
               blindObj.put("delay_time", blindDate.getDelay_time());
            }

            if (-1!=blindDate.getHold_mic_time() ) {
               blindObj.put("hold_mic_time", blindDate.getHold_mic_time());
            }
            msgDescObj.put("blind", blindObj);
         }
         msgDescStr = msgDescObj.toString();
      } catch (Exception e) {
         e.printStackTrace();
         msgDescStr = "";
      }
      return msgDescStr;
   }


   /* ********************************************** 房间组新添加，拉流，连麦，推流相关 ********************************************** */

   /**
    * 解析消息并发送到handler
    *
    * @param arg               消息what
    * @param msgDescStr        消息内容
    * @param myhandler         线程handler
    */
   public void processZegoHandlerMsg(int arg, String msgDescStr, Handler myhandler) {
      // Parses the received JSON into a ChatEntity and posts it to the given handler with what set
      // to arg, so processing continues on that handler's thread. The raw ArrayList lets the
      // entity, not a String, travel under the "data" key, and the handler must read it back as a
      // ChatEntity. Parse failures or a null handler are caught and printed.
      try {
         ChatEntity chatDescEntity = GsonUtil.parseJsonWithGson(msgDescStr, ChatEntity.class);
         Bundle handData = new Bundle();
         ArrayList msgDescArray = new ArrayList<>();
         msgDescArray.add(chatDescEntity);
         handData.putStringArrayList("data", msgDescArray);
         Message msg = new Message();
         msg.what = arg;
         msg.setData(handData);
         myhandler.sendMessage(msg);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * 发送流变化更新消息到handler
    *
    * @param arg                                   消息what
    * @param msgDescStr                            消息内容
    * @param myhandler                             线程handler
    */
   public void processZegoStreamUpdateHandlerMsg(int arg, String msgDescStr,  Handler myhandler) {
      // Same hand-off as processZegoHandlerMsg but parses into a StreamUpdateEntity. The handler
      // registered for arg must expect that type in the "data" list.
      try {
         StreamUpdateEntity streamUpdateEntity = GsonUtil.parseJsonWithGson(msgDescStr, StreamUpdateEntity.class);
         Bundle handData = new Bundle();
         ArrayList msgDescArray = new ArrayList<>();
         msgDescArray.add(streamUpdateEntity);
         handData.putStringArrayList("data", msgDescArray);
         Message msg = new Message();
         msg.what = arg;
         msg.setData(handData);
         myhandler.sendMessage(msg);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * 发送更新用户信息
    *
    * @param arg                                   消息what
    * @param msgDescStr                            消息内容
    * @param myhandler                             线程handler
    */
   public void processZegoMemberInfoHandlerMsg(int arg, String msgDescStr,  Handler myhandler) {
      // Same hand-off again with a LinkMemberInfo, the counterpart of the payload that
      // sendLinkMemberInfoGroupMsg builds.
      try {
         LinkMemberInfo linkMemberInfo = GsonUtil.parseJsonWithGson(msgDescStr, LinkMemberInfo.class);
         Bundle handData = new Bundle();
         ArrayList msgDescArray = new ArrayList<>();
         msgDescArray.add(linkMemberInfo);
         handData.putStringArrayList("data", msgDescArray);
         Message msg = new Message();
         msg.what = arg;
         msg.setData(handData);
         myhandler.sendMessage(msg);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Passes the raw JSON string through unparsed, as a one-element String list under "data",
    * leaving decoding to the handler.
    */
   public void processZegoLiveSetUpHandlerMsg(int arg, String msgDescStr, Handler myhandler) {
      try {
         Bundle handData = new Bundle();
         ArrayList<String> msgDescArray = new ArrayList<String>();
         msgDescArray.add(msgDescStr);
         handData.putStringArrayList("data", msgDescArray);
         Message msg = new Message();
         msg.what = arg;
         msg.setData(handData);
         myhandler.sendMessage(msg);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * 向连麦对方发送C2C自定义消息
    *  @param linkMsgEntity        消息实体对象
    * @param cmd
    * @param auchorLinkCallback
    */
   public void sendAuchorLinkMsg(final AnchorLinkMsgEntity linkMsgEntity, int cmd, AuchorLinkCallback auchorLinkCallback) {

      // Sends to the other party of the link: when the invite id equals the current user, the
      // target is the invitee, otherwise the inviter. With the current user "100", invite "100"
      // and beInvite "200", the message goes to "200". A null invite id throws here and the outer
      // catch shows a toast.
      try {
         String userId = linkMsgEntity.getInvite().equals(UserSession.getUserid()) ? linkMsgEntity.getBeInvite() :
                 linkMsgEntity.getInvite();
         WriteLogFileUtil.writeMessageLogToSD(TAG, "sendAuchorLinkMsg 0000000000000");
         chatService = new ChatService(userId, TIMConversationType.C2C);
         // The shared fields are copied into final locals before the thread starts, so a later
         // call that replaces chatService or message cannot change what this thread sends.
         final ChatService linkChatService = chatService;
         WriteLogFileUtil.writeMessageLogToSD(TAG, "sendAuchorLinkMsg 111111111111111");
         // 构造一个自定义消息
         message = new CustomMessage(linkMsgEntity, cmd);
         final ChatMessage linkMessage = message;
         WriteLogFileUtil.writeMessageLogToSD(TAG, "sendAuchorLinkMsg 222222222222222222");

         // The send runs on a new background thread, so this method returns before the result
         // arrives. Exceptions thrown while sending are caught and only logged; in that case the
         // callback is not told.
         new Thread(new Runnable() {
            @Override
            public void run() {
               try {
                  KLog.i(TAG, "sendAuchorLinkMsg thread sendmessage");
                  WriteLogFileUtil.writeMessageLogToSD(TAG, "sendAuchorLinkMsg thread sendmessage");
                  linkChatService.sendMessage(linkMessage, new ReqCallback<ChatMessage>() {
                     @Override
                     public void onSuccess(ChatMessage chatMessage) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "sendAuchorLinkMsg thread sendmessage ok =" + chatMessage
                                .getDesc());
                        if (null != auchorLinkCallback) {
                           auchorLinkCallback.onSuccess(chatMessage);
                        }
                     }

                     @Override
                     public void onFail(int error, String message) {
                        KLog.i(TAG, "error =-" + error + " message = " + message);
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "sendAuchorLinkMsg thread sendmessage error =-" + error
                                + " message = " + message);
                        if (null != auchorLinkCallback) {
                           auchorLinkCallback.onFail(error, message);
                        }
                     }
                  });
               }catch (Exception e){
                  KLog.e("tmessages",e.getMessage());

               }

            }
         }).start();

      } catch (Exception e) {
         ToastUtil.showShortToastCenter("\u53d1\u9001\u8bf7\u6c42\u5f02\u5e38\uff0c\u65e0\u6cd5\u901a\u77e5\u5230\u5bf9\u65b9");
      }
   }

   /**
    * 向指定用户发送取消连麦的C2C消息
    *  @param userId        个人用户userid
    * @param cmd
    * @param auchorLinkCallback
    */
   public void sendCancelLinkReq(final String userId, int cmd, AuchorLinkCallback auchorLinkCallback) {

      // Sends an empty cancel entity one-to-one to the given user on the calling thread and passes
      // the result to the optional callback. Exceptions thrown while building or sending show a
      // toast, and the callback is not called.
      try {
         chatService = new ChatService(userId, TIMConversationType.C2C);
         // 构造一个自定义消息
         CustomMessage sendMessage = new CustomMessage(new LinkCancelMsgEntity(), cmd);


         chatService.sendMessage(sendMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage chatMessage) {
               if (null != auchorLinkCallback) {
                  auchorLinkCallback.onSuccess(chatMessage);
               }
            }

            @Override
            public void onFail(int error, String message) {
               KLog.i(TAG, "error =-" + error + " message = " + message);
               if (null != auchorLinkCallback) {
                  auchorLinkCallback.onFail(error, message);
               }
            }
         });

      } catch (Exception e) {
         ToastUtil.showShortToastCenter("\u53d1\u9001\u8bf7\u6c42\u5f02\u5e38\uff0c\u65e0\u6cd5\u901a\u77e5\u5230\u5bf9\u65b9");
      }
   }


   /**
    * 发送流变化消息
    * @param streamUpdateEntity        消息实体对象
    * @param liveMsgCallback  发送消息回调
    */
   public void sendStreamUpdateGrounpMsg(int cmd, final StreamUpdateEntity streamUpdateEntity,  final LiveMsgCallback liveMsgCallback) {
      // Serializes the eight stream fields into JSON and sends them with the Object overload, so
      // the listener's onSuccess gets this same StreamUpdateEntity back. A null entity throws
      // here, is only logged, and nothing is sent.
      try {
         JSONObject msgDescObj = new JSONObject();
         msgDescObj.put("room_id", streamUpdateEntity.getRoom_id());
         msgDescObj.put("type", streamUpdateEntity.getType());
         msgDescObj.put("user_id", streamUpdateEntity.getUser_id());
         msgDescObj.put("stream_id", streamUpdateEntity.getStream_id());
         msgDescObj.put("mix_stream_id", streamUpdateEntity.getMix_stream_id());
         msgDescObj.put("timeOut", streamUpdateEntity.getTimeOut());
         msgDescObj.put("pkTime", streamUpdateEntity.getPkTime());
         msgDescObj.put("pkPuniTime", streamUpdateEntity.getPkPuniTime());

         String msgDescStr = msgDescObj.toString();

         sendZegoMsg(cmd, msgDescStr, streamUpdateEntity,  liveMsgCallback);

      } catch (Exception e) {
         KLog.i(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
      }
   }


   /**
    * Builds the six link-member fields into JSON and broadcasts them through the Object overload,
    * returning the same LinkMemberInfo on success. processZegoMemberInfoHandlerMsg parses this
    * shape on receipt.
    */
   public void sendLinkMemberInfoGroupMsg(int cmd,final LinkMemberInfo linkMemberInfo,  final LiveMsgCallback liveMsgCallback) {
      try {
         JSONObject msgDescObj = new JSONObject();
         msgDescObj.put("nickname", linkMemberInfo.getNickname());
         msgDescObj.put("userId", linkMemberInfo.getUserId());
         msgDescObj.put("headurl", linkMemberInfo.getHeadurl());
         msgDescObj.put("streamid", linkMemberInfo.getStreamid());
         msgDescObj.put("userNum", linkMemberInfo.getUserNum());
         msgDescObj.put("linkTime", linkMemberInfo.getLinkTime());
         String msgDescStr = msgDescObj.toString();
         sendZegoMsg(cmd, msgDescStr, linkMemberInfo, liveMsgCallback);
      } catch (Exception e) {
         KLog.i(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
      }
   }

   /**
    * The payload is just {"status": linkStatus}. The callback gets that JSON string back on
    * success, for example {"status":1} for a status of 1.
    */
   public void sendLinkSetup(int cmd, int linkStatus, final LiveMsgCallback liveMsgCallback) {
      try {
         JSONObject msgDescObj = new JSONObject();
         msgDescObj.put("status", linkStatus);


         String msgDescStr = msgDescObj.toString();

         sendZegoMsg(cmd, msgDescStr, liveMsgCallback);
      } catch (Exception e) {
         KLog.i(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
      }
   }

   /**
    * 发送pk结果
    * @param type
    * @param data
    * @param cmdHandlerSucess
    */
   public void sendPKResultToGroup(int type, PkDataUpdateEntity data,  final LiveMsgCallback cmdHandlerSucess) {
      // Here type is used directly as the room command. The four PK values are sent as JSON, and
      // the callback gets the JSON string back. A null data object throws and is only logged.
      try {
         JSONObject msgDescObj = new JSONObject();
         msgDescObj.put("self_pk_result_value", data.getSelf_pk_result_value());
         msgDescObj.put("other_pk_result_value", data.getOther_pk_result_value());
         msgDescObj.put("pk_status", data.getPk_status());
         msgDescObj.put("pk_remain_time", data.getPk_remain_time());

         String msgDescStr = msgDescObj.toString();

         sendZegoMsg(type, msgDescStr,   cmdHandlerSucess);
      } catch (Exception e) {
         try {
            KLog.i(TAG, "sendPKDaatToGroup exception  = " + e.toString());
         } catch (Exception e1) {
            e1.printStackTrace();
         }
      }
   }

   /**
    * 公用发送函数
    *
    * @param msg
    * @param guardId
    * @param firstPunch
    * @param fansMedalName
    * @param fansMedalLevel
    * @param type
    */
   public void sendCommonMsg(String msg,String guardId,String firstPunch,String fansMedalName,String fansMedalLevel, int type) {
      /**
       * 公聊消息过滤.
       */
      String msgFilter = MsgKeywordIntercept.getInstance().getFillterMsg(msg, msg);

      // After keyword filtering, builds an entity from the session with a random msg_id in
      // 0..99999999 and shows it in the local list at once. It then goes to sendMsgCheck, so it
      // reaches the room only after the server upload succeeds. A later rejection removes the
      // local copy through RevokeChatMsgToListView.
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent(msgFilter);
      chatDescEntity.setUsernum(UserSession.getUserName());
      chatDescEntity.setNickname(UserSession.getNickname());
      chatDescEntity.setHeadurl(UserSession.getSelfHeadpho());
      chatDescEntity.setSex(UserSession.getUserSex());
      chatDescEntity.setUserid(UserSession.getUserid());
      chatDescEntity.setGuard_id(guardId);
      chatDescEntity.setFirst_punch(firstPunch);
      chatDescEntity.setUser_level(UserSession.getLevel());
      chatDescEntity.setType(type);
      chatDescEntity.setFans_medal_name(fansMedalName);
      chatDescEntity.setFans_medal_level(fansMedalLevel);
      // The random id lets a server rejection find and revoke this local entry. Two messages can
      // draw the same number, since nothing here checks for that.
      chatDescEntity.setMsg_id(new Random().nextInt(100000000));
      BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
      sendMsgCheck(type,chatDescEntity);
   }

   /**
    * Same entity as sendCommonMsg, but without keyword filtering or server upload: it is shown
    * locally and broadcast right away through sendCheckSafeMsg.
    */
   public void sendCommonMsgNoCheck(String msg,String guardId,String firstPunch,String fansMedalName,String fansMedalLevel,  int type) {
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent(msg);
      chatDescEntity.setUsernum(UserSession.getUserName());
      chatDescEntity.setNickname(UserSession.getNickname());
      chatDescEntity.setUserid(UserSession.getUserid());
      chatDescEntity.setHeadurl(UserSession.getSelfHeadpho());
      chatDescEntity.setSex(UserSession.getUserSex());
      chatDescEntity.setGuard_id(guardId);
      chatDescEntity.setFirst_punch(firstPunch);
      chatDescEntity.setFans_medal_name(fansMedalName);
      chatDescEntity.setFans_medal_level(fansMedalLevel);
      chatDescEntity.setUser_level(UserSession.getLevel());
      chatDescEntity.setType(type);
      chatDescEntity.setMsg_id(new Random().nextInt(100000000));
      BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
      sendCheckSafeMsg(type,chatDescEntity);
   }
   /**
    * Identity fields come from the caller rather than the session, so this can show a message on
    * someone else's behalf. It is always added to the local list; it is broadcast only when
    * needCheck is true, and then without a server upload. Head url and sex are not set, so
    * getCmdJson fills them from the session.
    */
   public void sendWebMsgNoCheck(boolean needCheck,List<ChatEntity.WebContent> web_content, String msg, int danMuLevel, String usernum, String nickName, String userid, String userLeve, String guardId, String firstPunch, String fansMedalName, String fansMedalLevel, int type) {
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent(msg);
      chatDescEntity.setUsernum(usernum);
      chatDescEntity.setNickname(nickName);
      chatDescEntity.setUserid(userid);
      chatDescEntity.setGuard_id(guardId);
      chatDescEntity.setFirst_punch(firstPunch);
      chatDescEntity.setFans_medal_name(fansMedalName);
      chatDescEntity.setFans_medal_level(fansMedalLevel);
      chatDescEntity.setUser_level(userLeve);
      chatDescEntity.setType(type);
      chatDescEntity.setDan_dazzle(danMuLevel);
      chatDescEntity.setMsg_id(new Random().nextInt(100000000));
      chatDescEntity.setWeb_content(web_content);
      BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
      if (needCheck) {
         sendCheckSafeMsg(type,chatDescEntity);
      }
   }

   /**
    * Local only: the entity is added to this device's chat list and nothing is sent to the room or
    * the server.
    */
   public void sendWelcomeMessage(String msg, String nickname, String usernum, String userid, String headUrl, String sex, String level, int type) {
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent(msg);
      chatDescEntity.setUsernum(usernum);
      chatDescEntity.setNickname(nickname);
      chatDescEntity.setUserid(userid);
      chatDescEntity.setHeadurl(headUrl);
      chatDescEntity.setSex(sex);
      chatDescEntity.setUser_level(level);
      chatDescEntity.setType(type);
      chatDescEntity.setMsg_id(new Random().nextInt(100000000));
      BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
   }

  /**
   * The opposite of the local-only helpers: this goes straight to the room through
   * sendCheckSafeMsg and is never added to the local list.
   */
  public void sendMsgForPause(String msg , int type) {
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setMsgContent(msg);
    chatDescEntity.setUsernum(UserSession.getUserName());
    chatDescEntity.setNickname(UserSession.getNickname());
    chatDescEntity.setUserid(UserSession.getUserid());
    chatDescEntity.setUser_level(UserSession.getLevel());
    chatDescEntity.setType(type);
    chatDescEntity.setMsg_id(new Random().nextInt(100000000));
    sendCheckSafeMsg(type,chatDescEntity);
  }
  /**
   * Broadcasts a message carrying a blind-date block with only in_back set. Other blind fields are
   * written by getCmdJson only if their defaults differ from -1, and mic_time is always included.
   */
  public void sendBlindForPause(String msg ,int back, int type) {
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setMsgContent(msg);
    chatDescEntity.setUsernum(UserSession.getUserName());
    chatDescEntity.setNickname(UserSession.getNickname());
    chatDescEntity.setUserid(UserSession.getUserid());
    chatDescEntity.setUser_level(UserSession.getLevel());
    chatDescEntity.setType(type);
    chatDescEntity.setMsg_id(new Random().nextInt(100000000));
    ChatEntity.BlindDate blindDate = new ChatEntity.BlindDate();
    blindDate.setIn_back(back);
    chatDescEntity.setBlind_date(blindDate);
    sendCheckSafeMsg(type,chatDescEntity);
  }
   /**
    * Adds a pause notice for the given user to the local list only; no network send happens.
    */
   public void addAuchorPauseToMyself(String msg, String usernum, String nickName, String userid, String gardId, int type) {
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent(msg);
      chatDescEntity.setUsernum(usernum);
      chatDescEntity.setNickname(nickName);
      chatDescEntity.setUserid(userid);
      chatDescEntity.setGuard_id(gardId);
      chatDescEntity.setUser_level(UserSession.getLevel());
      chatDescEntity.setType(type);
      chatDescEntity.setMsg_id(new Random().nextInt(100000000));
      BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
   }

   /**
    * Mention prefix set by setAiTeContent. sendMsgCheck strips it from the uploaded text and then
    * clears it, so it affects only the next upload.
    */
   private String aiTeContent;

   /**
    * Works out the room owner: a viewer uses the anchor and room from the current live list info,
    * and the anchor itself, with no list info, uses its own id and ANCHOR_ROOM_ID. Null values
    * become empty strings before the upload so the request always has both fields.
    */
   void sendMsgCheck(final int type ,ChatEntity chatDescEntity){
      String anchorId="";
      String roomId="";
      if (LiveConstants.liveListInfo!=null){
         anchorId = LiveConstants.liveListInfo.anchor ;
         roomId = LiveConstants.liveListInfo.room_id;
      }else{
         anchorId =     UserSession.getUserid();
         roomId = LiveConstants.ANCHOR_ROOM_ID;
      }
      if (anchorId==null){
         anchorId="";
      }
      if (roomId==null){
         roomId="";
      }
      // Only the uploaded copy loses the mention. With content "@Ann hello" and prefix "@Ann ",
      // the server gets "hello", while the entity broadcast later still holds "@Ann hello". The
      // prefix is cleared even if the upload then fails.
      String msgContent = chatDescEntity.getMsgContent();
      if (!TextUtils.isEmpty(aiTeContent)){
         msgContent = msgContent.replace(aiTeContent,"");
         aiTeContent = "";
      }
      // Server upload with the local msg_id. On success the entity is broadcast unchanged. On
      // failure, only errors -1101 and -8888 are handled; for any other error the local copy stays
      // on screen and nothing is broadcast.
      LiveForAllHttpApi.getInstance().uploadMsg(anchorId, roomId, ""+ chatDescEntity.getMsg_id(), msgContent ,new ReqCallback<String>() {
         @Override
         public void onSuccess(String msg) {
            KLog.i("UploadLiveRoomMsgUtils", "uploadRoomMsg onSuccess data =  " + msg);
            sendCheckSafeMsg(type,chatDescEntity);
         }

         @Override
         public void onFail(int error, String message) {
            KLog.i("UploadLiveRoomMsgUtils", "uploadRoomMsg failed error =  " + error + " message = " + message);
            String msg = "";
            long messageId = -1;
            int isWithdraw=1;
            try {
               // For -1101 the error message is parsed as JSON. The local entry is revoked using
               // the server's messageId and replacement text; a missing messageId gives -1.
               // isWithdraw defaults to 1, so the message is broadcast anyway only when the server
               // explicitly sends 0.
               if (error==-1101){
                  JSONObject jsonObject = new JSONObject(message);
                  if (jsonObject.has("message")){
                     msg =  jsonObject.getString("message");
                  }
                  if (jsonObject.has("messageId")){
                     messageId =  jsonObject.getLong("messageId");
                  }
                  if (jsonObject.has("isWithdraw")){
                     isWithdraw =  jsonObject.getInt("isWithdraw");
                  }
                  chatDescEntity.setMsg_id(messageId);
                  chatDescEntity.setMsgContent(msg);
                  BusinessHelp.getInstance().RevokeChatMsgToListView(chatDescEntity);

                  /**
                   * 该消息直发。
                   */
                  if (isWithdraw==0){
                     sendCheckSafeMsg(type,chatDescEntity);
                  }

               }else if(error==-8888){
                  // The event carries the original content, read before it is overwritten below.
                  // If the error text is not valid JSON, the parse throws after this event is
                  // posted, so revoke and phone binding are skipped and only the bind-phone toast
                  // appears.
                  EventBus.getDefault().post(new RecoveryMessageEvent(chatDescEntity.getMsgContent()));
                  JSONObject jsonObject = new JSONObject(message);
                  if (jsonObject.has("message")){
                     msg =  jsonObject.getString("message");
                  }
                  if (jsonObject.has("messageId")){
                     messageId =  jsonObject.getLong("messageId");
                  }
                  chatDescEntity.setMsg_id(messageId);
                  chatDescEntity.setMsgContent(msg);
                  BusinessHelp.getInstance().RevokeChatMsgToListView(chatDescEntity);
                  // After revoking the local entry, the phone-binding flow is started from the top
                  // activity's context.
                  AppUtil.bindPhoneByService(ActivityTaskManager.getInstance().getTopContext());
               }
            }catch (Exception e){

               // Only -8888 gets a toast when parsing fails. A malformed -1101 response fails
               // silently and leaves the local message unrevoked.
               if (error==-8888){
                  ToastUtil.showShortToastCenter("\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a");
               }
            }

         }
      });
   }
   /**
    * Final broadcast step shared by the chat helpers, routed through sendGroupCmdCommon. errMsg is
    * the SDK callback's third value turned into text, so on the room path a value of 0 arrives as
    * "0" and is not toasted, while any other value is shown to the user.
    */
   void sendCheckSafeMsg(int type,ChatEntity chatDescEntity) {
      ZegoMessage.getInstance().sendGroupCmdCommon(type,
              chatDescEntity, new SendGroupMsgCallback() {
                 @Override
                 public void onSuccess(ChatEntity msg) {
                    KLog.i(TAG, "sendCommonMsg onSuccess");
                 }

                 @Override
                 public void onError(String module, int errCode, String errMsg) {
                    KLog.i(TAG, "sendCommonMsg failed errCode|" + errCode + "|errMsg|" + errMsg);
                    if (!"0".equals(errMsg)) {
                       ToastUtil.showShortToastCenter(errMsg);
                    }
                 }
              });
   }

   /**
    * 公用发送函数
    *
    * @param dan_dazzle
    * @param guardId
    * @param firstPunch
    * @param msg
    * @param fans_medal_name
    * @param fans_medal_level
    * @param type
    */
   public void sendDanMuMsg(int dan_dazzle,String guardId,String firstPunch,String msg,String fans_medal_name,
                            String fans_medal_level, int type) {
      // A message that triggers interception is refused outright with a toast before anything is
      // shown or sent. Otherwise the text is filtered and follows the same local-then-upload path
      // as sendCommonMsg, with the danmaku level added.
      if (MsgKeywordIntercept.getInstance().isNeedIntercept(msg)) {
         ToastUtil.showShortToastCenter("\u6d88\u606f\u8fdd\u89c4\u6216\u7559\u8054\u7cfb\u65b9\u5f0f\uff0c\u8bf7\u68c0\u67e5\u540e\u53d1\u9001");
         return;
      }
      /**
       * 公聊消息过滤.
       */
      String msgFilter = MsgKeywordIntercept.getInstance().getFillterMsg(msg, msg);
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setDan_dazzle( dan_dazzle);
      chatDescEntity.setGuard_id( guardId);
      chatDescEntity.setFirst_punch( firstPunch);
      chatDescEntity.setMsgContent(msgFilter);
      chatDescEntity.setUsernum(UserSession.getUserName());
      chatDescEntity.setNickname(UserSession.getNickname());
      chatDescEntity.setUserid(UserSession.getUserid());
      chatDescEntity.setType(type);
      chatDescEntity.setUser_level(UserSession.getLevel());
      chatDescEntity.setFans_medal_name(fans_medal_name);
      chatDescEntity.setFans_medal_level(fans_medal_level);
      chatDescEntity.setMsg_id(new Random().nextInt(100000000));
      BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
      sendMsgCheck(type,chatDescEntity);

   }



   public void sendCustomRemoveMsg(final int type, String anchorId, String roomId, String pointID, String
           pointNickName, int reasonType, String reasonDesc) {
      // An empty anchor id falls back to the current user, which covers the case where the anchor
      // is the one removing or muting.
      if (TextUtils.isEmpty(anchorId)) {
         anchorId = UserSession.getUserid();
      }
      // Types 4100 and 4101 are reported to the server first and broadcast only when it answers
      // errno 0, followed by a success toast. A non-zero errno shows the server's content text. A
      // transport failure shows a toast only for error -2.
      if (type == 4100 || type == 4101) {
         BusinessHelp.getInstance().reportRemoveMember(anchorId, roomId, "" + reasonType, pointID, reasonDesc, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
               if (result.getErrno() == 0) {
                  ChatEntity chatDescEntity = new ChatEntity();
                  String msg = "";
                  if (type == 4100) {
                     msg = " \u88ab\u7ba1\u7406\u5458\u79fb\u9664\u76f4\u64ad\u95f4";
                  }else if(type == 4101){
                     msg = " \u88ab\u7ba1\u7406\u5458\u7981\u8a00";
                  }
                  chatDescEntity.setMsgContent(msg);
                  chatDescEntity.setNickname(UserSession.getNickname());
                  chatDescEntity.setUsernum(UserSession.getUserName());
                  chatDescEntity.setUserid(UserSession.getUserid());
                  chatDescEntity.setPointid(pointID);
                  chatDescEntity.setPointnickname(pointNickName);
                  chatDescEntity.setType(type);
                  ZegoMessage.getInstance().sendGroupCmdCommon(type, chatDescEntity, new
                          SendGroupMsgCallback() {
                             @Override
                             public void onSuccess(ChatEntity msg) {
                                KLog.i(TAG, "sendCustomRemoveMsg onSuccess");
                                ToastUtil.showShortToastCenter(type == 4100 ? "\u79fb\u9664\u6210\u529f" : "\u7981\u8a00\u6210\u529f");

                             }

                             @Override
                             public void onError(String module, int errCode, String errMsg) {
                                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                             }
                          });
               } else {
                  ToastUtil.showShortToastCenter(result.getContent());
               }
            }

            @Override
            public void onFail(int error, String message) {
               if (error == -2) {
                  ToastUtil.showShortToastCenter(message);
               }
            }
         });
      } else {
         // Every other type skips the server report and broadcasts at once with a fixed text.
         // Unlike the 4100 and 4101 path, no usernum is set, so "t" goes out empty.
         ChatEntity chatDescEntity = new ChatEntity();
         chatDescEntity.setMsgContent(" \u88ab\u7ba1\u7406\u5458\u89e3\u9664\u7981\u8a00");
         chatDescEntity.setNickname(UserSession.getNickname());
         chatDescEntity.setUserid(UserSession.getUserid());
         chatDescEntity.setPointid(pointID);
         chatDescEntity.setPointnickname(pointNickName);
         chatDescEntity.setType(type);
         ZegoMessage.getInstance().sendGroupCmdCommon(type, chatDescEntity, new SendGroupMsgCallback() {
            @Override
            public void onSuccess(ChatEntity msg) {
               KLog.i(TAG, "sendCustomRemoveMsg onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
               KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
            }
         });
      }
   }

   /**
    * Changes a user's admin status on the server first. Only on errno 0 does it post the dialog
    * event, true when adminStatus is "1" and false for any other value, and then broadcast cmd
    * with an empty text naming the target.
    */
   public void operationAdmin(final int cmd, final String pointId, String nickName, String roomId, final String adminStatus) {
      final String fNickName = nickName;
      BusinessHelp.getInstance().operationAdmin(roomId, pointId, adminStatus, new ReqCallback<ResponseResult>() {
         @Override
         public void onSuccess(ResponseResult result) {
            KLog.i(TAG, "operationAdmin onSuccess");
            if (result.getErrno() == 0) {
               if ("1".equals(adminStatus)) {
                  EventBus.getDefault().post(new ShowDialogTipsEven(null, true));
               } else {
                  EventBus.getDefault().post(new ShowDialogTipsEven(null, false));
               }
               ChatEntity chatDescEntity = new ChatEntity();
               chatDescEntity.setMsgContent("");
               chatDescEntity.setNickname(UserSession.getNickname());
               chatDescEntity.setUserid(UserSession.getUserid());
               chatDescEntity.setPointid(pointId);
               chatDescEntity.setPointnickname(fNickName);
               chatDescEntity.setType(cmd);
               ZegoMessage.getInstance().sendGroupCmdCommon(cmd, chatDescEntity,
                       new SendGroupMsgCallback() {
                          @Override
                          public void onSuccess(ChatEntity msg) {
                             KLog.i(TAG, "sendCustomRemoveMsg onSuccess");

                          }

                          @Override
                          public void onError(String module, int errCode, String errMsg) {
                             KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                          }
                       });
            } else {
               ToastUtil.showShortToastCenter(result.getContent());
            }
         }

         @Override
         public void onFail(int error, String message) {
            KLog.i(TAG, "operationAdmin onFail");

         }
      });
   }

   /**
    * 公用发送函数
    *
    * @param type
    * @param userid
    * @param user_level
    * @param guardId
    * @param firstPunch
    * @param pointnickname
    * @param usernum
    */
   public void userApproach(int type, String userid, String user_level, String guardId, String firstPunch, String pointnickname, String usernum, String fans_medal_name, String fans_medal_level, String mount_url, String mounts_name) {
      // Broadcasts an entry notice for the given user without adding it locally. Mount name and
      // url are set only when non-empty, so empty values never reach getCmdJson's q and a1 keys.
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent("");
      chatDescEntity.setUserid(userid);
      chatDescEntity.setUser_level(user_level);
      chatDescEntity.setNickname(pointnickname);
      chatDescEntity.setUsernum(usernum);
      chatDescEntity.setGuard_id( guardId);
      chatDescEntity.setFirst_punch( firstPunch);
      chatDescEntity.setFans_medal_name(fans_medal_name);
      chatDescEntity.setFans_medal_level(fans_medal_level);
      if (!TextUtils.isEmpty(mounts_name)) {
         chatDescEntity.setMounts_name( mounts_name);
      }
      if (!TextUtils.isEmpty(mount_url)) {
         chatDescEntity.setMount_url( mount_url);
      }
      chatDescEntity.setType(type);
      ZegoMessage.getInstance().sendGroupCmdCommon(type, chatDescEntity,
              new SendGroupMsgCallback() {
                 @Override
                 public void onSuccess(ChatEntity msg) {
                    KLog.i(TAG, "sendGroupCmdCommon onSuccess");
                 }

                 @Override
                 public void onError(String module, int errCode, String errMsg) {
                    KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                 }
              });
   }

   /**
    * Broadcasts an exit notice for the given user with an empty text; nothing is added to the
    * local list.
    */
   public void userExit(int type, String userid, String user_level, String pointnickname, String usernum, String guardId) {
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent("");
      chatDescEntity.setUserid(userid);
      chatDescEntity.setUser_level(user_level);
      chatDescEntity.setNickname(pointnickname);
      chatDescEntity.setUsernum(usernum);
      chatDescEntity.setGuard_id( guardId);
      chatDescEntity.setType(type);
      ZegoMessage.getInstance().sendGroupCmdCommon(type, chatDescEntity,
              new SendGroupMsgCallback() {
                 @Override
                 public void onSuccess(ChatEntity msg) {
                    KLog.i(TAG, "sendGroupCmdCommon onSuccess");
                 }

                 @Override
                 public void onError(String module, int errCode, String errMsg) {
                    KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                 }
              });
   }


   public void sendEnvelopes(int cmd ,String guardId,String fans_medal_name,String fans_medal_level) {
      String msg;
      if (!TextUtils.isEmpty( UserSession.getNickname())) {
         msg = UserSession.getNickname();
      }else{
         msg = UserSession.getUserName();
      }

      // An empty guard id is sent as "0" rather than left out.
      if(TextUtils.isEmpty(guardId) ){
         guardId="0";
      }

      // Broadcasts a fixed red-packet announcement with the sender's session identity and empty
      // target fields. Routing follows the online count, because the red-packet command is chosen
      // by the caller.
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent( "\u5728\u76f4\u64ad\u95f4\u53d1\u4e86\u4e00\u4e2a\u7ea2\u5305");
      chatDescEntity.setUserid( UserSession.getUserid());
      chatDescEntity.setNickname( UserSession.getNickname());
      chatDescEntity.setUsernum( UserSession.getUserName());
      chatDescEntity.setUser_level( UserSession.getLevel());
      chatDescEntity.setGuard_id(guardId);
      chatDescEntity.setPointid("");
      chatDescEntity.setPointnickname("");
      chatDescEntity.setType( cmd);
      chatDescEntity.setFans_medal_name(fans_medal_name);
      chatDescEntity.setFans_medal_level(fans_medal_level);
      ZegoMessage.getInstance().sendGroupCmdCommon( cmd, chatDescEntity, new SendGroupMsgCallback() {
         @Override
         public void onSuccess(ChatEntity msg) {
            KLog.i(TAG, "sendEnvelopes onSuccess");
         }

         @Override
         public void onError(String module, int errCode, String errMsg) {
            KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
         }
      });
   }

   public void sendBlindEnvelopes(int cmd ,String guardId,String fans_medal_name,String fans_medal_level) {
      String msg;
      if (!TextUtils.isEmpty( UserSession.getNickname())) {
         msg = UserSession.getNickname();
      }else{
         msg = UserSession.getUserName();
      }

      // Same "0" default for an empty guard id as sendEnvelopes.
      if(TextUtils.isEmpty(guardId) ){
         guardId="0";
      }

      // Same as sendEnvelopes apart from the fixed announcement text.
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent( "\u5728\u623f\u95f4\u53d1\u4e86\u4e00\u4e2a\u7ea2\u5305");
      chatDescEntity.setUserid( UserSession.getUserid());
      chatDescEntity.setNickname( UserSession.getNickname());
      chatDescEntity.setUsernum( UserSession.getUserName());
      chatDescEntity.setUser_level( UserSession.getLevel());
      chatDescEntity.setGuard_id(guardId);
      chatDescEntity.setPointid("");
      chatDescEntity.setPointnickname("");
      chatDescEntity.setType( cmd);
      chatDescEntity.setFans_medal_name(fans_medal_name);
      chatDescEntity.setFans_medal_level(fans_medal_level);
      ZegoMessage.getInstance().sendGroupCmdCommon( cmd, chatDescEntity, new SendGroupMsgCallback() {
         @Override
         public void onSuccess(ChatEntity msg) {
            KLog.i(TAG, "sendEnvelopes onSuccess");
         }

         @Override
         public void onError(String module, int errCode, String errMsg) {
            KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
         }
      });
   }

   /**
    * The entity carries only a type and the warning. With no gift, getCmdJson takes the text
    * branch and attaches the warning under "cc".
    */
   public void showWarnindDialog(final int cmd , final ChatEntity.WarningMsgBean warningMsgBean){
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setType(cmd);
      chatDescEntity.setWarningMsg(warningMsgBean);
      ZegoMessage.getInstance().sendGroupCmdCommon(cmd, chatDescEntity,
              new SendGroupMsgCallback() {
                 @Override
                 public void onSuccess(ChatEntity msg) {
                    KLog.i(TAG, "sendGroupCmdCommon showWarnindDialog onSuccess");
                 }

                 @Override
                 public void onError(String module, int errCode, String errMsg) {
                    KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                 }
              });
   }

   /**
    * Sends the two close flags, which getCmdJson includes for any type other than 4098. The
    * outcome is turned into a CloseHostEvent: "1" after the room accepts the message, "0" after a
    * send error. An exception inside the send posts neither.
    */
   public void forceCloseLive(int cmd ,String is_close,String close_liveroom){
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setType(cmd);
      chatDescEntity.setIs_close(is_close);
      chatDescEntity.setClose_liveroom(close_liveroom);
      ZegoMessage.getInstance().sendGroupCmdCommon(cmd, chatDescEntity,
              new SendGroupMsgCallback() {
                 @Override
                 public void onSuccess(ChatEntity msg) {
                    KLog.i(TAG, "sendGroupCmdCommon showWarnindDialog onSuccess");
                    EventBus.getDefault().post(new CloseHostEvent("1"));
                 }

                 @Override
                 public void onError(String module, int errCode, String errMsg) {
                    KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                    EventBus.getDefault().post(new CloseHostEvent("0"));
                 }
              });
   }

   /**
    * 发送礼物IM消息
    * @param pointid
    * @param pointnickname
    * @param giftdata
    * @param type
    */
   public void sendCustomGiftMsg(String pointid, String pointnickname, ChatEntity.GiftdataBean giftdata, String guardId, String firstPunch, String fans_medal_name, String fans_medal_level, int type) {
      // Gift type picks the channel. Zero or less sends type 200 on command 4103, which always
      // goes big-room. A positive type uses 4115 for both, routed by online count. For example,
      // type 0 gives 200/4103 and type 2 gives 4115/4115.
      int sendType;
      int senCmd;
      if (type <= 0) {
         sendType = 200;
         senCmd = 4103;
      } else {
         sendType = 4115;
         senCmd = 4115;
      }

      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent("");
      chatDescEntity.setNickname(UserSession.getNickname());
      chatDescEntity.setSex(UserSession.getUserSex());
      chatDescEntity.setHeadurl(UserSession.getSelfHeadpho());
      chatDescEntity.setUsernum(UserSession.getUserName());
      chatDescEntity.setUserid(UserSession.getUserid());
      chatDescEntity.setGiftdata(giftdata);
      chatDescEntity.setPointid(pointid);
      chatDescEntity.setPointnickname(pointnickname);
      chatDescEntity.setType(sendType);
      chatDescEntity.setUser_level(UserSession.getLevel());
      chatDescEntity.setGuard_id( guardId);
      chatDescEntity.setFans_medal_name(fans_medal_name);
      chatDescEntity.setFans_medal_level(fans_medal_level);
      chatDescEntity.setFirst_punch( firstPunch);
      // Type -1 still broadcasts on 4103 but is not added to the local list, so the sender does
      // not see its own entry. Every other value, including 0, is shown locally first.
      if (type!=-1){
         BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
      }
      ZegoMessage.getInstance().sendGroupCmdCommon(senCmd, chatDescEntity,
              new SendGroupMsgCallback() {
                 @Override
                 public void onSuccess(ChatEntity msg) {
                    KLog.i(TAG, "sendCustomGiftMsg onSuccess");
                 }

                 @Override
                 public void onError(String module, int errCode, String errMsg) {
                    KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                 }
              });
   }


   /**
    * 发送礼物IM消息
    * @param pointid
    * @param pointnickname
    * @param giftdata
    * @param finalGuardId
    * @param finalFirst_punch
    * @param finaFans_medal_name
    * @param finaFans_medal_level
    * @param gift_type
    */
   public void sendWebGiftMsg(boolean isSend,List<ChatEntity.WebContent> webContents, String pointid, String pointnickname,
                                   ChatEntity.GiftdataBean giftdata , String usernum, String nickname,String userID, String userLevel,String finalGuardId, String finalFirst_punch, String finaFans_medal_name, String finaFans_medal_level, int gift_type){
      // Same type-to-command mapping as sendCustomGiftMsg, with the identity supplied by the
      // caller instead of the session.
      int sendType;
      int senCmd;
      if (gift_type <= 0) {
         sendType = 200;
         senCmd = 4103;
      } else {
         sendType = 4115;
         senCmd = 4115;
      }

      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent("");
      chatDescEntity.setNickname(nickname);
      chatDescEntity.setUsernum(usernum);
      chatDescEntity.setUserid(userID);
      chatDescEntity.setGiftdata(giftdata);
      chatDescEntity.setPointid(pointid);
      chatDescEntity.setPointnickname(pointnickname);
      chatDescEntity.setType(sendType);
      chatDescEntity.setUser_level(userLevel);
      chatDescEntity.setGuard_id( finalGuardId);
      chatDescEntity.setFirst_punch( finalFirst_punch);
      chatDescEntity.setFans_medal_name(finaFans_medal_name);
      chatDescEntity.setFans_medal_level(finaFans_medal_level);
      chatDescEntity.setWeb_content(webContents);
      // Gift type -1 is not shown locally. isSend separately decides whether the room receives it
      // at all, so false gives a local-only entry.
      if (gift_type!=-1){
         BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
      }
      if (isSend){
         ZegoMessage.getInstance().sendGroupCmdCommon(senCmd, chatDescEntity,
                 new SendGroupMsgCallback() {
                    @Override
                    public void onSuccess(ChatEntity msg) {
                       KLog.i(TAG, "sendCustomGiftMsg onSuccess");
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                       KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                    }
                 });
      }

   }


   /**
    * Synchronized on the shared instance. g_type "1" sends type 200 on 4103; any other value, "2",
    * "3" or unknown, sends type 700 on 4114. Both commands always take the big-room channel. The
    * luckycat fields go out as lc_type and lcc_type.
    */
   public synchronized void sendCustomLuckyCatGiftMsg(String pointid, String pointnickname,
                                             String guardId,  String finaFans_medal_name, String finaFans_medal_level,
                                             ChatEntity.GiftdataBean giftdata, String g_type, String gift_cat_type) {
      int sendType;
      int senCmd;
      ChatEntity chatDescEntity = new ChatEntity();
      if (g_type.equals("1")) {
         senCmd = 4103;
         sendType = 200;
      }
      else if (g_type.equals("2")) {
         senCmd = 4114;
         sendType = 700;
      }
      else if (g_type.equals("3")) {
         senCmd = 4114;
         sendType = 700;
      } else {
         senCmd = 4114;
         sendType = 700;
      }


      chatDescEntity.setLuckycat_cat_type(gift_cat_type);
      chatDescEntity.setLuckycat_type(g_type);
      chatDescEntity.setMsgContent("");
      chatDescEntity.setNickname(UserSession.getNickname());
      chatDescEntity.setUsernum(UserSession.getUserName());
      chatDescEntity.setUserid(UserSession.getUserid());
      chatDescEntity.setGiftdata(giftdata);
      chatDescEntity.setPointid(pointid);
      chatDescEntity.setPointnickname(pointnickname);
      chatDescEntity.setType(sendType);
      chatDescEntity.setUser_level(UserSession.getLevel());
      chatDescEntity.setGuard_id( guardId);
      chatDescEntity.setFans_medal_name(finaFans_medal_name);
      chatDescEntity.setFans_medal_level(finaFans_medal_level);
      // giftdata must be non-null; this log line dereferences it before the send.
      KLog.i(TAG, " name " + giftdata.getName() + " g_type = " + g_type);

      BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
      ZegoMessage.getInstance().sendGroupCmdCommon(senCmd, chatDescEntity,
              new SendGroupMsgCallback() {
                 @Override
                 public void onSuccess(ChatEntity msg) {
                    KLog.i(TAG, "sendCustomGiftMsg onSuccess");
                 }

                 @Override
                 public void onError(String module, int errCode, String errMsg) {
                    KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                 }
              });
   }

   /**
    * 发送主播标签消息.
    *
    * @param labelID
    */
   public synchronized void sendHostLabelMsg(String labelID) {
      // Synchronized like the luckycat sender. The label id is sent as message content on command
      // 4116, which uses size-based routing.
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setMsgContent("" + labelID);
      chatDescEntity.setNickname(UserSession.getNickname());
      chatDescEntity.setUsernum(UserSession.getUserName());
      chatDescEntity.setUserid(UserSession.getUserid());
      chatDescEntity.setUser_level(UserSession.getLevel());

      ZegoMessage.getInstance().sendGroupCmdCommon(4116, chatDescEntity,
              new SendGroupMsgCallback() {
                 @Override
                 public void onSuccess(ChatEntity msg) {
                    KLog.i(TAG, "sendHostLabelMsg onSuccess");
                 }

                 @Override
                 public void onError(String module, int errCode, String errMsg) {
                    KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                 }
              });
   }

   /**
    * 发送红包IM消息
    * @param envelopesId 红包ID
    */
   public void sendQueryEnvelopesMsg(final String envelopesId) {
      // Red-packet query on command 4111. It goes through sendGroupCmdEnvelopes rather than
      // getCmdJson, so the payload carries only the packet id. Send errors are toasted.
      ChatEntity chatDescEntity = new ChatEntity();
      chatDescEntity.setEnvelopes_id(envelopesId);

      this.sendGroupCmdEnvelopes(4111, chatDescEntity,
              new SendGroupMsgCallback() {
                 @Override
                 public void onSuccess(ChatEntity msg) {
                    KLog.i(TAG, "sendCommonMsg onSuccess");
                 }

                 @Override
                 public void onError(String module, int errCode, String errMsg) {
                    KLog.i(TAG, "sendCommonMsg failed errCode|" + errCode + "|errMsg|" + errMsg);
                    ToastUtil.showShortToastCenter(errMsg);
                 }
              });
   }

   /**
    * Envelope counterpart of sendGroupCmdCommon: a minimal JSON body, always routed by online
    * count with no forced big-room case.
    */
   public void sendGroupCmdEnvelopes(int cmd,ChatEntity chatEntity, SendGroupMsgCallback sendGroupMsgCallback) {
      String msgDescStr = getCmdEnvelopesJson(chatEntity);
      sendZegoMsg(cmd, msgDescStr, chatEntity, sendGroupMsgCallback);
   }
   /**
    * Produces {"w": id}. A serialization failure yields an empty string, which is still sent.
    */
   private String getCmdEnvelopesJson(ChatEntity chatEntity) {
      String msgDescStr = "";
      try {
         JSONObject msgDescObj = new JSONObject();
         msgDescObj.put("w", chatEntity.getEnvelopes_id());
         msgDescStr = msgDescObj.toString();
      } catch (Exception e) {
         e.printStackTrace();
         msgDescStr = "";
      }
      return msgDescStr;
   }



  /**
   * Stores the mention prefix that sendMsgCheck strips from the next upload.
   */
  public void setAiTeContent(String aiTeContent) {
    this.aiTeContent = aiTeContent;
  }


  /**
   * Blind-date command 1 is used as both type and command. isPrivate becomes 1 or 0 in the blind
   * block, so it is always written, never the -1 "unset" value.
   */
  public void kickOutAll( String userid,String nickname,String user_level,boolean isPrivate){
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setMsgContent("");
    chatDescEntity.setUserid(userid);
    chatDescEntity.setUser_level(user_level);
    chatDescEntity.setNickname(nickname);
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setIsPrivate(isPrivate?1:0);
    chatDescEntity.setBlind_date(blindDate);
    chatDescEntity.setType(1);
    ZegoMessage.getInstance().sendGroupCmdCommon(1, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }
  /**
   * Blind-date command 2 names the removed seat by notice_id; no user id is set, so "h" still
   * carries the sender's session id.
   */
  public void kickOutUser( String notice_id,String sex){
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setSex(sex);
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setNotice_id(notice_id);
    chatDescEntity.setBlind_date(blindDate);
    chatDescEntity.setType(2);
    ZegoMessage.getInstance().sendGroupCmdCommon(2, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }
  /**
   * Blind-date command 3 announces going on mic with paid time, delay, info and both friend
   * counts. Auto-pay is marked 1 only when the activity's auto-renew flag is on; otherwise it
   * keeps its default and is left out if that is -1.
   */
  public void noticeOnMic( String info,String sex,int anchor_friend,int guest_friend,int pay_time,int delay_time){
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    chatDescEntity.setUser_level(UserSession.getLevel());
    chatDescEntity.setMsgContent("\u4e0a\u9ea6\u76f8\u4eb2\u4e86");
    chatDescEntity.setHeadurl(UserSession.getSelfHeadpho());
    chatDescEntity.setNickname(UserSession.getRealName());
    chatDescEntity.setSex(sex);
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setMic_time(pay_time);
    blindDate.setDelay_time(delay_time);
    blindDate.setInfo(info);
    blindDate.setAnchor_friend(anchor_friend);
    blindDate.setGuest_friend(guest_friend);
    if (BaseLiveActivityK1.auto_renews_mic){
      blindDate.setAuto_pay(1);
    }
    chatDescEntity.setBlind_date(blindDate);
    chatDescEntity.setType(3);
    ZegoMessage.getInstance().sendGroupCmdCommon(3, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }
  /**
   * Blind-date command 4 closes a seat by notice_id. The mute flag becomes 1 or 0, so it is always
   * written.
   */
  public void noticeCloseMic( String notice_id,boolean mute,String sex){
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setSex(sex);
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setNotice_id(notice_id);
    blindDate.setMute(mute?1:0);
    chatDescEntity.setBlind_date(blindDate);
    chatDescEntity.setType(4);
    ZegoMessage.getInstance().sendGroupCmdCommon(4, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }


  /**
   * Blind-date variant of the entry notice that also sends head url and age. The area is added
   * only when blind_hide_area is 0, so any other setting keeps location off the wire. getCmdJson
   * further drops an age of "0".
   */
  public void userApproach(int type, String headUrl, String userid, String user_level, String guardId, String firstPunch, String pointnickname, String usernum, String fans_medal_name, String fans_medal_level, String mount_url, String mounts_name,String age,String location) {
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setMsgContent("");
    chatDescEntity.setHeadurl(headUrl);
    chatDescEntity.setUserid(userid);
    chatDescEntity.setAge(age);
    if (LiveConstants.blind_hide_area==0){
      chatDescEntity.setArea(location);
    }
    chatDescEntity.setUser_level(user_level);
    chatDescEntity.setNickname(pointnickname);
    chatDescEntity.setUsernum(usernum);
    chatDescEntity.setGuard_id( guardId);
    chatDescEntity.setFirst_punch( firstPunch);
    chatDescEntity.setFans_medal_name(fans_medal_name);
    chatDescEntity.setFans_medal_level(fans_medal_level);
    if (!TextUtils.isEmpty(mounts_name)) {
      chatDescEntity.setMounts_name( mounts_name);
    }
    if (!TextUtils.isEmpty(mount_url)) {
      chatDescEntity.setMount_url( mount_url);
    }
    chatDescEntity.setType(type);
    ZegoMessage.getInstance().sendGroupCmdCommon(type, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }

  /**
   * Blind-date command 5 turns down a mic invitation identified only by notice_id.
   */
  public void rejectInviteMic(String notice_id){
    ChatEntity chatDescEntity = new ChatEntity();
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setNotice_id(notice_id);
    chatDescEntity.setBlind_date(blindDate);
    chatDescEntity.setType(5);
    ZegoMessage.getInstance().sendGroupCmdCommon(5, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }
  /**
   * Blind-date command 6 asks for a private chat. Unlike its siblings, a send error is toasted
   * with errMsg.
   */
  public void sendReqPrivateChat(String notice_id){
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setNotice_id(notice_id);
    chatDescEntity.setBlind_date(blindDate);
    chatDescEntity.setType(6);
    ZegoMessage.getInstance().sendGroupCmdCommon(6, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
                ToastUtil.showShortToastCenter(errMsg);
              }
            });
  }
  /**
   * Blind-date command 7 accepts a private-chat request, and the caller's callback gets the result
   * directly.
   */
  public void acceptReqPrivateChat(String notice_id, SendGroupMsgCallback msgCallback){
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setNotice_id(notice_id);
    chatDescEntity.setBlind_date(blindDate);
    chatDescEntity.setType(7);
    ZegoMessage.getInstance().sendGroupCmdCommon(7, chatDescEntity, msgCallback);
  }
  /**
   * Blind-date command 8 turns down a private-chat request and only logs the result.
   */
  public void rejectReqPrivateChat(String notice_id){
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setNotice_id(notice_id);
    chatDescEntity.setBlind_date(blindDate);
    chatDescEntity.setType(8);
    ZegoMessage.getInstance().sendGroupCmdCommon(8, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }
  /**
   * An empty notice id returns before sending, so no cancel (command 10) goes out without a
   * request to cancel.
   */
  public void cancelReqPrivateChat(String notice_id){
    if (TextUtils.isEmpty(notice_id)){
      return;
    }
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setNotice_id(notice_id);
    chatDescEntity.setBlind_date(blindDate);
    chatDescEntity.setType(10);
    ZegoMessage.getInstance().sendGroupCmdCommon(10, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }

  /**
   * Blind-date command 9 shows the join locally and broadcasts it, with the real name as the
   * displayed nickname.
   */
  public void noticeJoinSingle(){
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    chatDescEntity.setNickname(UserSession.getRealName());
    chatDescEntity.setUser_level(UserSession.getLevel());
    chatDescEntity.setType(9);
    chatDescEntity.setMsgContent("\u52a0\u5165\u4e86\u5355\u8eab\u56e2");
    chatDescEntity.setHeadurl(UserSession.getSelfHeadpho());
    BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
    ZegoMessage.getInstance().sendGroupCmdCommon(9, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }
  /**
   * Blind-date command 12 mirrors noticeJoinSingle for leaving, with its own fixed text.
   */
  public void noticeLeaveSingle(){
    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    chatDescEntity.setNickname(UserSession.getRealName());
    chatDescEntity.setUser_level(UserSession.getLevel());
    chatDescEntity.setType(12);
    chatDescEntity.setMsgContent("\u9000\u51fa\u4e86\u5355\u8eab\u56e2");
    chatDescEntity.setHeadurl(UserSession.getSelfHeadpho());
    BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
    ZegoMessage.getInstance().sendGroupCmdCommon(12, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }

  /**
   * Blind-date command 15 names the other seat in pointid. It is added locally with no message
   * text and then broadcast.
   */
  public void noticeOverMic(String pointid){

    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    chatDescEntity.setPointid(pointid);
    chatDescEntity.setNickname(UserSession.getRealName());
    chatDescEntity.setUser_level(UserSession.getLevel());
    chatDescEntity.setType(15);
    chatDescEntity.setHeadurl(UserSession.getSelfHeadpho());
    BusinessHelp.getInstance().addChatMsgToListView(chatDescEntity);
    ZegoMessage.getInstance().sendGroupCmdCommon(15, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });

  }
  /**
   * Blind-date command 13 renews mic time. Auto-pay follows the activity's auto-renew flag as in
   * noticeOnMic. It is not added to the local list.
   */
  public void noticeRenewMic(String pointid,int mic_time){

    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    chatDescEntity.setPointid(pointid);
    chatDescEntity.setNickname(UserSession.getRealName());
    chatDescEntity.setUser_level(UserSession.getLevel());
    chatDescEntity.setType(13);
    chatDescEntity.setHeadurl(UserSession.getSelfHeadpho());
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setMic_time(mic_time);
    if (BaseLiveActivityK1.auto_renews_mic){
      blindDate.setAuto_pay(1);
    }
    chatDescEntity.setBlind_date(blindDate);
    ZegoMessage.getInstance().sendGroupCmdCommon(13, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }
  /**
   * Blind-date command 14 sends the hold time for the named seat; getCmdJson leaves it out if the
   * value is -1.
   */
  public void noticeRetainMic(String pointid,int hold_mic_time){

    ChatEntity chatDescEntity = new ChatEntity();
    chatDescEntity.setUserid(UserSession.getUserid());
    chatDescEntity.setPointid(pointid);
    chatDescEntity.setNickname(UserSession.getRealName());
    chatDescEntity.setUser_level(UserSession.getLevel());
    chatDescEntity.setType(14);
    chatDescEntity.setHeadurl(UserSession.getSelfHeadpho());
    ChatEntity.BlindDate blindDate  = new ChatEntity.BlindDate();
    blindDate.setHold_mic_time(hold_mic_time);
    chatDescEntity.setBlind_date(blindDate);
    ZegoMessage.getInstance().sendGroupCmdCommon(14, chatDescEntity,
            new SendGroupMsgCallback() {
              @Override
              public void onSuccess(ChatEntity msg) {
                KLog.i(TAG, "sendGroupCmdCommon onSuccess");
              }

              @Override
              public void onError(String module, int errCode, String errMsg) {
                KLog.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
              }
            });
  }
}
