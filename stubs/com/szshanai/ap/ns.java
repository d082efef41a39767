// Stand-in for the native audio DSP library com.szshanai.ap (not served): noise suppression that returns the input unchanged.
package com.szshanai.ap;

/** Noise suppressor without the native library: output = input. */
public class ns {

    public int Init(int sampleRate, int frameSamples, int level) {
        return 0;
    }

    /** Copies in to out (as many bytes as fit). */
    public int Process(byte[] in, byte[] out) {
        System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
        return 0;
    }

    public void UnInit() {
    }
}
