/*
 * Callback interface that receives the index of a selected item.
 */
package com.mm.michat.collect.widget.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
