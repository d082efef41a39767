package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Reply of the photo upload (photo/addphoto); the callers only wait for it, they read no field. */
public class AddPhotoCallbackBean {


    public AddPhotoCallbackBean() {
    }
}
