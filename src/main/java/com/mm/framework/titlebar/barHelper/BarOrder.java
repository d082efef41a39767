package com.mm.framework.titlebar.barHelper;

/**
 * Slot of a view on one side of the title bar, counted from the outer edge.
 */
public enum BarOrder {
    First,
    Second
}
