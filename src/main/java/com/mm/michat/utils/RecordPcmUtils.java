/*
 * Captures 16 kHz mono 16-bit microphone audio into a file, either as raw PCM or passed block by
 * block through Pcm2Mp3Utils, and plays raw PCM files back. One shared instance holds a single
 * AudioRecord and a volatile isRecording flag. Each start method blocks its calling thread in a
 * read loop until stopRecord clears the flag from another thread. The loop then closes its output
 * and releases the recorder, inline for raw PCM and through releaseRecord for the encoded
 * variants. currentTempFile and mp3Path keep the last output paths for the getters.
 */
package com.mm.michat.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageDBUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RecordPcmUtils {
    String TAG = RecordPcmUtils.class.getSimpleName();

    /**
     * Volatile so that the read loop on the recording thread sees the false written by stopRecord
     * on another thread; clearing it is the only normal way any start method returns.
     */
    volatile boolean isRecording = false;
    /**
     * Shared recorder: the encoded variants reuse it when it is non-null, and each of their exit
     * paths releases it and sets it back to null.
     */
    AudioRecord audioRecord = null;
    /**
     * Set by startRecord() before recording begins, so it names the file even while audio is still
     * being written.
     */
    public String currentTempFile = "";
    /**
     * Set by startRecord(String) and set to null when either encoded recording fails.
     */
    public String mp3Path = "";

    /**
     * Lazily created by the first getInstance call and then kept for the life of the process.
     */
    public static RecordPcmUtils RecordPcmUtils;

    public static RecordPcmUtils getInstance() {
        if (RecordPcmUtils == null) {
            RecordPcmUtils = new RecordPcmUtils();
        }
        return RecordPcmUtils;
    }


    public String getPcmTempPath() {
        return currentTempFile;
    }


    public String getMp3FilePath(){
        return mp3Path;
    }

    /**
     * Records raw PCM into a new cache file named after the current time and stores its path in
     * currentTempFile. Throws IllegalStateException if the file cannot be created; any later error
     * is logged, and the output and recorder are then released.
     */
    public void startRecord() {


        Log.i(TAG, "开始录音");
        // The millisecond timestamp prefix gives each call a new file name in the cache directory.
        currentTempFile = FileUtil.getCacheFilePath(System.currentTimeMillis() + "tempAudio" + ".pcm");
        File file = new File(currentTempFile);

        Log.i(TAG, "生成文件");
        // A leftover file with the same name is removed so that createNewFile starts from an empty
        // file.
        if (file.exists()) {
            file.delete();
        }
        Log.i(TAG, "删除文件");
        try {
            file.createNewFile();
            Log.i(TAG, "创建文件");
        } catch (IOException e) {
            Log.i(TAG, "未能创建");
            throw new IllegalStateException("未能创建" + file.toString());
        }


        OutputStream os = null;
        try {


            os = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            DataOutputStream dos = new DataOutputStream(bos);
            // The smallest internal buffer size in bytes for these settings; it is used both as
            // the recorder's buffer size and as the size of each read.
            int bufferSize = AudioRecord.getMinBufferSize(16000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    16000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);

            // The array is twice the minimum size, but each read asks for only bufferSize bytes,
            // so only its first half is ever filled.
            byte[] buffer = new byte[bufferSize * 2];
            audioRecord.startRecording();
            Log.i(TAG, "开始录音");

            isRecording = true;
            // Blocks this thread until stopRecord runs. Each positive read is written and flushed
            // at once, so the file holds everything captured so far, and zero or negative results
            // are skipped.
            while (isRecording) {
                int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                if (bufferReadResult > 0) {
                    dos.write(buffer, 0, bufferReadResult);
                    dos.flush();
                }
            }
            // The normal exit stops and releases the recorder here instead of calling
            // releaseRecord, so Pcm2Mp3Utils is not touched on this path.
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }

            if (dos != null) {
                dos.close();
            }


        } catch (Throwable t) {
            // On any error the recorder is released without stop and only the underlying file
            // stream is closed; the buffered wrappers are dropped.
            Log.e(TAG, "录音失败 " + t.toString());
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            FileUtil.closeQuietly(os);
        }
    }

    /**
     * Records into the cache file that MessageDBUtils derives from sendId and passes audio to
     * Pcm2Mp3Utils in fixed 640-byte pieces. A failure to create the file is only reported to
     * UmengUtils, and the method still goes on to open the stream. Any later exception is reported
     * with the user id, sets mp3Path to null and closes the file stream.
     */
    public void startRecord(String sendId) throws IllegalStateException {

        Log.i(TAG, "开始录音");
        mp3Path =MessageDBUtils.getCusttomSendVoiceCachePath(sendId);
        KLog.d(TAG,mp3Path);

        File file = new File(mp3Path);

        Log.i(TAG, "生成文件");
        if (file.exists()) {
            file.delete();
        }
        KLog.i(TAG, "删除文件");
        KLog.d(TAG,"父文件是否存在"+file.getParentFile().exists());
        try {
            // Parent directories are created first because createNewFile cannot create a file in a
            // missing directory.
            if( !  file.getParentFile().exists()) {

                file.getParentFile().mkdirs();
            }

            file.createNewFile();
            KLog.i(TAG, "创建文件");
        }catch (IOException e) {
            Log.i(TAG, "未能创建");
            UmengUtils.getInstance().umeng_record_pcm_failed(e.getMessage());
        }catch (Exception e){
            UmengUtils.getInstance().umeng_record_pcm_failed(e.getMessage());
        }


        OutputStream os = null;
        try {

            os = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            DataOutputStream dos = new DataOutputStream(bos);

            // A new recorder is built only when none is held. Its 1280-byte buffer is 640 samples
            // of 2 bytes, which is 40 ms at 16000 samples per second.
            if (audioRecord == null) {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        16000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        1280);
            }
            // Each read asks for at most 1280 bytes, and the pending count stays below 1280
            // between reads. buffer2 therefore never holds more than 2559 of its 7680 bytes.
            byte[] buffer = new byte[5120];
            byte[] buffer2 = new byte[7680];
            byte[] tempBuffer = new byte[7680];
            audioRecord.startRecording();

            isRecording = true;
            int nextDataSize = 0;
            while (isRecording) {
                // A short read is added to the bytes already pending in buffer2, and the total
                // waits there until a full 1280-byte block exists.
                int bufferReadResult = audioRecord.read(buffer, 0, 1280);
                if (bufferReadResult > 0) {
                    System.arraycopy(buffer, 0, buffer2, nextDataSize, bufferReadResult);
                    nextDataSize += bufferReadResult;

                    // encode every full 1280-byte block as two 640-byte halves, keep the rest
                    while (nextDataSize >= 1280) {

                        byte[] realBufferRead = new byte[640];
                        byte[] realBufferRead2 = new byte[640];
                        System.arraycopy(buffer2, 0, realBufferRead, 0, 640);
                        System.arraycopy(buffer2, 640, realBufferRead2, 0, 640);
                        // Each 640-byte half is 320 samples, or 20 ms, and is handed to the
                        // encoder together with dos.
                        Pcm2Mp3Utils.getInstance().pcmBuffeerToMp3(realBufferRead, 640, dos);
                        Pcm2Mp3Utils.getInstance().pcmBuffeerToMp3(realBufferRead2, 640, dos);
                        nextDataSize = nextDataSize - 1280;
                        // Moves the leftover bytes to the front of buffer2 by way of tempBuffer.
                        // For example, with 1000 bytes pending and a read of 1280, the count
                        // becomes 2280. One block is encoded, and the remaining 1000 bytes move to
                        // offset 0, which ends the loop.
                        System.arraycopy(buffer2, 1280, tempBuffer, 0, nextDataSize);
                        System.arraycopy(tempBuffer, 0, buffer2, 0, nextDataSize);
                    }


                }
            }

            // A remainder of fewer than 1280 bytes still in buffer2 when the loop ends is not
            // encoded.
            if (dos != null) {
                Log.e(TAG, "dos close");

                dos.close();
            }

            Pcm2Mp3Utils.close();
        } catch (Exception t) {
            Log.e(TAG, "录音失败 " + t.toString());
            UmengUtils.getInstance().umeng_record_pcm_failed("录音失败2.0" + t.getMessage()+"userid= "+UserSession.getUserid());
            mp3Path = null;
            FileUtil.closeQuietly(os);
        } finally {
            // Runs on success and failure alike, so the next call finds audioRecord null and
            // builds a new recorder.
            releaseRecord();
        }
    }

    /**
     * Follows the same read-and-encode loop as startRecord(String), but writes to the caller's
     * voicePath and never sets mp3Path when it starts. It still clears mp3Path on failure and
     * reports only file-creation errors to UmengUtils.
     */
    public void startRecordVoiceMemo(String voicePath) throws IllegalStateException {

        Log.i(TAG, "开始录音");
        KLog.d(TAG,voicePath);

        File file = new File(voicePath);

        Log.i(TAG, "生成文件");
        if (file.exists()) {
            file.delete();
        }
        KLog.i(TAG, "删除文件");
        KLog.d(TAG,"父文件是否存在"+file.getParentFile().exists());
        try {
            if( !  file.getParentFile().exists()) {

                file.getParentFile().mkdirs();
            }

            file.createNewFile();
            KLog.i(TAG, "创建文件");
        }catch (IOException e) {
            Log.i(TAG, "未能创建");
            UmengUtils.getInstance().umeng_record_pcm_failed(e.getMessage());
        }catch (Exception e){
            UmengUtils.getInstance().umeng_record_pcm_failed(e.getMessage());
        }


        OutputStream os = null;
        try {

            os = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            DataOutputStream dos = new DataOutputStream(bos);

            if (audioRecord == null) {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        16000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        1280);
            }
            byte[] buffer = new byte[5120];
            byte[] buffer2 = new byte[7680];
            byte[] tempBuffer = new byte[7680];
            audioRecord.startRecording();

            isRecording = true;
            int nextDataSize = 0;
            while (isRecording) {
                int bufferReadResult = audioRecord.read(buffer, 0, 1280);
                if (bufferReadResult > 0) {
                    System.arraycopy(buffer, 0, buffer2, nextDataSize, bufferReadResult);
                    nextDataSize += bufferReadResult;

                    // encode every full 1280-byte block as two 640-byte halves, keep the rest
                    while (nextDataSize >= 1280) {

                        byte[] realBufferRead = new byte[640];
                        byte[] realBufferRead2 = new byte[640];
                        System.arraycopy(buffer2, 0, realBufferRead, 0, 640);
                        System.arraycopy(buffer2, 640, realBufferRead2, 0, 640);
                        Pcm2Mp3Utils.getInstance().pcmBuffeerToMp3(realBufferRead, 640, dos);
                        Pcm2Mp3Utils.getInstance().pcmBuffeerToMp3(realBufferRead2, 640, dos);
                        nextDataSize = nextDataSize - 1280;
                        System.arraycopy(buffer2, 1280, tempBuffer, 0, nextDataSize);
                        System.arraycopy(tempBuffer, 0, buffer2, 0, nextDataSize);
                    }


                }
            }

            if (dos != null) {
                Log.e(TAG, "dos close");

                dos.close();
            }

            Pcm2Mp3Utils.close();
        } catch (Exception t) {
            Log.e(TAG, "录音失败 " + t.toString());
            mp3Path = null;
            FileUtil.closeQuietly(os);
        } finally {
            releaseRecord();
        }
    }



    /**
     * Loads the whole file into memory as 16-bit samples and plays it at 16 kHz mono with one
     * blocking write. A null file is ignored, and any error is only logged.
     */
    public void playRecord(File soundFile) {
        if (soundFile == null) {
            return;
        }

        // Two bytes per sample: a 32000-byte file gives 16000 samples, which is one second at 16
        // kHz.
        int musicLength = (int) (soundFile.length() / 2);
        short[] music = new short[musicLength];

        try {
            InputStream is = new FileInputStream(soundFile);
            BufferedInputStream bis = new BufferedInputStream(is);
            DataInputStream dis = new DataInputStream(bis);

            int i = 0;
            while (dis.available() > 0) {
                music[i] = dis.readShort();
                i++;
            }

            dis.close();

            // The track buffer is sized to the whole clip in bytes, so the single write below can
            // hand over every sample.
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    16000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    musicLength * 2,
                    AudioTrack.MODE_STREAM);

            audioTrack.play();
            audioTrack.write(music, 0, musicLength);
            audioTrack.stop();
            audioTrack.release();

        } catch (Throwable t) {
            Log.e(TAG, "播放失败");
        }
    }

    /**
     * Only clears the flag. The recording thread sees it once its current read returns, and that
     * thread then closes its file and releases the recorder.
     */
    public void stopRecord() {
        try {
            isRecording = false;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and frees the recorder and closes the encoder; does nothing when no recorder is held.
     * If stop throws IllegalStateException, the recorder is still released and audioRecord is
     * cleared, but the encoder is not closed.
     */
    public void releaseRecord() {
        try {
            if (null != audioRecord) {
                Log.e(TAG, "close release 1 ");
                audioRecord.stop();
                Log.e(TAG, "close release 2 ");
                audioRecord.release();
                Log.e(TAG, "close release 3 ");
                audioRecord = null;
                Pcm2Mp3Utils.close();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        } catch (NullPointerException e) {

        }
    }
}
