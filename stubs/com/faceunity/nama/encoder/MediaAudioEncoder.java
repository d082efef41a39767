// Stand-in for FaceUnity Nama beauty SDK (not served): audio encoder; there is no encoder here.
package com.faceunity.nama.encoder;

/** Audio track of a recording; nothing is captured. */
public class MediaAudioEncoder extends MediaEncoder {

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }
}
