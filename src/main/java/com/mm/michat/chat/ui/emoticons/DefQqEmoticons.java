/*
 * Holds one shared table from each built-in emoticon's bracketed text code to its drawable
 * resource, filled once by the static initializer when the class is first used. QqFilter looks
 * codes up here both while a field is edited and when existing text is shown. When
 * ParseDataUtils.ParseQqData is given this map, it builds one EmoticonEntity per entry in
 * iteration order. Because the map is a LinkedHashMap, the order of the puts below is the order
 * those entities come out in.
 */
package com.mm.michat.chat.ui.emoticons;

import com.mm.michat.R;

import java.util.LinkedHashMap;

/**
 * The built-in small emoticons: the text code (e.g. "[微笑]") of each and its picture, in panel order.
 */
public class DefQqEmoticons {

    /**
     * Keys must be the exact code text, brackets included, because QqFilter looks up each match of
     * QQ_RANGE verbatim. A code with more than six characters between its brackets, or with a
     * bracket inside, is never matched. Each value is an R.mipmap id stored boxed, so looking up
     * an unknown code yields null.
     */
    public static final LinkedHashMap<String, Integer> sQqEmoticonHashMap = new LinkedHashMap<>();

    static {
        // The first put is the first entry in iteration order. The resource suffixes run from 01
        // to 70 in the same order as the puts, seventy entries in all.
        sQqEmoticonHashMap.put("[微笑]", R.mipmap.qq_emoticon_01);
        sQqEmoticonHashMap.put("[撇嘴]", R.mipmap.qq_emoticon_02);
        sQqEmoticonHashMap.put("[色]", R.mipmap.qq_emoticon_03);
        sQqEmoticonHashMap.put("[发呆]", R.mipmap.qq_emoticon_04);
        sQqEmoticonHashMap.put("[得意]", R.mipmap.qq_emoticon_05);
        sQqEmoticonHashMap.put("[流泪]", R.mipmap.qq_emoticon_06);
        sQqEmoticonHashMap.put("[害羞]", R.mipmap.qq_emoticon_07);
        sQqEmoticonHashMap.put("[闭嘴]", R.mipmap.qq_emoticon_08);
        sQqEmoticonHashMap.put("[睡]", R.mipmap.qq_emoticon_09);
        sQqEmoticonHashMap.put("[大哭]", R.mipmap.qq_emoticon_10);
        sQqEmoticonHashMap.put("[尴尬]", R.mipmap.qq_emoticon_11);
        sQqEmoticonHashMap.put("[发怒]", R.mipmap.qq_emoticon_12);
        sQqEmoticonHashMap.put("[调皮]", R.mipmap.qq_emoticon_13);
        sQqEmoticonHashMap.put("[呲牙]", R.mipmap.qq_emoticon_14);
        sQqEmoticonHashMap.put("[惊讶]", R.mipmap.qq_emoticon_15);
        sQqEmoticonHashMap.put("[难过]", R.mipmap.qq_emoticon_16);
        sQqEmoticonHashMap.put("[酷]", R.mipmap.qq_emoticon_17);
        sQqEmoticonHashMap.put("[冷汗]", R.mipmap.qq_emoticon_18);
        sQqEmoticonHashMap.put("[抓狂]", R.mipmap.qq_emoticon_19);
        sQqEmoticonHashMap.put("[吐]", R.mipmap.qq_emoticon_20);
        sQqEmoticonHashMap.put("[偷笑]", R.mipmap.qq_emoticon_21);
        sQqEmoticonHashMap.put("[可爱]", R.mipmap.qq_emoticon_22);
        sQqEmoticonHashMap.put("[白眼]", R.mipmap.qq_emoticon_23);
        sQqEmoticonHashMap.put("[傲慢]", R.mipmap.qq_emoticon_24);
        sQqEmoticonHashMap.put("[饥饿]", R.mipmap.qq_emoticon_25);
        sQqEmoticonHashMap.put("[困]", R.mipmap.qq_emoticon_26);
        sQqEmoticonHashMap.put("[惊恐]", R.mipmap.qq_emoticon_27);
        sQqEmoticonHashMap.put("[流汗]", R.mipmap.qq_emoticon_28);
        sQqEmoticonHashMap.put("[憨笑]", R.mipmap.qq_emoticon_29);
        sQqEmoticonHashMap.put("[大兵]", R.mipmap.qq_emoticon_30);
        sQqEmoticonHashMap.put("[奋斗]", R.mipmap.qq_emoticon_31);
        sQqEmoticonHashMap.put("[咒骂]", R.mipmap.qq_emoticon_32);
        sQqEmoticonHashMap.put("[疑问]", R.mipmap.qq_emoticon_33);
        sQqEmoticonHashMap.put("[嘘]", R.mipmap.qq_emoticon_34);
        sQqEmoticonHashMap.put("[晕]", R.mipmap.qq_emoticon_35);
        sQqEmoticonHashMap.put("[折磨]", R.mipmap.qq_emoticon_36);
        sQqEmoticonHashMap.put("[衰]", R.mipmap.qq_emoticon_37);
        sQqEmoticonHashMap.put("[骷髅]", R.mipmap.qq_emoticon_38);
        sQqEmoticonHashMap.put("[敲打]", R.mipmap.qq_emoticon_39);
        sQqEmoticonHashMap.put("[再见]", R.mipmap.qq_emoticon_40);
        sQqEmoticonHashMap.put("[擦汗]", R.mipmap.qq_emoticon_41);
        sQqEmoticonHashMap.put("[抠鼻]", R.mipmap.qq_emoticon_42);
        sQqEmoticonHashMap.put("[鼓掌]", R.mipmap.qq_emoticon_43);
        // The longest codes here hold three characters between the brackets, which is within the
        // one-to-six limit of QQ_RANGE.
        sQqEmoticonHashMap.put("[糗大了]", R.mipmap.qq_emoticon_44);
        sQqEmoticonHashMap.put("[坏笑]", R.mipmap.qq_emoticon_45);
        sQqEmoticonHashMap.put("[左哼哼]", R.mipmap.qq_emoticon_46);
        sQqEmoticonHashMap.put("[右哼哼]", R.mipmap.qq_emoticon_47);
        sQqEmoticonHashMap.put("[哈欠]", R.mipmap.qq_emoticon_48);
        sQqEmoticonHashMap.put("[鄙视]", R.mipmap.qq_emoticon_49);
        sQqEmoticonHashMap.put("[委屈]", R.mipmap.qq_emoticon_50);
        sQqEmoticonHashMap.put("[快哭了]", R.mipmap.qq_emoticon_51);
        sQqEmoticonHashMap.put("[阴险]", R.mipmap.qq_emoticon_52);
        sQqEmoticonHashMap.put("[亲亲]", R.mipmap.qq_emoticon_53);
        sQqEmoticonHashMap.put("[吓]", R.mipmap.qq_emoticon_54);
        sQqEmoticonHashMap.put("[可怜]", R.mipmap.qq_emoticon_55);
        sQqEmoticonHashMap.put("[菜刀]", R.mipmap.qq_emoticon_56);
        sQqEmoticonHashMap.put("[西瓜]", R.mipmap.qq_emoticon_57);
        sQqEmoticonHashMap.put("[啤酒]", R.mipmap.qq_emoticon_58);
        sQqEmoticonHashMap.put("[篮球]", R.mipmap.qq_emoticon_59);
        sQqEmoticonHashMap.put("[乒乓]", R.mipmap.qq_emoticon_60);
        sQqEmoticonHashMap.put("[咖啡]", R.mipmap.qq_emoticon_61);
        sQqEmoticonHashMap.put("[饭]", R.mipmap.qq_emoticon_62);
        sQqEmoticonHashMap.put("[猪头]", R.mipmap.qq_emoticon_63);
        sQqEmoticonHashMap.put("[玫瑰]", R.mipmap.qq_emoticon_64);
        sQqEmoticonHashMap.put("[凋谢]", R.mipmap.qq_emoticon_65);
        sQqEmoticonHashMap.put("[示爱]", R.mipmap.qq_emoticon_66);
        sQqEmoticonHashMap.put("[爱心]", R.mipmap.qq_emoticon_67);
        sQqEmoticonHashMap.put("[心碎]", R.mipmap.qq_emoticon_68);
        sQqEmoticonHashMap.put("[蛋糕]", R.mipmap.qq_emoticon_69);
        // A new emoticon added after the last put appears last. Putting an existing key again
        // keeps its old position and only swaps its picture.
        sQqEmoticonHashMap.put("[闪电]", R.mipmap.qq_emoticon_70);
    }
}
