/*
 * Shows a centred confirm/cancel prompt whose two description lines and button labels come from
 * fragment arguments. onCreate copies the arguments into fields, and onCreateView styles the
 * window before delegating to the base class. onViewCreated then writes the fields into the bound
 * views. Either button dismisses the dialog and then notifies the optional OnClickListener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.BaseDialogFragment;

public class BlindDateTipsDialog extends BaseDialogFragment {

    /**
     * Argument keys: callers put strings under these in the Bundle given to setArguments before
     * showing the dialog.
     */
    public static String CONTENT_KEY1 = "describe1";
    public static String CONTENT_KEY2 = "describe2";
    public static String SURE_TEXT = "sure_text";
    public static String CANCEL_TEXT = "cancel_text";

    private String sure_text;
    private String cancel_text;
    private String describe1;
    private  String describe2;
    @BindView(R.id.tv_describe1)
    TextView tv_describe1;
    @BindView(R.id.tv_describe2)
    TextView tv_describe2;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_sure)
    TextView tv_sure;


    private OnClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all four strings stay null, and initView then keeps every layout
        // default text.
        Bundle bundle = getArguments();
        if(null != bundle){
            sure_text = bundle.getString(SURE_TEXT);
            cancel_text = bundle.getString(CANCEL_TEXT);
            describe1 = bundle.getString(CONTENT_KEY1);
            describe2 = bundle.getString(CONTENT_KEY2);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A window feature must be requested before content is added, which is why this runs
        // before super builds the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//一定要设置Style.STYLE_NO_TITLE
        Window window = getDialog().getWindow();
        if(window != null){
            window.getDecorView().setPadding(0,0,0,0);
            // Full width, height of the content, centred, with the scale animation and a
            // transparent background, so only the layout's own drawn shape is visible.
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
        // The base class's banCancel is called on every show here, with no argument controlling
        // it.
        banCancel();;
        initView();
    }

    /**
     * Only non-empty values overwrite layout text. An empty second description hides its view
     * instead of leaving a blank line, while an empty first one keeps the layout default.
     */
    private void initView() {
        if(!TextUtils.isEmpty(describe1))
            tv_describe1.setText(describe1);
        if(!TextUtils.isEmpty(describe2)){
            tv_describe2.setText(describe2);
        }else{
            tv_describe2.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(sure_text))
            tv_sure.setText(sure_text);
        if(!TextUtils.isEmpty(cancel_text))
            tv_cancel.setText(cancel_text);

    }

    @Override
    protected int getContentLayOut() {
        return R.layout.blind_date_base_dialog;
    }

    /**
     * The dialog dismisses before the callback runs. With no listener set, a press only closes it.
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

    /**
     * The listener lives only in this field and is never written to the arguments, so a recreated
     * fragment has none until this is called again.
     */
    public void setOnClickListener(OnClickListener listener){
        this.listener =listener;
    }

   public interface OnClickListener{
        void onSure();
        void onCancel();
    }
}
