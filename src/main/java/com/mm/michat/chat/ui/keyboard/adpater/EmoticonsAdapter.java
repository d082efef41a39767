/*
 * Adapts one EmoticonPageEntity to a grid of cells. The constructor copies the page's emoticons
 * into mData and fixes where the delete cell goes, based on the page's DelBtnStatus. getCount pads
 * the grid up to that cell, so positions between the last emoticon and the delete cell are blank.
 * On each bind the cell height is recomputed from the parent. Then either the display listener
 * fills and wires the cell, or a fallback click reports the item with EMOTICON_CLICK_TEXT.
 */
package com.mm.michat.chat.ui.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonDisplayListener;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of one emoticon page: its emoticons, then the delete cell when the page has one.
 * Each cell is filled by the display listener.
 */
public class EmoticonsAdapter<T> extends BaseAdapter {

    private static final int DEF_ITEM_HEIGHT_DP = 48;

    private final Context mContext;
    private final EmoticonPageEntity mEmoticonPageEntity;
    private final EmoticonClickListener mOnEmoticonClickListener;
    private final List<T> mData = new ArrayList<>();
    /**
     * Grid position of the delete cell, or -1 when the page has none.
     */
    private final int mDelbtnPosition;
    private double mItemHeightMaxRatio = 2;
    private EmoticonDisplayListener<T> mOnDisPlayListener;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        this.mContext = context;
        this.mEmoticonPageEntity = emoticonPageEntity;
        this.mOnEmoticonClickListener = onEmoticonClickListener;
        if (emoticonPageEntity.getEmoticonList() != null) {
            mData.addAll((List<T>) emoticonPageEntity.getEmoticonList());
        }
        EmoticonPageEntity.DelBtnStatus status = emoticonPageEntity.getDelBtnStatus();
        if (status == EmoticonPageEntity.DelBtnStatus.LAST) {
            // LAST puts it in the final grid slot: 3 lines of 7 give 20, so with 15 emoticons,
            // positions 15 to 19 stay blank.
            mDelbtnPosition = emoticonPageEntity.getLine() * emoticonPageEntity.getRow() - 1;
        } else if (status == EmoticonPageEntity.DelBtnStatus.FOLLOW) {
            // FOLLOW puts it right after the emoticons: 15 emoticons give 15.
            mDelbtnPosition = mData.size();
        } else {
            mDelbtnPosition = -1;
        }
    }

    /** Cells are at most this many times as high as the default row. */
    public void setItemHeightMaxRatio(double ratio) {
        this.mItemHeightMaxRatio = ratio;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<T> listener) {
        this.mOnDisPlayListener = listener;
    }

    @Override
    public int getCount() {
        // Without a delete cell, the count is the data size. With one, it is one past the larger
        // of the data size and the delete position, e.g. max(15, 20) + 1 = 21, or 15 + 1 = 16 for
        // FOLLOW.
        return mDelbtnPosition < 0 ? mData.size() : Math.max(mData.size(), mDelbtnPosition) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Blank and delete cells have no item.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(mContext);
            convertView = viewHolder.rootView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The height is set on every bind, so recycled cells follow the parent's current size.
        int height = itemHeight(parent);
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        final boolean isDelBtn = position == mDelbtnPosition;
        final T item = position < mData.size() ? mData.get(position) : null;
        // A display listener takes over the whole bind, including clicks; the fallback click is
        // then never set.
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, viewHolder, item, isDelBtn);
        } else if (item != null || isDelBtn) {
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEmoticonClickListener != null) {
                        mOnEmoticonClickListener.onEmoticonClick(item, Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                    }
                }
            });
        }
        // Blank cells are cleared of any picture or click left over from a recycled view, with or
        // without a listener.
        if (item == null && !isDelBtn) {
            viewHolder.iv_emoticon.setImageDrawable(null);
            viewHolder.rootView.setOnClickListener(null);
        }
        return convertView;
    }

    /** The page's height shared by its lines, limited by the ratio. */
    private int itemHeight(ViewGroup parent) {
        // Splits the parent's height over the page's lines, or uses 48 dp before the parent is
        // laid out, then caps the result at ratio × 48 dp. At density 3, a 600 px parent with 3
        // lines gives 200, under the cap of 2 × 144 = 288.
        int def = EmoticonsKeyboardUtils.dip2px(mContext, DEF_ITEM_HEIGHT_DP);
        // At least 1, so a page reporting zero lines cannot cause a division by zero.
        int lines = Math.max(1, mEmoticonPageEntity.getLine());
        int h = parent.getHeight() > 0 ? parent.getHeight() / lines : def;
        return (int) Math.min(h, def * mItemHeightMaxRatio);
    }

    /** Views of one cell. */
    public static class ViewHolder {
        public final View rootView;
        public final LinearLayout ly_root;
        public final ImageView iv_emoticon;

        ViewHolder(Context context) {
            ly_root = new LinearLayout(context);
            ly_root.setGravity(Gravity.CENTER);
            int size = EmoticonsKeyboardUtils.dip2px(context, 32);
            iv_emoticon = new ImageView(context);
            iv_emoticon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ly_root.addView(iv_emoticon, new LinearLayout.LayoutParams(size, size));
            rootView = ly_root;
        }
    }
}
