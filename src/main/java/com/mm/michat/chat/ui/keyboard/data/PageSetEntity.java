package com.mm.michat.chat.ui.keyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A set of emoticon pages with its toolbar icon (one tab of the emoticon panel).
 */
public class PageSetEntity {
    protected final String uuid = UUID.randomUUID().toString();
    protected String iconUri;
    protected boolean showIndicator = true;
    protected final List<EmoticonPageEntity> pageEntityList = new ArrayList<>();

    public String getUuid() {
        return uuid;
    }

    public String getIconUri() {
        return iconUri;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public List<EmoticonPageEntity> getPageEntityList() {
        return pageEntityList;
    }

    public int getPageCount() {
        return pageEntityList.size();
    }
}
