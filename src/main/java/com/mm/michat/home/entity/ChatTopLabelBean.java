/*
 * Gson-filled label for the top of the chat lists: public fields bound to label_name, label_path
 * and jump_url, plus getters and setters that read and write those same fields.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

/** A label shown above the chat / square lists: icon, name and jump url. */
public class ChatTopLabelBean {
    @SerializedName("label_name")
    public String label_name;
    @SerializedName("label_path")
    public String label_path;
    @SerializedName("jump_url")
    public String jump_url;

    /**
     * The no-argument constructor lets Gson create the object before it fills the fields.
     */
    public ChatTopLabelBean() {
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getLabel_path() {
        return label_path;
    }

    public void setLabel_path(String label_path) {
        this.label_path = label_path;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
