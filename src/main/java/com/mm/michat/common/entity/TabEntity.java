/*
 * Plain value holder that gives the tab layout its title and its two icon resource ids through the
 * CustomTabEntity getters, which return the fields unchanged.
 */
package com.mm.michat.common.entity;

import com.mm.framework.tablayout.listener.CustomTabEntity;

/**
 * A tab with a title and selected/unselected icons (0 for none).
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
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
}
