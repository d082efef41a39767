/*
 * Shows a centered loading dialog that neither Back nor an outside tap closes, so it stays up
 * until dismiss is called. The layout comes from a resource and needs no view binding.
 */
package com.mm.michat.login.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.SharedElementCallback;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

public class LoadingDialog extends BaseCenterDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.view_dialog_loading;
    }

    @Override
    public void bindView(View v) {
    }


    @Override
    public boolean getCancelOutside() {
        // Reporting false here asks the base dialog not to cancel on taps outside the content.
        return false;
    }


    @Override
    public void setExitSharedElementCallback(SharedElementCallback listener){
        super.setExitSharedElementCallback(listener);
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The key listener is attached before the base view is built. Returning true for
        // KEYCODE_BACK consumes both its down and up events, so Back never closes the dialog.
        // Every other key returns false and is handled as usual.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }
}
