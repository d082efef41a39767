/*
 * Plays a raw sound resource once through a single shared static MediaPlayer, which is released
 * when playback finishes or fails. play() reuses the existing player by resetting it, or creates
 * one when the field is null. stop() releases the player and nulls the field, so the next play()
 * builds a fresh one. play() and getCurrentPosition() synchronize on the class.
 */
package com.mm.michat.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

/**
 * MediaPlayer 播放 存放在raw目录的资源
 * 
 */
public class PlayMediaForShortRing {
	static String TAG = "PlayMedia";
	/**
	 * The single shared player. Null means it was released or never created, and only play() and
	 * stop() assign it.
	 */
	private static MediaPlayer mediaPlayer;// 播放器
	
	/**
	 * 根据id播放资源
	 * 
	 * @param uid 资源id
	 */
	public static synchronized void play(int uid) {
		try {
			// Creating on null and resetting otherwise both leave the player idle, where
			// setDataSource is allowed. Calling play() while a sound runs cuts that sound off and
			// starts the new one.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				mediaPlayer.reset();
			}

			// The id must name a raw resource that openRawResourceFd can open as a descriptor
			// range. The offset and length select that sound's bytes within the package.
			AssetFileDescriptor afd = MiChatApplication.getContext().getResources().openRawResourceFd(uid);
			try {
				mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
			} finally {
				// Closing is done in finally so the descriptor is released even when setDataSource
				// throws. The player does not need it once that call returns.
				afd.close();
			}

			// 不循环播放
			mediaPlayer.setLooping(false);

			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					Log.d(TAG, "播放完毕");
					WriteLogFileUtil.writeFileToSD(TAG,"--setOnCompletionListener");
					// stop() releases the player, so after completion mediaPlayer is null and the
					// next play() creates a new one.
					stop();
				}
			});

			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// 准备
			mediaPlayer.prepare();
			// This listener is registered after prepare(), so a failure in prepare() reaches the
			// catch blocks below rather than this listener. Returning true marks the error as
			// handled, so the completion listener is not called as well.
			mediaPlayer.setOnErrorListener(new OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {

					Log.d(TAG, "播放错误");
					mediaPlayer.reset();
					stop();
					WriteLogFileUtil.writeFileToSD(TAG, "setOnErrorListener");
					return true;
				}
			});
			// 播放
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			// Failures are only printed. The player stays assigned until stop() is called.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 获取当前音频播放到的位置
	 * @return
	 */
	public static synchronized int getCurrentPosition()
	{
		// Stays 0 when no player exists or the query throws, so the result cannot distinguish "at
		// the start" from "nothing loaded".
		int position=0;
		try
		{
			if (mediaPlayer != null) {
				position= mediaPlayer.getCurrentPosition();
			} 
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return position;
	}
	

	/**
	 * 查询当前是否有资源播放
	 * @return
	 */
	public static boolean isPlaying() {
		boolean isTalking = false;
		if (mediaPlayer == null) {
			Log.i(TAG, "isPlaying = false");
			isTalking = false;
		} else 
		{
			if(mediaPlayer.isPlaying())
			{
				Log.i(TAG, "isPlaying = true");
				isTalking = true;
			} else {
				isTalking = false;
			}
		}
		return isTalking;
	}

	/**
	 * 停止播放
	 */
	public static void stop() {
		try
		{
			if (mediaPlayer != null) {
				// The calls run in the order stop, reset, release, then null. A released player
				// cannot be reused, so nulling the field forces play() to create a new one.
				mediaPlayer.stop();
				mediaPlayer.reset();// 恢复成未初始化的状态
				mediaPlayer.release();
				mediaPlayer = null;
				Log.i(TAG, "stop");
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
