/*
 * Flattens several PageSetEntity objects into one run of pager positions, with each set's pages
 * following the previous set's. A global position is resolved by subtracting page counts set by
 * set. Each page builds its own view through EmoticonPageEntity.instantiateItem; when no view
 * results, an empty View is added instead so the pager still gets an object for the position.
 */
package com.mm.michat.chat.ui.keyboard.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;

/**
 * Pages of all emoticon sets, one after the other, for the emoticon pager.
 */
public class PageSetAdapter extends PagerAdapter {

    private final ArrayList<PageSetEntity> mPageSetEntityList = new ArrayList<>();

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    public void add(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null) {
            mPageSetEntityList.add(pageSetEntity);
        }
    }

    /** Position of the first page of pageSetEntity, or 0 when it is not here. */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int count = 0;
        for (PageSetEntity set : mPageSetEntityList) {
            // Sets match by getUuid, not identity. The start is the page count of all earlier
            // sets, e.g. 3 for the second of two sets with 3 and 4 pages.
            if (set.getUuid().equals(pageSetEntity.getUuid())) {
                return count;
            }
            count += set.getPageCount();
        }
        return 0;
    }

    /** The page at position over all sets, or null. */
    public EmoticonPageEntity getPageEntity(int position) {
        // With sets of 3 and 4 pages, position 5 skips the first set, becomes 2, and picks the
        // second set's third page.
        for (PageSetEntity set : mPageSetEntityList) {
            if (position < set.getPageCount()) {
                return set.getPageEntityList().get(position);
            }
            position -= set.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : mPageSetEntityList) {
            count += set.getPageCount();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmoticonPageEntity page = getPageEntity(position);
        View view = page == null ? null : page.instantiateItem(container, position);
        if (view == null) {
            view = new View(container.getContext());
        }
        // A page may return a view still attached to another parent. It is detached first because
        // addView throws for a child that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
