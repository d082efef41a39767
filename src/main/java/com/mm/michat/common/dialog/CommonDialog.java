/*
 * Builds a centered dialog with a title, an HTML message or custom child views, and a commit
 * button. The views are inflated in the constructor, so the setters can be called before show().
 * The window is sized in onStart, which reads the height field at that moment, so setHeight only
 * takes effect if it is called before the dialog is shown. The plain and rounded commit buttons
 * share one listener field, and both dismiss the dialog after calling it, so whichever button the
 * layout displays behaves the same.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;

//带标题、内容和确认按钮的通用对话框
public class CommonDialog extends Dialog {
    private TextView tvTitle;
    private LayoutInflater inflater;
    private View view;
    private onCommitOnclickListener onCommitOnclickListener;
    private TextView tv_content;
    private LinearLayout view_content;
    private TextView tv_commit;
    private TextView tv_commit_round;
    private Context context;
    /**
     * Window height passed to DisplayUtil.dip2px in setDialog; zero or a negative value makes the
     * window wrap its content.
     */
    private int height;


    public CommonDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Inflating here, before onCreate, means the title and message views exist as soon as the
        // constructor returns.
        initView();
    }

    public CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected CommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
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
        // Runs on every start, so each show re-applies the window size using the current height
        // value.
        setDialog();
    }

    private void setDialog() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.dimAmount = 0.2f;
        // For example, on a screen 1080 pixels wide the window is (int)(1080 * 0.75) = 810 pixels
        // wide.
        lp.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        lp.alpha = 1f;
        lp.dimAmount = 0.6f;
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
        // Inflated with a null root, so the layout's root layout_ attributes are not applied; the
        // window size comes only from setDialog.
        view = inflater.inflate(R.layout.dialog_common_titleandcontent, null);
        setContentView(view);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_commit_round = (TextView) view.findViewById(R.id.tv_commit_round);
        view_content = (LinearLayout) view.findViewById(R.id.view_content);

        initEvent();

    }


    /**
     * The text is set before the listener is stored; an empty or null commitStr falls back to the
     * default label in setCommit.
     */
    public void setCommitOnclickListener(String commitStr, onCommitOnclickListener onCommitOnclickListener) {
        setCommit(commitStr);
        this.onCommitOnclickListener = onCommitOnclickListener;
    }


    public void setMessage(String message) {
        try {
            // The message is parsed as HTML, and an empty message hides the text view; any
            // exception is only printed, leaving the view as it was.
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

    public void setViewMessage(int layoutId){
        if(inflater == null){
            inflater = LayoutInflater.from(context);
        }
        // Each call adds another child without removing earlier ones, so repeated calls stack
        // views inside view_content and keep the text message hidden.
        View child = inflater.inflate(layoutId,null);
        view_content.addView(child);
        view_content.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.GONE);
    }

    public void setViewMessage(View child){
        // A null child is ignored, so the text message keeps its current visibility.
        if(child != null){
            view_content.addView(child);
            view_content.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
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
        if(tv_commit != null){
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is optional; the dialog is dismissed after the click whether or
                    // not a listener is set.
                    if (CommonDialog.this.onCommitOnclickListener != null) {
                        CommonDialog.this.onCommitOnclickListener.onCommitClick();
                    }
                    CommonDialog.this.dismiss();
                }
            });
        }
        if(tv_commit_round != null){
            tv_commit_round.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonDialog.this.onCommitOnclickListener != null) {
                        CommonDialog.this.onCommitOnclickListener.onCommitClick();
                    }
                    CommonDialog.this.dismiss();
                }
            });
        }

    }

    public void setCommit(String commitStr) {
        if (!StringUtil.isEmpty(commitStr)) {
            tv_commit.setText(commitStr);
        }else{
            tv_commit.setText("知道了");
        }
    }

    /**
     * visible is a View visibility constant such as View.VISIBLE or View.GONE; cancelable is
     * applied even when the button is missing from the layout.
     */
    public void setBtnVisible(boolean cancelable,int visible) {
        if(tv_commit != null){
            tv_commit.setVisibility(visible);
        }
        setCancelable(cancelable);
    }

    /**
     * Shares setCancelable with setBtnVisible, so whichever of the two runs last decides whether
     * the dialog can be cancelled.
     */
    public void setRoundBtnVisible(boolean cancelable,int visible){
        if(tv_commit_round != null){
            tv_commit_round.setVisibility(visible);
        }
        setCancelable(cancelable);
    }

    //确认按钮点击事件
    public interface onCommitOnclickListener {
        void onCommitClick();
    }

}
