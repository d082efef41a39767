package com.mm.michat.utils;

import com.mm.framework.klog.KLog;
import com.tencent.trtc.TRTCCloudDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the local microphone audio of a call in a PCM file (one per call room), for voice
 * recognition of the call.
 */
public class VoiceInVideoRecogUtils {
    private static final String TAG = VoiceInVideoRecogUtils.class.getSimpleName();

    /** Room id of the current call; names the audio file. */
    public static int callRoomId = 0;

    private static volatile VoiceInVideoRecogUtils instance;

    private FileOutputStream outputStream;
    private File audioFile;
    private int fileRoomId = -1;

    public static VoiceInVideoRecogUtils getInstance() {
        if (instance == null) {
            synchronized (VoiceInVideoRecogUtils.class) {
                if (instance == null) {
                    instance = new VoiceInVideoRecogUtils();
                }
            }
        }
        return instance;
    }

    /** Closes any earlier file, so the next frames start a new one. */
    public synchronized void init() {
        closeFile();
        fileRoomId = -1;
    }

    /** Appends one captured frame to the file of this room. */
    public synchronized void TRTCWriteAudioDataToFile(TRTCCloudDef.TRTCAudioFrame frame, int callDuration, String friendId, int isCalled, int roomId) {
        if (frame == null || frame.data == null || frame.data.length == 0) {
            return;
        }
        try {
            if (outputStream == null || fileRoomId != roomId) {
                closeFile();
                callRoomId = roomId;
                fileRoomId = roomId;
                audioFile = new File(FileUtil.getCacheFilePath("call_" + roomId + "_" + friendId + "_" + isCalled + ".pcm"));
                outputStream = new FileOutputStream(audioFile, true);
                KLog.d(TAG, "audio file " + audioFile.getPath() + " rate = " + frame.sampleRate + " channel = " + frame.channel);
            }
            outputStream.write(frame.data);
        } catch (IOException e) {
            KLog.e(TAG, "write audio " + e.getMessage() + " duration = " + callDuration);
            closeFile();
        }
    }

    /** Call ended: closes the file when the audio was kept (listen type 1). */
    public synchronized void TRTCClose(int audioRecordListenType) {
        if (audioRecordListenType != 1) {
            return;
        }
        closeFile();
        fileRoomId = -1;
    }

    private void closeFile() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                KLog.e(TAG, "close audio " + e.getMessage());
            }
            outputStream = null;
        }
    }
}
