/*
 * Bottom-anchored prompt telling the host that a user has asked to go on the mic for a blind date,
 * showing that user's avatar, name and a request line. onCreate reads the head, name and sex
 * arguments, and onCreateView anchors the window to the bottom with the bottom-sheet animation.
 * initView then fills the views. The confirm button calls LiveUtils.cancelAwait, dismisses, and
 * notifies the optional listener.
 */
package com.mm.michat.collect.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.dialog.BaseDialogFragment;

/**
 * Description:用户申请上麦相亲  提示
 */

public class CheckOnMicSingleDialog extends BaseDialogFragment {

    String name;
    String head;
    String sex;
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    private OnClickListener listener;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys are the literal strings head, name and sex. Absent keys leave the fields null.
        Bundle bundle = getArguments();
        if(null != bundle){
            head = bundle.getString("head");
            name = bundle.getString("name");
            sex = bundle.getString("sex");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//一定要设置Style.STYLE_NO_TITLE
        Window window = getDialog().getWindow();
        if(window != null){
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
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
    }

    private void initView() {
        // Passes the head URL, the circular view and sex to LiveUtils.showHeadIcon, which handles
        // drawing the avatar.
        LiveUtils.showHeadIcon(head,cir_head,sex);
        tv_name.setText(name);
        // String concatenation turns a null name into the text null, so a missing name argument
        // appears as "null" in the quoted request line.
        tv_desc.setText("\""+name+"\"申请上麦相亲");
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_check_on_mic_dog;
    }

    @OnClick({R.id.rb_sure})
    public void onViewClick(View view){
        // cancelAwait runs before the id check, so it fires for any click routed here, not only
        // for rb_sure.
        LiveUtils.cancelAwait();
        int id = view.getId();
        if(id ==R.id.rb_sure ){
            dismiss();
            if(listener!=null)
                listener.onSure();
        }
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener =listener;
    }

    /**
     * Only a confirm callback exists, so closing the dialog any other way notifies nothing.
     */
    public interface OnClickListener{
        void onSure();

    }
}
