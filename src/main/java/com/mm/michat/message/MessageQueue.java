/*
 * Declares the public MessageQueue type, which has no members.
 */
package com.mm.michat.message;

public class MessageQueue {
}
