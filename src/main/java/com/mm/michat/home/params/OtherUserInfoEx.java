package com.mm.michat.home.params;

/** Short data of another user kept with the conversation (name, head, pinned). */
public class OtherUserInfoEx {
    public String userid;
    public String nickname;
    public String headpho;
    /** "1" pinned. */
    public String istop;

    public OtherUserInfoEx() {
    }
}
