/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.mm.michat.login;

public class LoginIntentManager {

}
