/*
 * Shows a video thumbnail as a square with a gray backing and a centered play icon, and reports
 * taps on the thumbnail to an OnItemClickListener. The size depends on a shared width MAX_WIDTH
 * that onMeasure records on its first usable measure pass. Until then, setContentImage only adds a
 * placeholder child; after the width is recorded, onMeasure calls setContentImage again to build
 * the real views. Once the width is known, the view always measures itself as a fixed square.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

public class NewVideoImage extends RelativeLayout {
	/**
	 * Static and separate from the width in the image grid. After one instance has recorded it,
	 * every instance uses it.
	 */
	public static int MAX_WIDTH = 0;
	int pxMoreWandH;
	RoundImageView contentImage;
	ImageView playImage;
	private OnItemClickListener mOnItemClickListener;
    private int pxImagePadding = DimenUtil.dp2px(getContext(),3);

	public NewVideoImage(Context context) {
		super(context);
	}

	public NewVideoImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

    private String videoUrl;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When no width is stored yet, the view measures normally with the parent's spec.
		// Afterwards both dimensions are forced to the square size.
		if (MAX_WIDTH == 0) {
			int width = measureWidth(widthMeasureSpec);
			if (width > 0) {
				MAX_WIDTH = width;
				if(!StringUtil.isEmpty(videoUrl)){
					setContentImage(videoUrl);
				}
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else {
			// This is two grid tiles plus two gaps: with MAX_WIDTH 300 and padding 9, (300 - 18) /
			// 3 * 2 + 18 = 206.
			int sizeSpec = MeasureSpec.makeMeasureSpec(pxImagePadding*2+(MAX_WIDTH - pxImagePadding * 2) / 3*2, MeasureSpec.EXACTLY);
			super.onMeasure(sizeSpec, sizeSpec);
		}

	}

	/**
	 * An empty URL throws. If no width is known yet, pxMoreWandH is left unchanged and only the
	 * placeholder is built.
	 */
	public void setContentImage(String url) throws IllegalArgumentException {
		if (StringUtil.isEmpty(url)) {
			throw new IllegalArgumentException("url is null...");
		}
        this.videoUrl = url;
		if(MAX_WIDTH>0) {
			// This uses the same formula as the square measured in onMeasure, so the thumbnail
			// fills the view.
			pxMoreWandH =pxImagePadding*2+(MAX_WIDTH - pxImagePadding * 2) / 3*2;
		}
		initView();
	}

	private void initView() {
		this.removeAllViews();
		// The placeholder child lets the layout pass reach onMeasure, which then supplies the
		// width.
		if (MAX_WIDTH == 0) {
			addView(new View(getContext()));
			return;
		}
		if(StringUtil.isEmpty(videoUrl)){
		    return;
        }
		// RelativeLayout draws later children on top, so the play button covers the thumbnail.
		// createPlayButtonView dereferences contentImage, so createThumbnailView must run first.
		addView(createBackingView());
		addView(createThumbnailView());
		addView(createPlayButtonView());
	}

	private View createBackingView() {
        ImageView imageView = new ImageView(getContext());
            // The backing is inset by 10dp on each side, 20dp smaller than the thumbnail overall,
            // and centered beneath it.
            LayoutParams morePara = new LayoutParams(pxMoreWandH-DimenUtil.dp2px(getContext(),20), pxMoreWandH-DimenUtil.dp2px(getContext(),20));
            morePara.addRule(CENTER_IN_PARENT,-1);
            morePara.setMargins(DimenUtil.dp2px(getContext(),10),DimenUtil.dp2px(getContext(),10),
                    DimenUtil.dp2px(getContext(),10),DimenUtil.dp2px(getContext(),10));
            imageView.setBackgroundResource(R.color.background_gray1);
            imageView.setLayoutParams(morePara);
        return imageView;
	}
    private View createThumbnailView() {
         // This is kept in a field because later steps read it.
         contentImage = new RoundImageView(getContext(),null);
            LayoutParams morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
            contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentImage.setType(1);
            contentImage.setBorderRadius(4);
            contentImage.setLayoutParams(morePara);
            contentImage.setId(generateViewId());
            // Only the thumbnail has a click listener; the listener receives the clicked view and
            // no position.
            contentImage.setOnClickListener(new VideoOnClickListener());
            Glide.with(contentImage.getContext())
                    .load(videoUrl).centerCrop().priority(Priority.HIGH)
                    .dontAnimate()
                    .placeholder(R.drawable.shanlian_placeholder)
                    .error(R.drawable.shanlian_placeholder)
                    .into(contentImage);
        return contentImage;
    }

    /**
     * The play icon is sized by its background drawable and centered on top of the thumbnail.
     */
    private View createPlayButtonView() {
        playImage = new ImageView(getContext());
        LayoutParams morePara = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        morePara.addRule(CENTER_IN_PARENT,-1);
        playImage.setBackgroundResource(R.drawable.btn_playvideo);
        playImage.setLayoutParams(morePara);
        playImage.setId(generateViewId());
        return playImage;
    }

	private class VideoOnClickListener implements OnClickListener {
		public VideoOnClickListener() {
		}
		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v);
			}
		}
	}

	public static interface OnItemClickListener {
		void onItemClick(View view);
	}

	/**
	 * Returns 0 for UNSPECIFIED, so MAX_WIDTH stays 0 and measuring is tried again later.
	 */
	private int measureWidth(int widthMeasureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		switch (specMode) {
			case MeasureSpec.UNSPECIFIED:
				break;
			case MeasureSpec.AT_MOST:
				result = specSize;
				break;
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;
		}
		return result;
	}
}
