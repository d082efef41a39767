/*
 * Cuts one emoticon list into pages for a single tab of the emoticon panel. The builder holds the
 * layout (3 lines of 7 cells unless changed), where the delete cell goes, the emoticons, the set
 * icon and the listener that builds each page view. build() then walks the list in steps of one
 * page's worth of emoticons. Each page gets the same layout, delete status and listener. A page's
 * emoticons are a subList view of the list passed in, so the pages read through to that list.
 */
package com.mm.michat.chat.ui.keyboard.data;

import com.mm.michat.chat.ui.keyboard.interfaces.PageViewInstantiateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An emoticon set cut into pages of line x row cells.
 */
public class EmoticonPageSetEntity extends PageSetEntity {

    /** Builds a set: give the layout, the emoticons and how a page view is made. */
    public static class Builder {
        private int line = 3;
        private int row = 7;
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private List<?> emoticonList = new ArrayList<>();
        private PageViewInstantiateListener<EmoticonPageEntity> pageViewInstantiateListener;
        private String iconUri;

        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder setShowDelBtn(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder setEmoticonList(List<?> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener<EmoticonPageEntity> listener) {
            this.pageViewInstantiateListener = listener;
            return this;
        }

        public Builder setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public EmoticonPageSetEntity build() {
            EmoticonPageSetEntity set = new EmoticonPageSetEntity();
            set.iconUri = iconUri;
            // A delete cell takes one grid cell, so e.g. 3 x 7 with a delete cell gives 21 - 1 =
            // 20 emoticons a page; 45 emoticons then make pages starting at 0, 20 and 40 holding
            // 20, 20 and 5. The floor of 1 keeps the loop advancing when the grid has no room
            // left, such as a 1 x 1 grid with a delete cell.
            int perPage = Math.max(1, line * row - (delBtnStatus.isShow() ? 1 : 0));
            // A null or empty list gives a set with no pages.
            int size = emoticonList == null ? 0 : emoticonList.size();
            for (int start = 0; start < size; start += perPage) {
                EmoticonPageEntity page = new EmoticonPageEntity();
                page.setLine(line);
                page.setRow(row);
                page.setDelBtnStatus(delBtnStatus);
                // Math.min stops the last page at the list's end.
                page.setEmoticonList(emoticonList.subList(start, Math.min(size, start + perPage)));
                page.setIPageViewInstantiateItem(pageViewInstantiateListener);
                set.pageEntityList.add(page);
            }
            return set;
        }
    }
}
