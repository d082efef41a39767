/*
 * Callback through which the matching view reports each user operation.
 */
package com.mm.michat.call.ui.widget;

import com.mm.michat.call.entity.OperationType;

public interface OnControlListener {
    void onControl(OperationType operationType);
}
