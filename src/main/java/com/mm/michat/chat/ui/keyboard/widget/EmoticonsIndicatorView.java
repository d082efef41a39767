/*
 * Row of page dots for the shown set, grey with the current one darker. Dots are made as needed
 * and kept. Those beyond the set's page count are GONE. The whole row is INVISIBLE for a null set,
 * a set that shows no indicator, or a set of one page or none. playTo redraws every dot; playBy
 * recolours just two when the dot count matches.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of dots, one per page of the shown emoticon set, the current one dark.
 */
public class EmoticonsIndicatorView extends LinearLayout {

    /**
     * ARGB colours: opaque light grey, and a darker grey for the current page.
     */
    protected static final int COLOR_NORMAL = 0xFFD8D8D8;
    protected static final int COLOR_SELECT = 0xFF8E8E8E;

    protected final Context mContext;
    protected final List<ImageView> mImageViews = new ArrayList<>();
    protected final int mDotSize;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // A 6 dp dot, e.g. 12 px at density 2.
        mDotSize = EmoticonsKeyboardUtils.dip2px(context, 6);
    }

    /** Shows the dots of pageSetEntity with position current. */
    public void playTo(int position, PageSetEntity pageSetEntity) {
        if (!checkPageSetEntity(pageSetEntity)) {
            return;
        }
        updateIndicatorCount(pageSetEntity.getPageCount());
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setImageDrawable(dot(i == position));
        }
    }

    /** Moves the current dot from oldPosition to newPosition. */
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        if (!checkPageSetEntity(pageSetEntity)) {
            return;
        }
        // The list counts hidden dots too, so after a 5-page set a 3-page set sees 5 != 3 and is
        // redrawn by playTo, which hides dots 3 and 4.
        if (mImageViews.size() != pageSetEntity.getPageCount()) {
            playTo(newPosition, pageSetEntity);
            return;
        }
        // Out-of-range positions are skipped rather than throwing.
        if (oldPosition >= 0 && oldPosition < mImageViews.size()) {
            mImageViews.get(oldPosition).setImageDrawable(dot(false));
        }
        if (newPosition >= 0 && newPosition < mImageViews.size()) {
            mImageViews.get(newPosition).setImageDrawable(dot(true));
        }
    }

    /** Hides the dots for a set that shows none or has a single page. */
    protected boolean checkPageSetEntity(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null && pageSetEntity.isShowIndicator() && pageSetEntity.getPageCount() > 1) {
            setVisibility(VISIBLE);
            return true;
        }
        // INVISIBLE keeps the row's layout space, unlike GONE.
        setVisibility(INVISIBLE);
        return false;
    }

    protected void updateIndicatorCount(int count) {
        // Only grows; spare dots are hidden below rather than removed.
        while (mImageViews.size() < count) {
            ImageView iv = new ImageView(mContext);
            LayoutParams lp = new LayoutParams(mDotSize, mDotSize);
            // Half a dot each side puts one dot's width between dots, e.g. 12 px dots 12 px apart.
            lp.leftMargin = mDotSize / 2;
            lp.rightMargin = mDotSize / 2;
            addView(iv, lp);
            mImageViews.add(iv);
        }
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    /**
     * A new drawable on each call.
     */
    protected GradientDrawable dot(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(selected ? COLOR_SELECT : COLOR_NORMAL);
        d.setSize(mDotSize, mDotSize);
        return d;
    }
}
