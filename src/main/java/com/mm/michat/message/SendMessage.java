/*
 * Sends one-to-one chat messages and mirrors their progress in the chat list through one shared
 * instance. Each public sender wraps its payload in a ChatMessage and calls sendMsgCheck. That
 * method reads the stored charge description for the bound peer and then sends plainly, sends with
 * a MsgPay, or first asks in a dialog. sendMsg builds a MessageBean, queues it into the adapter on
 * the UI thread, hands the message to ChatService and then marks the same bean sent or failed;
 * with no adapter bound, each of these updates is posted on EventBus as an AdapterEvent. bindData
 * supplies the peer id, context, adapter and list view that later calls read, and the custom voice
 * and video paths instead target the id carried by their own bean.
 */
package com.mm.michat.message;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import bolts.Task;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mm.framework.klog.KLog;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.CustomMsgRecordType.CustomMsgRecord;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.bean.SendFailedBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.ImageMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.entity.VideoMessage;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.event.DraftTextMessageEvent;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatNoBindPhoneCallback;
import com.mm.michat.new_message_db.ChatNoMoneyCallBack;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.ErrorCodeUtils;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMConversationType;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessage {
    /**
     * Tag shared by logcat output and the SD-card log written through WriteLogFileUtil.
     */
    private static String TAG = "SendMessage";

    /**
     * Single shared instance, created by whichever getInstance overload runs first; state stored
     * by bindData stays on it until the next bindData or releaseResource.
     */
    static SendMessage sendMessage;

    /**
     * Held weakly so showTips opens its dialog only while the context still exists; null before
     * bindData and after releaseResource.
     */
    private WeakReference<Context> mContext;

    /**
     * When null, every list update in this class is posted as an AdapterEvent on EventBus instead
     * of being applied here.
     */
    public MsgListAdapter<MessageBean> mAdapter = null;
    /**
     * Used only to attach the one-shot layout listener that scrolls to the bottom after a failed
     * send.
     */
    public MessageListView msgListview = null;
    /**
     * Peer id used by sendMsg for the charge lookup, the MessageBean and the ChatService
     * conversation; null until bindData runs.
     */
    String user_id;

    /**
     * Creates the instance on the first call and returns that same object afterwards, carrying
     * whatever bindData last stored.
     */
    public static SendMessage getInstance() {
        if (sendMessage == null) {
            sendMessage = new SendMessage();
        }
        return sendMessage;
    }

    /**
     * Static, so it is shared by every caller; read only when a send through sendMsgCheck fails
     * with NO_BIND_MOBILEPHONE.
     */
    static ChatNoBindPhoneCallback g_chatNoBindPhoneCallback;

    //异常情况回调 如绑定手机号
    public static SendMessage getInstance(ChatNoBindPhoneCallback chatNoBindPhoneCallback) {
        // The callback is stored only while none is held, so the first registered callback stays
        // in effect until releaseResource sets it back to null, and a different callback passed
        // later is not kept.
        if (sendMessage == null) {
            sendMessage = new SendMessage();
        }

        if (g_chatNoBindPhoneCallback == null) {
            g_chatNoBindPhoneCallback = chatNoBindPhoneCallback;
        }

        return sendMessage;
    }

    /**
     * Must run before sending so user_id, the adapter and the list view point at the open
     * conversation; rebinding simply overwrites the previous values.
     */
    public void bindData(String user_id, WeakReference<Context> mContext, MsgListAdapter<MessageBean> mAdapter, MessageListView msgListview) {
        this.mContext = mContext;
        this.mAdapter = mAdapter;
        this.msgListview = msgListview;
        this.user_id = user_id;

        WriteLogFileUtil.writeFileToSD(TAG, "user_id = " + user_id);
    }

    /**
     * Clears the adapter, context and bind-phone callback; later results then go out through
     * EventBus and showTips shows nothing. msgListview and user_id keep their values until the
     * next bindData.
     */
    public void releaseResource() {
        this.mAdapter = null;
        this.mContext = null;
        this.g_chatNoBindPhoneCallback = null;
    }

    /**
     * Converts the text to a String and runs the charge check; exceptions are printed and not
     * passed to the caller.
     */
    public void sendTextMsg(CharSequence text) {
        try {
            sendMsgCheck(new TextMessage(text.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts an already built ChatMessage of any subtype and sends it through the same charge
     * check.
     */
    public void sendTextMsg(ChatMessage message) {
        try {
            sendMsgCheck(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendTextMsg(CharSequence text, ChatNoBindPhoneCallback chatNoBindPhoneCallback) {
        try {
            sendMsgCheck(new TextMessage(text.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a CustomMessage from an index, a web or expression string and video duration and
     * size, then applies the charge check.
     */
    public void sendCustomMsg(int index, String strWebOrExp, int videoDuration, int videoHeight, int videoWidth) {
        try {
            sendMsgCheck(new CustomMessage(index, strWebOrExp, videoDuration, videoHeight, videoWidth));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the DemandPhoBean in a CustomMessage before the charge check.
     */
    public void sendCustomMsg(DemandPhoBean demandPhoBean) {
        try {
            sendMsgCheck(new CustomMessage(demandPhoBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a CustomMessage from a single string and sends it through the charge check.
     */
    public void sendCustomMsg(String strVideoDuration) {
        try {
            sendMsgCheck(new CustomMessage(strVideoDuration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from an empty CustomMessage and fills it as an ask-gift message before the check.
     */
    public void sendAskGiftMsg(String content) {
        CustomMessage customMessage;
        try {
            customMessage = new CustomMessage();
            customMessage.setAskGiftMessage(content);
            sendMsgCheck(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from an empty CustomMessage and fills it as a marriage message before the check.
     */
    public void sendMarriageMsg(String content) {
        CustomMessage customMessage;
        try {
            customMessage = new CustomMessage();
            customMessage.setMarriageMessage(content);
            sendMsgCheck(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fromme flag is passed to the CustomMessage constructor together with the bean.
     */
    public void sendCustomTruthMsg(TruthMessageSendBean truthMessageSendBean, Boolean fromme) {
        CustomMessage customMessage;
        try {
            customMessage = new CustomMessage(truthMessageSendBean, fromme);
            sendMsgCheck(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the location bean in a CustomMessage before the charge check.
     */
    public void sendCustomMsg(LocationInfoBean locationInfoBean) {
        try {
            sendMsgCheck(new CustomMessage(locationInfoBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendCustomMsg(String strGiftInfo, String strMessage) {
        try {
            CustomMessage message = new CustomMessage(strGiftInfo, strMessage);
            // Stamps the current time in whole seconds as a string; the integer division drops
            // milliseconds, so 12,345 ms gives "12".
            message.setCustomStr("" + System.currentTimeMillis() / 1000);
            sendMsgCheck(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isOrigin is passed unchanged to the ImageMessage constructor.
     */
    public void sendImageMsg(String path, boolean isOrigin) {
        try {
            sendMsgCheck(new ImageMessage(path, isOrigin));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not wrapped in its own try/catch, but sendMsgCheck catches its own exceptions, so a failed
     * send still does not reach the caller.
     */
    public void sendVideo(String strVideoUrl, String FrontCover, long videoDuration) {
        sendMsgCheck(new VideoMessage(strVideoUrl, FrontCover, videoDuration));
    }

    /**
     * Builds the same VideoMessage and follows the same path as sendVideo.
     */
    public void sendUGCMessage(String strVideoUrl, String FrontCover, long videoDuration) {
        sendMsgCheck(new VideoMessage(strVideoUrl, FrontCover, videoDuration));
    }

    /**
     * Copies the event's gift fields into a CustomGiftInfo; a null event sends nothing.
     */
    public void sendCustomGiftMsg(SendGiftMessageEvent messageEvent) {

        if (messageEvent != null) {

            String gifturl = messageEvent.gifturl;
            String username = messageEvent.userId;
            int giftcount = messageEvent.count;
            String type = messageEvent.giftid;
            String gift_name = messageEvent.name;
            String animalType = messageEvent.animal_type;
            String jifen = messageEvent.jifens;

            CustomGiftInfo customgift = new CustomGiftInfo(gifturl, username, giftcount, type, gift_name, animalType, jifen);

            sendMsgCheck(new CustomMessage(customgift));

        }
    }

    /**
     * Runs through Task.UI_THREAD_EXECUTOR from the send paths. Before appending, the bean's time
     * flag is set by comparing its timestamp with the adapter's last message, or with 0 when the
     * list is empty. Without an adapter the bean is posted as an "add" AdapterEvent so a listener
     * can insert it. Exceptions are logged to logcat and the SD log.
     */
    void addMessageToAdapter(MessageBean messageBean) {
        try {
            if (mAdapter != null) {
                if (messageBean != null) {
                    if (null != mAdapter.getLastMessage()) {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    } else {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                    }
                }
                mAdapter.addToStart(messageBean, true);
            } else {
                EventBus.getDefault().post(new AdapterEvent(messageBean, "add"));
                KLog.d(TAG, "mAdapter 聊天的适配器列表为空");
                WriteLogFileUtil.writeFileToSD(TAG, "mAdapter 聊天的适配器列表为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(TAG, "添加到mAdapter 聊天的适配器列表失败---" + e.getMessage());
            WriteLogFileUtil.writeFileToSD(TAG, "添加到mAdapter 聊天的适配器列表失败---" + e.getMessage());
        }

    }

    /**
     * Sets the sent status only in the adapter branch; in the EventBus branch the "success" event
     * carries the bean unchanged.
     */
    void sendMsgSuccess(MessageBean messageBean) {

        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_succ);
                mAdapter.updateMessage(messageBean);
            } else {
                EventBus.getDefault().post(new AdapterEvent(messageBean, "success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * In the adapter branch the error code is stored in custom_int and the server message in
     * custom_ext4 so the row keeps why it failed. The scroll listener is attached in both
     * branches. A SendFailedBean is then added to IMEventService.failedBeanList whether or not an
     * adapter was bound.
     */
    void sendMsgFailed(MessageBean messageBean, final int error, final String msessage) {
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                messageBean.setCustom_int(error);
                messageBean.setCustom_ext4(msessage);
                setGlobalLayoutListener();
                mAdapter.updateMessage(messageBean);
            } else {
                setGlobalLayoutListener();
                EventBus.getDefault().post(new AdapterEvent(messageBean, error, msessage, "failed"));
            }

            //添加到失败队列
            SendFailedBean sendFailedBean = new SendFailedBean();
            // Only the id, sequence and user id are copied into the shared failed list.
            sendFailedBean.setMsg_id(messageBean.getMsg_id());
            sendFailedBean.setMsg_seq(messageBean.getMsg_seq());
            sendFailedBean.setUser_id(messageBean.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a layout listener that scrolls the adapter to the bottom on the next global
     * layout. Each call adds a new listener, and a null list view means no scroll is scheduled.
     */
    private void setGlobalLayoutListener() {
        try {
            if (msgListview != null) {
                msgListview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first keeps the scroll from repeating on every
                        // later layout pass.
                        if (msgListview != null && msgListview.getViewTreeObserver() != null) {
                            msgListview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // mAdapter is read when the layout happens, not when the listener was
                        // added, so a releaseResource in between skips the scroll.
                        if (mAdapter != null) {
                            mAdapter.scrollToBottom(true);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a MsgPay was used, its Num is stored on the bean as the charge; with null only the
     * status changes. The EventBus branch passes msgPay along in the "success" event and leaves
     * the bean untouched.
     */
    void sendMsgSuccess(MessageBean messageBean, MsgPay msgPay) {

        try {

            if (mAdapter != null) {

                if (msgPay != null) {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(msgPay.Num);

                } else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }

                mAdapter.updateMessage(messageBean);
            } else {
                EventBus.getDefault().post(new AdapterEvent(messageBean, msgPay, "success"));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the same stored charge string as isShowChargeTips and parses it with Gson into a
     * SendGiftBean; returns null when nothing is stored for user_id or parsing throws.
     */
    public SendGiftBean isUpFriendly() {

        SendGiftBean sendGiftBean = null;

        try {

            String result = MessageDBUtils.getChargeDesc(user_id);

            Log.i(TAG, "charge result = " + result);
            if (result != null) {
                Gson gson = new Gson();
                sendGiftBean = gson.fromJson(result, SendGiftBean.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sendGiftBean;
    }

    public MsgPay isShowChargeTips() {
        // Without a message, the validity exemption in the other overload never applies.
        return isShowChargeTips(null);
    }

    /**
     * Parses the stored charge description for user_id as JSON. Each of title, hint, Ext, userid
     * and Num must be present; a missing key makes org.json throw, the catch absorbs it, and null
     * comes back, so the message goes out without a MsgPay. Null is also returned when nothing is
     * stored.
     */
    public MsgPay isShowChargeTips(ChatMessage chatMessage) {

        MsgPay msgPay = null;

        try {

            String result = MessageDBUtils.getChargeDesc(user_id);

            Log.i(TAG, "charge result ，user_id：" + user_id + " jsonData:" +result);
            if (result != null) {

                JSONObject object = new JSONObject(result);

                String title = object.getString("title");
                String hint = object.getString("hint");
                String Ext = object.getString("Ext");
                String userid = object.getString("userid");
                double dChareg = object.getDouble("Num");

                if (chatMessage != null) {
                    // A message with positive validity is free unless the user sex is "2". For
                    // example, Num 2.0 and validity 3 give a charge of 0.0 with sex "1", while sex
                    // "2" keeps 2.0.
                    if (chatMessage.getValidity() > 0 && !TextUtils.equals(UserSession.getUserSex(), "2")) {
                        dChareg = 0.0;
                    }
                }

                if (title != null && hint != null && Ext != null && userid != null) {
                    msgPay = new MsgPay(title, hint, Ext, userid, dChareg);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgPay;
    }


    /**
     * Acts only on CHAT_NO_MONEY_ERROR_CODE; other error codes pass through untouched. The message
     * is Base64-decoded with EncodeUtil and parsed as a response result. When the decoded text
     * contains "gotourl", that field of the JSON data is URL-decoded and handed to
     * PaseJsonData.parseWebViewTag with the application context.
     */
    public void parseData(int error, String msessage) {
        try {
            if (error == ErrorCodeUtils.CHAT_NO_MONEY_ERROR_CODE) {
                byte[] data = EncodeUtil.base64Decode(msessage);
                String content = new String(data);

                // 解析数据
                ResponseResult result = BaseHttpService.parseResponseResult(content);

                if (content.contains("gotourl")) {

                    JsonObject jsonObject = result.getJsonData().getAsJsonObject();
                    String jsonUrl = jsonObject.get("gotourl").getAsString();
                    String strDecodeUrl = EncodeUtil.urlDecode(jsonUrl);
                    PaseJsonData.parseWebViewTag(strDecodeUrl, MiChatApplication.getContext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only while the weakly held context exists; otherwise nothing appears and
     * the message is neither sent nor returned as a draft. Confirm dismisses the dialog and sends
     * with the MsgPay. Cancel posts a text message's summary back for user_id and dismisses.
     */
    void showTips(String title, String strHintText, ChatMessage chatMessage, MsgPay msgPay) {

        try {
            if (mContext != null && mContext.get() != null) {
                new CustomDialog(mContext.get(), R.style.CustomDialog, strHintText, new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // The confirm path goes through sendMsg and user_id whichever check
                            // method opened the dialog, and its callback runs only parseData.
                            sendMsg(chatMessage, msgPay, new ChatNoMoneyCallBack() {
                                @Override
                                public void noMonkey(int error, String msessage) {
                                    parseData(error, msessage);
                                }
                            });
                        } else {
                            // Only text messages come back as a DraftTextMessageEvent; other
                            // message types are dropped on cancel.
                            if (chatMessage instanceof TextMessage) {
                                EventBus.getDefault().post(new DraftTextMessageEvent(chatMessage.getSummary(), user_id));
                            }

                            dialog.dismiss();
                        }
                    }
                }).setTitle(title).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendMsgCheck(final ChatMessage chatMessage) {

        try {

            MsgPay msgPay = isShowChargeTips(chatMessage);
            if (msgPay == null) {
                sendMsg(chatMessage, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String msessage) {
                        parseData(error, msessage);

                        if (error == ErrorCodeUtils.NO_BIND_MOBILEPHONE && g_chatNoBindPhoneCallback != null) { //绑定手机号回调
                            if (msessage.contains("in://bindmobile")) {
                                g_chatNoBindPhoneCallback.result(chatMessage.getSummary());
                            }
                        }
                    }
                });

            } else if (!TextUtils.isEmpty(msgPay.title) && !TextUtils.isEmpty(msgPay.hint)) {
                showTips(msgPay.title, msgPay.hint, chatMessage, msgPay);
            } else {

                sendMsg(chatMessage, msgPay, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String msessage) {
                        parseData(error, msessage);

                        if (error == ErrorCodeUtils.NO_BIND_MOBILEPHONE && g_chatNoBindPhoneCallback != null) { //绑定手机号回调
                            if (msessage.contains("in://bindmobile")) {
                                g_chatNoBindPhoneCallback.result(chatMessage.getSummary());
                            }
                        }
                    }
                });
            }

            //更新对方用户信息
            SendGiftBean sendGiftBean = isUpFriendly();
            // Runs after every branch, including when only the dialog was opened, and refreshes
            // the peer's info from the same stored string read as a SendGiftBean.
            if (sendGiftBean != null) {
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(sendGiftBean));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the sender info from the session, derives the action type from the message desc with
     * JsonParse.getUserAction, and builds the MessageBean for user_id. The insertion is queued on
     * the UI thread before ChatService.sendMessage runs, and both callbacks later update that same
     * bean instance.
     */
    public void sendMsg(final ChatMessage chatMessage, final MsgPay msgPay, final ChatNoMoneyCallBack chatNoMoneyCallBack) {

        try {
            chatMessage.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            int type = JsonParse.getUserAction(chatMessage.getDesc());
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, user_id, type);
            // Task.call with UI_THREAD_EXECUTOR runs the insertion on the main thread, so it can
            // happen after this method returns.
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

            // A new ChatService for a C2C conversation with user_id is created for each send.
            ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);

            chatService.sendMessage(chatMessage, msgPay, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    // Passing msgPay lets sendMsgSuccess record the charged amount on the bean.
                    sendMsgSuccess(messageBean, msgPay);
                }

                @Override
                public void onFail(int error, String msessage) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msessage);
                    sendMsgFailed(messageBean, error, msessage);

                    // Skipped when the caller passed no callback.
                    if (chatNoMoneyCallBack != null) {
                        chatNoMoneyCallBack.noMonkey(error, msessage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches the paying overload except that no MsgPay reaches ChatService, success only sets the
     * status, and a failure is also handed to AutoSendFailedMsg with its error code.
     */
    public void sendMsg(final ChatMessage chatMessage, final ChatNoMoneyCallBack chatNoMoneyCallBack) {

        try {
            chatMessage.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            int type = JsonParse.getUserAction(chatMessage.getDesc());
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, user_id, type);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

            ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);

            chatService.sendMessage(chatMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int error, String msessage) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msessage);
                    sendMsgFailed(messageBean, error, msessage);

                    if (chatNoMoneyCallBack != null) {
                        chatNoMoneyCallBack.noMonkey(error, msessage);
                    }

                    //自动发送保存
                    AutoSendFailedMsg.getInstance().add(messageBean, error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a bean from the voice bean and inserts it into the list on the UI thread; nothing is
     * sent through ChatService here.
     */
    public void sendCustomVoiceSimulatorVoicemessage(MessageVoiceBean messageVoiceBean) {

        try {
            final MessageBean messageBean = MessageDBUtils.constructionCustomVoiceSendMessage(messageVoiceBean);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Video counterpart of the method above: only a local list insertion, with no ChatService
     * call.
     */
    public void sendCustomVideoSimulatorVoicemessage(MessageVideoBean messageVideoBean) {

        try {
            final MessageBean messageBean = MessageDBUtils.constructionCustomVideoSendMessage(messageVideoBean);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same three-way charge decision as sendMsgCheck but sends through
     * sendCustomVoiceMsgEx. Its failure callback runs only parseData, with no bind-phone handling,
     * and no peer-info refresh follows. The dialog branch still sends through showTips and
     * sendMsg.
     */
    public void sendCustomVoiceMsgCheckEx(final ChatMessage chatMessage, final MessageVoiceBean messageVoiceBean) {

        try {

            MsgPay msgPay = isShowChargeTips(chatMessage);

            Log.i(TAG, "msgPay = " + msgPay);
            if (msgPay == null) {
                sendCustomVoiceMsgEx(chatMessage, messageVoiceBean, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String msessage) {
                        parseData(error, msessage);
                    }
                });
            } else if (!msgPay.title.equals("") && !msgPay.hint.equals("")) {
                showTips(msgPay.title, msgPay.hint, chatMessage, msgPay);
            } else {
                sendCustomVoiceMsgEx(chatMessage, messageVoiceBean, msgPay, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String msessage) {
                        parseData(error, msessage);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets messageVoiceBean.getTarget_id() instead of user_id and tags the bean as
     * CUSTOM_EXT_VOICE_MESSAGE. No row is queued into the adapter first; the result handlers pass
     * the bean with the voice bean to updateCustomVoiceMessage.
     */
    public void sendCustomVoiceMsgEx(final ChatMessage chatMessage, final MessageVoiceBean messageVoiceBean, final MsgPay msgPay, final ChatNoMoneyCallBack chatNoMoneyCallBack) {

        try {
            ChatService chatService = new ChatService(messageVoiceBean.getTarget_id(), TIMConversationType.C2C);
            chatMessage.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, messageVoiceBean.getTarget_id(), CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE);

            chatService.sendMessage(chatMessage, msgPay, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendCustomVoiceMsgSuccess(messageBean, msgPay, messageVoiceBean);
                }

                @Override
                public void onFail(int error, String msessage) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msessage);
                    sendCustomVoiceMsgFailed(messageBean, error, msessage, messageVoiceBean);
                    chatNoMoneyCallBack.noMonkey(error, msessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload above without a MsgPay; success passes null, so no charge is stored on
     * the bean.
     */
    public void sendCustomVoiceMsgEx(final ChatMessage chatMessage, final MessageVoiceBean messageVoiceBean, final ChatNoMoneyCallBack chatNoMoneyCallBack) {

        try {
            Log.i(TAG, "start  = sendCustomVoiceMsgEx");

            ChatService chatService = new ChatService(messageVoiceBean.getTarget_id(), TIMConversationType.C2C);
            chatMessage.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, messageVoiceBean.getTarget_id(), CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE);

            Log.i(TAG, "start  = sendCustomVoiceMsgEx 1111");

            chatService.sendMessage(chatMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendCustomVoiceMsgSuccess(messageBean, null, messageVoiceBean);
                }

                @Override
                public void onFail(int error, String msessage) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msessage);
                    sendCustomVoiceMsgFailed(messageBean, error, msessage, messageVoiceBean);
                    chatNoMoneyCallBack.noMonkey(error, msessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With an adapter, fills the bean as a self-sent, unread custom voice entry for the target,
     * copying path and duration from the voice bean, and passes both to updateCustomVoiceMessage.
     * Without one, all three objects go out as a "voicesuccess" event.
     */
    void sendCustomVoiceMsgSuccess(MessageBean messageBean, MsgPay msgPay, MessageVoiceBean messageVoiceBean) {

        try {

            if (mAdapter != null) {

                if (msgPay != null) {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(msgPay.Num);
                } else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }
                messageBean.setMsg_type(MessageBigType.messageCustomVoice);
                messageBean.setUser_id(messageVoiceBean.getTarget_id());
                messageBean.setIsSelf(1);
                messageBean.setRead(0);
                messageBean.setPeer_read(0);
                messageBean.setVoice_path(messageVoiceBean.getFilePath());
                messageBean.setVoice_duration(messageVoiceBean.getDuration());
                messageBean.setVideo_path("failed");
                mAdapter.updateCustomVoiceMessage(messageBean, messageVoiceBean);

            } else {
                EventBus.getDefault().post(new AdapterEvent(messageBean, msgPay, messageVoiceBean, "voicesuccess"));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * In the adapter branch msg_id is replaced by the voice bean's id before the update, so the
     * failed-list entry below also carries that id. In the EventBus branch it keeps the id given
     * at construction.
     */
    void sendCustomVoiceMsgFailed(MessageBean messageBean, final int error, final String msessage, MessageVoiceBean messageVoiceBean) {
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                messageBean.setCustom_int(error);
                messageBean.setCustom_ext4(msessage);
                messageBean.setMsg_id(messageVoiceBean.getMsg_id());
                setGlobalLayoutListener();
                mAdapter.updateCustomVoiceMessage(messageBean, messageVoiceBean);
            } else {
                setGlobalLayoutListener();
                EventBus.getDefault().post(new AdapterEvent(messageBean, error, msessage, messageVoiceBean, "voicefailed"));
            }

            //添加到失败队列
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(messageBean.getMsg_id());
            sendFailedBean.setMsg_seq(messageBean.getMsg_seq());
            sendFailedBean.setUser_id(messageBean.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video counterpart of sendCustomVoiceMsgCheckEx, with the same three cases, the dialog going
     * through showTips, and only parseData on failure.
     */
    public void sendCustomVideoMsgCheckEx(final ChatMessage chatMessage, final MessageVideoBean messageVideoBean) {

        try {

            MsgPay msgPay = isShowChargeTips(chatMessage);

            if (msgPay == null) {
                sendCustomVideoMsgEx(chatMessage, messageVideoBean, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String msessage) {
                        parseData(error, msessage);
                    }
                });
            } else if (!msgPay.title.equals("") && !msgPay.hint.equals("")) {
                showTips(msgPay.title, msgPay.hint, chatMessage, msgPay);
            } else {

                sendCustomVideoMsgEx(chatMessage, messageVideoBean, msgPay, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String msessage) {
                        parseData(error, msessage);
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Targets messageVideoBean.getTarget_id() and tags the bean as CUSTOM_EXT_VIDEO_MESSAGE; no
     * row is queued into the adapter first, and the handlers pass the bean to
     * updateCustomVideoMessage.
     */
    public void sendCustomVideoMsgEx(final ChatMessage chatMessage, final MessageVideoBean messageVideoBean, final MsgPay msgPay, final ChatNoMoneyCallBack chatNoMoneyCallBack) {

        try {
            ChatService chatService = new ChatService(messageVideoBean.getTarget_id(), TIMConversationType.C2C);
            chatMessage.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, messageVideoBean.getTarget_id(), CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE);

            chatService.sendMessage(chatMessage, msgPay, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendCustomVideoMsgSuccess(messageBean, msgPay, messageVideoBean);
                }

                @Override
                public void onFail(int error, String msessage) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msessage);
                    sendCustomVideoMsgFailed(messageBean, error, msessage, messageVideoBean);
                    chatNoMoneyCallBack.noMonkey(error, msessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload above without a MsgPay; success passes null, so no charge is stored.
     */
    public void sendCustomVideoMsgEx(final ChatMessage chatMessage, final MessageVideoBean messageVideoBean, final ChatNoMoneyCallBack chatNoMoneyCallBack) {

        try {
            ChatService chatService = new ChatService(messageVideoBean.getTarget_id(), TIMConversationType.C2C);
            chatMessage.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, messageVideoBean.getTarget_id(), CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE);

            chatService.sendMessage(chatMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendCustomVideoMsgSuccess(messageBean, null, messageVideoBean);
                }

                @Override
                public void onFail(int error, String msessage) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msessage);
                    sendCustomVideoMsgFailed(messageBean, error, msessage, messageVideoBean);
                    chatNoMoneyCallBack.noMonkey(error, msessage);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an adapter, marks the bean as a self-sent, unread custom video entry for the target and
     * copies the video path, the cover path as preview, and the duration before
     * updateCustomVideoMessage. Otherwise a "videosuccess" event carries the three objects.
     */
    void sendCustomVideoMsgSuccess(MessageBean messageBean, MsgPay msgPay, MessageVideoBean messageVideoBean) {

        try {

            if (mAdapter != null) {

                if (msgPay != null) {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(msgPay.Num);
                } else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }

                messageBean.setMsg_type(MessageBigType.messageCustomVideo);
                messageBean.setUser_id(messageVideoBean.getTarget_id());
                messageBean.setIsSelf(1);
                messageBean.setRead(0);
                messageBean.setPeer_read(0);
                messageBean.setVideo_path(messageVideoBean.getVideofilePath());
                messageBean.setVideo_preview(messageVideoBean.getConverfilePath());
                messageBean.setVideo_duration(messageVideoBean.getDuration());
                mAdapter.updateCustomVideoMessage(messageBean, messageVideoBean);

            } else {
                EventBus.getDefault().post(new AdapterEvent(messageBean, msgPay, messageVideoBean, "videosuccess"));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * As in the voice case, the adapter branch swaps in the video bean's msg_id before the update,
     * so the failed-list entry uses it; the EventBus branch keeps the constructed id.
     */
    void sendCustomVideoMsgFailed(MessageBean messageBean, final int error, final String msessage, MessageVideoBean messageVideoBean) {
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                messageBean.setCustom_int(error);
                messageBean.setCustom_ext4(msessage);
                messageBean.setMsg_id(messageVideoBean.getMsg_id());
                setGlobalLayoutListener();
                mAdapter.updateCustomVideoMessage(messageBean, messageVideoBean);
            } else {
                setGlobalLayoutListener();
                EventBus.getDefault().post(new AdapterEvent(messageBean, error, msessage, messageVideoBean, "videofailed"));
            }

            //添加到失败队列
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(messageBean.getMsg_id());
            sendFailedBean.setMsg_seq(messageBean.getMsg_seq());
            sendFailedBean.setUser_id(messageBean.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
