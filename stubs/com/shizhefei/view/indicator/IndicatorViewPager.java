// Stand-in for shizhefei ViewPagerIndicator (not served): ties a ScrollIndicatorView to a ViewPager of fragments.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private boolean jumping;

    /**
     * Accepts only a ScrollIndicatorView, whereas the library's constructor takes any Indicator,
     * such as FixedIndicatorView.
     */
    public IndicatorViewPager(ScrollIndicatorView indicatorView, final ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // After a tab tap the tapped tab stays selected while the pager slides there.
                if (!jumping) {
                    IndicatorViewPager.this.indicatorView.onPageScrolled(position, positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    jumping = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    jumping = false;
                    IndicatorViewPager.this.indicatorView.setCurrentItem(viewPager.getCurrentItem());
                }
            }
        });
        indicatorView.setOnTabClickListener(new ScrollIndicatorView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                if (position != viewPager.getCurrentItem()) {
                    jumping = true;
                    IndicatorViewPager.this.indicatorView.setCurrentItem(position);
                }
                viewPager.setCurrentItem(position);
            }
        });
    }

    /** Pages come from getFragmentForPage, tabs from getViewForTab. */
    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.setTabs(adapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    /** Fragments for the pages and a view for each tab. */
    public abstract static class IndicatorFragmentPagerAdapter {

        final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        /** The tab view for a page; convertView is a view to reuse, or null. */
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}
