// Stand-in for FaceUnity Nama beauty SDK (not served): base of the recording encoders.
package com.faceunity.nama.encoder;

/** Base of the audio/video encoders of a MediaMuxerWrapper: told by the muxer when to prepare, start and stop. */
public abstract class MediaEncoder {

    protected final MediaMuxerWrapper muxer;
    protected final MediaEncoderListener listener;
    protected volatile boolean recording;

    protected MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        if (muxer != null) muxer.addEncoder(this);
    }

    void prepare() {
        if (listener != null) listener.onPrepared(this);
    }

    void startRecording() {
        recording = true;
    }

    void stopRecording() {
        recording = false;
        if (listener != null) listener.onStopped(this);
    }

    /** Encoder life-cycle events. */
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }
}
