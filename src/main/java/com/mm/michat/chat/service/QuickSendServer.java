/*
 * Started service that sends one chat message, or one text to many users, from the extras of its
 * start intent and then stops itself. onStartCommand reads the type extra and routes it: 0 sends
 * text after a charge-tip check, 1 sends a profile card, 2 and 3 send a gift message, and 4 sends
 * one text to a list of ids. Types 0 to 3 use the single C2C ChatService that InitsendMsg builds
 * from the user id extra, so that conversation must exist before dispatch; type 4 builds its own
 * ChatService per recipient. Send callbacks stop the service with the last start intent kept in a
 * field, and failures on the text and card paths go to SendMessage.parseData.
 */
package com.mm.michat.chat.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.share.ThreadManager;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.ChatNoMoneyCallBack;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.tencent.TIMConversationType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class QuickSendServer extends Service {

    /**
     * Log tag, also used as the tag when a successful gift retry is written to the log file.
     */
    String TAG = "QuickSendServer";

    /**
     * Keys of the extras a caller puts on the start intent; onStartCommand reads every key in this
     * block, plus a literal "hide_tips" key.
     */
    public static String QUICK_SEND_TYPE = "quick_send_type";
    public static String QUICK_MANY_USER_LIST = "quick_many_user_list";
    public static String QUICK_MANY_USER_TEXT = "quick_many_user_text";
    public static String SERVICE_USER_ID = "service_user_id";
    public static String QUICK_SEND_CONTENT = "quick_send_content";
    public static String QUICK_SEND_MODE = "quick_send_mode";
    public static String QUICK_SEND_CARD = "quick_send_card";
    public static String QUICK_SEND_CUSTOM_GIFT_URL = "custom_gift_url";
    public static String QUICK_SEND_CUSTOM_GIFT_SVGURL = "custom_gift_svgurl";
    public static String QUICK_SEND_CUSTOM_GIFT_NUM = "custom_gift_num";
    public static String QUICK_SEND_CUSTOM_GIFT_ID = "custom_gift_id";
    public static String QUICK_SEND_CUSTOM_GIFT_NAME = "custom_gift_name";
    public static String QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE = "custom_gift_animal_type";
    public static String QUICK_SEND_JIFENS = "quick_send_jifens";
    public static String QUICK_SEND_CUSTOM_GIFT_PRIVATE = "custom_gift_private";
    public static String QUICK_SEND_CUSTOM_GIFT_NUMS_NEED = "custom_gift_num_need";
    public static String QUICK_SEND_CUSTOM_GIFT_NUMS_MULT = "custom_gift_num_mult";

    /**
     * Recipient id from the most recent start; the gift and card payloads also carry it.
     */
    String userId = "";
    /**
     * -1 matches no branch, so a start without the type extra sends nothing.
     */
    int type = -1;
    String content = "";
    /**
     * Keyword passed with text messages; for type 0 it is replaced by the mode extra, which may be
     * null if absent.
     */
    String mode = "2";
    /**
     * Conversation built by InitsendMsg; stays null until a start carries a user id.
     */
    ChatService chatService = null;
    /**
     * Last start intent; every send callback passes it to stopService, and a later start replaces
     * it before earlier callbacks run.
     */
    Intent intent = null;
    PersonalInfo personalInfo = null;
    /**
     * Index of the last bulk send issued, shared by all bulk callbacks; -1 before the first.
     */
    int sendCount = -1;
    /**
     * Only suppresses the success toast in SendMessage; it keeps its value across starts until an
     * intent carries the key again.
     */
    private boolean hide_tips;
    /**
     * Gift failure counter starting at -1: the first failure raises it to 0 and triggers one
     * resend, and a later failure reaches 1 and stops the service.
     */
    int sendGiftFailedNum = -1;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Stored before dispatch because the callbacks of the sends started below read this field
        // to stop the service.
        this.intent = intent;
        if (intent != null) {
            type = intent.getIntExtra(QUICK_SEND_TYPE, -1);
            userId = intent.getStringExtra(SERVICE_USER_ID);
            // Must run before the type branches, since types 0 to 3 send through the chatService
            // it creates.
            if (userId != null) {
                InitsendMsg(userId);
            }

            if (type == 0) {
                content = intent.getStringExtra(QUICK_SEND_CONTENT);
                mode = intent.getStringExtra(QUICK_SEND_MODE);
                if (content != null) {
                    // A null content sends nothing and leaves the service running.
                    sendMsgCheck(content, mode);
                }
            }

            if (type == 1) {
                personalInfo = intent.getParcelableExtra(QUICK_SEND_CARD);
                if (personalInfo != null) {
                    // Stays empty when sex is null, so the card is still sent with an empty value
                    // there.
                    String weixin = "";
                    if (personalInfo.sex != null) {
                        if (personalInfo.sex.equals("1")) { // 男用宝石值，女用微信号
                            weixin = personalInfo.plutevalue;
                        } else {
                            weixin = personalInfo.wc;
                        }
                    }
                    // userId comes from the same intent and is also the conversation the card is
                    // sent into.
                    sendCustomCardMesage(personalInfo.sex, personalInfo.verify, personalInfo.headpho, personalInfo.nickname, personalInfo.age, weixin, personalInfo.height, personalInfo.memoText, userId);
                }
            }

            // Type 2 sends the plain gift payload only; its success posts no gift event, because
            // SendCusomMessage posts one only for type 3.
            if (type == 2) {

                String url = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_URL);
                int num = intent.getIntExtra(QUICK_SEND_CUSTOM_GIFT_NUM, 0);
                String giftId = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ID);
                String giftName = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_NAME);
                String animal_type = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE);
                String jifens = intent.getStringExtra(QUICK_SEND_JIFENS);

                String isPrivate = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_PRIVATE);
                // Only null is defaulted here, whereas type 3 also treats an empty string as "0".
                if (isPrivate == null) {
                    isPrivate = "0";
                }

                if (url != null && giftId != null && giftName != null) {
                    sendCustomGiftMesage(url, userId, num, giftId, giftName, animal_type, type, isPrivate, jifens);
                }
            }

            if (type == 3) {
                String url = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_URL);
                String svgUrl = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_SVGURL);
                int num = intent.getIntExtra(QUICK_SEND_CUSTOM_GIFT_NUM, 0);
                String giftId = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ID);
                String giftName = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_NAME);
                String animal_type = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE);
                String jifens = intent.getStringExtra(QUICK_SEND_JIFENS);

                String isPrivate = intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_PRIVATE);
                if (TextUtils.isEmpty(isPrivate)) {
                    isPrivate = "0";
                }

                if (url != null && giftId != null && giftName != null) {
                    int neednum = intent.getIntExtra(QUICK_SEND_CUSTOM_GIFT_NUMS_NEED, 0);
                    int multnum = intent.getIntExtra(QUICK_SEND_CUSTOM_GIFT_NUMS_MULT, 0);

                    // The extended gift is chosen only when a positive threshold is met by either
                    // count; for example neednum 10, num 3, multnum 12 takes it, while neednum 0
                    // always falls to the plain gift.
                    if (neednum > 0 && (num >= neednum || multnum >= neednum)) {
                        // A non-empty svgUrl that is not already an http link is decrypted with
                        // the user value and app id before sending; an http link is passed
                        // unchanged.
                        if (!TextUtils.isEmpty(svgUrl) && !svgUrl.startsWith("http")) {
                            svgUrl = AesUtils2.decrypt(svgUrl, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                        }

                        sendCustomGiftMesage(url, svgUrl, userId, num, giftId, giftName, animal_type, type, isPrivate, neednum, multnum, jifens);
                    } else
                        sendCustomGiftMesage(url, userId, num, giftId, giftName, animal_type, type, isPrivate, jifens);
                }
            }

            if (type == 4) {
                ArrayList<String> msgList = new ArrayList<>();
                String text = "";
                msgList = intent.getStringArrayListExtra(QUICK_MANY_USER_LIST);
                text = intent.getStringExtra(QUICK_MANY_USER_TEXT);
                // The bulk path ignores userId and the chatService built above.
                SendManyMessage(msgList, text);
            }

            if (intent.hasExtra("hide_tips")) {
                // Read after the sends above are issued, so the callback sees whatever the field
                // holds when it runs.
                hide_tips = intent.getBooleanExtra("hide_tips", false);
            }

            Log.d(TAG, "onStartCommand() userId = " + userId);
            Log.d(TAG, "onStartCommand() type = " + type);
            Log.d(TAG, "onStartCommand() content = " + content);
        }
        // Keeps the base Service restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    void InitsendMsg(String id) {
        // Replaces any earlier conversation, so each start that carries an id sends to that id.
        chatService = new ChatService(id, TIMConversationType.C2C);
    }


    // 自定义消息发送计费礼物
    public void sendCustomGiftMesage(String url, String id, int num, String giftId, String giftName, String animal_type, int type, String isPrivate, String jifens) {
        // Builds the gift payload without svg and threshold fields and hands the send details on,
        // so the success callback can post the gift event.
        CustomGiftInfo customGiftInfo = new CustomGiftInfo(url, id, num, giftId, giftName, animal_type, jifens);
        CustomMessage customMessage = null;
        // "1" selects the two-argument constructor with an empty string; any other value,
        // including the "0" default, uses the one-argument form.
        if (isPrivate.equals("1")) {
            customMessage = new CustomMessage(customGiftInfo, "");
        } else {
            customMessage = new CustomMessage(customGiftInfo);
        }
        SendCusomMessage(customMessage, url, id, num, giftId, giftName, animal_type, type, jifens);
    }

    // 自定义消息发送计费礼物
    public void sendCustomGiftMesage(String url, String svgUrl, String id, int num, String giftId, String giftName, String animal_type, int type, String isPrivate, int neednum, int multnum, String jifens) {
        CustomGiftInfo customGiftInfo = new CustomGiftInfo(url, svgUrl, id, num, giftId, giftName, animal_type, jifens);
        // Thresholds are stored as strings on the payload, for example 10 becomes "10".
        customGiftInfo.neednum = neednum + "";
        customGiftInfo.multnum = multnum + "";
        CustomMessage customMessage = null;
        if (isPrivate.equals("1")) {
            customMessage = new CustomMessage(customGiftInfo, "");
        } else {
            customMessage = new CustomMessage(customGiftInfo);
        }

        SendCusomMessage(customMessage, url, id, num, giftId, giftName, animal_type, type, jifens);
    }

    // 自定义消息发送计费名片
    public void sendCustomCardMesage(String Sex, String verify, String image, String Nickname, String Age, String weixin, String Height, String info, String id) {


        // Every card field goes straight into the message constructor; any failure is sent to
        // parseData.
        CustomMessage customMessage = new CustomMessage(Sex, verify, image, Nickname, Age, weixin, Height, info, id);
        SendCusomMessage(customMessage, new ChatNoMoneyCallBack() {
            @Override
            public void noMonkey(int code, String errMsg) {
                SendMessage.getInstance().parseData(code, errMsg);
            }
        });
    }

    // 自定义消息
    public void SendCusomMessage(ChatMessage cusommessage, final ChatNoMoneyCallBack callback) {
        // Used by the card path; on failure the caller's callback runs before the failure toast,
        // and either result stops the service.
        chatService.sendMessage(cusommessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.showShortToastCenter("已发送");
                if (intent != null) {
                    stopService(intent);
                }
            }

            @Override
            public void onFail(int code, final String msg) {
                callback.noMonkey(code, msg);
                ToastUtil.showShortToastCenter("发送失败");
                if (intent != null) {
                    stopService(intent);
                }
            }
        });
    }

    // 自定义消息,带礼物地址，等发送成功时发送礼物指令，这样接收方就会有礼物消息了
    public void SendCusomMessage(ChatMessage cusommessage, final String gifturl, final String userId, final int count, final String giftid, final String name, final String animal_type, final int type, final String jifens) {
        // Gift send; unlike the other paths it shows no toast and does not call parseData on
        // failure.
        chatService.sendMessage(cusommessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                // Only type 3 posts SendGiftMessageEvent, after the chat message is confirmed
                // sent, with the same gift fields.
                if (type == 3) {
                    EventBus.getDefault().post(new SendGiftMessageEvent(gifturl, count, giftid, name, userId, animal_type, jifens));
                }

                if (intent != null) {
                    stopService(intent);
                }
            }

            @Override
            public void onFail(int code, final String msg) {
                // With the counter starting at -1, the first failure leaves it at 0 and goes to
                // the resend branch; any failure after that stops the service.
                sendGiftFailedNum++;
                if (sendGiftFailedNum >= 1) {
                    if (intent != null) {
                        stopService(intent);
                    }
                } else {
                    // A retry that succeeds posts the gift event for type 3, as a first send does.
                    chatService.sendMessage(cusommessage, new ReqCallback<ChatMessage>() {
                        @Override
                        public void onSuccess(ChatMessage data) {
                            WriteLogFileUtil.writeFileToSD(TAG, "礼物发送失败重新发送");
                            if (type == 3) {
                                EventBus.getDefault().post(new SendGiftMessageEvent(gifturl, count, giftid, name, userId, animal_type, jifens));
                            }
                            if (intent != null) {
                                stopService(intent);
                            }
                        }

                        @Override
                        public void onFail(int code, final String msg) {
                            // A failed resend stops the service without touching the counter.
                            if (intent != null) {
                                stopService(intent);
                            }
                        }
                    });
                }
            }
        });
    }

    // 文本消息
    public void SendMessage(final String content, final String keyword, final ChatNoMoneyCallBack callBack) {
        // Sends plain text tagged with the keyword; failure reports to the callback, shows a toast
        // and stops the service.
        chatService.sendMessage(new TextMessage(content, keyword), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                if (!hide_tips) {
                    ToastUtil.showShortToastCenter("已发送");
                }
                if (intent != null) {
                    stopService(intent);
                }
            }

            @Override
            public void onFail(int code, final String msg) {
                callBack.noMonkey(code, msg);
                ToastUtil.showShortToastCenter("发送失败");
                if (intent != null) {
                    stopService(intent);
                }
            }
        });
    }

    /**
     * Sends text without a keyword; unlike SendMessage its success toast ignores hide_tips.
     */
    public void SendMessageEx(final String content, final MsgPay msgPay, final ChatNoMoneyCallBack callBack) {
        chatService.sendMessage(new TextMessage(content), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.showShortToastCenter("已发送");
                if (intent != null) {
                    stopService(intent);
                }
            }

            @Override
            public void onFail(int code, final String msg) {
                callBack.noMonkey(code, msg);
                ToastUtil.showShortToastCenter("发送失败");
                if (intent != null) {
                    stopService(intent);
                }
            }
        });
    }

    void sendMsgCheck(final String content, final String keyword) {
        try {
            // A null result means no charge tip applies, so the text goes out at once with its
            // keyword.
            final MsgPay msgPay = SendMessage.getInstance().isShowChargeTips();
            if (msgPay == null) {
                SendMessage(content, keyword, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int code, final String errMsg) {
                        SendMessage.getInstance().parseData(code, errMsg);
                    }
                });
            } else {
                // An empty title or hint skips the dialog and sends directly; a null title or hint
                // throws inside the try, is only printed, and nothing is sent.
                if (msgPay.title.equals("") || msgPay.hint.equals("")) {
                    SendMessageEx(content, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int code, final String errMsg) {
                            SendMessage.getInstance().parseData(code, errMsg);
                        }
                    });
                } else {
                    // Both tip texts present: sending waits for the user to confirm the dialog.
                    showTips(msgPay.title, msgPay.hint, content, msgPay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showTips(final String title, final String message, final String content, final MsgPay msgPay) {
        // The dialog is built on the service context with the hint as its message and the title
        // set afterwards.
        new CustomDialog(this, R.style.CustomDialog, message, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirm dismisses and sends through SendMessageEx; cancel only dismisses, so
                // nothing is sent and the service is not stopped here.
                if (confirm) {
                    dialog.dismiss();
                    SendMessageEx(content, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int code, final String errMsg) {
                            SendMessage.getInstance().parseData(code, errMsg);
                        }
                    });
                } else {
                    dialog.dismiss();
                }
            }
        }).setTitle(title).show();
    }


    /**
     * Sends the same text to each id in the list, each through its own new C2C conversation.
     */
    public void SendManyMessage(final ArrayList<String> sayhellowId, final String text) {
        // One slot per recipient, so the conversations stay referenced while their sends are in
        // flight.
        final ChatService[] chatService = new ChatService[sayhellowId.size()];
        // Reset so the first loop pass makes it 0, matching index 0.
        sendCount = -1;
        // The loop runs on the long pool, so its pauses do not hold up the main thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
        for (int i = 0; i < sayhellowId.size(); i++) {
            // Raised before the sleep, so it shows the index about to be sent even while that pass
            // waits.
            sendCount++;
            try {
                // Spaces sends 100 ms apart on the pool thread, so n recipients take about
                // n × 100 ms.
                Thread.sleep(100);
                chatService[i] = new ChatService(sayhellowId.get(i), TIMConversationType.C2C);
                // Each bulk message is a text tagged with keyword "6".
                TextMessage customMessage = new TextMessage(text, "6");
                chatService[i].sendMessage(customMessage, new ReqCallback<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage data) {
                        KLog.d(data);
                        // sendCount is shared, not captured per message. Once the last send is
                        // issued it equals size - 1, so whichever callback arrives after that stops
                        // the service.
                        if (intent != null && sendCount == sayhellowId.size() - 1) {
                            stopService(intent);
                        }
                    }

                    @Override
                    public void onFail(int code, final String msg) {
                        // Every failed recipient shows a toast, so n failures show n toasts.
                        ToastUtil.showShortToastCenter("发送失败");
                        if (intent != null && sendCount == sayhellowId.size() - 1) {
                            stopService(intent);
                        }
                        KLog.d(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
            }
        });
    }
}
