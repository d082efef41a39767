package com.mm.michat.zego.model;

/** Result of a link request (1 accepted, 2 refused), posted on EventBus. */
public class LinkReqResultEntity {
    public int type;

    public LinkReqResultEntity(int type) {
        this.type = type;
    }
}
