/*
 * Carries one nickname string, set by the constructor and read through its getter.
 */
package com.mm.michat.home.event;

public class RefreshNicknameEvent {
    String Nickname;

    public RefreshNicknameEvent(String nickname) {
        Nickname = nickname;
    }

    public String getNickname() {
        return Nickname;
    }
}
