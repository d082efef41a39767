package com.mm.michat.zego.constants;

/**
 * 常量
 * <p>
 * 1、防止硬编码
 * 2、方便修改
 * 3、减少重复代码
 */
public class Constants {

    public static final String KEY_RTMP = "rtmp";                   //RTMP协议地址KEY
    public static final String KEY_HLS = "Hls";                     //HLS协议地址KEY

    public static final String KEY_MIX_STREAM_ID = "mixStreamID";   //混流ID

    public static final String FIRST_ANCHOR = "first";         //默认是左边  右面是Follow_anchor

    public static final String TAG_AUX = "Aux-";

    public static final int AUX_CHANNEL_INDEX = 1;      //混流 第1个视频通道编码(预览)

    public static final int ZEGO_ROTATION_0 = 0X00000001;       //设置视频视角 横屏
    public static final int ZEGO_ROTATION_270 = 0X00000000;     //设置视频视角  竖屏
}
