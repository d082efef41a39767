package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** A photo picked for a marriage post; delete: the row shows its delete mark. */
public class PublishPhotoBean {
    @SerializedName("photo")
    private String photo;
    @SerializedName("delete")
    private boolean delete;

    public PublishPhotoBean() {
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public PublishPhotoBean(String photo, boolean delete) {
        this.photo = photo;
        this.delete = delete;
    }
}
