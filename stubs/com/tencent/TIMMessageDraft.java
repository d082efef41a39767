// Stand-in for Tencent IM SDK 3.x (server not available): conversations and messages kept in memory in this JVM.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** Unsent draft of a conversation: its elements. */
public class TIMMessageDraft {
    final List<TIMElem> elems = new ArrayList<>();

    public void addElem(TIMElem elem) {
        if (elem != null) {
            elems.add(elem);
        }
    }
}
