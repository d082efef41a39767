package com.mm.michat.collect.widget.more;

/**
 * Whether an expandable text is shown in full (expanded) or cut to its first lines (contracted).
 */
public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
