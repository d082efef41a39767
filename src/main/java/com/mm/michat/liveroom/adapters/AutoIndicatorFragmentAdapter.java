/*
 * Feeds an IndicatorViewPager with fragment pages and text tabs, pairing each fragment with the
 * title at the same index. getCount uses the fragment list, so the title list needs at least as
 * many entries as there are fragments. Tab views are inflated from R.layout.tab_top through the
 * context cast to Activity, so the context must be an Activity and the layout's root must be a
 * TextView.
 */
package com.mm.michat.liveroom.adapters;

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

public class AutoIndicatorFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{


    /**
     * Both lists are stored by reference, so later changes by the caller show up in the adapter.
     */
    private List<Fragment> mFragments;
    private List<String> mTitleList;
    private Context mContext;

    public AutoIndicatorFragmentAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragmentList,
                                        List<String> titleList) {
        super(fragmentManager);
        mFragments = fragmentList;
        mTitleList = titleList;
        mContext=context;
    }


    @Override
    public int getCount() {
        return mFragments.size();
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused as is, and only its padding and text are reset below.
            if (convertView == null) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // 12dp of horizontal padding converted to pixels; on a screen with density 2 this
            // gives 24px on each side.
            int padding = UIUtil.dip2px(mContext, 12);
            textView.setPadding(padding, 0, padding, 0);
            textView.setText(mTitleList.get(position));
            return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return mFragments.get(position);
    }
}
