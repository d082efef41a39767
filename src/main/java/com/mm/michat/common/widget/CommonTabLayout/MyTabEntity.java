/*
 * Holds the data for one tab as a plain value object: a key, a title, two icon URLs, two drawable
 * resource ids and two text-colour strings, all public fields set by the constructors and returned
 * unchanged by the getters. The three getters marked @Override implement methods of
 * CustomTabEntity; the others give the key, URLs and colours to callers that hold the concrete
 * type.
 */
package com.mm.michat.common.widget.CommonTabLayout;

import com.mm.framework.tablayout.listener.CustomTabEntity;

/**
 * One tab: key, title, icons (server urls, else drawable ids) and title colours ("#RRGGBB").
 */
public class MyTabEntity implements CustomTabEntity {
    public String key;
    public String title;
    public String selectedIconUrl;
    public String unSelectedIconUrl;
    public int selectedIcon;
    public int unSelectedIcon;
    public String selectedTextColor;
    public String unSelectedTextColor;

    public MyTabEntity(String key, String title, String selectedIconUrl, String unSelectedIconUrl, int selectedIcon, int unSelectedIcon) {
        // Passes empty strings for both text colours, so the colour getters return "" rather than
        // null for tabs built this way.
        this(key, title, selectedIconUrl, unSelectedIconUrl, selectedIcon, unSelectedIcon, "", "");
    }

    public MyTabEntity(String key, String title, String selectedIconUrl, String unSelectedIconUrl, int selectedIcon, int unSelectedIcon,
                       String selectedTextColor, String unSelectedTextColor) {
        this.key = key;
        this.title = title;
        this.selectedIconUrl = selectedIconUrl;
        this.unSelectedIconUrl = unSelectedIconUrl;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.selectedTextColor = selectedTextColor;
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public String getTabKey() {
        return key;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    public String getTabSelectedIconUrl() {
        return selectedIconUrl;
    }

    public String getTabUnSelectedIconUrl() {
        return unSelectedIconUrl;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public String getUnSelectedTextColor() {
        return unSelectedTextColor;
    }
}
