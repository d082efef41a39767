package com.mm.michat.chat.ui.emoticons.utils;

import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.utils.imageloader.ImageBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Turns emoticon tables into the keyboard's emoticon lists.
 */
public class ParseDataUtils {

    private ParseDataUtils() {
    }

    /** One EmoticonEntity per code -> picture resource, in the map's order. */
    public static ArrayList<EmoticonEntity> ParseQqData(Map<String, Integer> data) {
        ArrayList<EmoticonEntity> emojis = new ArrayList<>();
        if (data == null) {
            return emojis;
        }
        for (Map.Entry<String, Integer> entry : data.entrySet()) {
            emojis.add(new EmoticonEntity(ImageBase.Scheme.DRAWABLE.toUri(String.valueOf(entry.getValue())), entry.getKey()));
        }
        return emojis;
    }
}
