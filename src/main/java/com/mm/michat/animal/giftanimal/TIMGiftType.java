package com.mm.michat.animal.giftanimal;

/**
 * Which full-screen animation a gift gets (GiftMessageInfo.animType 1..5, or an svga file).
 */
public enum TIMGiftType {
    car,
    jewelry,
    flower,
    hourse,
    clothers,
    svg
}
