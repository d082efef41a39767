// Stand-in for FaceUnity Nama beauty SDK (not served): MP4 recorder without a codec; the file lists the frames it was given.
package com.faceunity.nama.encoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Recorder of the encoders made on it. prepare tells each encoder's listener it is prepared, stopRecording writes
 * the output file (the video track's size and one line a frame with its time: no codec encodes pixels here) and
 * then tells each listener the encoder stopped.
 */
public class MediaMuxerWrapper {

    private final String outputPath;
    private final List<MediaEncoder> encoders = new ArrayList<>();

    public MediaMuxerWrapper(String outputPath) throws IOException {
        this.outputPath = outputPath;
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : encoders) {
            encoder.prepare();
        }
    }

    public void startRecording() {
        for (MediaEncoder encoder : encoders) {
            encoder.startRecording();
        }
    }

    public void stopRecording() {
        StringBuilder track = new StringBuilder();
        for (MediaEncoder encoder : encoders) {
            if (encoder instanceof MediaVideoEncoder) {
                MediaVideoEncoder video = (MediaVideoEncoder) encoder;
                synchronized (video) {
                    video.recording = false;
                    track.append("video ").append(video.width).append('x').append(video.height)
                            .append(' ').append(video.frameTimes.size()).append(" frames\n");
                    for (long t : video.frameTimes) {
                        track.append("frame ").append(t).append(" ms\n");
                    }
                }
            }
        }
        try (OutputStream out = new FileOutputStream(outputPath)) {
            out.write(track.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The listeners are told all the same: the copy that follows finds no file.
        }
        for (MediaEncoder encoder : encoders) {
            encoder.stopRecording();
        }
    }
}
