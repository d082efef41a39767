// Stand-in for FaceUnity Nama beauty SDK (not served): the sticker list, kept in memory.
package com.faceunity.nama.entity;

import java.util.ArrayList;
import java.util.List;

/** The sticker list shown by the beauty panel. */
public class StickerEnum {

    private static final List<Sticker> EFFECTS = new ArrayList<>();

    public static synchronized void addEffect(String iconPath, String bundlePath, String fileName, String description) {
        EFFECTS.add(new Sticker(iconPath, bundlePath, fileName, description));
    }

    public static synchronized void clearEffects() {
        EFFECTS.clear();
    }

    public static synchronized List<Sticker> getEffects() {
        return new ArrayList<>(EFFECTS);
    }
}
