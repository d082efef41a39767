package com.mm.michat.widget.tagcloudlib.view;

/**
 * Told by a TagsAdapter that its tags changed.
 */
public interface OnDataSetChangeListener {
    void onChange();
}
