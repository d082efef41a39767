/*
 * Shows a centered, full-width dialog that states a required amount, fills a numbered progress bar
 * toward it from the current amount, and reports which button was pressed. onCreate reads
 * need_money and current_money from the arguments. onCreateView styles the window. initView fills
 * the bound views once onViewCreated runs. Sure and cancel both close the dialog before calling
 * the optional listener.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

public class LianMaiTipsDialog extends BaseDialogFragment{

    @BindView(R.id.tv_describe)
    TextView tv_describe;

    @BindView(R.id.progressNumber)
    HorizontalProgressBarWithNumber progressNumber;

    @BindView(R.id.tv_money)
     TextView tv_money;

    //当前需要的钱数量
    private String need_money="50";
    //当前账户破的钱数量
    private int current_money=25;

    private OnClickListener listener;

    @Override
    protected int getContentLayOut() {

        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the defaults 50 and 25 stay. With arguments, a missing key gives null
        // for need_money and 0 for current_money.
        Bundle bundle=getArguments();
        if (bundle!=null) {
            need_money = bundle.getString("need_money");
            current_money = bundle.getInt("current_money");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed and the window attributes are set before the content view is
        // returned, so the dialog opens with no title bar and a transparent background.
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

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("累计充值"+need_money+"元才能与主播连麦");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8A00"));
        // The span starts at index 4, right after the four-character prefix, and covers exactly
        // need_money; for "50" it colors characters 4 to 6.
        stringBuilder.setSpan(foregroundColorSpan,4,4+String.valueOf(need_money).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_describe.setText(stringBuilder);

        // The bar's max is the parsed required amount and its progress starts from current_money,
        // e.g. 25 of 50.
        progressNumber.setMax(getNeedMoneyMax());
        progressNumber.setProgressNum(current_money,1000);

        progressNumber.setOnAnimProgressListener(new HorizontalProgressBarWithNumber.OnAnimProgressListener() {
            @Override
            public void onProgress(float progress) {
                // Progress is truncated for display, so 25.7 shows as "25/50".
                tv_money.setText((int)progress+"/"+need_money);
            }
        });

    }

    /**
     * Parses need_money as a decimal and truncates it, so "99.9" gives 99; any parse failure,
     * including a null string, falls back to 50.
     */
    private int getNeedMoneyMax(){
        try {
            return (int) Double.parseDouble(need_money);
        } catch (Exception e) {
            return 50;
        }
    }

    /**
     * Both buttons dismiss first and only then notify the listener; with no listener set, a click
     * just closes the dialog.
     */
    @OnClick({R.id.tv_sure,R.id.tv_cancel})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.tv_sure:
                dismiss();
                if (listener!=null)
                    listener.onSure();
                break;
            case R.id.tv_cancel:
                dismiss();
                if (listener!=null)
                    listener.onCancel();
                break;
            default:
                break;
        }
    }

    public interface OnClickListener{
        void onSure();
        void onCancel();
    }

    /**
     * Replaces any earlier listener; passing null leaves the buttons only closing the dialog.
     */
    public void setOnClickListener(OnClickListener listener){
        this.listener=listener;
    }
}
