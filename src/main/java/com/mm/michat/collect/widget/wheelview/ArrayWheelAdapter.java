/*
 * Exposes a list to the wheel and treats a null list as empty.
 */
package com.mm.michat.collect.widget.wheelview;

import com.mm.michat.collect.widget.wheelview.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel items from a list; each is shown by its toString (or getPickerViewText).
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // An index out of range, or a null list, gives null, which the wheel draws as an empty
        // string.
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T o) {
        // Gives -1 when the list is null or lacks the item.
        return items == null ? -1 : items.indexOf(o);
    }
}
