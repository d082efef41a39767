package com.mm.michat.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.TimeUtil;

/**
 * 开启青少年弹框
 */
public class YoungModelDialog extends Dialog implements View.OnClickListener {

    private View view;
    private Context context;
    private TextView tvContent;
    private TextView tvGoadolescentpager;
    private RoundButton tvNextcancel;
    private ImageView ivClose;
    private int width;

    public YoungModelDialog(@NonNull Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.CenterDialog);
        this.context = context;
        // The cast truncates: a 720-pixel-wide screen gives a dialog width of 540.
        this.width = (int) ((DimenUtil.getScreenWidth(context)) * 0.75);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        // Inflated without a parent; onCreate supplies the layout params that fix the width.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_adolescentmodel, null);

        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F);

        setContentView(view, params);
    }

    void initView(final Context context) {
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvGoadolescentpager = (TextView) view.findViewById(R.id.tv_goadolescentpager);
        tvNextcancel = (RoundButton) view.findViewById(R.id.tv_nextcancel);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        // All three controls share this class's onClick, which tells them apart by view id.
        ivClose.setOnClickListener(this);
        tvNextcancel.setOnClickListener(this);
        tvGoadolescentpager.setOnClickListener(this);
        //记录提示时间
        String currTime = TimeUtil.formatData("yyyy-MM-dd", System.currentTimeMillis() / 1000);
        KLog.d("openYoundModel", "---currtime" + currTime);
        // formatData receives seconds, not milliseconds; a put overwrites the previous date, so
        // building the dialog twice on the same day stores the same value.
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        spUtil.put(SPUtil.KEY_ADOLESCENTMODEL, currTime);
    }

    @Override
    public void onClick(View v) {

        // Only these three ids are registered as listeners, so no other case can arrive here.
        switch (v.getId()) {

            case R.id.iv_close:
                YoungModelDialog.this.dismiss();
                break;
            case R.id.tv_nextcancel:
                YoungModelDialog.this.dismiss();
                break;
            case R.id.tv_goadolescentpager:
                // The dialog is dismissed after the route is handed off, so it closes whether or
                // not the tag opens anything.
                PaseJsonData.parseWebViewTag("in://setadolescentmodel", context);
                YoungModelDialog.this.dismiss();
                break;
        }
    }
}
