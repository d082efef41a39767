// Stand-in for ShanYan one-key login SDK (not served): AES-CBC encryption and gzip, done with the JDK.
package com.chuanglan.shanyan_sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5Padding with a text key and IV (UTF-8 bytes, 16 each), and gzip of a string. */
public class AesUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] encrypt(byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(UTF_8)));
        return cipher.doFinal(data);
    }

    /** gzip of the UTF-8 bytes of text; null if compression fails. */
    public static byte[] gzipCompress(String text) {
        if (text == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes(UTF_8));
            gzip.close();
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
