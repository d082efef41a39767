// Stand-in for MP3Recorder (not served): records the microphone with android.media.AudioRecord into the given file; with no native MP3 encoder here the file is 16 kHz mono 16-bit WAV (MediaPlayer reads it by its content).
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** new MP3Recorder(file).start() ... stop(). */
public class MP3Recorder {
    private static final String TAG = "MP3Recorder";
    /**
     * Recording runs at 16 kHz here, whereas the MP3Recorder library samples at 44.1 kHz by
     * default.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int HEADER_SIZE = 44;

    private final File file;
    private volatile boolean recording;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Starts recording on a worker thread; IOException when the file or microphone cannot be opened. */
    public void start() throws IOException {
        if (recording) {
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 5 * 2);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            throw new IOException("cannot open the microphone", e);
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("the microphone is not available");
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        final RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(0);
        out.write(new byte[HEADER_SIZE]);
        record.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                long dataBytes = 0;
                try {
                    while (recording) {
                        int read = record.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                            dataBytes += read;
                        } else if (read < 0) {
                            break;
                        }
                    }
                    writeHeader(out, dataBytes);
                } catch (IOException e) {
                    Log.e(TAG, "write failed", e);
                } finally {
                    recording = false;
                    try {
                        record.stop();
                    } catch (IllegalStateException ignored) {
                        // Already stopped.
                    }
                    record.release();
                    try {
                        out.close();
                    } catch (IOException ignored) {
                        // Nothing more to write.
                    }
                }
            }
        }, "mp3-recorder");
        thread.start();
    }

    /** Stops recording and waits until the file is complete. */
    public void stop() {
        recording = false;
        Thread t = thread;
        thread = null;
        if (t != null) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void writeHeader(RandomAccessFile out, long dataBytes) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        out.seek(0);
        out.writeBytes("RIFF");
        writeIntLE(out, (int) (36 + dataBytes));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        writeIntLE(out, 16);
        writeShortLE(out, 1);
        writeShortLE(out, 1);
        writeIntLE(out, SAMPLE_RATE);
        writeIntLE(out, byteRate);
        writeShortLE(out, 2);
        writeShortLE(out, 16);
        out.writeBytes("data");
        writeIntLE(out, (int) dataBytes);
    }

    private static void writeIntLE(RandomAccessFile out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
        out.write((value >> 16) & 0xFF);
        out.write((value >> 24) & 0xFF);
    }

    private static void writeShortLE(RandomAccessFile out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
