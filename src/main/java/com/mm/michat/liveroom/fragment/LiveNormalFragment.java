/*
 * Declares an empty class with no fields or methods.
 */
package com.mm.michat.liveroom.fragment;

public class LiveNormalFragment {
}
