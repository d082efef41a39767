/*
 * FragmentStatePagerAdapter over a caller-supplied fragment list that can be appended to or
 * cleared, each change followed by notifyDataSetChanged. finishUpdate and destroyItem wrap the
 * superclass calls and log or print exceptions instead of letting them propagate. A failed
 * transaction commit or item removal therefore does not crash the pager.
 */
package com.mm.michat.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.mm.framework.klog.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FragmentPagerAdapter
 */

public class FragmentPagerAdapter<T> extends FragmentStatePagerAdapter {
    FragmentManager mFragmentManager;
    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The given list is used directly in place of the default empty list, so addFragment and
     * cleanFragment also change the caller's list.
     */
    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentManager = fm;
        fragments = fragmentList;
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
    public void finishUpdate(ViewGroup container) {
        // finishUpdate commits the pending fragment transaction. A NullPointerException or any
        // other Exception here is logged with KLog, printed and then swallowed.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            KLog.d(nullPointerException.getMessage());
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        } catch (Exception e) {
            KLog.d(e.getMessage());
            System.out.println(e.getMessage());
        }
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
        try {
            super.destroyItem(container, position, object);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught and printed; other exceptions from removing the
            // page still propagate.
            e.printStackTrace();
        }
    }
}
