/*
 * Declares an empty WbShare class with no fields or methods.
 */
package com.mm.michat.common.share.impl;

public class WbShare {
}
