package com.mm.michat.liveroom.model;

/** A room member shown by the members dialog. */
public class MemberInfo {
}
