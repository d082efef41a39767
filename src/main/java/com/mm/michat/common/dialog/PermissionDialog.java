/*
 * Shows a centred permission prompt with an icon, a message and three actions: open, how-to-open
 * and close. Each action dismisses the dialog and then calls its listener. Callers set the texts,
 * icon and listeners through the public setters before the dialog is first shown. onCreate copies
 * those fields into the views only once, through initView, initData and initEvent in that order. A
 * null string or a zero image resource keeps whatever the layout defines.
 */
package com.mm.michat.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class PermissionDialog extends Dialog{


    /**
     * A listener left null makes its button do nothing at all, not even dismiss the dialog.
     */
    private onOpenOnclickListener onOpenOnclickListener;
    private onHowtoOpenOnclickListener onHowtoOpenOnclickListener;
    private onCloseOnclickListener onCloseOnclickListener;
    private String openStr;
    private String howtoStr;
    private String messageStr;

    private RoundButton open,howtoopen;
    private ImageView close,ivimage;
    private TextView messageTv;

    /**
     * Zero means no icon was set, so initData leaves the layout's image in place.
     */
    private int titleimgres;

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    public PermissionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        // The display metrics are read only to size the dialog's width below.
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A transparent window background means only the layout's own background is drawn.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.dimAmount = 0.2f;
        // For example, a 1080 px wide screen gives (int)(0.6 * 1080) = 648 px.
        lp.width = (int)(0.6 * (double)dm.widthPixels);//宽度为屏幕宽度*0.6
        lp.alpha = 1.0f;//透明度
        // This later assignment is the one applied, so the window behind is dimmed by 0.6.
        lp.dimAmount = 0.6f;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The window attributes are applied before the content view is inflated.
        window.setAttributes(lp);
        setContentView(R.layout.dialog_permission);
        // Touching outside does not close the dialog; closing goes through the buttons or
        // cancellation.
        setCanceledOnTouchOutside(false);
        // Views must be looked up first, because initData and initEvent dereference them and would
        // throw otherwise.
        initView();
        initData();
        initEvent();
    }


    /**
     * A null str keeps the earlier label, but the listener is always replaced, even by null.
     * Changes take effect only if made before onCreate.
     */
    public void sethowtoopenOnclickListener(String str,onHowtoOpenOnclickListener onHowtoOpenOnclickListener) {
        if (str!=null){
            this.howtoStr = str;
        }
        this.onHowtoOpenOnclickListener = onHowtoOpenOnclickListener;
    }

    /**
     * Same rule as the how-to setter: null text keeps the previous label, and the listener is
     * overwritten unconditionally.
     */
    public void setOpenOnclickListener(String str,onOpenOnclickListener onOpenOnclickListener) {
        if (str!=null){
            this.openStr = str;
        }
        this.onOpenOnclickListener = onOpenOnclickListener;
    }

    public void setCloseOnclickListener(onCloseOnclickListener onCloseOnclickListener){
        this.onCloseOnclickListener = onCloseOnclickListener;
    }

    private void initEvent() {
        //立即开启
        open.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOpenOnclickListener != null) {
                    // The dialog is dismissed before the callback runs, so the callback can safely
                    // open another screen or dialog.
                    dismiss();
                    onOpenOnclickListener.onOpenClick();
                }
            }
        });

        // 查看开启方法
        howtoopen.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onHowtoOpenOnclickListener != null) {
                    dismiss();
                    onHowtoOpenOnclickListener.onHowtoOpenClick();
                }
            }
        });

        //关闭按钮
        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCloseOnclickListener != null) {
                    dismiss();
                    onCloseOnclickListener.onCloseClick();
                }
            }
        });
    }

    /**
     * Runs once from onCreate, so setter calls made after the dialog is shown do not update these
     * views.
     */
    private void initData() {
        if (openStr!=null){
            open.setText(openStr);
        }
        if (howtoStr!=null){
            howtoopen.setText(howtoStr);
        }

        if (messageStr!=null){
            messageTv.setText(messageStr);
        }

        // A resource id of 0 is treated as unset.
        if (titleimgres!=0){
            ivimage.setImageResource(titleimgres);
        }
    }

    private void initView() {
        open = findViewById(R.id.rb_openpm);
        howtoopen = findViewById(R.id.rb_howtoopen);
        close = findViewById(R.id.iv_close);
        ivimage = findViewById(R.id.iv_pmtype);
        messageTv = findViewById(R.id.tv_pmtype);
    }

    public interface onOpenOnclickListener {
        void onOpenClick();
    }

    public interface onHowtoOpenOnclickListener {
        void onHowtoOpenClick();
    }

    public interface onCloseOnclickListener{
        void onCloseClick();
    }

    /**
     * Must be called before the first show, since only initData reads this value.
     */
    public void setImageTitle(int res){
        this.titleimgres=res;
    }

    /**
     * Null leaves the layout's message text; calling this after onCreate has no visible effect.
     */
    public void setMessage(String str){
        this.messageStr = str;
    }
}
