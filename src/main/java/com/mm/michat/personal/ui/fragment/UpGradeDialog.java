package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

/**
 * Offers an app update from the settings screen: the upgrade's title and message, an update
 * button that opens the download address, and a close button unless the update is forced.
 * Lint is suppressed because of the argument constructor; a dialog recreated by the system has no
 * upgrade and shows the layout's defaults.
 */
@SuppressLint("ValidFragment")
public class UpGradeDialog extends BaseCenterDialog {

    Upgrade upgrade;

    public UpGradeDialog(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    public UpGradeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        setLayoutWidth(0.75);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_upgrade;
    }

    @Override
    public boolean getCancelOutside() {
        return !isForced();
    }

    @Override
    public void bindView(View v) {
        TextView tvTitle = v.findViewById(R.id.tv_upgradetitle);
        TextView tvMessage = v.findViewById(R.id.tv_upmessage);
        View close = v.findViewById(R.id.tv_updata_close);
        View update = v.findViewById(R.id.rb_up);
        if (upgrade != null && !StringUtil.isEmpty(upgrade.title)) {
            tvTitle.setText(upgrade.title);
        }
        if (upgrade != null && !StringUtil.isEmpty(upgrade.message)) {
            tvMessage.setText(upgrade.message);
        }
        setCancelable(!isForced());
        close.setVisibility(isForced() ? View.GONE : View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDownload();
            }
        });
    }

    /** "1" in forces means the update cannot be put off. */
    private boolean isForced() {
        return upgrade != null && "1".equals(upgrade.forces);
    }

    /** Opens the download address in the browser. */
    private void openDownload() {
        if (upgrade == null || StringUtil.isEmpty(upgrade.url)) {
            ToastUtil.showShortToastCenter("下载地址无效");
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.url)));
        } catch (Exception e) {
            KLog.e("open upgrade url failed " + e.toString());
            ToastUtil.showShortToastCenter("无法打开下载地址");
        }
        if (!isForced()) {
            dismiss();
        }
    }
}
