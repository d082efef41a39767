/*
 * Horizontally scrolling row of set buttons, one per set added. mToolBtnList and mToolSetList are
 * parallel lists: addToolItemView appends to both, so index i pairs a button with its set.
 * setToolBtnSelect uses that pairing to shade the button whose set has a given uuid.
 * getCommonItemToolBtn makes a RelativeLayout around one ImageView 50 dp wide. initItemToolBtn
 * fills its icon and gives it a click. A tap with no listener of its own reports the set to the
 * OnToolBarItemClickListener.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.utils.imageloader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bar of emoticon set buttons under the emoticon pager; tapping one shows that set. Subclasses
 * give their own button view (getCommonItemToolBtn, initItemToolBtn).
 */
public class EmoticonsToolBarView extends RelativeLayout {

    /**
     * Opaque light grey behind the selected button.
     */
    private static final int COLOR_SELECT = 0xFFECECEC;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mBtnWidth;
    protected OnToolBarItemClickListener mItemClickListeners;
    protected LinearLayout ly_tool;
    private final List<View> mToolBtnList = new ArrayList<>();
    private final List<PageSetEntity> mToolSetList = new ArrayList<>();

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Icon width of each button, e.g. 100 px at density 2.
        this.mBtnWidth = EmoticonsKeyboardUtils.dip2px(context, 50);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        ly_tool = new LinearLayout(context);
        ly_tool.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content, so more buttons than fit make it wider than the bar and it
        // scrolls.
        scrollView.addView(ly_tool, new HorizontalScrollView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A new, empty set button. */
    protected View getCommonItemToolBtn() {
        RelativeLayout item = new RelativeLayout(mContext);
        ImageView icon = new ImageView(mContext);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        item.addView(icon, new LayoutParams(mBtnWidth, LayoutParams.MATCH_PARENT));
        return item;
    }

    /** Fills a set button: its icon, and the click that shows the set (or onClickListener). */
    protected void initItemToolBtn(View toolBtnView, int rec, final PageSetEntity pageSetEntity, OnClickListener onClickListener) {
        // The icon is set only when the view's first child is an ImageView; button views of other
        // shapes get only the click.
        if (toolBtnView instanceof RelativeLayout && ((RelativeLayout) toolBtnView).getChildCount() > 0
                && ((RelativeLayout) toolBtnView).getChildAt(0) instanceof ImageView) {
            ImageView icon = (ImageView) ((RelativeLayout) toolBtnView).getChildAt(0);
            // A resource id above 0 wins over the set's iconUri; addToolItemView passes 0, so its
            // buttons use the uri.
            if (rec > 0) {
                icon.setImageResource(rec);
            } else if (pageSetEntity != null) {
                try {
                    // A failed asset load is printed and leaves the icon as it was.
                    ImageLoader.getInstance(mContext).displayImage(pageSetEntity.getIconUri(), icon);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A given listener replaces the default click, which then never reports the set.
        toolBtnView.setOnClickListener(onClickListener != null ? onClickListener : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported for a null set or before a listener is set.
                if (mItemClickListeners != null && pageSetEntity != null) {
                    mItemClickListeners.onToolBarItemClick(pageSetEntity);
                }
            }
        });
    }

    /** Adds the button of pageSetEntity. */
    public void addToolItemView(PageSetEntity pageSetEntity) {
        View toolBtnView = getCommonItemToolBtn();
        // Returning null skips the set; neither list grows, so they stay paired.
        if (toolBtnView == null) {
            return;
        }
        initItemToolBtn(toolBtnView, 0, pageSetEntity, null);
        // Wrap-content width makes the button as wide as its icon.
        ly_tool.addView(toolBtnView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mToolBtnList.add(toolBtnView);
        mToolSetList.add(pageSetEntity);
    }

    /** Marks the button of the set with this uuid as the shown one. */
    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < mToolBtnList.size(); i++) {
            PageSetEntity set = mToolSetList.get(i);
            // A null set is never selected; colour 0 is fully transparent and clears the shade.
            boolean selected = set != null && set.getUuid().equals(uuid);
            mToolBtnList.get(i).setBackgroundColor(selected ? COLOR_SELECT : 0);
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.mItemClickListeners = listener;
    }

    /** A set button was tapped. */
    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }
}
