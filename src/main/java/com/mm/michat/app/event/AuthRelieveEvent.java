package com.mm.michat.app.event;

/**
 * Has no fields or methods, so only its type carries meaning.
 */
public class AuthRelieveEvent {

}
