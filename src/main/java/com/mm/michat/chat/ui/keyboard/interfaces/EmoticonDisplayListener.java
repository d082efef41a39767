package com.mm.michat.chat.ui.keyboard.interfaces;

import android.view.ViewGroup;

import com.mm.michat.chat.ui.keyboard.adpater.EmoticonsAdapter;

/**
 * Fills one cell of an emoticon page.
 */
public interface EmoticonDisplayListener<T> {
    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T t, boolean isDelBtn);
}
