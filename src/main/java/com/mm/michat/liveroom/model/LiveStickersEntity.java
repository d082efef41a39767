package com.mm.michat.liveroom.model;

/** One sticker of the stickers dialog. */
public class LiveStickersEntity {
}
