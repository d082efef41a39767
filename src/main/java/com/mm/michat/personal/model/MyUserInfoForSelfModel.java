package com.mm.michat.personal.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/** Cached reply (responsejson) of one of the user's own lists, keyed by request type. */
public class MyUserInfoForSelfModel extends BaseModel {
    /** request path, primary key */
    public String type;
    public String responsejson;

    public MyUserInfoForSelfModel() {
    }
}
