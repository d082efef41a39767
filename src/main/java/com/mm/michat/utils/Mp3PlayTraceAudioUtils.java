/*
 * Plays raw 16 kHz mono 16-bit PCM files through Android's AudioTrack. playPcm reads a whole file
 * into memory as shorts and writes it to a track that is kept in a field and reused until stop()
 * releases it. test instead streams the file on a background thread with its own local track. It
 * reopens the file on each pass, skips to a running byte offset, and releases that track when the
 * data runs out. getInstance creates the shared instance on first use.
 */
package com.mm.michat.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class Mp3PlayTraceAudioUtils {

    public static Mp3PlayTraceAudioUtils getInstance() {
        if (mp3PlayTraceAudioUtils == null) {
            mp3PlayTraceAudioUtils = new Mp3PlayTraceAudioUtils();
        }
        return mp3PlayTraceAudioUtils;
    }

    public static Mp3PlayTraceAudioUtils mp3PlayTraceAudioUtils;
    String TAG = Mp3PlayTraceAudioUtils.class.getSimpleName();

    AudioTrack audioTrack = null;
    int sampleRateInHz = 16000;
    int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO; //单声道
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;  //音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    private int audioBufSize;

    public void stop() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }

    }

    public void playPcm(File outputFile) {
        if (outputFile == null) return;

        // One sample per two bytes: a 32000-byte file gives 16000 samples, one second at 16 kHz.
        // readShort reads each pair big-endian, high byte first.
        int audioLength = (int) (outputFile.length() / 2);
        short[] audiodata = new short[audioLength];
        int i = 0;
        try {
            InputStream in = new FileInputStream(outputFile);
            BufferedInputStream bis = new BufferedInputStream(in);
            DataInputStream dis = new DataInputStream(bis);
            while (dis.available() > 0) {
                audiodata[i] = dis.readShort();
                i++;
            }
            dis.close();

            // The track is built once with a buffer the size of the whole file, so the single
            // write below fits; later calls reuse the same track until stop() releases it.
            if (audioTrack == null) {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig,
                        audioFormat, audioLength * 2, AudioTrack.MODE_STREAM);
            }
            audioTrack.play();
            audioTrack.write(audiodata, 0, audioLength);
            // In stream mode stop() lets the data already written finish playing instead of
            // cutting it off.
            audioTrack.stop();
        } catch (Throwable t) {
            Log.e(TAG, "播放失败");
        }
    }


    int offset = 0;

    public void test(String path) {
        // The local track below shadows the field, so stop() has no effect on playback started
        // here.
        audioBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        final AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig,
                audioFormat, audioBufSize * 2, AudioTrack.MODE_STREAM);

        // The marker is counted in frames; with one mono frame per sample it fires once playback
        // passes audioBufSize samples, and it only logs.
        audioTrack.setNotificationMarkerPosition(audioBufSize);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                Log.i(TAG, "onMarkerReached");
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                Log.i(TAG, "onPeriodicNotification");
            }
        });
        final byte[] data = new byte[audioBufSize * 2];
        final File file = new File(path);
        // Each call plays its file from the start.
        offset = 0;
        audioTrack.play();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Each pass reopens the file and skips the bytes already played, so
                        // progress lives only in offset.
                        fileInputStream = new FileInputStream(file);
                        fileInputStream.skip(offset);
                        int read = fileInputStream.read(data, 0, audioBufSize * 2);
                        fileInputStream.close();
                        // The end of the file, or a file that cannot be read, ends the loop and
                        // releases the track below.
                        if (read <= 0) {
                            break;
                        }
                        offset += read;
                        audioTrack.write(data, 0, read);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                audioTrack.stop();
                audioTrack.release();
            }
        }).start();
    }

    FileInputStream fileInputStream;

    public void play(final String Path) {
    }
}
