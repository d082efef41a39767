package com.mm.michat.chat.model;

/**
 * Voice message sent as a custom message: the uploaded file, its length and the local copy.
 */
public class CustomVoiceInfo {
    public String voiceUrl;
    /** Length in seconds. */
    public long voiceDuration;
    public String voicePath;
    public String receiveId;

    public CustomVoiceInfo(String voiceUrl, long voiceDuration, String voicePath, String receiveId) {
        this.voiceUrl = voiceUrl;
        this.voiceDuration = voiceDuration;
        this.voicePath = voicePath;
        this.receiveId = receiveId;
    }
}
