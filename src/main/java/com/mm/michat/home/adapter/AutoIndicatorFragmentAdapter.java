/*
 * Pages a list of fragments for the shizhefei IndicatorViewPager and builds a text tab for each
 * page from a parallel title list. Both lists are read by the same index, but only the fragment
 * list sets the page count. The title list must therefore have at least as many entries as the
 * fragment list.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AutoIndicatorFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitleList;
    private Context mContext;

    public AutoIndicatorFragmentAdapter(Context mcontext, FragmentManager fragmentManager, List<Fragment> mFragments, List<String> mTitleList) {
        super(fragmentManager);
        this.mFragments = mFragments;
        this.mTitleList = mTitleList;
        this.mContext = mcontext;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Tabs are inflated through the Activity's inflater, so the Context passed in must be an
        // Activity or the cast fails. A recycled tab view is reused as is, with its padding and
        // text set again below.
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.tab_top, container, false);

        }
        TextView textView = (TextView) convertView;
        int paddingLeftRight = UIUtil.dip2px(mContext, 12);
        textView.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
        textView.setText(mTitleList.get(position));
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return mFragments.get(position);
    }
}
