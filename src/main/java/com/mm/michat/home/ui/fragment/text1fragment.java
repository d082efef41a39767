/*
 * Inflates the fragment_otheruserinfo layout as a pager page and hands the inflated view, with the
 * fragment's index, to the MyViewPager through setObjectForPosition. The pager and index arrive
 * through a constructor instead of arguments, and the ValidFragment lint check on that constructor
 * is suppressed. ButterKnife is bound in onCreateView and unbound in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.widget.MyViewPager;

@SuppressLint("ValidFragment")
public class text1fragment extends Fragment {
    int fragmentid;
    Unbinder unbinder;
    MyViewPager myViewPager;

    /**
     * The only constructor; both values must be supplied here, because onCreateView uses the
     * pager.
     */
    public text1fragment(MyViewPager myViewPager, int fragmentid) {
        this.myViewPager = myViewPager;
        this.fragmentid = fragmentid;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the layout's root element
        // are ignored.
        View view = inflater.inflate(R.layout.fragment_otheruserinfo,null);
        unbinder = ButterKnife.bind(this, view);
        // Registers this page's view with the pager under fragmentid, each time the view is
        // recreated.
        myViewPager.setObjectForPosition(view,fragmentid);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having set unbinder; otherwise this call throws.
        unbinder.unbind();
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }
}
