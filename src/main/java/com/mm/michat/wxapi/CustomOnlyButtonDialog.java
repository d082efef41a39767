/*
 * Empty class with no fields or methods.
 */
package com.mm.michat.wxapi;

public class CustomOnlyButtonDialog {
}
