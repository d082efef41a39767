/*
 * Shows a centered dialog asking the user to set a better profile photo, with a description and an
 * example image. Arguments may supply the text and an image URL; when no URL is given, a built-in
 * example matching the user's sex is shown. Both buttons close the dialog and then report the
 * choice to an optional listener.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;

public class PerfectHeadDialog extends BaseDialogFragment {

    @BindView(R.id.iv_beauty)
    ImageView iv_beauty;
    @BindView(R.id.tv_describe)
    TextView tv_describe;

    private String desc;
    private String img_beauty;
    private OnClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Both arguments are optional; missing values leave the layout's text and the built-in
        // image in place.
        if (bundle != null) {
            desc = bundle.getString("desc");
            img_beauty = bundle.getString("img_beauty");
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Centered at full width with a scale animation, unlike the bottom-anchored pay
            // dialog.
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations =  R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        banCancel();
    }

    private void initView() {

        if (!TextUtils.isEmpty(desc)){
            tv_describe.setText(desc);
        }

        if (TextUtils.isEmpty(img_beauty)){
            // Uses the lady example image when the session sex is "2" and the man image for any
            // other value.
            if ("2".equals(UserSession.getUserSex())){
                iv_beauty.setImageResource(R.drawable.beauty_eg_lady);
            }else {
                iv_beauty.setImageResource(R.drawable.beauty_eg_man);
            }
        }else {
            LiveUtils.showNormalIcon(img_beauty,iv_beauty);
        }
    }



    @OnClick({R.id.rb_sure, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_sure:
                // The dialog is dismissed before the callback, so the listener runs after the
                // dialog has closed.
                dismiss();
                if (listener != null){
                    listener.onSure();
                }
                break;

            case R.id.iv_close:
                dismiss();
                if (listener != null){
                    listener.onCancel();
                }
                break;
        }
    }


    /**
     * Optional; with no listener set, the buttons just close the dialog.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * onSure is for the confirm button and onCancel for the close icon.
     */
    public interface OnClickListener{
        void onSure();

        void onCancel();
    }
    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_perfect_head;
    }

}
