package com.mm.michat.chat.entity;

/**
 * What a profile row shows: an avatar and a name.
 */
public interface ProfileSummary {
    /** Avatar drawable resource. */
    int getAvatarRes();

    String getName();
}
