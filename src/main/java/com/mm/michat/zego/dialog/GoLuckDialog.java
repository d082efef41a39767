/*
 * Shows a centered dialog announcing how many lucky tickets were won, with the count drawn in red,
 * plus a checkbox row and a confirm button. The count and a type code come from the fragment
 * arguments. If the box is checked on confirm or on an outside click, the dialog writes false
 * under a common preference key chosen by the type. On confirm it also dismisses and calls the
 * registered OnClickListener.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

public class GoLuckDialog extends BaseDialogFragment {


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.check_box)
    SmoothHookCheckBox check_box;

    @BindView(R.id.ll_check_box)
    LinearLayout ll_check_box;

    /**
     * Both are read from the arguments in onCreate; count is spliced into the title, and type
     * picks the preference key ("1" or "2"; any other value writes nothing).
     */
    private String count;
    private String type;

    /**
     * Mirror of the checkbox state, starting unchecked; it is flipped by taps on the row and
     * pushed into check_box, while the preference logic reads check_box itself.
     */
    private boolean isCheck = false;
    private OnClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "1" defaults apply only when arguments exist but lack the key; with no arguments
            // at all, both fields stay null.
            count = bundle.getString("count", "1");
            type = bundle.getString("type", "1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title and makes the window full width, content height, centered, with a
        // scale animation and transparent background, so only the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The view itself comes from BaseDialogFragment, using the layout that getContentLayOut
        // reports.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    @Override
    public void isClickOutSide(boolean isClick) {
        super.isClickOutSide(isClick);
        // Called before the checkbox test, on every outside-click notification whatever isClick
        // is.
        LiveUtils.cancelAwait();

        // Same preference write as the confirm button, but this path neither dismisses nor
        // notifies the listener.
        if (isClick){
            if (check_box.isChecked()){
                if ("1".equals(type)){
                    new SPUtil(SPUtil.SPNAME_COMMON).put("is_show_luck",false);
                }else if ("2".equals(type)){
                    new SPUtil(SPUtil.SPNAME_COMMON).put("is_show_luck_sign",false);
                }
            }
        }
    }

    private void initView() {
        // The fixed prefix before count is five characters, so the red span runs from index 5 for
        // count.length() characters; for count "12" it covers indices 5 to 7, exactly the two
        // digits.
        String s = "恭喜你获得" + count + "张幸运券";
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan colorSpan01 = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        spannableString.setSpan(colorSpan01, 5, 5 + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_go_luck;
    }

    @OnClick({R.id.ll_check_box,
    R.id.rb_sure
    })
    public void onViewClick(final View v) {
        // Runs for both clickable views before the id switch.
        LiveUtils.cancelAwait();
        switch (v.getId()) {
            case  R.id.ll_check_box:
                isCheck = !isCheck;
                // The second argument asks SmoothHookCheckBox to animate the change.
                check_box.setChecked(isCheck,true);
                break;
            case R.id.rb_sure:

                if (check_box.isChecked()){
                    if ("1".equals(type)){
                        new SPUtil(SPUtil.SPNAME_COMMON).put("is_show_luck",false);
                    }else if ("2".equals(type)){
                        new SPUtil(SPUtil.SPNAME_COMMON).put("is_show_luck_sign",false);
                    }

                }
                // Dismissal happens before onSure, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (listener!=null){
                    listener.onSure();
                }
                break;
        }
    }

    /**
     * Callback for the confirm button only; outside clicks do not reach it.
     */
    public interface OnClickListener{
        void onSure();
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
}
