// Stand-in for Mob's SMS service (its servers, not reachable): the codes that SMSSDK asked it to send, kept in this JVM.
package cn.smssdk;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a 4-digit code to a phone (the text lands in the phone's inbox here) and checks it once for the app's
 * server, as Mob's verify API does. Zones are compared without a leading "+".
 */
public final class SmsService {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The code waiting for each zone and phone. */
    private static final Map<String, String> CODES = new HashMap<>();
    /** The last text each phone received. */
    private static final Map<String, String> INBOX = new HashMap<>();

    private SmsService() {
    }

    /** Issues a new code for the phone and texts it. */
    static synchronized void send(String zone, String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(key(zone, phone), code);
        INBOX.put(phone, "【验证码】" + code + "，请勿告诉他人。");
    }

    /** The last text message this phone received, or null: what its owner reads. */
    public static synchronized String textTo(String phone) {
        return INBOX.get(phone);
    }

    /** Whether code is the one sent to the phone; a code is good for one check. */
    public static synchronized boolean verify(String zone, String phone, String code) {
        String sent = CODES.get(key(zone, phone));
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        CODES.remove(key(zone, phone));
        return true;
    }

    private static String key(String zone, String phone) {
        return (zone == null ? "" : zone.replace("+", "")) + " " + phone;
    }
}
