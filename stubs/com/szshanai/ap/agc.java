// Stand-in for the native audio DSP library com.szshanai.ap (not served): gain control that returns the input unchanged.
package com.szshanai.ap;

/** Automatic gain control without the native library: output = input. */
public class agc {

    private int nextId = 1;

    /** Returns an instance id for the other calls. */
    public int Init(int sampleRate, int frameSamples, int minLevel, int maxLevel, int mode) {
        return nextId++;
    }

    public int SetConfig(int id, int targetLevelDbfs, int compressionGainDb, int limiterEnable) {
        return 0;
    }

    /** Copies in to out (as many bytes as fit). */
    public int ProcessStep3(int id, byte[] in, byte[] out, int hasEcho) {
        System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
        return 0;
    }

    public void UnInit(int id) {
    }
}
