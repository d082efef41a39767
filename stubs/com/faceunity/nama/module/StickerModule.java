// Stand-in for FaceUnity Nama beauty SDK (not served): sticker module handle.
package com.faceunity.nama.module;

/** Sticker effects of a renderer; nothing is drawn here. */
public class StickerModule {
}
