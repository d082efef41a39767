package com.mm.michat.zego.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pages inside live-room dialogs: inflates setLayout(), binds the views with
 * ButterKnife, then runs initView and initData. mContext is null once the page is detached.
 * Pages handle their own views' clicks in onClick.
 */
public abstract class RoomBaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    private Unbinder mUnbinder;

    /** Layout of the page. */
    protected abstract int setLayout();

    /** Sets up the bound views. */
    protected abstract void initView(View view);

    /** Loads the page's data. */
    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onClick(View v) {
    }
}
