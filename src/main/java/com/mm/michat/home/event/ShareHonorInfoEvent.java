/*
 * Bundles a user id, a nickname and a headpho string as public fields filled by one constructor.
 */
package com.mm.michat.home.event;

public class ShareHonorInfoEvent {
    public String userId;
    public String nickname;
    public String headpho;

    public ShareHonorInfoEvent(String userId, String nickname, String headpho) {
        this.userId = userId;
        this.nickname = nickname;
        this.headpho = headpho;
    }
}
