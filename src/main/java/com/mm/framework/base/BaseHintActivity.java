package com.mm.framework.base;

import android.app.ProgressDialog;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Activity with a loading dialog and toast helpers, which fragments reach through their host.
 */
public abstract class BaseHintActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    /**
     * Loading dialog with a message; back cancels it.
     */
    public void showLoading(String msg) {
        showLoadingDialog(msg, true);
    }

    /**
     * Loading dialog for an action in progress (e.g. a submit); it can't be cancelled.
     */
    public void showActionLoading(String msg) {
        showLoadingDialog(msg, false);
    }

    /**
     * Like showActionLoading, but called again and again to update the message (e.g. a
     * percentage) of the dialog already showing.
     */
    public void showActionLoadingProgress(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
            return;
        }
        showLoadingDialog(msg, false);
    }

    private void showLoadingDialog(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showShortToast(@StringRes int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(@StringRes int res) {
        Toast.makeText(this, res, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
