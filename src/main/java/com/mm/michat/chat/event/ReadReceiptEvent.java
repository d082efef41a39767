/*
 * Copies an array of strings into its own list. If the array is null, the list stays empty.
 */
package com.mm.michat.chat.event;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述： 收到已读回执
 *
 */

public class ReadReceiptEvent {
    public List<String> list = new ArrayList<>();

    public ReadReceiptEvent(String[] list) {

        if (this.list != null)
            this.list.clear();

        // A null array produces an empty list instead of a NullPointerException in the loop.
        if (list == null){
            return;
        }
        for (int i = 0; i < list.length; i++) {
            this.list.add(list[i]);
        }

    }
}
