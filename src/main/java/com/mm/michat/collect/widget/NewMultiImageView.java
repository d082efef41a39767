/*
 * Lays out a list of picture entries as rounded thumbnails: a single picture sized by its aspect
 * ratio, or a grid of equal squares, two per row for exactly four pictures and three per row
 * otherwise. setList stores the list and derives the tile sizes from the shared width MAX_WIDTH,
 * then initView rebuilds the child views. Until a width has been measured, initView only adds an
 * empty placeholder view; onMeasure then records the width and calls setList again. Each tile
 * loads its image through Glide and reports clicks with its list index to the registered
 * OnItemClickListener.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.DimenUtil;

import java.util.List;

public class NewMultiImageView extends LinearLayout {
	/**
	 * Static, so one measured width serves every instance; once it is non-zero, onMeasure no
	 * longer measures it.
	 */
	public static int MAX_WIDTH = 0;
	/**
	 * Side of one square grid tile; it stays 0 until a width is known.
	 */
	private int pxMoreWandH = 0;
	private int pxImagePadding = DimenUtil.dp2px(getContext(),3);
	private LayoutParams onePicPara;
	private LayoutParams moreParaColumnFirst;
	private LayoutParams morePara;
	private LayoutParams rowPara;
	private int pxOneMaxWandH;
	private List<TrendsModel.PicturesBean> imagesList;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * initView rewrites this for each list, and createImageView reads it afterwards to decide
	 * which tiles start a row.
	 */
	private int MAX_PER_ROW_COUNT = 3;

	public NewMultiImageView(Context context) {
		super(context);
	}

	public NewMultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * A null list throws, while an empty list just clears the view. The sizes are only
	 * recalculated when a width is known; otherwise initView shows the placeholder.
	 */
	public void setList(List<TrendsModel.PicturesBean> lists) throws IllegalArgumentException {
		if (lists == null) {
			throw new IllegalArgumentException("imageList is null...");
		}
		imagesList = lists;
		if(MAX_WIDTH>0) {
			// Three tiles and two gaps fill the width: with MAX_WIDTH 300 and padding 9, each tile
			// is (300 - 18) / 3 = 94.
			pxMoreWandH = (MAX_WIDTH - pxImagePadding * 2) / 3;
			pxOneMaxWandH = MAX_WIDTH / 2;
			initImageLayoutParams();
		}
		initView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MAX_WIDTH == 0) {
			int width = measureWidth(widthMeasureSpec);
			if (width > 0) {
				MAX_WIDTH = width;
				if (imagesList != null && imagesList.size() > 0) {
					// Builds the grid a second time now that the width is known, replacing the
					// placeholder added earlier.
					setList(imagesList);
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Returns 0 for UNSPECIFIED, so MAX_WIDTH stays unset and the layout is retried on a later
	 * measure pass.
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

	private void initImageLayoutParams() {
		onePicPara=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		moreParaColumnFirst = new LayoutParams(pxMoreWandH, pxMoreWandH);
		morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
		// Only tiles after the first in a row get the left gap, so a row spans exactly three tiles
		// plus two gaps.
		morePara.setMargins(pxImagePadding, 0, 0, 0);
		rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	/**
	 * 根据imageView的数量初始化不同的View布局,还要为每一个View作点击效果
	 */
	private void initView() {
		this.setOrientation(VERTICAL);
		this.removeAllViews();
		// The placeholder child keeps the view in the layout pass, so onMeasure runs and can
		// supply the width.
		if (MAX_WIDTH == 0) {
			addView(new View(getContext()));
			return;
		}
		if (imagesList == null || imagesList.size() == 0) {
			return;
		}
		if (imagesList.size() == 1) {
			addView(createImageView(0, false));
		} else {
			int allCount = imagesList.size();
			if (allCount==4){
				MAX_PER_ROW_COUNT=2;
			}else {
				MAX_PER_ROW_COUNT=3;
			}
			// This is a ceiling division; for example, 5 pictures at 3 per row gives 5 / 3 + 1 = 2
			// rows.
			int rowCount = allCount / MAX_PER_ROW_COUNT + (allCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0) ;
			for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
				LinearLayout rowLayout = new LinearLayout(getContext());
				rowLayout.setOrientation(HORIZONTAL);
				rowLayout.setLayoutParams(rowPara);
				if (rowCursor != 0) {
					rowLayout.setPadding(0, pxImagePadding, 0, 0);
				}
				// Only the last row can be short: 5 pictures give a last row of 5 % 3 = 2 tiles,
				// and all earlier rows are full.
				int columnCount = allCount % MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT
						: allCount % MAX_PER_ROW_COUNT;
				if (rowCursor != rowCount - 1) {
					columnCount = MAX_PER_ROW_COUNT;
				}
				addView(rowLayout);
				int rowOffset = rowCursor * MAX_PER_ROW_COUNT;
				for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
					int position = columnCursor + rowOffset;
					rowLayout.addView(createImageView(position, true));
				}
			}
		}
	}
	/**
	 * 创建图片,单张图片按宽高比计算尺寸
	 *
	 * @param pos
	 */
	private ImageView createImageView(int pos, boolean isMultiImage) {
		// pos must be a valid index into imagesList.
		final TrendsModel.PicturesBean url = imagesList.get(pos);
		NewColorFilterImageView imageView = new NewColorFilterImageView(getContext());
		imageView.setType(1);
		imageView.setBorderRadius(8);
		if (isMultiImage) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A position divisible by the row count starts a row and gets the parameters without a
			// left margin.
			imageView
					.setLayoutParams(pos % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst : morePara);
		} else {
			imageView.setAdjustViewBounds(true);//设置图片自动缩放
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setMaxHeight(pxOneMaxWandH);
			int w = pxOneMaxWandH;
			int h = pxOneMaxWandH;
			// If the width or height is missing, the picture is shown as a MAX_WIDTH / 2 square.
			if(url.width!=0&&url.height!=0){
				float ratio = (float)url.width/url.height;
				// For wide pictures the width is fixed first: with MAX_WIDTH 300 and a ratio of
				// 1.5, w = 200 and h = 133.
				if(ratio>1.3){
					w = (MAX_WIDTH/3)*2;
					h = (int)(w/ratio);
					onePicPara = new LayoutParams(w, h);
				}else if(ratio<0.8){
					w = (MAX_WIDTH/15)*7;
					h = (int)(w/ratio);
					onePicPara = new LayoutParams(w, h);
				}else{
					w = (MAX_WIDTH/2);
					h = (MAX_WIDTH/2);
					onePicPara = new LayoutParams(w, h);
				}
			}else {
				onePicPara = new LayoutParams(MAX_WIDTH/2, MAX_WIDTH/2);
				w = (MAX_WIDTH/2);
				h = (MAX_WIDTH/2);
			}
			if(w!=0&&h!=0){
				if(w==0||h==0){
					w = pxOneMaxWandH;
					h = pxOneMaxWandH;
				}
				imageView.setLayoutParams(new LayoutParams(w,h));
			}else {
				imageView.setLayoutParams(onePicPara);
			}
		}
		// The id is the hash of the picture URL, so two pictures with the same URL get the same
		// id.
		imageView.setId(url.url.hashCode());
		imageView.setOnClickListener(new ImageOnClickListener(pos));
		imageView.setBackgroundColor(getResources().getColor(R.color.white));
		String staticUrl = url.converurl;
		setImage(staticUrl, imageView, isMultiImage);
		return imageView;
	}
	private boolean isSelf;
	public void setisSelf(boolean isSelf){
		this.isSelf=isSelf;
	}
	private class ImageOnClickListener implements OnClickListener {
		private int position;

		public ImageOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v, position);
			}
		}
	}

	public static interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
	private String trendid;//动态的动态ID
	public void setTrendid(String trendid){
		this.trendid=trendid;
	}
	/**
	 * Loads the picture at high priority and uses one placeholder drawable both while loading and
	 * on error. Any exception Glide throws is logged and not passed on.
	 */
	public void setImage(String url, ImageView imageView, boolean isMutil) {
		if (isSelf){
			try {
				Glide.with(imageView.getContext())
						.load(url).priority(Priority.HIGH)
						.placeholder(R.drawable.shanlian_placeholder)
						.error(R.drawable.shanlian_placeholder)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
			}catch (Exception e){KLog.d(" Glide  load  ==== "+ e.getMessage());}
		}else {
			try {
				Glide.with(imageView.getContext())
						.load(url).priority(Priority.HIGH)
						.placeholder(R.drawable.shanlian_placeholder)
						.error(R.drawable.shanlian_placeholder)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
			}catch (Exception e){KLog.d(" Glide  load  ==== "+ e.getMessage());}
		}
	}
}
