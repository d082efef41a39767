// Stand-in for Mob SMSSDK (not served): codes go out through the SMS service stand-in (SmsService) in this JVM.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS verification codes: a request has SmsService text a code to the phone (by voice the same code) and is
 * answered to the registered handlers with RESULT_COMPLETE on the main thread; a phone number that is not 5 to 20
 * digits gets RESULT_ERROR with a Throwable whose message is JSON {"status":603,"detail":"..."}.
 */
public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 3;

    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;

    private static final String BAD_PHONE = "{\"status\":603,\"detail\":\"手机号码格式错误\"}";

    private static final List<EventHandler> HANDLERS = new ArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            if (handler != null && !HANDLERS.contains(handler)) HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.remove(handler);
        }
    }

    public static void getVerificationCode(String country, String phone) {
        request(EVENT_GET_VERIFICATION_CODE, country, phone);
    }

    public static void getVoiceVerifyCode(String country, String phone) {
        request(EVENT_GET_VOICE_VERIFICATION_CODE, country, phone);
    }

    private static void request(final int event, String country, String phone) {
        final boolean sent = phone != null && phone.matches("[0-9]{5,20}");
        if (sent) {
            SmsService.send(country, phone);
        }
        final List<EventHandler> handlers;
        synchronized (HANDLERS) {
            handlers = new ArrayList<>(HANDLERS);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler h : handlers) {
                    if (sent) {
                        h.afterEvent(event, RESULT_COMPLETE, false);
                    } else {
                        h.afterEvent(event, RESULT_ERROR, new Throwable(BAD_PHONE));
                    }
                }
            }
        });
    }
}
