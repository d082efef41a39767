package com.mm.michat.chat.ui.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.chat.ui.keyboard.interfaces.PageViewInstantiateListener;

import java.util.List;

/**
 * One page of an emoticon set: its emoticons laid out in line x row cells, and its view once
 * built.
 */
public class EmoticonPageEntity {

    /** Where the delete cell goes: none, after the last emoticon, or in the last cell. */
    public enum DelBtnStatus {
        GONE, FOLLOW, LAST;

        public boolean isShow() {
            return this != GONE;
        }
    }

    private List<?> emoticonList;
    private int line;
    private int row;
    private DelBtnStatus delBtnStatus = DelBtnStatus.GONE;
    private View rootView;
    private PageViewInstantiateListener<EmoticonPageEntity> pageViewInstantiateListener;

    /** The page's view, built by the listener on first use. */
    public View instantiateItem(ViewGroup container, int position) {
        if (pageViewInstantiateListener != null) {
            return pageViewInstantiateListener.instantiateItem(container, position, this);
        }
        return rootView;
    }

    public List<?> getEmoticonList() {
        return emoticonList;
    }

    public void setEmoticonList(List<?> emoticonList) {
        this.emoticonList = emoticonList;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    /** Cells per line (the grid's columns). */
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public void setDelBtnStatus(DelBtnStatus delBtnStatus) {
        this.delBtnStatus = delBtnStatus;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setIPageViewInstantiateItem(PageViewInstantiateListener<EmoticonPageEntity> listener) {
        this.pageViewInstantiateListener = listener;
    }
}
