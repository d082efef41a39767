// Stand-in for FaceUnity Nama beauty SDK (not served): audio encoder; the microphone is a device, nothing is captured.
package com.faceunity.nama.encoder;

/** Audio track of a recording; nothing is captured, so it adds nothing to the file. */
public class MediaAudioEncoder extends MediaEncoder {

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }
}
