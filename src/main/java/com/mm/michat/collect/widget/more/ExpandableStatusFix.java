package com.mm.michat.collect.widget.more;

/**
 * A list item that remembers whether its expandable text was expanded, so a recycled row shows
 * it the same way again.
 */
public interface ExpandableStatusFix {
    void setStatus(StatusType status);

    StatusType getStatus();
}
