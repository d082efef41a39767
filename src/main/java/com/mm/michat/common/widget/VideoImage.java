/*
 * Shows a media thumbnail with a play icon over it, using either a plain or a rounded image view
 * from one inflated layout. The first measure pass of any instance stores the width it is given in
 * static fields that every instance shares. setContentImage later sizes both this view and its
 * plain image from that width and the picture's aspect ratio. Images load through Glide, with a
 * placeholder shown until they arrive. One click listener can be attached to all three child
 * views.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.TrendsModel;

public class VideoImage extends RelativeLayout {

    ImageView playImage;
    ImageView contentImage;
    RoundImageView contentRound;
    /**
     * Two-thirds of MAX_WIDTH once it is known; with a width of 1080, this is 1080 / 3 * 2 = 720.
     */
    public static int pxOneMaxWandH = 180;
    /**
     * Static, so the first instance to measure a usable width sets it for every later instance; it
     * stays 0 until then.
     */
    public static int MAX_WIDTH = 0;//界面最大宽度
    TrendsModel.PicturesBean picturesBean;

    public VideoImage(Context context) {
        super(context);
        initView(context);
    }

    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only runs while no instance has yet recorded a width; an UNSPECIFIED spec gives 0, which
        // is skipped so a later pass can try again.
        if (MAX_WIDTH == 0) {
            int w = measureWidth(widthMeasureSpec);
            if (w > 0) {
                MAX_WIDTH = w;
                pxOneMaxWandH = MAX_WIDTH / 3 * 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private void initView(Context context) {

        // Attaches the inflated children to this layout, so the findViewById lookups below search
        // this view's own children.
        LayoutInflater.from(context).inflate(R.layout.view_customvideoimage, this, true);
        playImage = (ImageView) findViewById(R.id.play);
        contentImage = (ImageView) findViewById(R.id.content);
        contentRound = (RoundImageView) findViewById(R.id.content_round);
    }

    /**
     * 设置播放图片的大小
     *
     * @param width
     */
    public void setPlayImageSize(int width) {
        if (playImage != null) {
            // The play icon is made square, width by width.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width);
            playImage.setLayoutParams(linearParams);
        }
    }

    /**
     * 设置内容的图片的大小
     *
     * @param width
     * @param height
     */
    public void setContentImageSize(int width, int height) {
        if (contentImage != null) {
            LayoutParams relativeParam = new LayoutParams(width, height);
            contentImage.setLayoutParams(relativeParam);
        }
    }

    /**
     * 设置圆角图片的大小
     *
     * @param width
     * @param height
     */
    public void setContentRoundSize(int width, int height) {
        if (contentRound != null) {
            LayoutParams relativeParam = new LayoutParams(width, height);
            contentRound.setLayoutParams(relativeParam);
        }
    }


    /**
     * 设置圆角
     *
     * @param radio
     */
    public void setContentRoundSize(int radio) {
        // Applies the value as the rounded view's corner radius, not as a size.
        if (contentRound != null) {
            contentRound.setBorderRadius(radio);
        }
    }

    /**
     * 展示圆角的图片
     */
    public void showContentRoundVisible() {
        if (contentRound != null) {
            contentRound.setVisibility(VISIBLE);
        }
        if (contentImage != null) {
            contentImage.setVisibility(GONE);
        }
    }

    /**
     * 展示普通的图片
     */
    public void showContentImageVisible() {
        if (contentImage != null) {
            contentImage.setVisibility(VISIBLE);
        }
        if (contentRound != null) {
            contentRound.setVisibility(GONE);
        }
    }


    /**
     * Keeps the picture record and sizes from MAX_WIDTH, which must already have been set by an
     * earlier measure pass; while it is 0, every computed size is 0.
     */
    public void setContentImage(TrendsModel.PicturesBean url) {
        picturesBean = url;
        int w = pxOneMaxWandH;
        int h = pxOneMaxWandH;
        RelativeLayout.LayoutParams layoutParams;

        // A missing width or height means the ratio is unknown, so a square half the max width is
        // used.
        if (url.width == 0 || url.height == 0) {
            w = MAX_WIDTH / 2;
            h = MAX_WIDTH / 2;
            layoutParams = new RelativeLayout.LayoutParams(w, h);
        } else {
            float scalePix = (float) url.width / url.height;
            // Wide pictures get two-thirds of the width and keep their ratio: a 1600x900 picture
            // at width 1080 gives ratio 1.78, w = 720 and h = 405.
            if (scalePix > 1.3) {
                w = MAX_WIDTH / 3 * 2;
                h = (int) (w / scalePix);
                layoutParams = new RelativeLayout.LayoutParams(w, h);//(宽,高)
            } else if (scalePix < 0.8) {
                w = MAX_WIDTH / 3;
                h = (int) (w / scalePix);
                layoutParams = new RelativeLayout.LayoutParams(w, h);//(宽,高)
            } else {
                w = MAX_WIDTH / 2;
                h = MAX_WIDTH / 2;
                layoutParams = new RelativeLayout.LayoutParams(w, h);//(宽,高)
            }
        }

        setLayoutParams(layoutParams);
        // The plain image gets the same size as this view, so centerCrop fills the whole area.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(w, h);//(宽,高)
        contentImage.setLayoutParams(layoutParams1);

        Glide.with(contentImage.getContext())
                .load(url.url)
                .centerCrop()
                .priority(Priority.HIGH)
                .dontAnimate()
                .placeholder(R.drawable.default_img)
                .into(contentImage);
    }

    /**
     * 大部分的加载
     *
     * @param url
     */
    public void setContentImage(String url) {
        // Only loads the image and leaves all sizes as they are, unlike the overload that takes a
        // picture record.
        Glide.with(contentImage.getContext())
                .load(url)
                .centerCrop()
                .priority(Priority.HIGH)
                .dontAnimate()
                .placeholder(R.drawable.default_img)
                .into(contentImage);
    }

    /**
     * 圆角的
     *
     * @param url
     */
    public void setContentRoundImage(String url) {
        Glide.with(contentRound.getContext())
                .load(url)
                .centerCrop()
                .priority(Priority.HIGH)
                .dontAnimate()
                .placeholder(R.drawable.default_img)
                .into(contentRound);
    }

    public void setPlayimageListener(OnClickListener onClick) {
        // The same listener goes on the play icon and on both image views, so a tap on any of them
        // triggers it.
        playImage.setOnClickListener(onClick);
        contentImage.setOnClickListener(onClick);
        contentRound.setOnClickListener(onClick);
    }

    // 计算实际宽度
    private int measureWidth(int measureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(measureSpec);
        int widthSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY and AT_MOST both return the size in the spec; only UNSPECIFIED yields 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            // 精确尺寸时直接使用
            result = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            result = widthSize;
        } else {
            // 未指定尺寸时为0
            result = 0;
        }

        return result;
    }

}
