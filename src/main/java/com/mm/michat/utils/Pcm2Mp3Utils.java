/*
 * Converts 16 kHz 16-bit mono PCM to MP3 by passing each 640-byte (20 ms) block through the native
 * noise suppressor, then gain control, then the LAME encoder. The processors and encoder live in
 * static fields set up by init(), which getInstance() calls every time. pcmToMp3 tears them down
 * with close() when it finishes, so a fresh getInstance() is needed before the next conversion.
 * pcmBuffeerToMp3 encodes one block at a time into a stream the caller owns and never flushes or
 * closes it.
 */
package com.mm.michat.utils;

import android.util.Log;

import com.czt.mp3recorder.util.LameUtil;
import com.szshanai.ap.agc;
import com.szshanai.ap.ns;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @说明 语音转换Mp3的工具类
 */
public class Pcm2Mp3Utils {


    public static Pcm2Mp3Utils mp3Utils;

    public static Pcm2Mp3Utils getInstance() {
        if (mp3Utils == null) {
            mp3Utils = new Pcm2Mp3Utils();
        }
        init();

        return mp3Utils;
    }

    private static int foramtEncode = 16;
    private static ns pcm_ns;
    private static agc pcm_agc;
    public static int agc_record_id = -1;

    public static void init() {

        try {
            // Runs the setup only when a processor is missing; the frame length given to both is
            // samplerate / 50 = 320 samples, the same 640 bytes read per block.
            if (pcm_ns==null||pcm_agc==null){
                LameUtil.init(samplerate, 1, samplerate, foramtEncode, 7);
                pcm_ns = new ns();
                pcm_ns.Init(samplerate, samplerate / 50, 2);
                pcm_agc = new agc();
                agc_record_id = pcm_agc.Init(samplerate, samplerate / 50, 0, 255, 1);
                pcm_agc.SetConfig(agc_record_id, 3, 9, 1);
            }
        } catch (Exception e) {
            Log.e(TAG, "init" + " error");
        }
    }


    public static void close() {
        try {
            if (pcm_ns != null) {
                pcm_ns.UnInit();
                pcm_ns = null;
            }
            if (pcm_agc != null) {
                pcm_agc.UnInit(agc_record_id);
                pcm_agc = null;
            }
            // LAME is closed on every call, even when the processors were already null.
            LameUtil.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "close" + " error");
        }
    }

    static String TAG = "Pcm2Mp3Utils";

    private static int samplerate = 16000;
    byte outbuf[] = new byte[samplerate / 25];
    byte[] mp3_buffer = new byte[40000];

    /**
     * Needs init() to have run since the last close(); otherwise the first block throws, the error
     * is printed and false is returned.
     */
    public synchronized boolean pcmToMp3(String outname, String outputProductPathName) {
        long start = System.currentTimeMillis();
        boolean success = false;
        OutputStream outputStream = null;
        DataInputStream input = null;

        try {
            File pcmFile = new File(outname);
            outputStream = new FileOutputStream(outputProductPathName);
            long pcmFileSize = (pcmFile.length() / 2);

            // samplerate / 25 = 640 bytes, that is 320 samples or 20 ms at 16 kHz.
            int frame_size = samplerate / 25;

            byte[] audiodata = new byte[frame_size + 1];
            byte[] mp3_buffer = new byte[20000];
            java.io.FileInputStream fins = new FileInputStream(pcmFile);
            BufferedInputStream bis = new BufferedInputStream(fins);
            input = new DataInputStream(bis);
            byte outbuf[] = new byte[frame_size];

            while (input.available() > 0) {
                int readCount = input.read(audiodata, 0, frame_size);
                // The suppressor writes into outbuf and gain control writes back into audiodata,
                // so the encoder sees the processed samples; only readCount / 2 of them are
                // encoded, which matters for a short last block.
                pcm_ns.Process(audiodata, outbuf);
                pcm_agc.ProcessStep3(agc_record_id, outbuf, audiodata, 1);
                short[] shortbuf = BytesTransUtil.getInstance().Bytes2Shorts(audiodata);
                int encodedSize = LameUtil.encode(shortbuf, shortbuf, readCount / 2, mp3_buffer);
                if (encodedSize > 0) {
                    try {
                        outputStream.write(mp3_buffer, 0, encodedSize);
                    } catch (IOException e) {
                        throw e;
                    }
                }
            }
            // Writes the MP3 data still held by the encoder after the last block.
            int flushSize = LameUtil.flush(mp3_buffer);
            if (flushSize > 0) {
                outputStream.write(mp3_buffer, 0, flushSize);
            }
            input.close();
            if (outputStream != null) {
                outputStream.close();
            }
            // Tears down the shared processors, so each conversion must be preceded by
            // getInstance().
            close();
            success = true;

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            FileUtil.closeQuietly(input);
            FileUtil.closeQuietly(outputStream);
        }

        Log.i(TAG, "dispose time = " + (System.currentTimeMillis() - start));
        // Returns false if the conversion fails. Errors are printed.
        return success;
    }

    int one_read_len = samplerate / 25;

    /**
     * Processes pcm in place like one pass of the pcmToMp3 loop, using the field buffers; it
     * relies on init() having run, and a failed block is only printed.
     */
    public void pcmBuffeerToMp3(byte[] pcm, int audiodata_byte_count, DataOutputStream output) {
        try {
            long start2 = System.currentTimeMillis();
            pcm_ns.Process(pcm, outbuf);
            long start3 = System.currentTimeMillis();
            pcm_agc.ProcessStep3(agc_record_id, outbuf, pcm, 1);
            short[] shortbuf = BytesTransUtil.getInstance().Bytes2Shorts(pcm);
            long start4 = System.currentTimeMillis();
            int encodedSize = LameUtil.encode(shortbuf, shortbuf, audiodata_byte_count / 2, mp3_buffer);
            if (encodedSize > 0) {
                try {
                    output.write(mp3_buffer, 0, encodedSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }







}
