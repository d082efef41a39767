/*
 * Declares an empty class with no fields or methods.
 */
package com.mm.michat.liveroom.dialog;

public class LiveOnLineMemberListDialog {
}
