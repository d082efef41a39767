/*
 * Holds process-wide mutable static settings shared by the call code. CallSignal overwrites the
 * video and NSFW values from each server check and reads them back when building signals, so the
 * last writer wins for the life of the process.
 */
package com.mm.michat.trtc.utils;

import com.mm.michat.trtc.callaudio.audiolayout.TRTCAudioLayoutManager;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayoutManager;
import com.mm.michat.trtc.model.CallModel;

import java.util.ArrayList;
import java.util.List;

public class Constents {

  /**
   * 30 * 60 * 1000 = 1,800,000, which is thirty minutes when read as milliseconds.
   */
  public static final int MAX_USER_INFO_TIMESTAMP = 30 * 60 * 1000;

  public static List<CallModel> lostTRTCCallSignal = new ArrayList<>();

  public static boolean isShowFloatWindow = false;

  public static TRTCAudioLayoutManager trtcAudioLayoutManager = null;
  public static TRTCVideoLayoutManager trtcVideoLayoutManager = null;

  /**
   * Start-up defaults until a server check overwrites them. verifyTRTCParam falls back to fps 12
   * and bitrate 1000, not these 15 and 550.
   */
  public static int TRTC_VIDEO_RESOLUTION = 108;
  public static int TRTC_VIDEO_FPS = 15;
  public static int TRTC_VIDEO_BITRATE = 550;
  public static boolean customCamearData = true;

  public static int TRTC_CALL_DURATION = 0;
  /**
   * 1000 * 60 * 60 = 3,600,000 ms, i.e. one hour.
   */
  public static long TRTC_GET_GIFT_MIN_TIME = 1000 * 60 * 60;  //领取奖励的最小间隔
  public static long TRTC_GET_GIFT_TIME = 0;

  /**
   * Defaults until a server check; period 10 and score 80 match the fallbacks in verifyNSFWParam.
   */
  public static int NSFW_CHECK_PERIOD = 10;
  public static int NSFW_SEX_MAX_NUM = 3;
  public static int NSFW_MIN_VERSION_NUM = 100;
  public static int NSFW_MIN_SEX_SCORE = 80;

  public static int NEW_NSFW_OPEN = 0;
  public static int NEW_NSFW_CHECK_PERIOD = 10;
  public static int NEW_NSFW_SEX_MAX_NUM = 6;
  public static int NEW_NSFW_MIN_SEX_SCORE = 80;

  public static boolean SAVE_TXTime = false;

}
