/*
 * FragmentStatePagerAdapter over a caller-supplied fragment list, with methods to append one
 * fragment or clear all, each followed by notifyDataSetChanged. It also stores a RecyclerView view
 * pool passed in at construction. destroyItem defers directly to the superclass, so its exceptions
 * propagate.
 */
package com.mm.michat.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FragmentPagerAdapter2
 */

public class FragmentPagerAdapter2<T> extends FragmentStatePagerAdapter {
    FragmentManager mFragmentManager;
    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
    private List<Fragment> fragments = new ArrayList<>();
    private RecyclerView.RecycledViewPool mPool;

    /**
     * The list is held directly, so addFragment and cleanFragment change the caller's list too.
     */
    public FragmentPagerAdapter2(FragmentManager fm, List<Fragment> fragmentList, RecyclerView.RecycledViewPool pool) {
        super(fm);
        mFragmentManager = fm;
        fragments = fragmentList;
        mPool = pool;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();

    }

    public void cleanFragment() {
        fragments.clear();
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
