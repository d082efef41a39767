// Stand-in for FaceUnity Nama beauty SDK (not served): recording is not available, the constructor refuses.
package com.faceunity.nama.encoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** MP4 recorder. There is no camera or encoder here, so construction fails with an IOException. */
public class MediaMuxerWrapper {

    private final List<MediaEncoder> encoders = new ArrayList<>();

    public MediaMuxerWrapper(String outputPath) throws IOException {
        throw new IOException("video recording is not available in this build");
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        throw new IOException("video recording is not available in this build");
    }

    public void startRecording() {
    }

    public void stopRecording() {
    }
}
