/*
 * Base fragment that inflates its layout once and keeps it for the fragment's lifetime,
 * reattaching the same root view whenever the view is rebuilt. Data loading is lazy: lazyFetchData
 * runs a single time, once the view is ready and the fragment is visible to the user. Whichever of
 * onViewCreated, setUserVisibleHint(true) or onResume makes both conditions true triggers the
 * load. Loading, toast and permission helpers forward to the hosting BaseHintActivity and do
 * nothing while it is unknown. Permission results go through EasyPermissions and come back to this
 * fragment's callbacks.
 */
package com.mm.michat.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.base.BaseHintActivity;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;

import java.util.List;

public abstract class MichatBaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks{
    private static final String TAG = "MichatBaseFragment";
    /**
     * Set when onViewCreated runs and cleared in onDestroyView. Together with hasFetchData and the
     * user visible hint, it gates lazyFetchData.
     */
    protected boolean isViewPrepared =false;//view 是否初始化完毕
    /**
     * Never reset, so lazyFetchData runs at most once per fragment instance, even when the view is
     * destroyed and recreated.
     */
    protected boolean hasFetchData = false; //数据是否加载过
    /**
     * Host activity, captured on the first onCreateView. It is null until then, which makes the
     * forwarding helpers no-ops.
     */
    public BaseHintActivity activity;
    protected Context mContext;
    protected View rootLayout;

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the visible hint so a fragment that is already visible when it resumes still
        // reaches the lazy load check.
        if(getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * 简化Activity 的findViewById 调用
     */
    @Nullable
    public final View findViewById(@IdRes int id) {
        // Returns null instead of throwing when the layout has not been inflated yet or the id is
        // negative.
        if (id < 0 || rootLayout==null) {
            return null;
        }
        return rootLayout.findViewById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call only, the root is inflated, bound with ButterKnife and passed to
        // initView. Later calls reuse it, so initView never runs twice.
        if (rootLayout == null) {
            // The cast assumes the host is a BaseHintActivity; any other host throws
            // ClassCastException here.
            activity = (BaseHintActivity)getActivity();
            mContext = getActivity();
            // Inflating with a null parent means the XML layout_ attributes of the root element
            // are ignored.
            rootLayout = activity.getLayoutInflater().inflate(getContentView(), null);
            ButterKnife.bind(this, rootLayout);
            initView();
        }
        else {
            // A view can have only one parent. Detaching the cached root from its previous
            // container avoids the IllegalStateException the new container would throw when adding
            // it.
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) {
                parent.removeView(rootLayout);
            }
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }

    private void lazyFetchDataIfPrepared() {
        // 用户可见fragment && 没有加载过数据 && 视图已经准备完毕
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            lazyFetchData();
        }
    }

    /**
     * 异步加载数据
     */
    protected abstract void lazyFetchData();

    /**
     * 获取布局ID
     *
     * @return
     */
    protected abstract int getContentView();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    protected abstract void initData();

    public void showLoading(@StringRes int res) {
        // Resolves the string resource and delegates to the String overload. getString needs the
        // fragment to be attached.
        showLoading(getString(res));
    }

    public void showLoading(String msg) {
        if (activity != null) {
            activity.showLoading(msg);
        }
    }

    public void showActionLoading(@StringRes int res) {
        showActionLoading(getString(res));
    }

    public void showActionLoading(String msg){
        if (activity != null) {
            activity.showActionLoading(msg);
        }
    }
    public void showActionLoadingProgress(String msg){
        if (activity != null) {
            activity.showActionLoadingProgress(msg);
        }
    }

    public void dismissLoading() {
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    protected void showShortToast(int res) {
        if (activity != null) {
            activity.showShortToast(res);
        }
    }

    protected void showShortToast(String msg) {
        if (activity != null) {
            activity.showShortToast(msg);
        }
    }

    protected void showLongToast(int res) {
        if (activity != null) {
            activity.showLongToast(res);
        }
    }

    protected void showLongToast(String msg) {
        if (activity != null) {
            activity.showLongToast(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until onViewCreated runs again, visibility changes cannot trigger a load.
        isViewPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading indicator still showing on the host before the fragment goes away.
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After forwarding, EasyPermissions calls onPermissionsGranted or onPermissionsDenied
        // below with the matching permissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // These callbacks only log the request code and the number of permissions. A subclass that
        // must act on a result overrides them.
        KLog.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        KLog.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    public void showPermissionDialog(int type) {
        try {
            final AlertDialog alertDialog = new AlertDialog(getContext()).builder();
            String title;
            String msg;
            // Type 1 describes a missing microphone permission. Every other value, including 0,
            // describes the camera and microphone. The app name comes from R.string.appname.
            if (type == 1) {
                title = "麦克风没有声音";
                msg = "请打开手机设置中" + getResources().getString(R.string.appname) + "的麦克风权限";
            } else {
                title = "摄像头和麦克风启动失败";
                msg = "请打开手机设置中" + getResources().getString(R.string.appname) + "的相机和麦克风权限";
            }
            alertDialog.setTitle(title);
            alertDialog.setMsg(msg);
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //权限不足跳转系统设置界面
                    PaseJsonData.parseWebViewTag("in://power?type=sound", getContext());
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }

    }
}
