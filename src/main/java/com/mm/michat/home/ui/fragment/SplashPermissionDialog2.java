/*
 * Shows a centred dialog that lists whichever of two permissions, read phone state and write
 * external storage, the app still lacks, with a title and a settings path built from the app name.
 * onCreate sets the style and width. onCreateView then takes the base-class view, binds the
 * fields, hides the row for each permission already granted and attaches the button listeners.
 * Listeners passed by the caller go to confirm, and to cancel and close; any left null is replaced
 * by one that only dismisses. onDestroyView releases the bindings held in unbinder.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.BaseCenterDialog;

/**
 * Lint check suppressed because the listeners arrive through a constructor. A system re-creation
 * uses the no-argument one, which leaves both listeners null, and then the buttons just close it.
 */
@SuppressLint("ValidFragment")
public class SplashPermissionDialog2 extends BaseCenterDialog {

    /**
     * Filled by ButterKnife.bind and set back to null by unbind, so these views are only usable
     * between onCreateView and onDestroyView.
     */
    @BindView(R.id.layout_close)
    LinearLayout layoutClose;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;
    @BindView(R.id.cancelbutton)
    AlxUrlRoundButton cancelbutton;
    @BindView(R.id.confirmbutton)
    AlxUrlRoundButton confirmbutton;
    @BindView(R.id.tv_writeex)
    SuperTextView tvWriteex;
    @BindView(R.id.rv_readphone)
    SuperTextView rvReadphone;
    /**
     * Stays null until some bind runs, which is why onDestroyView checks it.
     */
    Unbinder unbinder;

    /**
     * Read only in onCreateView, so changing these fields afterwards does not affect buttons
     * already wired.
     */
    View.OnClickListener confirmClickListener;
    View.OnClickListener cancelClickListener;

    public SplashPermissionDialog2(){
    }
    public SplashPermissionDialog2(View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void bindView(View v) {
        // Stores the unbinder so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no bind ever ran, for example if no view was created.
        if (unbinder != null)
            unbinder.unbind();


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and width are set here because onCreate runs before onCreateView builds the view.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        setLayoutWidth(0.7);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Every bound id must exist in root, or ButterKnife throws with the field's name.
        unbinder = ButterKnife.bind(this, root);
        // A row is shown only while its permission is missing; with phone state granted and
        // storage not, only tvWriteex stays visible.
        boolean hasReadPhoneState = EasyPermissions.hasPermissions(getContext(), MichatBaseActivity.readPhoneStatePerms);
        boolean hasWriteStorage = EasyPermissions.hasPermissions(getContext(), MichatBaseActivity.writeExternalStoragePerms);

        if (hasReadPhoneState) {
            rvReadphone.setVisibility(View.GONE);
        } else {
            rvReadphone.setVisibility(View.VISIBLE);
        }
        if (hasWriteStorage) {
            tvWriteex.setVisibility(View.GONE);
        } else {
            tvWriteex.setVisibility(View.VISIBLE);
        }
        // Both texts use the app name read from resources.
        String appName=getResources().getString(R.string.app_name);
        tvTitle.setText(appName+"需要下列权限才能正常使用");
        tvContent.setText("路径：设置-应用-"+appName+"-权限");
        // Used in place of any listener the caller left null; it only closes the dialog.
        View.OnClickListener dismissClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmbutton.setOnClickListener(confirmClickListener != null ? confirmClickListener : dismissClickListener);
        cancelbutton.setOnClickListener(cancelClickListener != null ? cancelClickListener : dismissClickListener);
        // The close area shares the cancel listener, so closing and cancelling behave the same.
        layoutClose.setOnClickListener(cancelClickListener != null ? cancelClickListener : dismissClickListener);

        return root;
    }

    @Override
    public int getLayoutRes() {
        // Layout for this dialog; it must contain every id bound above.
        return R.layout.dialog2_splash_permission;
    }




}
