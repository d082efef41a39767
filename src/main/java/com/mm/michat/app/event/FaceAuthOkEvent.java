/*
 * Holds three head-image strings; each defaults to empty, but the constructor overwrites all
 * three, null values included.
 */
package com.mm.michat.app.event;

/**
 * 头像审核通过后，刷新本地缓存的头像
 */

public class FaceAuthOkEvent {

    public String temp_headpho = "";
    public String temp_smallheadpho = "";
    public String temp_midleheadpho = "";


    public FaceAuthOkEvent(String temp_headpho, String temp_smallheadpho, String temp_midleheadpho) {
        super();
        this.temp_headpho = temp_headpho;
        this.temp_smallheadpho = temp_smallheadpho;
        this.temp_midleheadpho = temp_midleheadpho;
    }

}
