/*
 * Shows a centered dialog with an optional remote top image loaded by Glide, a small state icon, a
 * title, an HTML message and two buttons. It can be configured in one call from a
 * BeanTwoButtonWithImgDialog through setDialogBean. The views are inflated in the constructor, so
 * the setters work before show(), while the window size is applied in onStart from the height
 * field. The left button only dismisses the dialog. The right button calls the commit listener if
 * one is set, or else passes the stored rightTag string to PaseJsonData.parseWebViewTag, and then
 * dismisses the dialog.
 */
package com.mm.michat.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;

/**
 * 带顶部图片和两个按钮的对话框
 */

public class CommonTwoButtonWithImgDiaolog extends Dialog  {
    private TextView tvTitle;
    private LayoutInflater inflater;
    private View view;
    private onCommitOnclickListener onCommitOnclickListener;
    private TextView tv_content;
    private TextView tv_commit;
    private AlxUrlRoundButton tv_commit_round;
    private RelativeLayout layout_topImg;
    private RoundImageView topImg;
    private ImageView img_small;
    private Context context;
    private int height;
    /**
     * Fallback action for the right button; it is used only when no commit listener is set.
     */
    private String rightTag;


    public CommonTwoButtonWithImgDiaolog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommonTwoButtonWithImgDiaolog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected CommonTwoButtonWithImgDiaolog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setDialog();
    }

    /**
     * Called from onStart, so a setHeight call made before show() is picked up here.
     */
    private void setDialog() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.dimAmount = 0.2f;
        // For example, on a screen 1080 pixels wide the window is (int)(1080 * 0.8) = 864 pixels
        // wide.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的0.8
        lp.alpha = 1f;
        lp.dimAmount = 0.6f;
        // A positive height goes through DisplayUtil.dip2px with the stored context; zero or a
        // negative value leaves the window wrapping its content.
        if (height > 0){
            lp.height= DisplayUtil.dip2px(context, height);
        }else {
            lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialogWindow.setAttributes(lp);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    private void initView() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        view = inflater.inflate(R.layout.dialog_twobuttonwithimg, null);
        setContentView(view);

        layout_topImg = (RelativeLayout) view.findViewById(R.id.layout_topImg);
        topImg = (RoundImageView) view.findViewById(R.id.topImg);
        img_small = (ImageView) view.findViewById(R.id.img_small);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_commit_round = (AlxUrlRoundButton) view.findViewById(R.id.tv_commit_round);
        initEvent();

    }


    /**
     * A listener set here takes priority over rightTag when the right button is clicked.
     */
    public void setCommitOnclickListener(onCommitOnclickListener onCommitOnclickListener) {
        this.onCommitOnclickListener = onCommitOnclickListener;
    }


    /**
     * The message is rendered as HTML; an empty message hides the view, and any exception is only
     * printed.
     */
    public void setMessage(String message) {
        try {
            if (!StringUtil.isEmpty(message)) {
                tv_content.setText(Html.fromHtml(message));
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * A non-empty url queues an asynchronous Glide load into topImg that skips the memory cache,
     * caches everything on disk and shows head_default on error; an empty url hides the whole
     * image container.
     */
    public void setTopImg(String url) {
        try {
            if (!StringUtil.isEmpty(url)) {
                DrawableRequestBuilder builder = Glide.with(getContext())
                        .load(url)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default);
                builder.into(topImg);
                // The container becomes visible as soon as the request is queued, before the image
                // has arrived.
                layout_topImg.setVisibility(View.VISIBLE);
            } else {
                layout_topImg.setVisibility(View.GONE);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * state 1 shows the selected icon, 0 shows the normal icon, and any other value hides it; for
     * example, state 2 or -1 gives GONE.
     */
    public void setSmallImg(int state) {
        try {
            if (state==1) {
                img_small.setVisibility(View.VISIBLE);
                img_small.setBackgroundResource(R.drawable.icon_normal_select);
            } else if (state==0) {
                img_small.setVisibility(View.VISIBLE);
                img_small.setBackgroundResource(R.drawable.icon_normal);
            } else {
                img_small.setVisibility(View.GONE);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    public void setTitle(String title) {
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }


    private void initEvent() {
        // The left button ignores both the listener and rightTag; it only closes the dialog.
        if (tv_commit != null) {
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonTwoButtonWithImgDiaolog.this.dismiss();
                }
            });
        }
        if (tv_commit_round != null) {
            tv_commit_round.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When a listener and rightTag are both set, the listener runs and
                    // parseWebViewTag is never called.
                    if (CommonTwoButtonWithImgDiaolog.this.onCommitOnclickListener != null) {
                        CommonTwoButtonWithImgDiaolog.this.onCommitOnclickListener.onCommitClick();
                    }else if (!TextUtils.isEmpty(rightTag)){
                        // rightTag is read at click time, so setRightBtnTag can still change the
                        // action after the dialog is shown.
                        PaseJsonData.parseWebViewTag(rightTag, getContext());
                    }
                    CommonTwoButtonWithImgDiaolog.this.dismiss();
                }
            });
        }

    }

    /**
     * A null bean leaves the dialog unchanged; otherwise every field of the bean is applied
     * through the public setters, in the order listed here.
     */
    public void setDialogBean(BeanTwoButtonWithImgDialog bean){
        if (bean == null){
            return;
        }
        setTopImg(bean.imgurl);
        setSmallImg(bean.state);
        setTitle(bean.title);
        setMessage(bean.content);
        setLeftBtnVisible(bean.showLeftBtn);
        setRightBtnVisible(bean.showRightBtn);
        setDialogCancelable(bean.isCancel);
        // An empty confirm_button leaves the right button's current label in place, because
        // setRightBtnText ignores empty text.
        setRightBtnText(bean.confirm_button);
        setRightBtnTag(bean.rightTag);
        // Margins are added only when both buttons are shown: each side gets the value dip2px
        // returns for 12, on the left button's right edge and the right button's left edge.
        if (bean.showLeftBtn && bean.showRightBtn){
            int rightlength = DisplayUtil.dip2px(getContext(), 12.0f);
            // The casts require both buttons to sit directly inside a LinearLayout; any other
            // parent type throws ClassCastException here.
            LinearLayout.LayoutParams leftlp = (LinearLayout.LayoutParams) tv_commit.getLayoutParams();
            leftlp.rightMargin = rightlength;
            tv_commit.setLayoutParams(leftlp);
            LinearLayout.LayoutParams rightlp = (LinearLayout.LayoutParams) tv_commit_round.getLayoutParams();
            rightlp.leftMargin = rightlength;
            tv_commit_round.setLayoutParams(rightlp);
        }

    }

    public void setLeftBtnVisible(boolean show){
        if (tv_commit != null){
            // Hiding uses GONE rather than INVISIBLE, so a hidden button takes up no layout space.
            tv_commit.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightBtnVisible(boolean show){
        if (tv_commit_round != null){
            tv_commit_round.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setDialogCancelable(boolean cancelable){
        setCancelable(cancelable);
    }

    public void setRightBtnText(String text){
        // Null or empty text is ignored, keeping whatever label the button already has.
        if (tv_commit_round != null && !TextUtils.isEmpty(text)){
            tv_commit_round.setText(text);
        }
    }

    public void setRightBtnTag(String rightTag){
        this.rightTag = rightTag;
    }

    //确认按钮点击事件
    public interface onCommitOnclickListener {
        void onCommitClick();
    }

}
