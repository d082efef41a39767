/*
 * Pages through a fixed list of prepared views: each page is the list's view at that position,
 * added to the pager when instantiated and removed when destroyed. Pages are matched to views by
 * identity.
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {


    private List<View> mViewList;
    private Context mContext;

    public GiftViewPagerAdapter(List<View> viewList, Context context) {
        this.mViewList = viewList;
        this.mContext = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited default reports every page unchanged, so notifyDataSetChanged does not
        // rebuild pages that are already shown.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // 获得相应位置上的View
        View mchildView = mViewList.get(position);
        container.addView(mchildView);
        return mchildView;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return mViewList == null ? 0 : mViewList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
