/*
 * Callbacks delivering a single TIM user profile, or a list of profiles with an error code.
 */
package com.mm.michat.liveroom.presenters.viewinface;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface ProfileView {
    void updateProfileInfo(TIMUserProfile user);

    void updateUserInfo(int errCode,  List<TIMUserProfile> profiles);
}
