/*
 * Empty marker type with no fields, so there is no payload to read.
 */
package com.mm.michat.home.event;

public class GetUserConfigEvent {

}
