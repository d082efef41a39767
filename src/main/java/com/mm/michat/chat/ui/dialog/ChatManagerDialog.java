/*
 * Shows a bottom-anchored, full-width sheet with up to five option rows and a cancel label, filled
 * from a list of labels and, optionally, a parallel list of icon resources. The constructors only
 * store the data. onCreate sizes and positions the window, then initView binds the five fixed rows
 * into index-ordered lists, so label i goes to row i. Any tap closes the dialog and, if a listener
 * was set beforehand, reports either the tapped row's view id or a cancel.
 */
package com.mm.michat.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的管理选项列表，最多五项
 */
public class ChatManagerDialog extends Dialog implements View.OnClickListener {
    private OnClickItemListener listener;
    private LinearLayout llManager1;
    private LinearLayout llManager2;
    private LinearLayout llManager3;
    private LinearLayout llManager4;
    private LinearLayout llManager5;
    private TextView tvManager1;
    private TextView tvManager2;
    private TextView tvManager3;
    private TextView tvManager4;
    private TextView tvManager5;
    private TextView tvCancel;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;

    private List<TextView> tvList = new ArrayList<>();
    private List<ImageView> ivList = new ArrayList<>();
    private List<LinearLayout> llList = new ArrayList<>();
    /**
     * When true, each shown row also displays its icon from picList, which then must hold at least
     * as many entries as list.
     */
    private boolean isShow = false;

    private Context mContext;
    private List<String> list;
    private List<Integer> picList;

    /**
     * Creates the text-only variant: isShow stays false, so picList is never read.
     */
    public ChatManagerDialog(Context context, int themeResId, List<String> list) {
        super(context, themeResId);
        mContext = context;
        this.list = list;
    }

    public ChatManagerDialog(Context context, int themeResId, List<String> list, boolean isShow, List<Integer> picList) {
        super(context, themeResId);
        mContext = context;
        this.list = list;
        this.isShow = isShow;
        this.picList = picList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_chat_manager, null);
        setContentView(view);
        Window window = getWindow();
        // All window tweaks are skipped if the dialog has no window, leaving the default size and
        // placement.
        if (window != null) {
            //去掉dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;//设置对话框位置
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);//设置可以取消
        initView();
    }

    private void initView() {
        llManager1 = (LinearLayout) findViewById(R.id.ll_manager_1);
        llManager2 = (LinearLayout) findViewById(R.id.ll_manager_2);
        llManager3 = (LinearLayout) findViewById(R.id.ll_manager_3);
        llManager4 = (LinearLayout) findViewById(R.id.ll_manager_4);
        llManager5 = (LinearLayout) findViewById(R.id.ll_manager_5);
        // Order matters: index i in llList, tvList and ivList must name the same row, since the
        // fill loop below pairs them by index.
        llList.add(llManager1);
        llList.add(llManager2);
        llList.add(llManager3);
        llList.add(llManager4);
        llList.add(llManager5);

        tvManager1 = (TextView) findViewById(R.id.tv_manager_1);
        tvManager2 = (TextView) findViewById(R.id.tv_manager_2);
        tvManager3 = (TextView) findViewById(R.id.tv_manager_3);
        tvManager4 = (TextView) findViewById(R.id.tv_manager_4);
        tvManager5 = (TextView) findViewById(R.id.tv_manager_5);
        tvList.add(tvManager1);
        tvList.add(tvManager2);
        tvList.add(tvManager3);
        tvList.add(tvManager4);
        tvList.add(tvManager5);

        iv1 = (ImageView) findViewById(R.id.iv_1);
        iv2 = (ImageView) findViewById(R.id.iv_2);
        iv3 = (ImageView) findViewById(R.id.iv_3);
        iv4 = (ImageView) findViewById(R.id.iv_4);
        iv5 = (ImageView) findViewById(R.id.iv_5);
        ivList.add(iv1);
        ivList.add(iv2);
        ivList.add(iv3);
        ivList.add(iv4);
        ivList.add(iv5);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);

        // Only the first list.size() rows are made visible and clickable. A list longer than five
        // makes llList.get throw IndexOutOfBoundsException, and an empty list shows just the
        // cancel label.
        for (int i = 0; i < list.size(); i++) {
            llList.get(i).setVisibility(View.VISIBLE);
            llList.get(i).setOnClickListener(this);
            tvList.get(i).setText(list.get(i));
            if (isShow) {
                ivList.get(i).setVisibility(View.VISIBLE);
                // With isShow true and picList null or shorter than list, this throws.
                ivList.get(i).setImageResource(picList.get(i));
            }
        }
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens before the listener check, so a tap always closes the dialog even when
        // no listener is registered.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_manager_1:
                // Callers get the row's view id, not its index; for example, a tap on the second
                // label reports R.id.ll_manager_2.
                listener.onItem(R.id.ll_manager_1);
                break;
            case R.id.ll_manager_2:
                listener.onItem(R.id.ll_manager_2);
                break;
            case R.id.ll_manager_3:
                listener.onItem(R.id.ll_manager_3);
                break;
            case R.id.ll_manager_4:
                listener.onItem(R.id.ll_manager_4);
                break;
            case R.id.ll_manager_5:
                listener.onItem(R.id.ll_manager_5);
                break;
            case R.id.tv_cancel:
                listener.onCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before the user taps, since onClick reads the field at tap time; if it is
     * never set, taps only dismiss.
     */
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onItem(int resId);

        void onCancel();
    }
}
