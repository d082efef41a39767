// Stand-in for FaceUnity Nama beauty SDK (not served): base of the recording encoders.
package com.faceunity.nama.encoder;

/** Base of the audio/video encoders of a MediaMuxerWrapper. */
public abstract class MediaEncoder {

    protected final MediaMuxerWrapper muxer;
    protected final MediaEncoderListener listener;

    protected MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        if (muxer != null) muxer.addEncoder(this);
    }

    /** Encoder life-cycle events. */
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }
}
