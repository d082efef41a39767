package com.mm.michat.chat.ExCallOption;

import com.tencent.callsdk.ILVCallOption;

/**
 * Call options with the app's call kind (exCallType) next to the SDK's options.
 */
public class ExCallOption extends ILVCallOption {
    /** The app's kind of call (e.g. a match call), kept with the options. */
    private final int exCallType;

    public ExCallOption(String peerId, int exCallType) {
        super(peerId);
        this.exCallType = exCallType;
    }
}
