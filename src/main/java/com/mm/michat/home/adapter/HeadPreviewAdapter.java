/*
 * Pages a ViewPager through a caller-supplied list of prebuilt UserHeadPreviewView views.
 * instantiateItem adds the list's view to the container and returns that same view as the page
 * key. isViewFromObject compares by identity, and destroyItem removes the view. addView and
 * cleanView change the list and then notify the pager.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.home.ui.widget.UserHeadPreviewView;

import java.util.List;

public class HeadPreviewAdapter extends PagerAdapter {
    private Context mContext;
    private List<UserHeadPreviewView> mViewList;
    public HeadPreviewAdapter(List<UserHeadPreviewView> viewList, Context context) {
        mViewList = viewList;
        mContext = context;
    }


    public void addView(UserHeadPreviewView view) {
        // The list is the constructor's own reference, so it is shared with the caller. getCount
        // tolerates a null list, but this call and cleanView do not.
        mViewList.add(view);
        notifyDataSetChanged();
    }

    public void cleanView() {
        mViewList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter answer is POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that are already attached.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        if (mViewList == null) {
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UserHeadPreviewView itemView = mViewList.get(position);
        container.addView(itemView);
        return itemView;
    }

}
