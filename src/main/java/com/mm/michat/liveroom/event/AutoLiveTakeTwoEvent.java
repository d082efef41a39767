/*
 * An empty marker type with no fields; only its class identity carries meaning.
 */
package com.mm.michat.liveroom.event;

public class AutoLiveTakeTwoEvent { }
