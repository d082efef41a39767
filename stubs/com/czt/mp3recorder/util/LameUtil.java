// Stand-in for MP3Recorder's LameUtil (not served): there is no native LAME encoder here, so encode passes the samples through as 16-bit little-endian PCM, not MP3 frames.
package com.czt.mp3recorder.util;

/** Encoder entry points, as a plain Java pass-through (no MP3 encoding). */
public final class LameUtil {
    private static boolean open;

    private LameUtil() {
    }

    /** Opens the encoder; the settings are not used by the pass-through. */
    public static void init(int inSamplerate, int inChannel, int outSamplerate, int outBitrate, int quality) {
        open = true;
    }

    /**
     * Writes the left samples as 16-bit little-endian PCM into mp3buf and returns the bytes
     * written (0 when closed), capped at the buffer's length.
     */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (!open || bufferLeft == null || mp3buf == null) {
            return 0;
        }
        int count = Math.min(Math.min(samples, bufferLeft.length), mp3buf.length / 2);
        for (int i = 0; i < count; i++) {
            mp3buf[2 * i] = (byte) bufferLeft[i];
            mp3buf[2 * i + 1] = (byte) (bufferLeft[i] >> 8);
        }
        return count * 2;
    }

    /** Writes the frames the encoder still holds into mp3buf; the pass-through holds none, so 0. */
    public static int flush(byte[] mp3buf) {
        return 0;
    }

    /** Closes the encoder. */
    public static void close() {
        open = false;
    }
}
