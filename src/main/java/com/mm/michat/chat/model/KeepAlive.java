package com.mm.michat.chat.model;

/**
 * Keep-alive message; its payload (whether the app is active) is filled in by CustomMessage.
 */
public class KeepAlive {
}
