package com.mm.michat.utils;

/**
 * Turns 16-bit PCM bytes (little-endian, as recorded) into samples for the MP3 encoder.
 */
public class BytesTransUtil {

    private static BytesTransUtil instance;

    public static BytesTransUtil getInstance() {
        if (instance == null) {
            instance = new BytesTransUtil();
        }
        return instance;
    }

    /** Two bytes per sample, low byte first; an odd last byte is dropped. */
    public short[] Bytes2Shorts(byte[] buf) {
        short[] shorts = new short[buf.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8));
        }
        return shorts;
    }
}
