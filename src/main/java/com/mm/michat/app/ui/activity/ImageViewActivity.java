/*
 * Empty class with no members, fields or behaviour.
 */
package com.mm.michat.app.ui.activity;

public class ImageViewActivity {
}
