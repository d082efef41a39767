/*
 * Previews a video passed in the intent and returns it, compressed or unchanged, to the caller.
 * onCreate reads the path, usage scenario and compress level, then initView reads rotation, size,
 * bitrate and duration, builds and saves a cover bitmap, and starts looping playback in the
 * preview player. Tapping done checks the file against per-scenario size and duration limits. It
 * then either returns the original path at once, when bitrate and short side already fit the
 * level, or starts VideoCompress and lets compressListener return the output path. Every result
 * intent carries path, coverpath and duration.
 */
package com.luck.picture.lib.ugc.common.activity.videopreview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.R;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.tools.StringUtils;
import com.luck.picture.lib.ugc.TCEditerUtil;
import com.luck.picture.lib.ugc.common.widget.VideoWorkProgressFragment;
import com.luck.picture.lib.videocompressor.VideoCompress;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/** 视频压缩预览界面 */
public class CompressionAndPreviewVideoActivity3 extends AppCompatActivity implements View.OnClickListener {


	public static final String TAG = "Compression";
	public static final int COMPRESSVIDEO_TREND_REQUESTCODE = 0x4a4;   //动态--编辑视频预览界面传值
	public static final int COMPRESSVIDEO_CHAT_REQUESTCODE = 0x4a5;    //聊天--编辑视频预览界面传值

	private String mVideoPath; //视频的原始路径

	private String  mCoverImagePath; //视频缩略图
	private String mOutputPath;       //压缩视频输出路径

	private VideoWorkProgressFragment mWorkLoadingProgress;
	private Bitmap coverBitmap;
	/**
	 * Values 1, 2 and 3 pick a quality tier; any other value is treated like 2 in both initView
	 * and onClick.
	 */
	private int compressLevel = 2;//压缩视频等级
	/**
	 * Milliseconds, from METADATA_KEY_DURATION; checked against 180*1000 (three minutes) and
	 * passed back as the duration extra.
	 */
	int duration = 0;    //视频的时长
	int rotationValue = 0;     //存放录制视频时对应的角度
	int originalWidth = 0;     //保存获取到的视频的原始宽度
	int originalHeight = 0;    //保存获取到的视频的原始高度
	/**
	 * Bits per second from METADATA_KEY_BITRATE, compared against the NormBitrate threshold
	 * computed in onClick.
	 */
	int originalbitrate = 0;   //保存获取到的视频的码率
	private ErrorDialogFragment mErrDlgFragment;
	//视频压缩的使用场景
	private int usageScenarios;

	/**
	 * 解析视频
	 */
	MediaMetadataRetriever retriever;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created up front so showErrorAndQuit can call isAdded on it without a null check.
		mErrDlgFragment = new ErrorDialogFragment();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// requestWindowFeature has to run before setContentView, or Android throws when the
			// feature is requested.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_compressandpreview2);


