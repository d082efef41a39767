package com.mm.framework.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.titlebar.TitleBarCall;
import com.mm.framework.titlebar.TitleBarView;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate runs, in order: beforeCreate, the layout of
 * getLayoutResId() (under a title bar unless hasTitleBar() is false) with ButterKnife bound to it,
 * getIntentData, initTopTitleBar, initView, initData and afterCreate. The title bar's back image
 * finishes the activity unless left_1_click is overridden. Permission results are forwarded to
 * EasyPermissions and come back as onPermissionsGranted / onPermissionsDenied.
 */
public abstract class BaseActivity extends BaseHintActivity implements TitleBarCall, EasyPermissions.PermissionCallbacks {

    /** The title bar; when hasTitleBar() is false, one that is never shown. */
    protected TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // beforeCreate may already have given up on this screen.
        if (isFinishing()) {
            return;
        }
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
            ButterKnife.bind(this);
        }
        getIntentData();
        initTopTitleBar();
        initView();
        initData();
        afterCreate(savedInstanceState);
    }

    /**
     * Layout of the screen, or 0 for none.
     */
    protected abstract int getLayoutResId();

    /**
     * Whether the screen gets the title bar above its layout.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    /** Runs before super.onCreate. */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    /** Runs last in onCreate. */
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /** Reads the starting intent. */
    protected void getIntentData() {
    }

    /** Sets up the title bar: main and sub title from getMainSubBarTitle, else getBarTitle. */
    protected void initTopTitleBar() {
        if (titleBar == null) {
            return;
        }
        String[] mainSub = getMainSubBarTitle();
        if (mainSub != null && mainSub.length == 2) {
            titleBar.setCenterMainSubText(mainSub[0], mainSub[1]);
        } else if (getBarTitle() != null) {
            titleBar.getCenterView().setText(getBarTitle());
        }
    }

    /** Title shown in the title bar, or null for none. */
    protected String getBarTitle() {
        return null;
    }

    /** Title and subtitle shown in the title bar, or null. */
    protected String[] getMainSubBarTitle() {
        return null;
    }

    protected abstract void initView();

    protected void initData() {
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!hasTitleBar()) {
            // Not shown; screens without a bar still set its status-bar options.
            titleBar = new TitleBarView(this);
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarView(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(this).inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    // ---- title bar clicks ----

    @Override
    public void left_1_click(boolean isDoubleClick) {
        finish();
    }

    @Override
    public void left_2_click() {
    }

    @Override
    public void right_1_click() {
    }

    /** Colours the status bar; darkFont asks for dark status bar icons. */
    protected void setImmersive(int statusBarColor, boolean darkFont) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        if (darkFont && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            android.view.View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    // ---- permissions ----

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
