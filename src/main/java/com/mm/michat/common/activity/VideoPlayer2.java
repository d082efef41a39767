/*
 * Plays a video given by its "url" extra, with the image from the "cover" extra shown until
 * playback is ready. It always tries a cached copy first, at a path built from the last URL
 * segment. When playback fails, the error listener deletes that copy and downloads the remote file
 * to the same path, once. A second failure, or a failed download, closes the screen. The playing
 * flag tracks whether playback is active and is read by onDestroy. After playback completes, the
 * start button resumes the video.
 */
package com.mm.michat.common.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class VideoPlayer2 extends MichatBaseActivity {

    @BindView(R.id.videoview)
    VideoView mVideoView;
    @BindView(R.id.coverImage)
    ImageView coverImage;
    @BindView(R.id.progress)
    ProgressBar Progress;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.ib_topback)
    ImageView ibTopback;
    @BindView(R.id.ib_topmore)
    ImageView ibTopmore;
    @BindView(R.id.tvcache)
    TextView tvcache;

    /**
     * localUrl is the cache path derived from remoteUrl. file points at that path, so a copy that
     * fails to play can be deleted.
     */
    private String remoteUrl, localUrl;
    private String coverUrl;
    private File file;
    private boolean playing = false;
    /**
     * Set once a download has completed or failed. After that, a further playback error closes the
     * screen instead of downloading again.
     */
    private boolean tryDownloadedFail = false;


    @Override
    protected void beforeCreate(Bundle saveInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_playwebvideo;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        remoteUrl = intent.getStringExtra("url");
        // The "url" extra must be present. The name is everything after the last slash, so
        // "a/b/clip.mp4" gives "clip.mp4". A URL with no slash is used whole, because -1 + 1 is
        // index 0.
        String file_name = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        localUrl = FileUtil.VIDEO_PATH + file_name;
        coverUrl = intent.getStringExtra("cover");
        Glide.with(this).load(coverUrl).priority(Priority.HIGH).into(coverImage);
        file = new File(localUrl);
        // Always starts from the cached path. If no file exists there, playback fails and the
        // error listener starts the download.
        mVideoView.setVideoURI(Uri.parse(localUrl));
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.requestFocus();
        Progress.setVisibility(View.VISIBLE);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion, it shows the start button, rewinds, and releases the player. A
                // tap on the start button then reopens the video.
                coverImage.setVisibility(View.GONE);
                Progress.setVisibility(View.GONE);
                ivStart.setVisibility(View.VISIBLE);
                mVideoView.seekTo(0);
                stopPlay();
                playing = false;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the completion listener is not
                // called. Recovery order: discard a cache file that failed to play, download once,
                // otherwise close the screen.
                try {
                    mVideoView.seekTo(0);
                    Progress.setVisibility(View.VISIBLE);
                    stopPlay();
                    playing = false;
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!tryDownloadedFail) {
                        // The download is written to localUrl, so a later open of the same video
                        // finds it in the cache.
                        FileDownloader downloader = new FileDownloader(remoteUrl, new FileDownloader.DownloaderCallback() {
                            @Override
                            public void downloading(int percent) {
                            }

                            @Override
                            public void downloadComplete(String filePath) {
                                tryDownloadedFail = true;
                                // Playing the new path triggers onPrepared again, which starts
                                // playback automatically.
                                mVideoView.setVideoPath(filePath);
                                mVideoView.requestFocus();
                            }

                            @Override
                            public void downloadFailed(int code) {
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                tryDownloadedFail = true;
                                ToastUtil.showShortToastCenter("视频加载失败，请检查网络");
                                finish();
                            }
                        }, true);
                        downloader.setSavePath(localUrl);
                        downloader.downFile();
                    } else {
                        ToastUtil.showShortToastCenter(VideoPlayer2.this, "视频加载失败，请检查网络");
                        finish();
                    }

                    return true;
                } catch (Exception e) {
                    // Any exception during recovery deletes a partial file and closes the screen.
                    // It still reports the error as handled.
                    if (file != null && file.exists()) {
                        file.delete();
                    }

                    ToastUtil.showShortToastCenter(VideoPlayer2.this, "视频下载失败，请检查网络");
                    finish();
                    return true;
                }

            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs for both the cached file and the downloaded file: it hides the spinner and
                // the cover, then starts playing.
                playing = true;
                Progress.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                mVideoView.start();

            }
        });
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Errors from stopPlayback are ignored, so the completion, error and destroy paths always
        // go on to their next steps.
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback only while a video is playing. After completion or an error, the player
        // has already been released.
        if (playing) {
            mVideoView.seekTo(0);
            stopPlay();
            playing = false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName() + "动态视频播放");       //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName() + "动态视频播放");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ib_topback, R.id.ib_topmore, R.id.iv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_topback:
                finish();
                break;
            case R.id.iv_start:
                ivStart.setVisibility(View.GONE);
                Progress.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                playing = true;
                // resume() reopens the video that stopPlay released in the completion listener.
                // Playback then starts again from onPrepared.
                mVideoView.resume();
                break;
        }
    }
}