		mVideoPath = getIntent().getStringExtra("key_video_editer_path");
		// 获取使用场景
		usageScenarios = getIntent().getIntExtra("USAGE_SCENARIOS", 0);
		compressLevel = getIntent().getIntExtra("CompressLevel", 2);
		// Views are bound here because initView uses mVideoView and ivBack.
		mVideoView = (JCVideoPlayerStandard) findViewById(R.id.video_view);
		tvDone = (TextView) findViewById(R.id.tv_done);
		ivBack = (ImageView)findViewById(R.id.iv_back);
		tvDone.setOnClickListener(this);
		// Millisecond timestamp gives each launch its own cover file name under the external
		// storage root.
		mCoverImagePath=Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis()+".jpg"; //视频缩略图
		mOutputPath = TCEditerUtil.generateVideoPath();
		// Must follow the field assignments above, since initView reads mVideoPath, compressLevel
		// and the bound views.
		initData();
		initView();
		initEvent();
	}

	private void initData() {
	}


	/**
	 * 是否完成按钮
	 */
	TextView tvDone;
	ImageView ivBack;
	private void initView() {
		// A path for which StringUtils.isCamera returns true is rejected with a toast and the
		// activity finishes.
		if(!StringUtils.isCamera(mVideoPath)){
			try{
				retriever = new MediaMetadataRetriever();
				retriever.setDataSource(mVideoPath);
				// Integer.valueOf throws NumberFormatException when a key is missing and
				// extractMetadata yields null; the catch below turns that into a toast and finish.
				rotationValue=Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));  //角度
				originalWidth=Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));     //宽
				originalHeight=Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));   //高
				originalbitrate=Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));   //比特率
				duration=Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));   //时长
				// Only rejects when both sides are non-positive; a single zero side is let
				// through.
				if (originalWidth <= 0 && originalHeight <= 0)
				{
					Toast.makeText(this, "视频出错", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				// outHeight is the shorter side and beishu the long-to-short ratio, e.g. 1920x1080
				// gives outHeight 1080 and beishu about 1.778.
				int  outHeight=0;
				if (originalWidth>originalHeight)
				{
					outHeight=originalHeight;
				}else {
					outHeight=originalWidth;
				}
				float beishu = (float)(originalWidth > originalHeight ? originalWidth : originalHeight) / outHeight;
				if(compressLevel==1){
					if(outHeight>1080)
					{
						// Scales the short side to 1080 and the long side by beishu, e.g.
						// 3840x2160 gives a 1920x1080 cover, with width and height swapped for
						// portrait.
						coverBitmap =getVideoThumbnail(mVideoPath,originalWidth>originalHeight?(int)(1080*beishu):1080, originalWidth <= originalHeight ? (int)(1080*beishu):1080);
					}else{
						coverBitmap =getVideoThumbnail(mVideoPath, originalWidth, originalHeight);
					}
				}else if(compressLevel==2){
					if(outHeight>720)
					{
						// Level 2 scales the short side to 540, not 720, e.g. 1920x1080 gives
						// 960x540 and 1080x1920 gives 540x960.
						coverBitmap =getVideoThumbnail(mVideoPath,originalWidth>originalHeight?(int)(540*beishu):540, originalWidth <= originalHeight ? (int)(540*beishu):540);
					}else{
						coverBitmap =getVideoThumbnail(mVideoPath, originalWidth, originalHeight);
					}
				}else if(compressLevel==3){
					// Level 3 and unknown levels keep the source dimensions for the cover.
					coverBitmap =getVideoThumbnail(mVideoPath, originalWidth, originalHeight);
				}else{
					coverBitmap =getVideoThumbnail(mVideoPath, originalWidth, originalHeight);
				}

				// The file is written on a background thread, and saveBitmap waits for it to
				// finish before a result carrying coverpath can be returned.
				saveBitmap(coverBitmap,mCoverImagePath);
				mVideoView.setUp(mVideoPath, 2, "");

				if (coverBitmap!=null){
					// Encodes the cover as PNG bytes so Glide can load it into the player's
					// thumbnail view.
					ByteArrayOutputStream bos= new ByteArrayOutputStream();
					coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					byte[] buffer=bos.toByteArray();
					Glide.with(this).load(buffer).into(mVideoView.thumbImageView);
				}
				mVideoView.backButton.setVisibility(View.GONE);
				ivBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CompressionAndPreviewVideoActivity3.this.finish();
					}
				});
				// All controls are hidden and the touch listener is cleared from the video surface
				// container, so the preview just autoplays from startVideo.
				mVideoView.setAllControlsVisible(0, 0, 0, 0, 0,0,0);
				mVideoView.textureViewContainer.setOnTouchListener(null);
				mVideoView.startVideo();

			}catch (Exception e){
				// Any failure while reading metadata or setting up the player ends with a toast
				// and finish.
				Log.e("",e.getMessage());
				Toast.makeText(this, "视频解析出错", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}else{
			Toast.makeText(this, "视频地址出错", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}


	}
	/**
	 * 视频预览
	 */
	JCVideoPlayerStandard mVideoView;

	private void initEvent() {
	}



	@Override
	public void onClick(View v) {
		// 点击进行压缩传回上一个activity
		if (v.getId() == R.id.tv_done) {
				// An unreadable or zero-length source blocks the tap with a toast and keeps the
				// activity open.
				File file = new File(mVideoPath);
				boolean canread = file.canRead();
				long fileLength = file.length();
				if(!canread || fileLength==0){
					Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频文件异常，重新选择", Toast.LENGTH_SHORT).show();
					return;
				}
				if(usageScenarios==1){
					// Limits are 20 MiB (20,971,520 bytes) and 180,000 ms; exceeding either
					// finishes with no result.
					if(fileLength > (20*1024*1024) || duration>180*1000){
						Toast.makeText(CompressionAndPreviewVideoActivity3.this, "超出文件限制大小，重新选择", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					int  NormBitrate=0,quality=0,outHeight=0,maxHeight=0;
					if(originalWidth>originalHeight)
					{
						outHeight=originalHeight;
					}else{
						outHeight=originalWidth;
					}
					if(compressLevel==1){
						//高质量  1080P
						maxHeight=1080;
						// Threshold is pixels times 6 at level 1, times 3 at level 2 and times 1.5
						// at level 3, e.g. 1280x720 at level 2 gives 2,764,800 bps.
						NormBitrate=originalWidth*originalHeight*3*2;
						quality = 1;
					}else if(compressLevel==2){
						//普通质量  720P
						maxHeight=720;
						NormBitrate=originalWidth*originalHeight*3;
						quality = 2;
					}else if(compressLevel==3){
						//小质量  540P
						maxHeight=540;
						NormBitrate=originalWidth*originalHeight*3/2;
						quality = 3;
					}else{
						maxHeight=720;
						NormBitrate=originalWidth*originalHeight*3;
						quality = 2;
					}

					Log.d(TAG,"originalWidth="+originalWidth+"--originalHeight="+originalHeight+"--originalbitrate="+originalbitrate+"--NormBitrate="+NormBitrate);
					// Returns the source unchanged only when both tests pass, e.g. 1280x720 at
					// 2,000,000 bps on level 2 (2,000,000 < 2,764,800 and 720 ≤ 720); otherwise it
					// compresses with the matching quality.
					if(originalbitrate<NormBitrate && outHeight<=maxHeight){
						// The target class does not matter here; the intent only carries extras
						// back through setResult.
						Intent intent = new Intent(getApplicationContext(),CompressionAndPreviewVideoActivity3.class);
						intent.putExtra("path",mVideoPath);
						intent.putExtra("coverpath",mCoverImagePath);
						intent.putExtra("duration",duration);
						setResult(RESULT_OK,intent);
						finish();
					}else{
						//开始压缩视频
						VideoCompress.compressVideo(mVideoPath, mOutputPath, compressListener,quality);
					}
				}else if(usageScenarios==2){
					//聊天  1080P，视频不超过3分钟 20M以下。
					int  NormBitrate=0,outHeight=0;
					// Scenario 2 always uses the level-1 threshold with a 1080 short-side cap and
					// compressVideoMedium. Any other usageScenarios value, including the default
					// 0, makes the tap do nothing.
					if(originalWidth>originalHeight)
					{
						outHeight=originalHeight;
					}else{
						outHeight=originalWidth;
					}

					if(fileLength > (20*1024*1024) || duration>180*1000){
						Toast.makeText(CompressionAndPreviewVideoActivity3.this, "超出文件限制大小，重新选择", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					NormBitrate=originalWidth*originalHeight*3*2;
					if(originalbitrate<NormBitrate && outHeight<=1080){
						Intent intent = new Intent(getApplicationContext(),CompressionAndPreviewVideoActivity3.class);
						intent.putExtra("path",mVideoPath);
						intent.putExtra("coverpath",mCoverImagePath);
						intent.putExtra("duration",duration);
						setResult(RESULT_OK,intent);
						finish();
					}else{
						VideoCompress.compressVideoMedium(mVideoPath, mOutputPath, compressListener);
					}
				}
		}
	}

	/**
	 * onStart shows the progress dialog, onProgress updates it, and onSuccess validates the output
	 * file before returning it.
	 */
	VideoCompress.CompressListener compressListener = new VideoCompress.CompressListener() {
		@Override
		public void onStart() {
			// Created lazily and made non-cancelable so back presses cannot dismiss it during
			// compression.
			if(mWorkLoadingProgress == null) initWorkLoadingProgress();
			mWorkLoadingProgress.setProgress(0);
			mWorkLoadingProgress.setCancelable(false);
			mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");
		}

		@Override
		public void onSuccess() {
			// Dismissing only when isAdded avoids touching a fragment that is not attached.
			if (mWorkLoadingProgress != null  &&  mWorkLoadingProgress.isAdded()) {
				mWorkLoadingProgress.dismiss();
			}
			File file = new File(mOutputPath);
			boolean canread = file.canRead();
			long fileLength = file.length();
			if(!canread || fileLength==0){
				Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频文件异常，重新选择", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// 99 MiB is 103,809,024 bytes; a larger output finishes with no result. The
			// zero-length case was already handled above.
			if(fileLength > 0 && fileLength > 99 * 1024 * 1024){
				Toast.makeText(CompressionAndPreviewVideoActivity3.this, "视频文件超出大小限制，重新选择", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Intent intent = new Intent(getApplicationContext(),CompressionAndPreviewVideoActivity3.class);
				intent.putExtra("path",mOutputPath);
				intent.putExtra("coverpath",mCoverImagePath);
				intent.putExtra("duration",duration);
				setResult(RESULT_OK,intent);
				finish();
			}
		}

		@Override
		public void onFail() {
			// The activity stays open with no result set, so done can be tapped again.
			if (mWorkLoadingProgress != null  &&  mWorkLoadingProgress.isAdded()) {
				mWorkLoadingProgress.dismiss();
			}
		}
		@Override
		public void onProgress(float percent) {

			Log.d("Videoplayer","percent ="+percent);

			// Relies on onStart having created the fragment; the cast truncates, so 42.9 shows as
			// 42.
			mWorkLoadingProgress.setProgress((int)percent);
		}
	};


	@Override
	protected void onResume() {
		super.onResume();
		// The player UI is switched to its pause look on resume and cleared on pause.
		mVideoView.changeUiToPauseShow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.changeUiToPauseClear();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Teardown sits in a try that swallows failures so the retriever release below still
			// runs. The inner try keeps a failed pause from skipping release.
			if (mVideoView != null) {
				mVideoView.onEvent(3);
				try {
					JCMediaManager.instance().mediaPlayer.pause();
				} catch (Exception e) {
					Log.e(TAG, "pause failed", e);
				}
				mVideoView.setUiWitStateAndScreen(5);
				mVideoView.changeUiToPlayingClear();
				mVideoView.release();
			}
			JCVideoPlayer.releaseAllVideos();
		}catch (Exception e){

		}
		// Non-null only when initView got past the path check.
		if (retriever != null) {
			try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
		}
	}

	/**
	 * 获取指定视频的帧
	 */
	public static Bitmap getBitmap(Context context, String filePath,
								   boolean useURI) {
		// useURI picks a context-and-file Uri source or a plain path with empty headers.
		// getFrameAtTime with no time argument returns a representative frame.
		MediaMetadataRetriever ret = new MediaMetadataRetriever();
		try {
			if (useURI) {
				ret.setDataSource(context, Uri.fromFile(new File(filePath)));
			} else {
				ret.setDataSource(filePath, new HashMap<String, String>());
			}
			return ret.getFrameAtTime();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			try { ret.release(); } catch (IOException e) { e.printStackTrace(); }
		}
		return null;
	}


	/**
	 * 创建视频缩略图
	 *
	 * @param videoPath 视频的路径
	 * @param width     指定输出视频缩略图的宽度
	 * @param height    指定输出视频缩略图的高度
	 * @return 指定大小的视频缩略图
	 */

	public static Bitmap getVideoThumbnail(String videoPath, int width, int height) {
		Bitmap bitmap = null;
		// 获取视频的缩略图
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();

		try {
			// The MINI_KIND frame is then scaled and centre-cropped by extractThumbnail to exactly
			// width by height.
			bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,MediaStore.Images.Thumbnails.MINI_KIND);

			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
		}
		return bitmap;
	}

	protected void compressImage(File tempCoverFile) {
		// Luban compresses the given cover file. onSuccess returns the original video path with
		// the compressed File as coverpath, and onError sets no result.
		Luban.compress(this, tempCoverFile).putGear(Luban.THIRD_GEAR).setMaxHeight(0).setMaxWidth(0).setMaxSize(0).launch(new OnCompressListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(File file) {
				Intent intent = new Intent(getApplicationContext(), CompressionAndPreviewVideoActivity3.class);
				intent.putExtra("path", mVideoPath);
				intent.putExtra("coverpath", file.getAbsoluteFile());
				intent.putExtra("duration", duration);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void onError(Throwable e) {

			}
		});
	}



	/**
	 * 初始化progressfragment
	 */
	private void initWorkLoadingProgress() {
		// Built once and reused; the stop button only resets and dismisses the dialog and makes no
		// call into VideoCompress.
		if (mWorkLoadingProgress == null) {
			mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("视频生成中...");
			mWorkLoadingProgress.setOnClickStopListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mWorkLoadingProgress.setProgress(0);
					mWorkLoadingProgress.dismiss();
				}
			});
		}
		mWorkLoadingProgress.setProgress(0);
	}

	/**
	 * Shows the errorMsg argument as the title; the OK button dismisses the dialog and finishes
	 * the host activity.
	 */
	public static class ErrorDialogFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			String msg = getArguments().getString("errorMsg");

			AlertDialog dlg = new AlertDialog.Builder(getActivity(),R.style.ConfirmDialogStyle)
					.setCancelable(true)
					.setTitle(msg)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							getActivity().finish();
						}
					}).create();
			// These calls override the builder's setCancelable(true), so only the button closes
			// the dialog.
			dlg.setCancelable(false);
			dlg.setCanceledOnTouchOutside(false);
			return dlg;
		}
	}

	protected void showErrorAndQuit(String errorMsg) {
		// Skipped when the fragment is already added or the activity is finishing.
		// commitAllowingStateLoss lets this commit run even after state has been saved.
		if (!mErrDlgFragment.isAdded() && !isFinishing()) {
			Bundle args = new Bundle();
			args.putString("errorMsg", errorMsg);
			mErrDlgFragment.setArguments(args);
			mErrDlgFragment.setCancelable(false);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.add(mErrDlgFragment, "loading");
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * 保存bitmap成图片
	 * @param bitmap
	 */
	public static  void saveBitmap(final Bitmap bitmap , final String  filePath)
	{
		// With no bitmap nothing is written, yet callers still put mCoverImagePath in their
		// results.
		if (bitmap == null) {
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				File f = new File(filePath);
				// Any old file is deleted first so the new bytes fully replace it.
				if (f.exists()) {
					f.delete();
				}
				try {
					FileOutputStream fOut = new FileOutputStream(f);
					// PNG is lossless, so the quality value 90 has no effect on the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
					fOut.flush();
					fOut.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
		t.start();
		try {
			// An interrupted join returns early, possibly before the file is complete.
			t.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
