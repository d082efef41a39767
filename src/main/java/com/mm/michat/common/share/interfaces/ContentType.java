package com.mm.michat.common.share.interfaces;

/**
 * Kind of content shared.
 */
public enum ContentType {
    TEXT, IMAGE, WEBPAG, MUSIC
}
