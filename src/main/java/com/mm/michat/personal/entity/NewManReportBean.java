package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Where the new-user theme banner jumps to (theme_jump_info). */
public class NewManReportBean {


    public NewManReportBean() {
    }
}
