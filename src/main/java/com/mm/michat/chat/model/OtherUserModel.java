package com.mm.michat.chat.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Cached profile of another user (table OtherUserModel, see OtherUserModel_Adapter): the user id
 * (primary key), the profile JSON, when it was saved (seconds) and whether the user is banned.
 */
public class OtherUserModel extends BaseModel {

    public String userid;
    public String json;
    public long timestamp;
    public int isbanned;

    public OtherUserModel() {
    }
}
