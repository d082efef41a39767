/*
 * A popup view shown on a long press of a gift, inflated from a layout into this LinearLayout.
 * Each constructor calls the private initView to bind the child views. The public initView fills
 * in the image, name and text. setLocation shifts the bottom pointer horizontally for slots 3 and
 * 4, and setTriangle picks which of the two pointers is visible.
 */
package com.mm.michat.liveroom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;

public class GiftLongClickPoPView extends LinearLayout {

    private Context context;

    private LinearLayout layout_triangle;

    private TextView tv_text, tv_name;

    private ImageView iv_image, iv_triangle;
    private ImageView iv_triangle_right;
    public GiftLongClickPoPView(Context context) {
        super(context);
        this.context = context;
        initView();
    }



    public GiftLongClickPoPView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GiftLongClickPoPView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @RequiresApi(api = 21)
    public GiftLongClickPoPView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout, so findViewById can find its children.
     */
    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.view_live_gift_longclick_popview, this);
        layout_triangle= (LinearLayout) findViewById(R.id.layout_triangle);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_text = (TextView) findViewById(R.id.tv_text);
        iv_triangle = (ImageView) findViewById(R.id.iv_triangle);
        iv_triangle_right = (ImageView) findViewById(R.id.iv_triangle_right);
    }

    /**
     * The image loads only when a URL is given, with an error drawable. Empty name or text leave
     * those views unchanged.
     */
    public void initView(String image, String name , String text){
        try {
            if(!TextUtils.isEmpty(image))
                Glide.with(context).load(image).skipMemoryCache(false).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().error(R.mipmap.recycleview_giftsenpty).dontAnimate().into(iv_image);

            setText(tv_name, name);
            setText(tv_text, text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置三角形的位置
     * @param position
     */
    public void setLocation(int width , int position){
        // Only positions 3 and 4 change the margin; any other position reapplies the existing
        // params. Example: width 500 with position 3 gives 500*3/5+20 = 320, and position 4 gives
        // 390.
        if(iv_triangle != null){
            // The cast requires the pointer's parent to hand out LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) iv_triangle.getLayoutParams();
            if(position == 3){
                layoutParams.leftMargin = width * position /5 + 20;
            }else if(position == 4){
                layoutParams.leftMargin = width * position /5 -10;
            }
            iv_triangle.setLayoutParams(layoutParams);
        }
    }


    /**
     * Exactly one pointer stays visible: the right one when isRight is true, otherwise the default
     * one.
     */
    public void setTriangle(boolean isRight){
         if(isRight){
            if(iv_triangle_right != null)
                iv_triangle_right.setVisibility(VISIBLE);
            if(iv_triangle !=null)
                iv_triangle.setVisibility(GONE);
        }else{
            if(iv_triangle_right != null)
                iv_triangle_right.setVisibility(GONE);
            if(iv_triangle != null)
                iv_triangle.setVisibility(VISIBLE);

        }
    }
    /**
     * Empty text is skipped, so the view keeps its previous text.
     */
    public void setText(TextView textView , String text){
        try {
            if(!TextUtils.isEmpty(text))
                textView.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
