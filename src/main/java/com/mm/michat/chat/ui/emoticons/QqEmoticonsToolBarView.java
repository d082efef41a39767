/*
 * Toolbar for the emoticon keyboard that builds each page-set button from the item_toolbtn_qq
 * layout. The base EmoticonsToolBarView calls getCommonItemToolBtn to inflate an item and then
 * initItemToolBtn to fill it. The second sets the icon and width and tags the item with its
 * PageSetEntity. Its click goes either to a caller-supplied listener or, by default, to
 * mItemClickListeners.onToolBarItemClick with that entity.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.utils.imageloader.ImageLoader;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;

import java.io.IOException;

public class QqEmoticonsToolBarView extends EmoticonsToolBarView{
    public QqEmoticonsToolBarView(Context context) {
        super(context);
    }

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getCommonItemToolBtn() {
        // Returns null when the inherited mInflater is not set. Inflating with a null parent drops
        // the root's layout params, which is why initItemToolBtn sets them itself.
        return mInflater!=null?mInflater.inflate(R.layout.item_toolbtn_qq,null):null;
    }

    @Override
    protected void initItemToolBtn(View rl_Item, int iconResId, final PageSetEntity pageSetEntity, OnClickListener onClickListener) {
        ImageView iv_icon = (ImageView) rl_Item.findViewById(R.id.iv_icon);
        // A resource id of 0 or less means no static icon; the entity's icon URI below may still
        // fill the view.
        if (iconResId>0) {
            iv_icon.setBackgroundResource(iconResId);
        }
        // Width comes from the inherited mBtnWidth, and height fills the toolbar.
        iv_icon.setLayoutParams(new LinearLayout.LayoutParams(mBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        if (pageSetEntity!=null) {
            // Storing the entity under id_tag_pageset lets other code get from a toolbar icon back
            // to its page set.
            iv_icon.setTag(R.id.id_tag_pageset, pageSetEntity);
            try {
                // An IOException from the loader is only logged; the item stays with the resource
                // background, or none.
                ImageLoader.getInstance(mContext).displayImage(pageSetEntity.getIconUri(), iv_icon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A caller-supplied listener replaces the default entirely. The default does nothing
        // unless both an item listener is registered and this item has an entity.
        rl_Item.setOnClickListener(onClickListener==null?new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListeners!=null&&pageSetEntity!=null) {
                    mItemClickListeners.onToolBarItemClick(pageSetEntity);
                }
            }
        }:onClickListener);

    }
}
