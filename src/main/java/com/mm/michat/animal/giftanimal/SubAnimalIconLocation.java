package com.mm.michat.animal.giftanimal;

/**
 * Size in px that a gift icon was given (BitmapDeleteNoUseSpaceUtil.setImageIconSize).
 */
public class SubAnimalIconLocation {
    public int width;
    public int height;
}
