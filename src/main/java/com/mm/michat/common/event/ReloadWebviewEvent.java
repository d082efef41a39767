/*
 * Event type with no fields; receivers can act only on its type.
 */
package com.mm.michat.common.event;

public class ReloadWebviewEvent {
}
