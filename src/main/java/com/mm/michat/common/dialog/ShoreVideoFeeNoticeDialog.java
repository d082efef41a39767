/*
 * Shows a fee notice dialog for a short video with the poster's avatar, nickname, age and price,
 * and forwards the cancel and submit buttons to an OnDialogClickListener. The constructors only
 * store values. The views are looked up and filled in initView, which onCreate runs after
 * inflating the layout, so any value left null or empty keeps whatever the layout defines. The
 * dialog never dismisses itself: both buttons just pass the dialog to the listener, which decides
 * what happens next.
 */
package com.mm.michat.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.ScreenUtil;
import com.mm.michat.utils.StringUtil;

public class ShoreVideoFeeNoticeDialog extends Dialog implements View.OnClickListener {

    CircleImageView imgHead;
    TextView txtNickname;
    TextView txt_price;
    TextView txt_age;
    private TextView txt_submit;

    private Context mContext;
    private String  nickname;
    private String  age;
    private String  price;
    private String  headUrl;
    /**
     * May be null; clicks on either button then do nothing.
     */
    OnDialogClickListener onDialogClickListener;


    /**
     * Leaves every display field null, so initView keeps the layout's own texts and image, and
     * clicks reach no listener.
     */
    public ShoreVideoFeeNoticeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ShoreVideoFeeNoticeDialog(Context context, int themeResId, String nickname) {
        super(context, themeResId);
        mContext = context;
        this.nickname = nickname;
    }

    public ShoreVideoFeeNoticeDialog(Context context, int themeResId, String nickname, String age, String price, String heaurl, OnDialogClickListener onDialogClickListener) {
        super(context, themeResId);
        mContext = context;
        this.nickname = nickname;
        this.age = age;
        this.price = price;
        this.headUrl = heaurl;
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Reads the display values from the model, which must not be null; the price text comes from
     * its prompt field.
     */
    public ShoreVideoFeeNoticeDialog(Context context, int themeResId, ShortVideoModel shortVideoModel, OnDialogClickListener onDialogClickListener) {
        super(context, themeResId);
        mContext = context;
        this.nickname = shortVideoModel.nickname;
        this.age = shortVideoModel.age;
        this.price = shortVideoModel.prompt;
        this.headUrl = shortVideoModel.smallheadpho;
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shorevideo_feenotice);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, because the lookups in initView need the inflated layout.
        initView();

    }

    void initView() {
        imgHead = findViewById(R.id.img_head);
        txtNickname = findViewById(R.id.txt_nickname);
        txt_price = findViewById(R.id.txt_price);
        txt_age = findViewById(R.id.txt_age);
        txt_submit = findViewById(R.id.txt_submit);
        txt_submit.setOnClickListener(this);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
        // Each text is written only when non-empty, so a null or blank value leaves the layout's
        // text in place.
        if (!StringUtil.isEmpty(nickname)) {
            txtNickname.setText(nickname);
        }
        if (!StringUtil.isEmpty(price)) {
            txt_price.setText(price);
        }
        if (!StringUtil.isEmpty(age)) {
            txt_age.setText("年龄: "+age);
        }
        if (!StringUtil.isEmpty(headUrl)) {
            getPrivateHeadIcon(headUrl, imgHead);
        }
        if (txt_submit != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height first.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.call_video_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Replaces all four paddings from the layout with a 42 px left padding and zero
            // elsewhere.
            txt_submit.setPadding(42, 0, 0, 0);
            txt_submit.setCompoundDrawables(drawable, null, null, null);
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer math: on a 1080 px wide screen this is 1080 * 2 / 3 + 120 = 720 + 120 = 840 px.
        params.width = ScreenUtil.getScreenWidth() * 2 / 3 + 120;
        getWindow().setAttributes(params);
    }

    private void getPrivateHeadIcon(String prihead, ImageView imageView) {
        try {
            // Loads at high priority with the default head image as placeholder, bypasses the
            // memory cache and keeps only the transformed result on disk; an exception while
            // setting up the load is printed and otherwise ignored.
            Glide.with(imageView.getContext()).load(prihead).placeholder(R.drawable.head_default).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the cancel and submit ids reach the listener, and only when one was given.
        switch (v.getId()) {
            case R.id.cb_hint:
                break;
            case R.id.txt_cancel:
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancelClick(ShoreVideoFeeNoticeDialog.this);
                }
                break;
            case R.id.txt_submit:
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSubmitClick(ShoreVideoFeeNoticeDialog.this);
                }
                break;
        }
    }

    /**
     * Both callbacks receive the dialog itself so the caller can dismiss it.
     */
    public interface OnDialogClickListener {

        void onCancelClick(Dialog dialog);

        void onSubmitClick(Dialog dialog);
    }

}
