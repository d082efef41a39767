/*
 * Declares an empty public utility class with no members.
 */
package com.mm.michat.utils;

public class JsonSameUtil {
}
