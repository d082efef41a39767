/*
 * Shows one level privilege in a centred dialog. onCreate reads "url", "level" and "explain" from
 * the arguments, and onCreateView sets up the scaled centre window before inflating. onViewCreated
 * loads the image and fills both texts. The close icon, the sure button and a touch outside all
 * close it.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;

/**
 * des:等级特权详情 (image "url", unlock "level" and "explain")
 */
public class PrivilegeDetailDialog extends BaseDialogFragment {

    @BindView(R.id.iv_privilege)
    ImageView iv_privilege;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_explain)
    TextView tv_explain;

    private String url;
    private String level;
    private String explain;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_privilege_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments all three values stay null, which onViewCreated treats as empty.
        if (bundle != null) {
            url = bundle.getString("url");
            level = bundle.getString("level");
            explain = bundle.getString("explain");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        centreScaleWindow();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty url skips the image load, so the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(url)) {
            LiveUtils.showNormalIcon(url, iv_privilege);
        }
        // A level of "5" reads "LV5开启"; an empty level clears the text instead of showing "LV开启".
        tv_level.setText(TextUtils.isEmpty(level) ? "" : "LV" + level + "开启");
        // A null explain becomes an empty string, so the layout's placeholder text is cleared as
        // well.
        tv_explain.setText(TextUtils.isEmpty(explain) ? "" : explain);
    }

    @Override
    public boolean isEasyCancel() {
        return true;
    }

    @OnClick({R.id.rb_sure, R.id.iv_close})
    public void onViewClick(View view) {
        dismiss();
    }
}
