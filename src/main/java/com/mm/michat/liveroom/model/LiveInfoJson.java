package com.mm.michat.liveroom.model;

/** Room info handed back when a room is left. */
public class LiveInfoJson {
}
