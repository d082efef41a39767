package com.mm.michat.liveroom.model;

/** One room of a room list. */
public class RoomInfoJson {
}
