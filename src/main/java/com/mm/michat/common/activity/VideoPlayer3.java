/*
 * Full-screen player that streams the video at the intent's "url" extra in a loop, with a spinner
 * shown until the first progress report. Playback goes through a shared player manager looked up
 * by the key "videoplayer", the same key given to the view, so onResume, onPause and onDestroy act
 * on one player. Tapping the video toggles playback and records the boolean the view returns. An
 * empty URL shows a toast and finishes without creating the manager, and every lifecycle method
 * skips a null manager.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.luck.picture.lib.dialog.PictureSpinView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.listener.GSYVideoProgressListener;
import com.mm.michat.videoplayer.utils.GSYVideoType;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;

public class VideoPlayer3 extends MichatBaseActivity {
	public static final String TAG = "TCVideoPreviewActivity";

    @BindView(R.id.trendvideo_view)
	ShanaiShortVideoView mVideoView;
	@BindView(R.id.loadding)
	PictureSpinView loadding;
	@BindView(R.id.iv_back)
	ImageView ivBack;

	private String remoteUrl;
	/**
	 * Key shared by the manager lookup, setKey and every onResume, onPause and releaseAllVideos
	 * call; changing it in only one place breaks that link.
	 */
	private String type = "videoplayer";
	/**
	 * Starts true so the first onResume resumes playback; only taps on the video change it,
	 * through the value clickStart returns.
	 */
	private boolean lastVideoStatusisPlay = true;

	ShortVideoPlayerManager shortVideoPlayerManager;

	@Override
	protected void getIntentData() {
		remoteUrl = getIntent().getStringExtra("url");
	}

	@Override
	protected void beforeCreate(Bundle savedInstanceState) {
		// requestWindowFeature only works before any content is added, so these window changes run
		// here rather than in initView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_video_preview;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void initView() {
		if (loadding.getVisibility() != View.VISIBLE) {
			loadding.setVisibility(View.VISIBLE);
		}
		if (!StringUtil.isEmpty(remoteUrl)) {
			shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(type);

			GSYVideoType.setShowType(0);
			GSYVideoType.enableMediaCodec();
			mVideoView.setKey(type);
			mVideoView.setLooping(true);
			mVideoView.setUp(remoteUrl, false, "");
			// Key, looping and URL are applied before startPlayLogic so playback starts with them.
			mVideoView.startPlayLogic();
			mVideoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lastVideoStatusisPlay = mVideoView.clickStart();
				}
			});
			mVideoView.setGSYVideoProgressListener(new GSYVideoProgressListener() {
				@Override
				public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
					// Any callback with a non-negative percentage, including 0, hides the spinner.
					if (progress >=0){
						loadding.setVisibility(View.GONE);
					}

				}
			});

		} else {
			loadding.setVisibility(View.GONE);
			ToastUtil.showShortToastCenter("视频地址出错");
			finish();
		}


		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Finishes without calling super, then plays scale_out as the exit animation with no enter
		// animation.
		finish();
		overridePendingTransition(0, R.anim.scale_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumePlayVideo();
	}

	private void resumePlayVideo() {
		if (lastVideoStatusisPlay && shortVideoPlayerManager != null) {
			shortVideoPlayerManager.onResume(type);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausePlayVideo();
	}

	/**
	 * 暂停视频播放
	 */
	private void pausePlayVideo() {
		if (shortVideoPlayerManager != null) {
			shortVideoPlayerManager.onPause(type);
		}
	}


	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mVideoView != null) {
			mVideoView.setVisibility(View.GONE);
			mVideoView.release();
		}

		if (shortVideoPlayerManager !=null){
			shortVideoPlayerManager.releaseAllVideos(type);
		}
	}
}
