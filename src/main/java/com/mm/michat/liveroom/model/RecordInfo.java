package com.mm.michat.liveroom.model;

/** One recorded live. */
public class RecordInfo {
}
