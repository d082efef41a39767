// Stand-in for Tencent LiteAV SDK (served AAR holds only native device libraries): basic beauty settings, kept only.
package com.tencent.liteav.beauty;

/** Keeps the chosen beauty style and level; nothing is rendered. */
public class TXBeautyManager {

    public static final int TXBeautyStyleNature = 1;

    private int beautyStyle;
    private float beautyLevel;

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public int getBeautyStyle() {
        return beautyStyle;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }
}
