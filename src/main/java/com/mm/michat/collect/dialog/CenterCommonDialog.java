/*
 * Centred general-purpose dialog with two layouts: a toast style showing only a remark, and a
 * normal style with an optional title, a description, a confirm button and an optional cancel
 * button. onCreate reads options from fragment arguments, onCreateView styles the window, and
 * onViewCreated picks the layout and applies texts. Clicks dismiss and then call the optional
 * OnClickListener. The dim level is 0.6 when the host is WebActivity.
 */
package com.mm.michat.collect.dialog;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.zego.dialog.BaseDialogFragment;

public class CenterCommonDialog extends BaseDialogFragment {

    public static String TITLE_KEY = "title";
    public static String CONTENT_KEY = "describe";
    public static String SURE_TEXT = "sure_text";
    public static String CANCEL_TEXT = "cancel_text";
    public static String CANCEL_KEY = "isNeedCancel";
    public static String TOAST_STYLE = "toast_style";//toast样式的弹窗
    public static String IS_BAN = "is_ban";//展示不能主动取消

    private String title;
    private String sure_text;
    private String cancel_text;
    private String describe;
    /**
     * Both flags default to false, so without arguments the normal layout shows and the cancel
     * button is not made visible.
     */
    private  boolean isNeedCancel;
    private  boolean isToastStyle;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.ll_normal)
    LinearLayout ll_normal;
    @BindView(R.id.ll_toast)
    LinearLayout ll_toast;
    @BindView(R.id.view_divider)
    View view_divider;

    @BindView(R.id.tv_toast_title)
    TextView tv_toast_title;
    @BindView(R.id.tv_toast_remark)
    TextView tv_toast_remark;

    private OnClickListener listener;
    /**
     * Set from the IS_BAN argument. When true, onViewCreated calls the base banCancel after
     * initView.
     */
    private boolean banCancel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(null != bundle){

           // Each key is read only if present, so an absent key keeps the field's default of false
           // or null.
           if(bundle.containsKey(IS_BAN)){
               banCancel = bundle.getBoolean(IS_BAN);

           }


            if(bundle.containsKey(TOAST_STYLE)){
                isToastStyle = bundle.getBoolean(TOAST_STYLE);

            }

            if (bundle.containsKey(CANCEL_KEY)){
                isNeedCancel = bundle.getBoolean(CANCEL_KEY);
            }

            if (bundle.containsKey(TITLE_KEY)){
                title = bundle.getString(TITLE_KEY);
            }
            if(bundle.containsKey(SURE_TEXT)){
                sure_text = bundle.getString(SURE_TEXT);
            }

            if(bundle.containsKey(CANCEL_TEXT)){
                cancel_text = bundle.getString(CANCEL_TEXT);
            }

            if(bundle.containsKey(CONTENT_KEY)){
                describe = bundle.getString(CONTENT_KEY);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//一定要设置Style.STYLE_NO_TITLE
        Window window = getDialog().getWindow();
        if(window != null){
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first, and toast style already calls banCancel there. With both toast
        // style and IS_BAN set, banCancel is called twice.
        initView();
        if(banCancel){
            banCancel();
        }
    }

    private void initView() {
     // Toast style uses no title, button text or cancel flag; only tv_toast_remark gets describe.
     // For example, arguments toast_style true and describe Saved show ll_toast with the text
     // Saved and call banCancel.
     if (isToastStyle){
         banCancel();
         ll_toast.setVisibility(View.VISIBLE);
         tv_toast_remark.setText(describe);

     }else{
         ll_normal.setVisibility(View.VISIBLE);
         // The divider and cancel button are only ever made visible here, never hidden, so the
         // layout's own visibility applies when isNeedCancel is false.
         if (isNeedCancel){
             view_divider.setVisibility(View.VISIBLE);
             tv_cancel.setVisibility(View.VISIBLE);
         }

         // An empty title hides tv_title, so the description becomes the top line of the dialog.
         if( !TextUtils.isEmpty(title)){
             tv_title.setVisibility(View.VISIBLE);
             tv_title.setText(title);
         } else{
             tv_title.setVisibility(View.GONE);
         }

         // describe is applied even when null, which TextView shows as empty text.
         tv_describe.setText(describe);

         if(!TextUtils.isEmpty(sure_text))
             tv_sure.setText(sure_text);
         if(!TextUtils.isEmpty(cancel_text))
             tv_cancel.setText(cancel_text);
         if(!TextUtils.isEmpty(cancel_text))
             tv_cancel.setText(cancel_text);

     }

    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_center_common;
    }

    @Override
    public float getDimAmount() {

        // mContext is the base class's context. A WebActivity host gets a fixed 0.6 dim, and any
        // other host gets the base default.
        if(mContext instanceof WebActivity)
            return 0.6f;

        return super.getDimAmount();
    }

    /**
     * The dialog dismisses before notifying the listener. With no listener set, a click only
     * closes it.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClick(View view){

        int id = view.getId();
        if(id ==R.id.tv_cancel ){
            dismiss();
            if(listener!=null)
                listener.onCancel();
        }else if(id ==R.id.tv_sure ){
            dismiss();
            if(listener!=null)
                listener.onSure();
        }
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener =listener;
    }

   /**
    * Callers implement both methods even when the cancel button is never shown.
    */
   public interface OnClickListener{
        void onSure();
        void onCancel();
    }
}
