/*
 * Bottom-sheet dialog for cache actions. The caller passes up to two strings, which become the
 * labels of the hint row and the clean row, and the cancel row is always wired. Every click
 * dismisses the dialog first. Then, if a listener was set, a click on the clean row calls onClean
 * and a click on the cancel row calls onCancel. A tap on the hint row only dismisses.
 */
package com.mm.michat.collect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

public class CleanAppCacheDialog extends Dialog implements View.OnClickListener {
    private Context              mContext;
    private OnClickItemListener  listener;
    private TextView             tv_manager_hint, tv_clean, tv_cancel;
    private List<String>         list;
    private List<TextView> tvList = new ArrayList<>();

    /**
     * The list is kept as given and read in initView, so it must be non-null and hold at most two
     * entries.
     */
    public CleanAppCacheDialog(Context context, int themeResId, List<String> list) {
        super(context, themeResId);
        this.mContext = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        setContentView(inflater.inflate(R.layout.dialog_cleanappcache, null));
        Window dialogWindow = getWindow();
        // Makes the window full-width and as tall as its content, pins it to the bottom edge with
        // the bottom-sheet animation, and skips all of this if the dialog has no window.
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            dialogWindow.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
        initView();
    }

    /*初始化view*/
    private void initView() {
        tv_manager_hint = (TextView) findViewById(R.id.tv_manager_hint);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tvList.add(tv_manager_hint);
        tvList.add(tv_clean);

        // Entry i labels tvList[i]: with the list ["a","b"] the hint row shows a and the clean row
        // shows b. A third entry would throw IndexOutOfBoundsException, since tvList holds only
        // two views. Rows beyond the list keep the layout's visibility and get no listener.
        for (int i = 0; i < list.size(); i++) {
            tvList.get(i).setVisibility(View.VISIBLE);
            tvList.get(i).setOnClickListener(this);
            tvList.get(i).setText(list.get(i));
        }

        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs before the listener check, so the dialog closes even when no listener is
        // set.
        dismiss();
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.tv_manager_hint:
                break;
            case R.id.tv_clean:
                listener.onClean();
                break;
            case R.id.tv_cancel:
                listener.onCancel();
        }
    }

    /*添加点击事件*/
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /*点击监听*/
    public interface OnClickItemListener {
        void onClean();

        void onCancel();
    }

}
