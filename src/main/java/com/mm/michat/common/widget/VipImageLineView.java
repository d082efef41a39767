/*
 * Shows up to four badge images in a row, one each for the blue, gold, purple and red slots of an
 * inflated layout. One overload loads an image URL into each slot that is given a non-empty
 * string. The other makes a slot visible when the matching field of a VIP info record is
 * non-empty. Neither overload hides a slot, so loading images and showing slots happen in separate
 * calls.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;

public class VipImageLineView extends LinearLayout {

    private ImageView iv_bluecarmen;
    private ImageView iv_goldcarmen;
    private ImageView iv_purplecarmen;
    private ImageView iv_redcarmen;
    /**
     * Stored so initVipImage can pass it to GlideUtils.
     */
    private Context context;

    public VipImageLineView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VipImageLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VipImageLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VipImageLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        // The two-argument inflate attaches the layout to this view, so the four lookups below
        // find its badge slots.
        LayoutInflater.from(getContext()).inflate(R.layout.view_vipcarmen_image, this);
        iv_bluecarmen = (ImageView) findViewById(R.id.iv_bluecarmen);
        iv_goldcarmen = (ImageView) findViewById(R.id.iv_goldcarmen);
        iv_purplecarmen = (ImageView) findViewById(R.id.iv_purplecarmen);
        iv_redcarmen = (ImageView) findViewById(R.id.iv_redcarmen);
    }


    /**
     * Empty or null strings are skipped, which leaves that slot's current image in place; the
     * yellow argument goes to the gold slot.
     */
    public void initVipImage(String blue, String yellow, String purple, String red) {
        if (!TextUtils.isEmpty(blue)) {
            GlideUtils.loadImageView(context, blue, iv_bluecarmen);
        }
        if (!TextUtils.isEmpty(yellow)) {
            GlideUtils.loadImageView(context, yellow, iv_goldcarmen);
        }
        if (!TextUtils.isEmpty(purple)) {
            GlideUtils.loadImageView(context, purple, iv_purplecarmen);
        }
        if (!TextUtils.isEmpty(red)) {
            GlideUtils.loadImageView(context, red, iv_redcarmen);
        }

    }

    /**
     * A null record does nothing; each non-empty field makes its slot visible, and empty fields
     * leave the slot's visibility unchanged.
     */
    public void initVipImage(LiveCheckUserInfoEntity.DataBean.VipInfoBean vipInfo) {
        if (vipInfo != null) {
            try {
                if (!TextUtils.isEmpty(vipInfo.getBlue())) {
                    iv_bluecarmen.setVisibility(VISIBLE);
                }
                if (!TextUtils.isEmpty(vipInfo.getYellow())) {
                    iv_goldcarmen.setVisibility(VISIBLE);
                }
                if (!TextUtils.isEmpty(vipInfo.getPurple())) {
                    iv_purplecarmen.setVisibility(VISIBLE);
                }
                if (!TextUtils.isEmpty(vipInfo.getRed())) {
                    iv_redcarmen.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
