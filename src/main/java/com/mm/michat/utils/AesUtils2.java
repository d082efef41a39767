package com.mm.michat.utils;

import android.util.Base64;

import com.mm.framework.klog.KLog;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with Base64 text for the fields the app and the API server exchange encrypted
 * (key TUSER, iv the app id).
 */
public class AesUtils2 {
    private static final String TAG = "AesUtils2";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /** Key shared with the API server for the encrypted fields (16 bytes). */
    private static final String SHARED_KEY = "mmchat2userkey16";
    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static volatile AesUtils2 instance;

    public static AesUtils2 getInstance() {
        if (instance == null) {
            synchronized (AesUtils2.class) {
                if (instance == null) {
                    instance = new AesUtils2();
                }
            }
        }
        return instance;
    }

    /** The key for fields exchanged with the server (TUSER). */
    public String initDuserKey() {
        return SHARED_KEY;
    }

    /** A new random 16-character key for this install (DUSER), sent to the server under RSA. */
    public String initAESKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    /** Encrypts text; returns "" on failure. */
    public static String encrypt(String content, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), ivSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            KLog.e(TAG, "encrypt " + e.getMessage());
            return "";
        }
    }

    /** Decrypts Base64 text; returns "" on failure. */
    public static String decrypt(String content, String key, String iv) {
        if (StringUtil.isEmpty(content)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), ivSpec(iv));
            byte[] original = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(original, "UTF-8");
        } catch (Exception e) {
            KLog.e(TAG, "decrypt " + e.getMessage());
            return "";
        }
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        return new SecretKeySpec(fit16(key), "AES");
    }

    private static IvParameterSpec ivSpec(String iv) throws Exception {
        return new IvParameterSpec(fit16(iv));
    }

    /** Pads with zeros or cuts to 16 bytes. */
    private static byte[] fit16(String s) throws Exception {
        byte[] out = new byte[16];
        byte[] in = (s == null ? "" : s).getBytes("UTF-8");
        System.arraycopy(in, 0, out, 0, Math.min(16, in.length));
        return out;
    }
}
