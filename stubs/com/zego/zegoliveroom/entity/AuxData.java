// Stand-in for Zego LiveRoom SDK (not served): mixed-in audio data.
package com.zego.zegoliveroom.entity;

/** PCM data an app hands in for mixing. */
public class AuxData {
    public byte[] dataBuf;
    public int sampleRate;
    public int channelCount;
}
