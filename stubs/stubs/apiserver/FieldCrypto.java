// Stand-in for the app's API server (not available): the AES coding of the form fields the app sends encrypted.
package stubs.apiserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with Base64 text, the coding the app applies to reg_data, t_mm, phone numbers and
 * device ids. Key and iv are the ones the app shares with its server (AesUtils2.initDuserKey and
 * TLSConfiguration.MICHAT_APP_ID), each padded with zeros or cut to 16 bytes.
 */
final class FieldCrypto {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY = "mmchat2userkey16";
    private static final String IV = "0123456789ABCDEF";

    private FieldCrypto() {
    }

    /** Decrypts Base64 text; null when it is not valid. */
    static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fit16(KEY), "AES"), new IvParameterSpec(fit16(IV)));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(text));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Encrypts text to Base64 without line breaks. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fit16(KEY), "AES"), new IvParameterSpec(fit16(IV)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] fit16(String s) {
        byte[] out = new byte[16];
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(in, 0, out, 0, Math.min(16, in.length));
        return out;
    }
}
