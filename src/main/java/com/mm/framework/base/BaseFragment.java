package com.mm.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that inflates getContentView() once and keeps that view across calls of
 * onCreateView. initView runs once the view is created; initData runs once, the first time the
 * fragment is visible to the user with its view ready.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;
    private boolean viewInitialized;
    private boolean dataLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getContentView(), container, false);
        } else if (rootView.getParent() instanceof ViewGroup && rootView.getParent() != container) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewInitialized) {
            viewInitialized = true;
            initView();
        }
        loadDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDataIfVisible();
    }

    private void loadDataIfVisible() {
        if (viewInitialized && !dataLoaded && getUserVisibleHint()) {
            dataLoaded = true;
            initData();
        }
    }

    /** Layout of the fragment. */
    protected abstract int getContentView();

    protected abstract void initView();

    protected void initData() {
    }
}
