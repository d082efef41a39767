// Stand-in for FaceUnity Nama beauty SDK (not served): the MP4 recorder; no camera or encoder runs here, so the file it writes holds no frames.
package com.faceunity.nama.encoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** MP4 recorder: makes the output file and reports its encoders prepared and stopped, as the real one does. */
public class MediaMuxerWrapper {

    private final List<MediaEncoder> encoders = new ArrayList<>();

    public MediaMuxerWrapper(String outputPath) throws IOException {
        new FileOutputStream(outputPath).close();
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : encoders) {
            encoder.listener.onPrepared(encoder);
        }
    }

    public void startRecording() {
    }

    public void stopRecording() {
        for (MediaEncoder encoder : encoders) {
            encoder.listener.onStopped(encoder);
        }
    }
}
